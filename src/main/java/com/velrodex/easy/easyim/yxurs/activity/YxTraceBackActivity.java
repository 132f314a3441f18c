/*
 * Takes an order number typed by the user and requests the order's details with the user's uid. It
 * parses the reply into a TraceBackBean and opens the help-and-feedback screen with mode 6 and the
 * bean's view link. A progress dialog covers the request and is dismissed on success or failure.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.TraceBackBean;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流查询
 */

public class YxTraceBackActivity extends UI {

    private EditText edit_input_content;
    private TextView txt_search;

    /**
     * Convenience launcher that needs no extras.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,YxTraceBackActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_trace_back);
        initToolBar();
        initView();
    }

    private void initToolBar() {
        ToolBarOptions options=new ToolBarOptions();
        options.titleId=R.string.traceback_title;
        setToolBar(R.id.toolbar,options);
    }

    private void initView() {
        edit_input_content = (EditText) findViewById(R.id.edit_input_content);
        txt_search = (TextView) findViewById(R.id.txt_search);

        txt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String order_sn = edit_input_content.getText().toString().trim();
                // Blank or whitespace-only input shows a hint and sends no request.
                if (order_sn == null || "".equals(order_sn)){
                    showToast(getResources().getString(R.string.pl_search_order));
                    return;
                }
                getTraceBack(order_sn);
            }
        });

    }

    /**
     * 获取物流跟踪链接
     */
    private void getTraceBack(String order_sn) {
        // Touching outside does not dismiss the dialog; only the success and fails callbacks close
        // it.
        DialogMaker.showProgressDialog(YxTraceBackActivity.this, null, "", true, null).setCanceledOnTouchOutside(false);
        List<ParamsUtilsBean> list = new ArrayList<>();
        list.add(new ParamsUtilsBean("uid",ToolsUtils.getPhpUid()));
        list.add(new ParamsUtilsBean("order_sn",order_sn));
        AllNetUtils allNets = new AllNetUtils();
        allNets.getNets("http://app.example/order/detail", list, new YxCallBackJson() {
            @Override
            public void success(String json) {
                super.success(json);

                DialogMaker.dismissProgressDialog();

                try {
                    // Gson returns null for an empty body, in which case an empty link is passed
                    // on. Malformed JSON is only printed, and no screen opens.
                    TraceBackBean bean = new Gson().fromJson(json, TraceBackBean.class);
                    // The mode value 6 and the link are the two arguments the feedback screen's
                    // start method receives.
                    YxHelpAndFeedbackActivity.start(YxTraceBackActivity.this,6,bean == null ? "" : bean.getViewlink());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void successBean(GetJsonDataBean bean) {
                super.successBean(bean);
            }

            @Override
            public void fails(int error) {
                super.fails(error);
                DialogMaker.dismissProgressDialog();
            }
        });

    }

}
