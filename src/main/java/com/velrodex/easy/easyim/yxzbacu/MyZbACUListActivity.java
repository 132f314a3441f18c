/*
 * Shows the current user's own list of ZbAcuListBean entries, fetched once from the remote service
 * when the screen is created. onCreate binds views and sets up the adapter, then calls yxGetList,
 * whose callback replaces the adapter contents with the parsed result. The header arrow toggles an
 * order flag that is passed to the adapter, and the txt_my_mx link opens BSZbACUListActivity. Pull
 * gestures do not fetch again; they only close the refresh indicator.
 */
package com.velrodex.easy.easyim.yxzbacu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.velrodex.easy.easyim.yxzbacu.adapter.ZbAcuAdapter;
import com.velrodex.easy.easyim.yxzbacu.model.ZbAcuListBean;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class MyZbACUListActivity extends UI implements View.OnClickListener {
    /**
     * Launches this screen from any activity; the intent carries no extras, so the list depends
     * only on the uid returned by ToolsUtils.getPhpUid.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyZbACUListActivity.class);
        activity.startActivity(intent);
    }

    private ImageView image_back;
    private RecyclerView recycler_view;
    private TextView txt_jiantou;
    private LinearLayout linear_jiantou;
    private PullToRefreshLayout plContent;
    private ZbAcuAdapter mAdapter;
    private List<ZbAcuListBean> zbAcuList;
    private TextView txt_my_mx;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_zbacu_my);
        // Order matters: bindView must run before initView, which uses plContent and
        // recycler_view, and initView must create mAdapter before yxGetList's callback calls
        // mAdapter.refresh.
        bindView();
        initView();
        yxGetList();
    }

    private void bindView() {
        recycler_view = (RecyclerView) findView(R.id.recycler_view);
        image_back = (ImageView) findView(R.id.image_back);
        image_back.setOnClickListener(this);
        txt_jiantou = (TextView) findView(R.id.txt_jiantou);
        linear_jiantou = (LinearLayout) findView(R.id.linear_jiantou);
        linear_jiantou.setOnClickListener(this);
        plContent = (PullToRefreshLayout)findViewById(R.id.pl_content);
        txt_my_mx = (TextView) findViewById(R.id.txt_my_mx);
        txt_my_mx.setOnClickListener(this);
    }

    private void initView() {
        //刷新和加载
        plContent.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                plContent.stopLoading();
            }

            @Override
            public void onPullUpToRefresh() {
                plContent.stopLoading();
            }
        });

        // The adapter starts with a null list; rows appear when yxGetList's success callback hands
        // it zbAcuList.
        mAdapter = new ZbAcuAdapter(this,null);
        recycler_view.setAdapter(mAdapter);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Order flag for the adapter: 0 shows ↓ and 1 shows ↑; it starts at 0 and each tap on
     * linear_jiantou flips it.
     */
    private int isPx = 0;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.txt_my_mx:
                BSZbACUListActivity.start(this);
                break;
            case R.id.linear_jiantou:
                if(isPx==0){
                    isPx=1;
                    txt_jiantou.setText("↑");
                }else{
                    isPx=0;
                    txt_jiantou.setText("↓");
                }
                // The adapter gets the new flag after the arrow text changes, e.g. the first tap
                // sends 1 with ↑ and the second sends 0 with ↓.
                mAdapter.refreshPX(isPx);
                break;
            default:
                break;
        }
    }

    private void yxGetList(){
        // The progress dialog is shown before the network check, so every exit path (offline,
        // success, fails) has to dismiss it.
        DialogMaker.showProgressDialog(this, null, "", true, null).setCanceledOnTouchOutside(false);
        if (!NetworkUtil.isNetAvailable(this)) {
            DialogMaker.dismissProgressDialog();
            if(plContent!=null){
                plContent.stopLoading();
            }
            showToast(getResources().getString(R.string.network_is_not_available));
            return;
        }
        List<ParamsUtilsBean> params = new ArrayList<ParamsUtilsBean>();
        params.add(new ParamsUtilsBean("uid",ToolsUtils.getPhpUid()));
        new AllNetUtils().getNets("http://app.service.example/stock/userteam",params,new YxCallBackJson(){
            @Override
            public void success(String res) {
                super.success(res);
                DialogMaker.dismissProgressDialog();
                if(plContent!=null){
                    plContent.stopLoading();
                }
                // Only a body starting with '[' is parsed; null, empty or non-array responses
                // leave the rows already shown unchanged.
                if(res==null||"".equals(res)||!res.startsWith("[")){
                    return;
                }
                // A fresh list is built on each load, so a repeated load replaces the rows rather
                // than appending to them.
                zbAcuList = new ArrayList<>();
                JSONArray array = JSON.parseArray(res);
                for(int i=0;i<array.size();i++){
                    // Each element is turned back into a JSON string by fastjson and then mapped
                    // to ZbAcuListBean with Gson.
                    String aa = array.getString(i);
                    ZbAcuListBean zbb = new Gson().fromJson(aa,ZbAcuListBean.class);
                    zbAcuList.add(zbb);
                }
                mAdapter.refresh(zbAcuList);
            }

            @Override
            public void successBean(GetJsonDataBean dataBean) {
                super.successBean(dataBean);
            }

            @Override
            public void fails(int code) {
                // On failure only the dialog and the refresh indicator are cleared; the adapter
                // keeps whatever it showed before.
                super.fails(code);
                DialogMaker.dismissProgressDialog();
                if(plContent!=null){
                    plContent.stopLoading();
                }
            }
        });

    }
}
