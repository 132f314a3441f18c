/*
 * Lets the user send money to one friend, whose id arrives in the "destUserId" intent extra set by
 * start. The screen shows the friend's avatar and nickname and keeps the pay button disabled while
 * the amount field is empty. On a pay click it checks the message and amount, then asks for a
 * payment password. A confirmed password is checked by one network request, and only a status of
 * "1" triggers a second request that performs the transfer; its success closes the screen. The
 * progress dialog opened before the password check stays up across both requests and is dismissed
 * on their failure and completion paths.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class YxTransferSendActivity extends UI implements TextWatcher {

    private ImageView pre_v_back;//标题栏返回
    private TextView pre_tv_title;//标题栏的名字

    private HeadImageView head_img;//人头像
    private TextView nick_name;//人的昵称
    private EditText money;//转账金额
    private EditText message;//转账留言
    private Button commit;//付款
    /**
     * Fixed US symbols keep '.' as the decimal separator whatever the device locale, so the amount
     * is always sent like "12.50"; e.g. input "12.5" formats to "12.50" and "3" to "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Set from the amount field on each pay click and reformatted to two decimals before the
     * password dialog; the password-check callback reads it from here.
     */
    private String sendMoney;//输入的钱
    private String sendMessage;//留言
    private String destUserId;//接受转账人的 id
    /**
     * Time in milliseconds of the last pay click isCanClick let through; starting at 0 makes the
     * first click always pass, since the interval is then far above 2000.
     */
    private long clickTime = 0;


    /**
     * Only place that sets the "destUserId" extra onCreate reads; a null or empty id is refused
     * later on the pay click.
     */
    public static final void start(Context context, String destUserId) {
        Intent intent = new Intent();
        intent.setClass(context, YxTransferSendActivity.class);
        intent.putExtra("destUserId", destUserId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_transferaccounts_send);
        destUserId = getIntent().getStringExtra("destUserId");
        initViews();
    }

    /**
     * 查找，初始化 标题栏，自定义栏 控件
     */
    private void initViews() {
        pre_v_back = (ImageView) findView(R.id.pre_v_back);
        pre_v_back.setVisibility(View.VISIBLE);
        pre_tv_title = (TextView) findView(R.id.pre_tv_title);
        pre_tv_title.setText(getResources().getString(R.string.title_trans));


        head_img = (HeadImageView) findView(R.id.head_img);
        head_img.loadBuddyAvatar(destUserId);
        nick_name = (TextView) findView(R.id.nick_name);
        //显示收款人的昵称
        if (destUserId != null && !"".equals(destUserId)) {
            // Nickname comes from the UI kit's user-info provider; if the provider or the info for
            // this id is missing, the name view keeps its layout text.
            UserInfoProvider impl = NimUIKit.getUserInfoProvider();
            if (impl != null) {
                UserInfoProvider.UserInfo info = impl.getUserInfo(destUserId);
                if (info != null) {
                    nick_name.setText(info.getName());
                }
            }
        }

        money = (EditText) findView(R.id.money);
        message = (EditText) findView(R.id.message);

        commit = (Button) findView(R.id.commit);

        pre_v_back.setOnClickListener(clickListener);
        commit.setOnClickListener(clickListener);
        // Runs last because it configures money and commit, which must already be found.
        init();
    }

    /**
     * 初始化初始数据
     */
    private void init() {
        // Numeric keypad with a decimal point, so an amount such as 12.5 can be typed.
        money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        money.addTextChangedListener(this);
        // Starts disabled because onTextChanged only runs once the amount is edited.
        commit.setEnabled(false);
        ToolsUtils.setLimit(money);
    }

    /**
     * 转账到发钱给朋友
     */
    private void transToFriend(String destUserId, String balance, String content) {
        List<ParamsUtilsBean> paramsUtilsBeanslist = new ArrayList<>();
        // Sender id; if it is null or empty no request is sent and only an error toast shows.
        String uid = ToolsUtils.getPhpUid();
        if (uid != null && !"".equals(uid)) {
            paramsUtilsBeanslist.add(new ParamsUtilsBean("uid", uid));
            // The recipient id goes through the same ToolsUtils.getPhpUid helper that yields the
            // sender's uid.
            paramsUtilsBeanslist.add(new ParamsUtilsBean("fuid", ToolsUtils.getPhpUid(destUserId)));
            // balance is the two-decimal string produced on the pay click.
            paramsUtilsBeanslist.add(new ParamsUtilsBean("money", balance));
            paramsUtilsBeanslist.add(new ParamsUtilsBean("content", content));
            AllNetUtils allNetUtils = new AllNetUtils();
            final String url = "https://app.wallet.example/user/trans";
            allNetUtils.getNets(url, paramsUtilsBeanslist, new YxCallBackJson() {
                @Override
                public void success(String s) {
                    super.success(s);
                    // Closes the progress dialog opened in provingPayPass before leaving the
                    // screen.
                    DialogMaker.dismissProgressDialog();
                    showToast(getResources().getString(R.string.transfer_success));
                    finish();
                }

                @Override
                public void successBean(GetJsonDataBean json) {
                    super.successBean(json);
                }

                @Override
                public void fails(int s) {
                    super.fails(s);
                    // Failure only closes the dialog; the screen stays open so the user can try
                    // again.
                    DialogMaker.dismissProgressDialog();
                }
            });
        } else {
            showToast(getResources().getString(R.string.get_data_fail));
        }
    }

    // 开启网络请求 验证密码 付款
    private void provingPayPass(final String payPass) {
        // Shown before the password request and kept open through the transfer request; the empty
        // cancel listener adds no action when the dialog is cancelled.
        DialogMaker.showProgressDialog(this, null, getString(R.string.sendding), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        }).setCanceledOnTouchOutside(false);
        List<ParamsUtilsBean> paramsUtilsBeanslist = new ArrayList<>();
        String uuid = ToolsUtils.getPhpUid();
        if (uuid != null && !"".equals(uuid)) {
            paramsUtilsBeanslist.add(new ParamsUtilsBean("uid", uuid));
            paramsUtilsBeanslist.add(new ParamsUtilsBean("pass", payPass));
            AllNetUtils allNetUtils = new AllNetUtils();
            final String url = "https://app.wallet.example/auth/check";
            allNetUtils.getNets(url, paramsUtilsBeanslist, new YxCallBackJson() {
                @Override
                public void success(String s) {
                    super.success(s);
                    try {
                        YxStatusBean statusBean = new Gson().fromJson(s, YxStatusBean.class);
                        if (statusBean != null) {
                            // Status "0" shows the not-set message, "1" means the password matched
                            // and goes on to the transfer, "2" shows a failure message.
                            if ("0".equals(statusBean.getStatus())) {
                                showToast(getResources().getString(R.string.not_set));
                                DialogMaker.dismissProgressDialog();
                            } else if ("1".equals(statusBean.getStatus())) {
                                // Uses the fields saved on the pay click; the progress dialog
                                // stays open until transToFriend's callbacks close it.
                                transToFriend(destUserId, sendMoney, sendMessage == null ? "" : sendMessage);
                            } else if ("2".equals(statusBean.getStatus())) {
                                showToast(getResources().getString(R.string.fails));
                                DialogMaker.dismissProgressDialog();
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        // A body that is not valid JSON for YxStatusBean ends the flow like a
                        // failed request.
                        e.printStackTrace();
                        DialogMaker.dismissProgressDialog();
                        showToast(getResources().getString(R.string.get_data_fail));
                    }

                }

                @Override
                public void successBean(GetJsonDataBean json) {
                    super.successBean(json);
                }

                @Override
                public void fails(int s) {
                    super.fails(s);
                    DialogMaker.dismissProgressDialog();
                }
            });
        } else {
            DialogMaker.dismissProgressDialog();
            showToast(getResources().getString(R.string.get_data_fail));
        }
    }

    /**
     * 点击付款 返回按钮的点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pre_v_back:
                    if (money != null) {
                        ToolsUtils.hideKeyJP(YxTransferSendActivity.this, money);
                    }
                    if (message != null) {
                        ToolsUtils.hideKeyJP(YxTransferSendActivity.this, message);
                    }
                    finish();
                    break;
                case R.id.commit:
                    // A second click within 2 seconds of the last accepted one is ignored.
                    if (!isCanClick()) {
                        return;
                    }
                    sendMoney = money.getText().toString().trim();
                    sendMessage = message.getText().toString().trim();
                    //限制输入表情
                    if (ToolsUtils.isEmoji(sendMessage)) {
                        showToast(getString(R.string.not_input_emoji));
                        return;
                    }
                    // An empty message falls back to the screen title string and skips the length
                    // check; a typed message of 11 or more characters is refused.
                    if (sendMessage == null || "".equals(sendMessage)) {
                        sendMessage = getResources().getString(R.string.title_trans);
                    } else if (sendMessage.length() > 10) {
                        showToast(getResources().getString(R.string.liu_yan_10));
                        return;
                    }
                    if (destUserId == null || "".equals(destUserId)) {
                        showToast(getResources().getString(R.string.null_reenter));
                        return;
                    }
                    //金额不能为空或者 金额不能为0
                    if (sendMoney == null || "".equals(sendMoney) || (Double.parseDouble("0" + sendMoney) == 0)) {
                        // Reached for an empty amount or one whose value is 0; the "0" prefix lets
                        // a lone "." parse as "0." = 0 and be refused, while "12.5" becomes
                        // "012.5" = 12.5 and passes.
                        showToast(getResources().getString(R.string.p_input_money_true));
                        return;
                    }
                    // Upper limit per transfer is 50000; e.g. 50000 passes, 50000.01 is refused.
                    if (Double.parseDouble(sendMoney) > 50000) {
                        showToast(getResources().getString(R.string.one_transfer_five_w));
                        return;
                    }
                    //判断是否设置了密码
                    if (!DemoCache.isHavePayPsd()) {
                        showToast(getResources().getString(R.string.p_set_pay_pass));
                        return;
                    }

                    // Rounded to two decimals only after all checks pass, e.g. "100.5" becomes
                    // "100.50".
                    sendMoney = df.format(Double.parseDouble(sendMoney));
                    //弹出请求验证 支付密码 的Dialog
                    YxMyDialogManages.initShowPayDialog(YxTransferSendActivity.this, new YxMyDialogManages.OnAlertOkSelectId() {
                        @Override
                        public void onOkClick(int id, String payPass) {
                            // id 0 is the dialog's cancel and 1 its confirm with the entered
                            // password; only confirm continues.
                            switch (id) {
                                case 0:
                                    Log.i("-----", "onOkClick: 取消了支付密码的输入");
                                    break;
                                case 1:
                                    Log.i("-----", "onOkClick: 提交支付密码的输入");
                                    provingPayPass(payPass);
                                    break;
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 防止短时间内 重复点击 2 秒内
     */
    private boolean isCanClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();//多次点击
        long intervalTime = currentTime - clickTime;
        // e.g. last accepted click at 10000 ms: a click at 11500 (interval 1500) is rejected and
        // clickTime stays 10000; one at 12001 (interval 2001) passes and becomes the new
        // clickTime.
        if (intervalTime <= 2000 && intervalTime > 0) {//2秒内不允许重复点击
            flag = false;
        } else {
            clickTime = currentTime;
        }
        return flag;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Only the amount field has this listener, so the button follows the amount alone; any
        // non-empty text enables it, and the value is checked on click.
        if ("".equals(String.valueOf(charSequence))) {
            commit.setEnabled(false);
            commit.setBackgroundResource(R.drawable.yx_bg_circle_btn_gray);
        } else {
            commit.setEnabled(true);
            commit.setBackgroundResource(R.drawable.yx_bg_circle_btn);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
