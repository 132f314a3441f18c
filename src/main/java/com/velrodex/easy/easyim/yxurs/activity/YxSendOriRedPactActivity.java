/*
 * Sends a one-recipient red packet after the user enters an amount and an optional message and
 * then confirms with a pay password. A text watcher enables the send button only for amounts from
 * 0.01 to 200. A send click is debounced and checks the emoji filter, the message length, the
 * recipient, the amount and whether a pay password is set, in that order. It then opens the
 * password dialog. The password is checked on the server, and only a status of "1" leads to the
 * send request. The amount and message captured at click time travel through these steps in fields
 * shared by the callbacks.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.dialog.YxMyDialogManages;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 发送红包界面
 */
public class YxSendOriRedPactActivity extends UI {

    private EditText edit_sendMoney;
    private EditText edit_message;
    private TextView sum_money;
    private Button send;
    private ImageView imgRight;
    private TextView pre_tv_title;
    private ImageView pre_v_back;
    /**
     * Set on the send click and read later inside the password-check callback. This is how the
     * amount and message survive the dialog and the first network round trip.
     */
    private String smoney;
    private String messagec;
    /**
     * Recipient id taken from the "destUserId" extra. If it is null or empty, the send click only
     * shows the null_reenter toast.
     */
    private String destUserId;
    private TextView text_false_title;


    /**
     * Entry point: puts the recipient id under the key that onCreate reads back.
     */
    public final static void start(Context context, String destUserId) {
        Intent intent = new Intent();
        intent.setClass(context, YxSendOriRedPactActivity.class);
        intent.putExtra("destUserId", destUserId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_send_ordinary_redpacket);
        destUserId = getIntent().getStringExtra("destUserId");
        initViews();
        initLogic();
    }


    private void initViews() {
        imgRight = (ImageView) findView(R.id.right);
        pre_v_back = (ImageView) findView(R.id.pre_v_back);
        pre_v_back.setVisibility(View.VISIBLE);
        pre_v_back.setOnClickListener(clickListener);
        edit_sendMoney = (EditText) findView(R.id.edit_sendMoney);
        edit_message = (EditText) findView(R.id.edit_message);
        sum_money = (TextView) findView(R.id.sum_money);
        send = (Button) findView(R.id.send);
        text_false_title = (TextView) findView(R.id.text_false_title);
        pre_tv_title = (TextView) findView(R.id.pre_tv_title);
        pre_tv_title.setText(getString(R.string.send_redpacket));
        send.setOnClickListener(this.clickListener);
        imgRight.setOnClickListener(this.clickListener);
        imgRight.setImageResource(R.drawable.send_redpacket_right);
        imgRight.setVisibility(View.VISIBLE);
        ToolsUtils.setLimit(edit_sendMoney);
    }

    private void initLogic() {
        edit_sendMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Prefixing "0" lets a leading-dot entry parse, for example ".5" becomes "0.5" =
                // 0.5, and "12" becomes "012" = 12.0. An empty or zero amount resets the total and
                // disables send without showing the limit text.
                if (s != null
                        && !"".equals(s.toString())
                        && 0 != Double.parseDouble("0" + s)) {
                    // Both bounds are inclusive. For example, 200 enables send, while 250 or 0.005
                    // shows the limit text, resets the total to 0.00 and disables send.
                    if (Double.parseDouble("0" + s) >= 0.01 && Double.parseDouble("0" + s) <= 200) {
                        send.setBackgroundResource(R.drawable.rp_bg_circle_btn_y);
                        // The total echoes the raw typed text with no formatting, so "5" shows as
                        // "￥ 5".
                        sum_money.setText("￥ " + s.toString());
                        text_false_title.setVisibility(View.GONE);
                        send.setEnabled(true);
                    } else {
                        send.setBackgroundResource(R.drawable.rp_bg_circle_btn);
                        sum_money.setText("￥ 0.00");
                        text_false_title.setText(getString(R.string.seng_money_false_title_o));
                        text_false_title.setVisibility(View.VISIBLE);
                        send.setEnabled(false);
                    }
                } else {
                    send.setBackgroundResource(R.drawable.rp_bg_circle_btn);
                    sum_money.setText("￥ 0.00");
                    send.setEnabled(false);
                }
            }
        });
    }

    //设置按钮监听的事件
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The right-hand icon opens the help and feedback screen, passing 1.
                case R.id.right:
                    YxHelpAndFeedbackActivity.start(YxSendOriRedPactActivity.this, 1);
                    break;
                case R.id.send://发送按钮点击事件
                    // A second tap within two seconds of the last accepted tap is ignored.
                    if (isCanClick()) {
                        smoney = edit_sendMoney.getText().toString().trim();
                        messagec = edit_message.getText().toString().trim();
                        // The emoji check runs before the empty and length checks, so a message
                        // with an emoji is rejected even if it is short.
                        if (ToolsUtils.isEmoji(messagec)) {
                            showToast(getString(R.string.not_input_emoji));
                            return;
                        }
                        //判断消息不为空
                        if (messagec == null || "".equals(messagec)) {
                            // An empty message is replaced by the default redpacket_liuyan text. A
                            // message longer than 20 characters is rejected, and the length counts
                            // UTF-16 units.
                            messagec = getString(R.string.redpacket_liuyan);
                        } else if (messagec.length() > 20) {
                            showToast(getResources().getString(R.string.liu_yan_20));
                            return;
                        }
                        if (destUserId != null && !"".equals(destUserId)) {
                            //判断输入的钱不为空
                            if (smoney == null || "".equals(smoney)
                                    || 0 == Double.parseDouble("0" + smoney)) {
                                showToast(getResources().getString(R.string.p_input_true_money));
                            } else {
                                // Without a stored pay password the flow stops with a prompt to
                                // set one, and no dialog is opened.
                                if (DemoCache.isHavePayPsd()) {
                                    /***********************显示输入支付密码的Dialog***********************/
                                    YxMyDialogManages.initShowPayDialog(YxSendOriRedPactActivity.this, new YxMyDialogManages.OnAlertOkSelectId() {
                                        @Override
                                        public void onOkClick(int whichButton, String PayPass) {
                                            // Button 0 means cancel and only logs; button 1 sends
                                            // the entered password on for checking. Other values
                                            // do nothing.
                                            switch (whichButton) {
                                                case 0:
                                                    Log.i("-----", "onOkClick: 取消了支付密码的输入");
                                                    break;

                                                case 1:
                                                    Log.i("-----", "onOkClick: 提交支付密码的输入");
                                                    provingPayPass(PayPass);
                                                    break;
                                            }

                                        }
                                    });

                                } else {
                                    showToast(getResources().getString(R.string.p_set_pay_pass));
                                }
                            }
                        }else {
                            showToast(getResources().getString(R.string.null_reenter));
                        }
                    }
                    break;
                // Hides the keyboard for both inputs before closing so the soft keyboard does not
                // stay up over the previous screen.
                case R.id.pre_v_back://点击返回
                    if (edit_sendMoney != null) {
                        ToolsUtils.hideKeyJP(YxSendOriRedPactActivity.this, edit_sendMoney);
                    }
                    if (edit_message != null) {
                        ToolsUtils.hideKeyJP(YxSendOriRedPactActivity.this, edit_message);
                    }
                    finish();
                    break;
            }
        }
    };

    /**
     * Time of the last accepted send tap. Because it starts at 0, the first tap always passes.
     */
    private long clickTime = 0;

    private boolean isCanClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        /**
         * 如距离上次点击大于2秒，允许本次操作并更新clickTime
         */
        if ((currentTime - clickTime) > 0 && (currentTime - clickTime) <= 2000) {
            flag = false;
        } else {
            clickTime = currentTime;
        }
        return flag;
    }


    /**
     * 验证支付密码是否正确
     */
    private void provingPayPass(String payPass) {
        // The progress dialog can be cancelled with back but not by touching outside it. The
        // cancel listener is empty, so the request still completes and its callbacks still run.
        DialogMaker.showProgressDialog(this, null, getString(R.string.sendding), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }).setCanceledOnTouchOutside(false);
        List<ParamsUtilsBean> params = new ArrayList<>();
        String uid = ToolsUtils.getPhpUid();
        // Without a uid the check is abandoned before any request, and the dialog is dismissed
        // here.
        if (uid != null && !"".equals(uid)){
            params.add(new ParamsUtilsBean("uid", uid));
        }else {
            showToast(getResources().getString(R.string.get_data_fail));
            DialogMaker.dismissProgressDialog();
            return;
        }
        params.add(new ParamsUtilsBean("pass", payPass));
        // Sends uid and pass. The reply is parsed as a YxStatusBean, whose status string decides
        // the next step.
        new AllNetUtils().getNets("https://api.example/auth/check", params, new YxCallBackJson() {
            @Override
            public void success(String s) {
                super.success(s);
                try {
                    YxStatusBean fromJson = new Gson().fromJson(s, YxStatusBean.class);
                    if (fromJson != null) {
                        // Status "0" shows not_set and "2" shows fails, and both dismiss the
                        // dialog. Status "1" leaves it up and moves on to redPacketSend, which
                        // shows its own progress dialog.
                        if ("0".equals(fromJson.getStatus())) {
                            showToast(getResources().getString(R.string.not_set));
                            DialogMaker.dismissProgressDialog();
                        } else if ("1".equals(fromJson.getStatus())) {
                            // 提交网络请求
                            redPacketSend(destUserId, smoney,
                                    messagec == null ? getString(R.string.redpacket_liuyan) : messagec);
                        } else if ("2".equals(fromJson.getStatus())) {
                            showToast(getResources().getString(R.string.fails));
                            DialogMaker.dismissProgressDialog();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    DialogMaker.dismissProgressDialog();
                }
            }

            @Override
            public void successBean(GetJsonDataBean dataBean) {
                super.successBean(dataBean);

            }

            @Override
            public void fails(int code) {
                // A network failure only dismisses the dialog; no message is shown.
                super.fails(code);
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * 提交网络请求，发送红包
     *
     * @param fuid    对方ID
     * @param amount  钱数
     * @param content 消息
     */
    private void redPacketSend(String fuid, String amount, String content) {
        // Shows the sending dialog with the same cancel rules as the password check.
        DialogMaker.showProgressDialog(this, null, getString(R.string.sendding), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }).setCanceledOnTouchOutside(false);
        List<ParamsUtilsBean> params = new ArrayList<>();
        String uid = ToolsUtils.getPhpUid();
        if (uid != null && !"".equals(uid)){
            params.add(new ParamsUtilsBean("uid", uid));
        }else {
            showToast(getResources().getString(R.string.get_data_fail));
            return;
        }
        //收红包人id
        params.add(new ParamsUtilsBean("toid", fuid));
        //钱数
        params.add(new ParamsUtilsBean("amount", amount));
        //红包个数
        params.add(new ParamsUtilsBean("number", "1"));
        //红包类型
        params.add(new ParamsUtilsBean("type", "2"));
        //用户类型
        params.add(new ParamsUtilsBean("usertype", "0"));
        //消息
        params.add(new ParamsUtilsBean("content", content));

        // Any success callback counts as sent. The body s is not parsed; the success toast is
        // shown and the screen is closed.
        new AllNetUtils().getNets("http://api.example/user/redpacketsend", params, new YxCallBackJson() {
            @Override
            public void success(String s) {
                super.success(s);
                // 发送成功
                Toast.makeText(YxSendOriRedPactActivity.this,
                        YxSendOriRedPactActivity.this.getResources().getString(R.string.send_success), Toast.LENGTH_SHORT).show();
                DialogMaker.dismissProgressDialog();
                finish();
            }

            @Override
            public void successBean(GetJsonDataBean dataBean) {
                super.successBean(dataBean);
            }

            @Override
            public void fails(int code) {
                // On failure the dialog is dismissed and the screen stays open with the inputs
                // intact, so the user can send again.
                super.fails(code);
                DialogMaker.dismissProgressDialog();
            }
        });
    }

}
