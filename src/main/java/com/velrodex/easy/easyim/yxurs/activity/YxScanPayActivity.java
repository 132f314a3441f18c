/*
 * Pays a scanned payment code: the intent's resultStr JSON gives the payee, a transcode and an
 * optional fixed amount, and these fill the form. Confirming checks the amount and then either
 * asks for the pay password or offers to create one. The password goes to verifyPayPsd, and only a
 * status of "1" leads to doTransfer, which sends uid, transcode and amount to scanPay. The
 * progress dialog shown before verification is hidden by whichever callback ends the flow. Along
 * the way sendTypingCommand sends silent P2P notices ("正在付款", "付款成功", "付款失败") to the payee so that
 * side can show the payment status.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.dialog.YxMyDialogManages;
import com.velrodex.easy.easyim.yxurs.model.ScanPayUserModel;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *         功能描述：扫一码付款
 */

public class YxScanPayActivity extends UI implements View.OnClickListener, TextWatcher {


    private  HeadImageView imgHead;
    private  TextView txtName;
    private  TextView txtMoneyHint;
    private  EditText etMoney;
    private  Button btnAffirm;

    /**
     * Starts empty, so when the payload does not parse the amount counts as not fixed and the
     * field stays editable.
     */
    private String moneyStr="";
    /**
     * Payment code from the scanned payload, passed unchanged to scanPay; it stays null if parsing
     * failed.
     */
    private String transcodeStr;
    /**
     * Parsed payload; it also picks the session in sendTypingCommand, which falls back to the own
     * account while this is null.
     */
    private ScanPayUserModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_scan_pay);
        // Order matters: bindView adds the text watcher before initView may put a fixed amount in
        // the field, so that setText already enables the confirm button. initView must also run
        // before sendTypingCommand so the first notice goes to the payee.
        initToolBar();
        bindView();
        initView();
        sendTypingCommand("正在付款");
    }

    /**
     * Gson returns null for a missing or empty string, and that case shows a toast and returns
     * before the amount logic. A JsonSyntaxException is only logged, and the amount logic still
     * runs with the empty default.
     */
    private void initView(){
        String resultStr = getIntent().getStringExtra("resultStr");
        Gson gson=new Gson();
        try {
             model = gson.fromJson(resultStr, ScanPayUserModel.class);
            if(model==null){
                showToast(getResources().getString(R.string.information_null));
                return;
            }
            moneyStr = model.getAmount();
            transcodeStr=model.getTranscode();
            imgHead.loadBuddyAvatar(model.getUserId());
            txtName.setText(model.getName());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // Amount "0" or empty means the payer types it, so the keyboard opens. Any other value,
        // e.g. "25.00", is shown read-only and the hint is hidden.
        if("0".equals(moneyStr)||"".equals(moneyStr)){
            showKeyboardDelayed(etMoney);
        }else{
            etMoney.setText(moneyStr);
            txtMoneyHint.setVisibility(View.GONE);
            etMoney.setEnabled(false);
        }
    }


    private void bindView(){

        imgHead = (HeadImageView) findView(R.id.img_head);
        txtName = (TextView) findView(R.id.txt_name);
        txtMoneyHint = (TextView) findView(R.id.txt_money_hint);
        etMoney = (EditText) findView(R.id.et_money);
        btnAffirm = (Button) findView(R.id.btn_affirm);


        btnAffirm.setOnClickListener(this);
        // Stays disabled until onTextChanged sees at least one character.
        btnAffirm.setEnabled(false);
        etMoney.addTextChangedListener(this);
        ToolsUtils.setLimit(etMoney);
    }

    private void initToolBar(){
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.scan_pay;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_affirm:
                String money = etMoney.getText().toString().trim();
                // A field holding just "$" or "￥" becomes empty here and is then rejected by the
                // next check.
                if (money.equals("$") || money.equals("￥")) {
                    money = money.substring(1);
                }
                // Prefixing "0" lets input like ".5" parse as 0.5. A zero amount such as "0.00"
                // reads as "00.00" = 0 and ends the click without any message.
                if (money == null || money.length()<=0|| Double.parseDouble("0" + money) <= 0){
                      break;
                }

                // Single payments above 50000 are refused with a toast; exactly 50000 passes.
                if (Double.parseDouble(money) > 50000) {
                    showToast(getResources().getString(R.string.one_transfer_five_sf));
                    break ;
                }

                // With a stored pay password the password dialog opens. Otherwise the user is
                // offered YxNewPsdActivity in mode 0, and cancelling only closes the dialog.
                if (DemoCache.isHavePayPsd()){
                    showPayPsdDialog();
                }else{
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.none_set_pay_psd)
                            .setMessage(R.string.now_set_pay_psd)
                            .setNegativeButton(getString(R.string.cancel), null)
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    YxNewPsdActivity.start(YxScanPayActivity.this,0);
                                }
                            })
                            .create()
                            .show();
                }
                break;
                default:
                    break;
        }
    }

    /**
     * Runs only after the password check returned status "1". It reads the amount from the field
     * again and relies on the progress dialog from provingPayPass, which both callbacks hide. On
     * success the payee is notified and the screen closes; on failure only the notice is sent and
     * the screen stays open for another try.
     */
    private void doTransfer() {
        // 金额
        String money = etMoney.getText().toString().trim();
        if (money.length() > 0) {
            String uid = ToolsUtils.getPhpUid();
            if(uid!=null&&!"".equals(uid)){
                YxNetUtil.getInstance().scanPay(uid, transcodeStr,money,this, new YxCallBackJson() {
                    @Override
                    public void success(String res) {
                        super.success(res);
                        hideProgress();
                        showToast(getString(R.string.transfer_success));
                        sendTypingCommand("付款成功");
                        finish();
                    }

                    @Override
                    public void fails(int code) {
                        super.fails(code);
                        hideProgress();
                        sendTypingCommand("付款失败");

                    }
                });
            }else{
                showToast(getResources().getString(R.string.get_data_fail));
            }
        }
    }
    /**
     * The dialog reports button 1 with the typed password, which goes to verification. Button 0
     * means cancel and only logs.
     */
    private void showPayPsdDialog(){
        YxMyDialogManages.initShowPayDialog(YxScanPayActivity.this,new YxMyDialogManages.OnAlertOkSelectId() {
            @Override
            public void onOkClick(int whichButton,String content) {
                switch (whichButton){
                    case 1:
                        Log.i("-----", "onOkClick: 提交支付密码的输入");
                        provingPayPass(content);
                        break;
                    case 0:
                        Log.i("-----", "onOkClick: 取消了支付密码的输入");
                        break;
                }
            }
        });
    }

    /**
     * Shows progress first. Every ending branch hides it, while status "1" leaves it up for
     * doTransfer. Status "0" means no password is set and "2" means a wrong password; a body that
     * is not JSON or has no status field shows get_data_fail.
     */
    private void provingPayPass(String contentInput) {
        showProgress(null);
        String uid = ToolsUtils.getPhpUid();
        if(uid!=null&&!"".equals(uid)){
            YxNetUtil.getInstance().verifyPayPsd(uid,contentInput,this, new YxCallBackJson(){
                @Override
                public void success(String res) {
                    super.success(res);
                    try {
                        String status=new JSONObject(res).getString("status");
                        if ("0".equals(status)){
                            hideProgress();
                            showToast(getResources().getString(R.string.none_set_pay_psd));
                        }else if ("1".equals(status)){
                            doTransfer();
                        }else if ("2".equals(status)){
                            hideProgress();
                            showToast(getString(R.string.pay_psd_verify_fail));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideProgress();
                        showToast(getResources().getString(R.string.get_data_fail));
                    }
                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    hideProgress();
                    showToast(getResources().getString(R.string.pay_psd_verify_fail));
                }
            });
        }else{
            showToast(getResources().getString(R.string.get_data_fail));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text enables confirm, even a lone sign; onClick does the real checks.
        if (s.length() > 0) {
            btnAffirm.setEnabled(true);
        } else {
            btnAffirm.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 发送付款状态（透传消息）
     */
    private void sendTypingCommand(String content1) {
        // The session is the payee from model, or the own account while no payload has been
        // parsed.
        CustomNotification command = new CustomNotification();
        command.setSessionId(model == null ? DemoCache.getAccount() : model.getUserId());
        command.setSessionType(SessionTypeEnum.P2P);

        // 发送自定义通知
        CustomNotificationConfig config = new CustomNotificationConfig();
        // No push and no unread badge, so the notice acts as a silent status signal rather than a
        // chat message.
        config.enablePush = false;
        config.enableUnreadCount = false;
        command.setConfig(config);

        // The payload carries id "2", the status text in content1 and the sender's avatar URL in
        // headUrl.
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("id", "2");
        json.put("content1", content1);
        String headUrl="";
        // The avatar is cut at its last "?", e.g. "a/b.jpg?x=1&y=2" becomes "a/b.jpg". With no
        // avatar, headUrl stays empty.
        if(DemoCache.getUserInfo()!=null&&DemoCache.getUserInfo().getAvatar()!=null&&DemoCache.getUserInfo().getAvatar().length()>0){
            if(DemoCache.getUserInfo().getAvatar().contains("?")){
                headUrl=DemoCache.getUserInfo().getAvatar().substring(0,DemoCache.getUserInfo().getAvatar().lastIndexOf("?"));
            }else{
                headUrl=DemoCache.getUserInfo().getAvatar();
            }
        }
        json.put("headUrl", headUrl);
        command.setContent(json.toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(command);
    }


}
