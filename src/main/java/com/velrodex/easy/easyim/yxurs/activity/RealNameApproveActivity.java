/*
 * Collects a phone number, SMS code, real name and ID number, and submits them as a real-name
 * verification request. Clicks are wired in bindView and routed through onClick: submit checks the
 * fields, and for the "+86" dial code also validates the ID and asks for confirmation before
 * doCommit sends the request. The code button starts a 60-second countdown driven by the handler
 * and the shared timeNum field. The country picker and ID scanner return through onActivityResult,
 * which fills the dial code or the name and ID fields.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.dialog.YxMyDialogManages;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.CheckPhone;
import com.velrodex.easy.easyim.yxurs.utils.texts.IDCardValidate;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.sensetime.idcard.IDCard;
import com.sensetime.idcard.IDCardActivity;
import com.sensetime.idcard.IDCardRecognizer;

public class RealNameApproveActivity extends UI implements View.OnClickListener {

    private static final String TAG = "RealNameApproveActivity";

    /**
     * CODE_COUNTRY and EXAMPLE_REQUEST_CODE are activity request codes, while TIME_SUB is a
     * Handler message id, so their values only need to differ within their own group.
     */
    private static final int CODE_COUNTRY = 1000;
    private static final int EXAMPLE_REQUEST_CODE = 1002;
    private static final int TIME_SUB = 1001;

    private TextView txtCountry;
    private TextView txtCountryCode;
    private TextView txtGetAuthCode;
    private TextView txtScan;
    private EditText etMobile;
    private EditText etAuthCode;
    private EditText etRealName;
    private EditText etIdNumber;
    private Button btnCommit;
    /**
     * Last scanner result; cleared to null each time the scanner returns code 1, before the new
     * result is read.
     */
    private IDCard idcard;
    /**
     * 按钮限制
     */
    private int timeNum = 60;

    /**
     * Each TIME_SUB message lowers timeNum and reschedules itself one second later while the count
     * stays positive. From 60, the label reads 59s after the first tick, and after the sixtieth
     * tick the label, colour and clickability are restored and the counter is reset to 60.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_SUB:
                    // The decrement comes before the check, so when a failed request has set
                    // timeNum to 0, the next tick yields -1 and takes the reset branch at once.
                    --timeNum;
                    if (timeNum > 0) {
                        txtGetAuthCode.setText(timeNum + "s");
                        handler.sendEmptyMessageDelayed(TIME_SUB, 1000);
                    } else {
                        txtGetAuthCode.setText(R.string.get_auth_code);
                        txtGetAuthCode.setTextColor(getResources().getColor(R.color.colorAccent));
                        timeNum = 60;
                        txtGetAuthCode.setEnabled(true);
                    }
                    break;
            }
        }
    };

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RealNameApproveActivity.class));
    }

    /************************************************** Override *************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_approve);
        initToolBar();
        bindView();
    }

    @Override
    protected void onDestroy() {
        // Drops pending TIME_SUB ticks so none runs against the views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void bindView() {
        txtCountry = (TextView) findView(R.id.txt_country);
        txtCountryCode = (TextView) findView(R.id.txt_country_code);
        txtGetAuthCode = (TextView) findView(R.id.txt_get_sign);
        txtScan = (TextView) findView(R.id.txt_scan);
        etMobile = (EditText) findView(R.id.et_mobile);
        etAuthCode = (EditText) findView(R.id.et_auth_code);
        etRealName = (EditText) findView(R.id.et_real_name);
        etIdNumber = (EditText) findView(R.id.et_id_number);
        btnCommit = (Button) findView(R.id.btn_commit);

        txtGetAuthCode.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        txtCountry.setOnClickListener(this);
        txtScan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Fields are checked in the order phone, code, ID number, name; only the first
                // empty one is reported.
                if (etMobile.length() <= 0) {
                    showToast(getResources().getString(R.string.p_input_phone));
                } else if(etAuthCode.length() <= 0){
                    showToast(getResources().getString(R.string.p_input_yzm));
                } else if(etIdNumber.length() <= 0){
                    showToast(getResources().getString(R.string.p_input_idnumb));
                }else if (etRealName.length() <= 0) {
                    showToast(getResources().getString(R.string.p_input_name_true));
                } else {
                    // The "+86" default applies only if the label reference is null; after
                    // bindView the label text is used.
                    String codes = "+86";
                    if(txtCountryCode!=null){
                        codes = txtCountryCode.getText().toString().trim();
                    }
                    String idStr = etIdNumber.getText().toString();

                    // Only the mainland code gets the ID format check and the confirmation dialog;
                    // any other code is submitted directly.
                    if("+86".equals(codes)){
                        //判断身份证
                        if (!IDCardValidate.isChinaIDCard(idStr == null ? "" : idStr)) {
                            showToast(getString(R.string.pl_input_right_id_card_data));
                            // Leaves the switch without submitting, so the user can correct the
                            // ID.
                            break;
                        }

                        String realName = etRealName.getText().toString().trim();

                        YxMyDialogManages.initShowIsRealName(RealNameApproveActivity.this,
                                new YxMyDialogManages.OnAlertOkSelectId() {
                                    @Override
                                    public void onOkClick(int whichButton, String content) {
                                        // Button 0 confirms and submits; every other button value
                                        // closes without sending anything.
                                        switch (whichButton) {
                                            // 0：确认提交
                                            case 0:
                                                doCommit();
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }, realName, idStr);

                    }else {
                        doCommit();
                    }
                }
                break;
            case R.id.txt_country:
                //跳转至国家选择界面
                startActivityForResult(new Intent(this, CountrySelectActivity.class),CODE_COUNTRY);
                break;
            case R.id.txt_get_sign:
                getAuthCode();
                break;
            case R.id.txt_scan:
                startScan();
                break;

        }
    }

    /**
     * Starts the scanner in front-side mode with face capture, portrait orientation and a
     * rectified image; its result arrives in onActivityResult under EXAMPLE_REQUEST_CODE.
     */
    private void startScan(){
        Intent intent = new Intent(this, IDCardActivity.class);
        intent.putExtra("com.sensetime.idcard.recognizeMode", IDCardRecognizer.Mode.FRONT);
        intent.putExtra("com.sensetime.idcard.recognizeFlag",0);
        intent.putExtra("com.sensetime.idcard.face", true);
        intent.putExtra("com.sensetime.card.scanTips", getString(R.string.real_name_tip_1));
        intent.putExtra("com.sensetime.card.orientation", Configuration.ORIENTATION_PORTRAIT);
        intent.putExtra("com.sensetime.card.rectifiedImage",true);
        intent.putExtra("com.sensetime.card.scanRectOffset", 0);
        startActivityForResult(intent, EXAMPLE_REQUEST_CODE);
    }


    /************************************************** logic *************************************************************/


    //提交实名认证资料
    private void doCommit(){
        // A missing network is reported before any field is read, and no progress indicator is
        // shown.
        if (!NetworkUtil.isNetAvailable(this)) {
            showToast(getResources().getString(R.string.network_is_not_available));
            return;
        }

        // The fields are read again here because this runs later from the dialog callback, after
        // the user may have edited them.
        if (etMobile.length() > 0 && etAuthCode.length() > 0 && etIdNumber.length() > 0 && etRealName.length() > 0) {
            showProgress();
            // Inner spaces are removed as well, so "138 1234 5678" is sent as "13812345678".
            String phone = etMobile.getText().toString().trim().replace(" ", "");
            String realName = etRealName.getText().toString().trim();
            String idCard = etIdNumber.getText().toString().trim();
            String authCode = etAuthCode.getText().toString().trim();
            String codes = txtCountryCode.getText().toString().trim();

            // The phone format is checked only for "+86"; the progress shown above is hidden
            // before returning.
            if(codes!=null&&"+86".equals(codes)){
                if(phone!=null&&!"".equals(phone)&&!CheckPhone.isPhone(phone)){
                    showToast(getResources().getString(R.string.p_input_true_phone));
                    hideProgress();
                    return;
                }
            }

            // On success the activity shows a wait-for-approval message and closes; on failure it
            // only hides the progress, with no message added here.
            YxNetUtil.getInstance().realNameApprove(phone,codes,authCode,realName,idCard,new YxCallBackJson(){
                @Override
                public void success(String res) {
                    super.success(res);
                    hideProgress();
                    showToast(getResources().getString(R.string.commit_apply_success_pl_wait_approve_result));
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

    //获取验证码
    private void getAuthCode() {
        String phoneNum = etMobile.getText().toString().trim();
        String codes = txtCountryCode.getText().toString().trim();
        // An empty phone number only shows a prompt and starts no countdown.
        if (phoneNum.length() > 0) {

            if(codes!=null&&"+86".equals(codes)){
                if(phoneNum!=null&&!"".equals(phoneNum)&&!CheckPhone.isPhone(phoneNum)){
                    showToast(getResources().getString(R.string.p_input_true_phone));
                    return;
                }
            }

            // The button is disabled before the request, so repeated taps cannot send more
            // requests during the countdown; the first label shows the current timeNum, normally
            // 60.
            txtGetAuthCode.setEnabled(false);
            txtGetAuthCode.setText(timeNum + "s");
            txtGetAuthCode.setTextColor(getResources().getColor(R.color.middle_gray_2));
            handler.sendEmptyMessageDelayed(TIME_SUB, 1000);

            // The request is sent at the same time as the countdown starts, not after it succeeds.
            YxNetUtil.getInstance().getAuthCode(phoneNum,codes,this,new YxCallBackJson(){
                @Override
                public void fails(int code) {
                    super.fails(code);
                    // Setting the counter to 0 makes the next handler tick end the countdown and
                    // re-enable the button, instead of waiting out the full minute.
                    timeNum = 0;
                }
            });

        } else {
            showToast(getResources().getString(R.string.p_input_phone));
        }
    }


    /************************************************** init *************************************************************/

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.fragment_set_true_name;
        setToolBar(R.id.toolbar, options);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK (-1) from the country picker is read there. Results of the scanner
        // request go to the scanner switch below, whose codes 0 to 4 never equal RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_COUNTRY:
                    // The picked dial code replaces the label text that onClick, doCommit and
                    // getAuthCode compare against "+86".
                    String country = data.getStringExtra("country");
                    String mobileCode = data.getStringExtra("mobileCode");
                    txtCountry.setText(country);
                    txtCountryCode.setText(mobileCode);
                    // Returning here keeps a country result out of the scanner handling below.
                    return;
            }
        }

        // 扫描结果码
        if (requestCode != EXAMPLE_REQUEST_CODE) return;
        // Only code 1 carries a scan result; codes 0, 2, 3 and 4 each show their own failure
        // message, and any other code shows a general one.
        switch (resultCode){
            case 0:
                showToast(getString(R.string.real_name_fail_2));
                break;
            case 1:
                idcard = null;
                try {
                    // If reading the extra throws, the exception is dropped and the null check
                    // below reports the scan as failed; any earlier scan is cleared before this
                    // read.
                    idcard = (IDCard) data.getParcelableExtra("com.sensetime.card.scanResult");
                }catch (Exception ex){}

                if(idcard==null){
                    //扫描失败
                    showToast(getResources().getString(R.string.id_card_fail));
                }else {
                    // The scanned ID and name only pre-fill the fields; they stay editable and go
                    // through the same checks when submitted.
                    etIdNumber.setText(idcard.getStrID());
                    etRealName.setText(idcard.getStrName());
                }
                break;
            case 2:
                showToast(getString(R.string.real_name_fail_1));
                break;
            case 3:
                showToast(getString(R.string.real_name_fail_3));
                break;
            case 4:
                showToast(getString(R.string.real_name_fail_4));
                break;
            default:
                showToast(getString(R.string.real_name_fail_5));
                break;
        }
    }
}
