/*
 * Shows the details of a transfer carried by a chat message passed in the "message" extra, whose
 * attachment is read as a TransOutAttachment. When both are present, initLogic decides whether the
 * current user sent the transfer and asks the server for its status. The reply is stored in info
 * and receiveStatus, then rendered by updateUiData as one of six states. The confirm button, made
 * visible for status 3, sends a confirmation only when the user is the receiver and the status is
 * still "3", then closes the screen.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.config.preference.Preferences;
import com.velrodex.easy.easyim.session.extension.TransOutAttachment;
import com.velrodex.easy.easyim.yxurs.model.YxStatusBean;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 转账详情页
 */

public class YxTransferDetailsActivity extends UI {

    private ImageView pre_v_back;
    private TextView pre_tv_title;
    private ImageView state_img;
    private TextView state_title;
    private TextView money;
    private TextView transfer_time;
    private TextView receive_time;
    private TextView affirm_receive;
    private TextView state_hint_receive_no;
    private TextView state_hint_received;

    /**
     * True when the message's sender account equals the logged-in account; this blocks
     * confirmation from the sending side.
     */
    private boolean iAmSendPer = false;//我是否是发送方
    private TransOutAttachment transAtta;//要转账的消息信息，不存在为null
    private IMMessage message;//消息
    /**
     * Replaced by the server's status string; updateUiData treats an empty string as 0.
     */
    private String receiveStatus = "0";//接收状态，默认为"0"

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_transfer_details);
        message = (IMMessage) getIntent().getSerializableExtra("message");
        // Without a message or attachment, only the views are set up and no request is made, so
        // the state views keep their layout defaults.
        if (message != null) {
            transAtta = (TransOutAttachment) message.getAttachment();
        }
        initViews();
        if (message != null && transAtta != null) {
            initLogic();
        }
    }

    /**
     * 转账详情页面入口
     */
    public final static void start(Context activity, IMMessage message) {
        Intent intent = new Intent();
        intent.setClass(activity, YxTransferDetailsActivity.class);
        // Put as a serializable extra so onCreate can read it back with getSerializableExtra.
        intent.putExtra("message", message);
        activity.startActivity(intent);
    }

    private void initViews() {
        pre_v_back = (ImageView) findView(R.id.pre_v_back);
        pre_v_back.setVisibility(View.VISIBLE);
        pre_tv_title = (TextView) findView(R.id.pre_tv_title);
        pre_tv_title.setText(getResources().getString(R.string.title_trans));
        state_img = (ImageView) findView(R.id.state_img);
        state_title = (TextView) findView(R.id.state_title);
        money = (TextView) findView(R.id.money);
        affirm_receive = (TextView) findView(R.id.affirm_receive);
        state_hint_receive_no = (TextView) findView(R.id.state_hint_receive_no);
        state_hint_received = (TextView) findView(R.id.state_hint_received);
        transfer_time = (TextView) findView(R.id.transfer_time);
        receive_time = (TextView) findView(R.id.receive_time);

        pre_v_back.setOnClickListener(clickListener);
        affirm_receive.setOnClickListener(clickListener);
    }

    //根据传入的交易信息和我的账户 核实我们账户和交易信息的关系，初始化我发送了还是别人发给我
    private void initLogic() {
        if (message.getFromAccount().equals(Preferences.getUserAccount())) {//我发出的
            iAmSendPer = true;
        } else {//我收到的
            iAmSendPer = false;//对方发送给我的
        }
        // With no uid, a toast is shown and the status is never requested, so updateUiData does
        // not run.
        String uid = ToolsUtils.getPhpUid();
        if (uid == null || "".equals(uid)) {
            showToast(getResources().getString(R.string.get_data_fail));
            return;
        }
        getTrandsStatus(uid, transAtta.getTransId());
    }

    private void updateUiData() {
        Log.i("-----", "updateUiData: receiveStatus=" + receiveStatus);
        // Falls back to the message's own timestamp; the server's send time replaces it when a
        // status reply was parsed.
        transfer_time.setText(getResources().getString(R.string.transfer_time) + ToolsUtils.getStrTimeForLong(message.getTime()));
        if (info != null) {
            transfer_time.setText(getResources().getString(R.string.transfer_time) + info.getSendTime());
            // The receive time is shown only when the server sends a non-empty value.
            if(!"".equals(info.getRecTime())){
                receive_time.setText(getResources().getString(R.string.transfer_time_receive) + info.getRecTime());
                receive_time.setVisibility(View.VISIBLE);
            }
        }

        transfer_time.setVisibility(View.VISIBLE);
        // Example: "" becomes 0 and "3" becomes 3. A value outside 0–5 matches no case, leaving
        // only the image made visible below.
        int status = Integer.parseInt(("".equals(receiveStatus) ? "0" : receiveStatus));
        switch (status) {
            case 0:
                // Status 0 shows the amount, the wait icon and the not-yet-received hint.
                money.setText("￥ " + transAtta.getTransAmount());
                state_img.setBackgroundResource(R.mipmap.wait);
                state_title.setText(getResources().getString(R.string.transfer_waitfor_ok));/*待收款*/
                state_hint_receive_no.setVisibility(View.VISIBLE);
                break;
            case 1:
                money.setText("￥ " + transAtta.getTransAmount());
                state_img.setBackgroundResource(R.mipmap.sure);
                state_title.setText(getResources().getString(R.string.transfer_ok_oth));/*已收款*/
                break;
            case 2:
                // Statuses 2 and 5 replace the amount with the expired text and set no title.
                state_img.setBackgroundResource(R.mipmap.sure);
                money.setText(getResources().getString(R.string.transfer_outtime));/*已过期*/
                break;
            case 3:
                money.setText("￥ " + transAtta.getTransAmount());
                state_img.setBackgroundResource(R.mipmap.wait);
                // Status 3 is the only state that reveals the confirm button and swaps the hint
                // text.
                affirm_receive.setVisibility(View.VISIBLE);
                state_hint_receive_no.setText(getResources().getString(R.string.hint_24hour_opposite_no_back_to_oth));
                state_hint_receive_no.setVisibility(View.VISIBLE);
                break;
            case 4:
                money.setText("￥ " + transAtta.getTransAmount());
                state_img.setBackgroundResource(R.mipmap.sure);
                // Status 4 shows the received hint instead of the not-yet-received one.
                state_hint_received.setVisibility(View.VISIBLE);
                state_title.setText(getResources().getString(R.string.transfer_ok));/*对方已收款*/
                break;
            case 5:
                state_img.setBackgroundResource(R.mipmap.sure);
                money.setText(getResources().getString(R.string.transfer_outtime));/*已过期*/
                break;
        }
        state_img.setVisibility(View.VISIBLE);
    }

    /**
     * Built during field initialization, so it exists before initViews attaches it in onCreate.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.pre_v_back:
                    finish();
                    break;
                case R.id.affirm_receive:
                    // Both checks are needed: a sender can never confirm, and a receiver can
                    // confirm only while the status is "3".
                    if (iAmSendPer || !"3".equals(receiveStatus)) {//当前不可收款
                        showToast(getResources().getString(R.string.uncollectible_accounts));
                    } else {
                        getTrandsReceive();
                    }
                    break;
            }
        }
    };

    /**
     * Stays null until a status reply parses; updateUiData reads it for the server's times.
     */
    YxStatusBean info;

    /**
     * 获取交易状态
     *
     * @param uid     uid
     */
    private void getTrandsStatus(String uid, String transid) {
        // Touching outside cannot dismiss the dialog, and the cancel listener does nothing; each
        // callback branch dismisses it.
        DialogMaker.showProgressDialog(YxTransferDetailsActivity.this, null, getString(R.string.net_commt_ing), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        }).setCanceledOnTouchOutside(false);
        List<ParamsUtilsBean> list = new ArrayList<>();
        list.add(new ParamsUtilsBean("uid", uid));
        list.add(new ParamsUtilsBean("transid", transid));
        AllNetUtils allNets = new AllNetUtils();
        allNets.getNets("http://app.example/user/transstatus", list, new YxCallBackJson() {
            @Override
            public void success(String json) {
                super.success(json);
                Log.i("-----", "success: res=" + json);
                try {
                    // On a parse error the dialog is closed and the UI is left unrendered; an
                    // empty body gives a null info, and the UI is then rendered from the message
                    // and the default status.
                    info = new Gson().fromJson(json, YxStatusBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showToast(getResources().getString(R.string.get_data_fail));
                    DialogMaker.dismissProgressDialog();
                    return;
                }
                if (info != null) {
                    receiveStatus = info.getStatus();
                }
                updateUiData();
                DialogMaker.dismissProgressDialog();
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

    /**
     * 确认收款
     */
    private void getTrandsReceive() {
        DialogMaker.showProgressDialog(YxTransferDetailsActivity.this, null, getString(R.string.net_commt_ing), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        }).setCanceledOnTouchOutside(false);
        List<ParamsUtilsBean> list = new ArrayList<>();
        String uid = ToolsUtils.getPhpUid();
        // This check runs after the progress dialog is already shown.
        if (uid == null || "".equals(uid)) {
            showToast(getResources().getString(R.string.get_data_fail));
            return;
        }
        list.add(new ParamsUtilsBean("uid", uid));
        // The sender's uid is derived from the message's sender account so the server knows both
        // sides of the transfer.
        list.add(new ParamsUtilsBean("fuid", ToolsUtils.getPhpUid(message.getFromAccount())));
        list.add(new ParamsUtilsBean("transid",transAtta.getTransId()));

        AllNetUtils allNets = new AllNetUtils();
        allNets.getNets("http://app.example/user/transconfirm", list, new YxCallBackJson() {
            @Override
            public void success(String json) {
                super.success(json);
                // Any successful reply counts as received: the screen shows the toast and closes
                // without reading the body.
                showToast(getResources().getString(R.string.transfer_receive_succes));
                DialogMaker.dismissProgressDialog();
                YxTransferDetailsActivity.this.finish();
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
