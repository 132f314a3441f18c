/*
 * Drives a password-reset screen: the user picks a dialing code, enters a phone number to request
 * a verification code, then submits that code with a new password typed twice. Requesting a code
 * starts a 60-second countdown on the get-code label, run by the handler posting TIME_SUB to
 * itself once a second. A failed code request sets timeNum to 0 so that the next tick ends the
 * countdown early. countryCodeStr starts as "+86" and is replaced by the country picker's result;
 * getAuthCode and doFinish both send it along with the phone number.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

public class YxGetBackPsdActivity extends UI implements View.OnClickListener{

    /**
     * Request code for the country picker; onActivityResult matches on it to read the chosen
     * country back.
     */
    private static final int CODE_COUNTRY = 1000;  // 国家选择

    private TextView txtCountry;  // 国家名称
    private TextView txtCountryCode;  // 国家号码；
    private EditText etPhoneNumber;  // 电话号码；
    private String countryStr;
    /**
     * Dialing code shown and sent until a country is picked; the picker's "mobileCode" extra
     * overwrites it.
     */
    private String countryCodeStr = "+86";
    private TextView txtGetSign;  // 获取验证码
    private Button btnFinish;   // 完成
    private EditText etAuthCode;  // 验证码
    private EditText etPsd;  // 密码
    private EditText etAffirmPsd;  // 再次确认密码

    private static final int TIME_SUB = 1001;  // 计时倒计时；
    /**
     * Seconds left in the countdown; it is 60 while idle, and the handler puts it back to 60 when
     * a countdown ends.
     */
    private int timeNum = 60;
    /**
     * Each TIME_SUB tick decrements before checking, so after a tap that shows "60s" the first
     * tick shows "59s" and the 60th tick reaches 0, restores the label and its color, and
     * re-enables it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case TIME_SUB:
                    timeNum-- ;
                    if(timeNum > 0){
                        txtGetSign.setText(timeNum + "s");
                        // Reschedules itself, and this chain of delayed messages is the whole
                        // countdown; nothing else sends TIME_SUB after the first one.
                        handler.sendEmptyMessageDelayed(TIME_SUB,1000);
                    }else{
                        txtGetSign.setText(R.string.get_auth_code);
                        txtGetSign.setTextColor(getResources().getColor(R.color.colorAccent));
                        // Reset so the next tap again starts from 60; if timeNum was forced to 0,
                        // the tick made it -1 and this also fixes that.
                        timeNum = 60;
                        txtGetSign.setEnabled(true);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_get_back_psd);

        // bindView must run before initView, because initView writes to the views that bindView
        // looks up.
        initToolBar();
        bindView();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dropping pending messages stops the self-rescheduling tick from touching views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView(){
        // Only the label comes from a resource; the code stays at its "+86" default until a
        // country is picked.
        countryStr = getResources().getString(R.string.chain);
        txtCountry.setText(countryStr);
        txtCountryCode.setText(countryCodeStr);
    }

    private void bindView(){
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
    }

    private void initToolBar(){
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.find_psd;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.country:  // 选择国家；
                startActivityForResult(new Intent(this, CountrySelectActivity.class), CODE_COUNTRY);
                break;
            case R.id.get_sign:  // 获取验证码
                String phoneNumberStr = etPhoneNumber.getText().toString().trim();
                // With an empty number the tap does nothing: no countdown and no request.
                if(phoneNumberStr.length()  > 0){
                    // Disabled until the countdown ends, so repeated taps cannot start a second
                    // tick chain running in parallel.
                    txtGetSign.setEnabled(false);
                    txtGetSign.setText(timeNum + "s");
                    txtGetSign.setTextColor(getResources().getColor(R.color.middle_gray_2));
                    handler.sendEmptyMessageDelayed(TIME_SUB, 1000);
                    getAuthCode();
                }
                break;
            case R.id.finish:  // 完成
                doFinish();
                break;
        }
    }

    private void doFinish(){
        String phone = etPhoneNumber.getText().toString().trim();
        String psd = etPsd.getText().toString().trim();
        String authCode = etAuthCode.getText().toString().trim();
        String affirmPsd = etAffirmPsd.getText().toString().trim();
        // If any of the four fields is empty after trimming, the tap silently does nothing.
        if(authCode.length() > 0 && phone.length() > 0 && psd.length() > 0 && affirmPsd.length() > 0){
            // Compares the trimmed values, so passwords that differ only in leading or trailing
            // spaces count as equal.
            if(!psd.equals(affirmPsd)){
                showToast(getResources().getString(R.string.twice_psd_must_agreement));
            }else {
                // Both callbacks hide the progress indicator; on failure the screen stays open and
                // this code shows no message.
                showProgress(null);
                YxNetUtil.getInstance().getBackPsd(phone, countryCodeStr, psd, authCode, new YxCallBackJson() {
                    @Override
                    public void success(String res) {
                        super.success(res);
                        hideProgress();
                        showToast(getResources().getString(R.string.success_get_back_psd));
                        finish();
                    }

                    @Override
                    public void fails(int code) {
                        super.fails(code);
                        hideProgress();
                    }
                });
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves both the country label and countryCodeStr unchanged.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case CODE_COUNTRY:  // 国家选择后
                    String country = data.getStringExtra("country");
                    // Later code requests and the reset call use this value from now on.
                    countryCodeStr = data.getStringExtra("mobileCode");
                    txtCountry.setText(country);
                    txtCountryCode.setText(countryCodeStr);
                    break;
            }
        }
    }


    private void getAuthCode(){
        String phone = etPhoneNumber.getText().toString().trim();
        // Only failure is handled here: setting timeNum to 0 makes the next tick drop it to -1,
        // which ends the countdown and re-enables the label.
        YxNetUtil.getInstance().getAuthCode(phone, countryCodeStr, YxGetBackPsdActivity.this, new YxCallBackJson() {
            @Override
            public void fails(int code) {
                super.fails(code);
                timeNum = 0;
            }
        });
    }

}
