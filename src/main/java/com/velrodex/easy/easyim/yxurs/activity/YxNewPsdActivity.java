package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

public class YxNewPsdActivity extends UI implements View.OnClickListener, TextWatcher {

    private TextView txtCountry;//国家或地区
    private TextView txtCountryCode;
    private EditText etPhoneNumber;//手机号码
    private TextView txtGetSign;//获取验证码

    private EditText etAuthCode;//验证码码
    private EditText etPsd;
    private EditText etAffirmPsd;

    private Button btnFinish;//确定


    private String countryStr;
    private String countryCodeStr = "+86";
    private static final int CODE_COUNTRY = 1000;

    private int timeNum = 60;
    private static final int TIME_SUB = 1001;

    private int showType = 0;//0：设置支付密码，1、忘记支付密码，2、设置密码后继续支付
    private String payType = "0";// 1：海外线上充值，其他：普通充值
    private String payMoney = "";// 金额

    public static void start(Activity context, int showType, String type, String money) {
        Intent intent = new Intent(context, YxNewPsdActivity.class);
        intent.putExtra("showType", showType);
        intent.putExtra("payType", type);
        intent.putExtra("payMoney", money);
        context.startActivity(intent);
    }

    public static void start(Activity context, int showType) {
        start(context, showType, "", "");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_new_psd);
        getData();

        initToolBar();
        bindView();
        initView();
    }

    private void getData() {
        Intent intent = getIntent();
        showType = intent.getIntExtra("showType", 0);
        if (showType == 2) {
            payMoney = intent.getStringExtra("payMoney");
            payType = intent.getStringExtra("payType");
        }
    }

    private void initView() {
        initUI();
    }

    private void initUI() {
        countryStr = getResources().getString(R.string.chain);
        txtCountry.setText(countryStr);
        txtCountryCode.setText(countryCodeStr);
        btnFinish.setEnabled(false);
        setType2Psd(etPsd);
        setType2Psd(etAffirmPsd);
    }

    private void setType2Psd(EditText etPsd) {
        etPsd.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPsd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        etPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private void bindView() {
        txtCountry = (TextView) findView(R.id.country);
        txtCountryCode = (TextView) findView(R.id.country_code);
        etPhoneNumber = (EditText) findView(R.id.phone_number);
        txtGetSign = (TextView) findView(R.id.get_sign);
        etAuthCode = (EditText) findView(R.id.auth_code);
        etPsd = (EditText) findView(R.id.password);
        etAffirmPsd = (EditText) findView(R.id.again_password);
        btnFinish = (Button) findView(R.id.finish);

        txtCountry.setOnClickListener(this);
        txtGetSign.setOnClickListener(this);
        btnFinish.setOnClickListener(this);

        etAffirmPsd.addTextChangedListener(this);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = showType == 1 ? R.string.forget_pay_psd : R.string.set_pay_psd;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.country:
                Intent intent = new Intent(this, CountrySelectActivity.class);
                startActivityForResult(intent, CODE_COUNTRY);
                break;
            case R.id.get_sign:
                String phoneNumberStr = etPhoneNumber.getText().toString().trim();
                if (phoneNumberStr.length() > 0) {
                    txtGetSign.setEnabled(false);
                    txtGetSign.setText(timeNum + "s");
                    txtGetSign.setTextColor(getResources().getColor(R.color.middle_gray_2));
                    handler.sendEmptyMessageDelayed(TIME_SUB, 1000);
                    getAuthCode();
                }
                break;
            case R.id.finish:
                doFinish();
                break;
        }
    }

    private void doFinish() {
        String psd = etPsd.getText().toString().trim();
        String affirmPsd = etAffirmPsd.getText().toString().trim();
        if (!psd.equals(affirmPsd)) {
            showToast(getString(R.string.twice_psd_must_agreement));
        } else if (psd.length() != 6) {  // 6 位字符
            showToast(getString(R.string.pay_psd_must_6_length));
        } else {
            showProgress(null);
            setORForgetPayPsd();
        }
    }

    /*
     * 设置或者修改支付密码
     */
    public void setORForgetPayPsd() {
        String phone = etPhoneNumber.getText().toString().trim();
        String yzm = etAuthCode.getText().toString().trim();
        String psd = etPsd.getText().toString().trim();

        List<ParamsUtilsBean> datas = new ArrayList<>();
        String uid = ToolsUtils.getPhpUid();
        if (uid == null || "".equals(uid)) {
            hideProgress();
            showToast(getResources().getString(R.string.get_data_fail));
            return;
        }
        datas.add(new ParamsUtilsBean("uid", uid));
        datas.add(new ParamsUtilsBean("pass", psd));
        datas.add(new ParamsUtilsBean("identify", yzm));
        datas.add(new ParamsUtilsBean("phone", phone));
        datas.add(new ParamsUtilsBean("code", countryCodeStr));

        String url = "";
        if (showType == 1) {
            // 重置
            url = "https://app.example/auth/reset";
        } else {
            // 设置
            url = "https://app.example/auth/set";
        }

        new AllNetUtils().getNets(url, datas, new YxCallBackJson() {

            @Override
            public void success(String res) {
                super.success(res);
                hideProgress();
                DemoCache.setHavePayPsd(true);
                showToast(getResources().getString(R.string.user_info_update_success));
                if (showType == 2) {
                    if ("1".equals(payType)) {
                        // 海外线上充值
                        doOverSeasPay(payMoney);
                    } else {
                        setPayZH(payMoney);
                    }
                }
                finish();
            }

            @Override
            public void fails(int code) {
                super.fails(code);
                hideProgress();
            }
        });


    }

    private void getAuthCode() {
        String phone = etPhoneNumber.getText().toString().trim();
        YxNetUtil.getInstance().getAuthCode(phone, countryCodeStr, this, new YxCallBackJson() {
            @Override
            public void fails(int code) {
                super.fails(code);
                timeNum = 0;
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_SUB:
                    timeNum--;
                    if (timeNum > 0) {
                        txtGetSign.setText(timeNum + "s");
                        handler.sendEmptyMessageDelayed(TIME_SUB, 1000);
                    } else {
                        txtGetSign.setText(R.string.get_auth_code);
                        txtGetSign.setTextColor(getResources().getColor(R.color.colorAccent));
                        timeNum = 60;
                        txtGetSign.setEnabled(true);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_COUNTRY:
                    countryStr = data.getStringExtra("country");
                    countryCodeStr = data.getStringExtra("mobileCode");
                    txtCountry.setText(countryStr);
                    txtCountryCode.setText(countryCodeStr);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            btnFinish.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 海外线上充值通道
     *
     * @param money
     */
    private void doOverSeasPay(final String money) {
        String uid = DemoCache.getAccount();
        String payUrl = "https://app.example/paypal/Checkout/api.php" + "?name=ACU&price=" + money + "&num=1&total=" + money + "&uid=" + uid;
        Intent intent = new Intent(this, YxRechargePaypalActivity.class);
        intent.putExtra("payUrl", payUrl);
        hideProgress();
        startActivity(intent);
        finish();
    }

    /**
     * 充值通道
     *
     * @param money
     */
    private void setPayZH(String money) {
        String uid = ToolsUtils.getPhpUid();
        if (uid == null || "".equals(uid)) {
            showToast(getResources().getString(R.string.get_data_fail));
            return;
        }
        String payUrl = "https://203.0.113.10/user/cmbcpay" + "?uid=" + uid + "&money=" + money;
        Intent intent = new Intent(this, YxRechargePaypalActivity.class);
        intent.putExtra("payUrl", payUrl);
        startActivity(intent);
        hideProgress();
        finish();
    }

}
