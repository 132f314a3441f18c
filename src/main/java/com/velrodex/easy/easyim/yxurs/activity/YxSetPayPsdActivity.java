/*
 * Collects a six-digit payment password through a small step machine: step 0 checks the current
 * password with the server, step 1 takes a new password, and step 2 asks for it again and compares
 * the two. The starting step comes from the "step" intent extra. A start at 1 sets a first
 * password, and any other start changes the password, sending along the old one saved during
 * verification. The text watcher enables the button only when six characters are present, and
 * initUI resets the prompt and the input for the current step. After a password is first set, the
 * screen opens a payment web page chosen by the "type" extra and sends the "money" extra to it.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.PasswordEditText;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置支付密码
 */
public class YxSetPayPsdActivity extends UI implements View.OnClickListener, TextWatcher {

    private static final String TAG = "YxSetPayPsdActivity";
    TextView hintContent;
    PasswordEditText passwordEditText;
    Button nextFinish;
    /**
     * Current step: 0 verifies the old password, 1 takes the first entry, 2 takes the
     * confirmation. The initial 1 is overwritten by initToolBar from the intent.
     */
    private int step = 1;
    /**
     * Step-1 entry, kept so the step-2 entry can be compared against it.
     */
    private String firstPayPsd;
    /**
     * Decided once in initToolBar: true only when the screen starts at step 1. At confirmation it
     * selects setPayPwd over alterPayPsd, and it stays false after a verified start moves back to
     * step 1.
     */
    private boolean isPay = true;//是否设置支付密码
    /**
     * Filled by doVerifyPsd before the server check and sent with the change request. A start at
     * step 1 never reaches alterPayPsd, so there it stays unset.
     */
    private String oldPsd;
    private AlertDialog.Builder failDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_set_pay_psd);
        // initToolBar must run first because it reads the step that initUI, called from initView,
        // uses to pick texts.
        initToolBar();
        bindView();
        initView();
    }

    private void initView() {
        initUI();
        passwordEditText.setSpacingWidth(0);
        // Registered after initUI's first setText(""), so the button is disabled explicitly on the
        // next line; later initUI calls clear the text and the watcher disables it again.
        passwordEditText.addTextChangedListener(this);
        nextFinish.setEnabled(false);
    }

    private void initUI() {
        switch (step) {
            case 0:
                hintContent.setText(R.string.pl_input_pay_psd_to_verify);
                nextFinish.setText(R.string.verify);
                break;
            case 1:
                hintContent.setText(R.string.please_input_six_pay_psd);
                nextFinish.setText(getString(R.string.next));
                break;
            case 2:
                hintContent.setText(R.string.please_again_input_six_pay_psd);
                nextFinish.setText(getString(R.string.done));
                break;
        }
        // Clearing the field makes each step start empty, and through onTextChanged it disables
        // the button until six characters are typed again.
        passwordEditText.setText("");
    }

    private void bindView() {
        hintContent = (TextView) findView(R.id.hint_content);
        passwordEditText = (PasswordEditText) findView(R.id.password_Input_View);
        nextFinish = (Button) findView(R.id.next_finish);
        nextFinish.setOnClickListener(this);
    }

    private void initToolBar() {
        // A missing extra falls back to 1, meaning a first-time set.
        step = getIntent().getIntExtra("step", 1);
        ToolBarOptions options = new ToolBarOptions();
        if (step == 1) {
            isPay = true;
            options.titleId = R.string.set_pay_psd;
        } else {
            isPay = false;
            options.titleId = R.string.alter_pay_psd;
        }
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_finish:
                doNextOrFinish();
                break;
        }
    }

    private void doNextOrFinish() {
        String payPsd = passwordEditText.getText().toString().trim();
        // Guards the click even though the watcher already keeps the button disabled below six
        // characters; the text is trimmed first.
        if (payPsd.length() != 6) {
            return;
        }
        if (step == 1) {
            // Example: typing 123456 at step 1 stores it, switches to step 2 and clears the field
            // for re-entry.
            step = 2;
            firstPayPsd = payPsd;
            initUI();
        } else if (step == 2) {//第二步核对，相同则为设置成功，不相同，则提示错误，并重新返回第一步
            if (payPsd.equals(firstPayPsd)) {
                if (isPay) {
                    setPayPwd(payPsd);
                } else {
                    alterPayPsd(payPsd);
                }
            } else {
                // At step 2 the dialog offers a reset back to step 1.
                showFailDialog();

            }
        } else if (step == 0) {
            doVerifyPsd();//验证支付密码是否正确
        }
    }

    //修改支付密码
    private void alterPayPsd(String password) {
        // The progress indicator stays up until the request callback hides it, and the screen
        // finishes on success or failure alike.
        showProgress(null);
        String uid = ToolsUtils.getPhpUid();
        if (uid == null || "".equals(uid)) {
            showToast(getResources().getString(R.string.get_data_fail));
            return;
        }
        YxNetUtil.getInstance().alterPayPsd(uid, password, oldPsd, YxSetPayPsdActivity.this, new YxCallBackJson() {
            @Override
            public void success(String json) {
                super.success(json);
                hideProgress();
                showToast(getString(R.string.pay_psd_alter_success));
                finish();
            }

            @Override
            public void fails(int error) {
                super.fails(error);
                hideProgress();
                finish();
            }
        });
    }

    //验证失败后的提示,并有解决方法
    private void showFailDialog() {
        // The builder is rebuilt on every call, and its positive button depends on the step at
        // that moment: reset at step 2, forgot-password at step 0, and only cancel otherwise.
        failDialog = new AlertDialog.Builder(this);
        failDialog.setTitle(R.string.verify_reminder).setMessage(R.string.Verify_fail).setNegativeButton(R.string.cancel, null);
        if (step == 2) {
            failDialog.setPositiveButton(getString(R.string.reset), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    step = 1;
                    initUI();
                }
            });
        } else if (step == 0) {
            failDialog.setPositiveButton(getString(R.string.forget_psd), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(YxSetPayPsdActivity.this, YxNewPsdActivity.class);
                    // showType 1 is the mode value handed to the new-password screen.
                    intent.putExtra("showType", 1);
                    startActivity(intent);
                    finish();
                }
            });
        }
        failDialog.create().show();
    }

    //核对验证支付密码是否正确
    private void doVerifyPsd() {
        showProgress(null);
        String uid = ToolsUtils.getPhpUid();
        if (uid == null || "".equals(uid)) {
            hideProgress();
            showToast(getResources().getString(R.string.get_data_fail));
            return;
        }
        // Stored untrimmed from the field so the change request can send it later.
        oldPsd = passwordEditText.getText().toString();
        YxNetUtil.getInstance().verifyPayPsd(uid, oldPsd, YxSetPayPsdActivity.this, new YxCallBackJson() {
            @Override
            public void success(String json) {
                super.success(json);
                hideProgress();
                try {
                    JSONObject obj = new JSONObject(json);
                    // A missing "status" key throws JSONException, which is only printed; status
                    // values other than 0–2 leave the screen unchanged.
                    String status = obj.getString("status");
                    if ("0".equals(status)) {//未设置支付密码
                        showToast(getResources().getString(R.string.none_set_pay_psd));

                    } else if ("1".equals(status)) { //核对成功
                        // Verification passed, so entry of the new password begins; isPay is still
                        // false, so confirming will call alterPayPsd.
                        step = 1;
                        initUI();
                    } else if ("2".equals(status)) {
                        showFailDialog();//支付密码错误
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fails(int error) {
                super.fails(error);
                hideProgress();
                showFailDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back at step 2 returns to the first entry and consumes the event; any other key or step
        // gets the default handling, which for back closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && step == 2) {
            step = 1;
            initUI();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * 设置支付密码
     */
    private void setPayPwd(String password) {
        showProgress(null);
        String uid = ToolsUtils.getPhpUid();
        if (uid == null || "".equals(uid)) {
            showToast(getResources().getString(R.string.get_data_fail));
            return;
        }
        YxNetUtil.getInstance().setPayPsd(uid, password, YxSetPayPsdActivity.this, new YxCallBackJson() {
            @Override
            public void success(String json) {
                super.success(json);
                // The progress indicator is left showing here; each payment-page method hides it
                // just before leaving.
                DemoCache.setHavePayPsd(true);
                String money = getIntent().getStringExtra("money");
                String type = getIntent().getStringExtra("type");
                // "1" selects the overseas page, and any other value, including a missing extra,
                // selects the bank page.
                if ("1".equals(type)) {
                    doOverSeasPay(money);
                } else {
                    setPayZH(money);
                }
            }

            @Override
            public void fails(int error) {
                super.fails(error);
                hideProgress();
                showFailDialog();

            }
        });
    }

    //打开海外支付页面
    private void doOverSeasPay(String moneyStr) {
        String uid = DemoCache.getAccount();
        // Fixed item name and a quantity of 1, with total equal to the price, so money "50" yields
        // price=50&num=1&total=50.
        String name = "ACU";
        String num = "1";
        String total = moneyStr;
        // Every query value goes through Uri.encode so spaces or symbols in the amount or account
        // cannot break the query string.
        String url = "https://203.0.113.1:8088/Checkout/api.php?name=" + Uri.encode(name) + "&price=" + Uri.encode(moneyStr) + "&num=" + Uri.encode(num) + "&total=" + Uri.encode(total) + "&uid=" + Uri.encode(uid);
        Intent intent = new Intent(YxSetPayPsdActivity.this, YxRechargePaypalActivity.class);
        intent.putExtra("payUrl", url);
        hideProgress();
        startActivity(intent);
        finish();
    }

    /**
     * 打开银行支付页面
     */
    private void setPayZH(String money) {
        // The return value of this call is not used.
        DemoCache.getAccount();
        // The bank page takes only the encoded uid and amount.
        String url = "https://203.0.113.1/user/cmbcpay?uid=" + Uri.encode(ToolsUtils.getPhpUid()) + "&money=" + Uri.encode(money);
        Log.e(TAG, "doOverSeasPay:  这里是支付接口 -------  " + url);
        Intent intent = new Intent(YxSetPayPsdActivity.this, YxRechargePaypalActivity.class);
        intent.putExtra("payUrl", url);
        startActivity(intent);
        hideProgress();
        finish();
    }
///////////////////////////////////////输入监听////////////////////////////////////////////////////

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Enables only at exactly six characters; deleting one disables the button again.
        if (s.length() == 6) {//密码6位则启用按钮点击事件
            nextFinish.setEnabled(true);
        } else {
            nextFinish.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
