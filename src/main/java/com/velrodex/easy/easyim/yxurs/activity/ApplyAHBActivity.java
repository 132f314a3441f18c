/*
 * This screen is a two-step order form. First the user picks xh, hj and yt from three radio
 * groups. Then the user enters a count, a person, a mobile number and an address, and pays. doNext
 * fetches a price list, keeps the price for the chosen xh, and swaps the type scroll view for the
 * pay layout. onTextChanged multiplies that price by the count to show a live total, and the back
 * key swaps the layouts back. Paying needs all four fields filled and a pay password already set.
 * The password is then verified remotely before doPay sends the order and closes the screen.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.dialog.YxMyDialogManages;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请安康宝
 */
public class ApplyAHBActivity extends UI implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextWatcher {
    private static final String TAG = "ApplyAHBActivity";
    private RadioGroup rgXH;
    private RadioGroup rgHJ;
    private RadioGroup rgYT;
    private EditText etCount;
    private EditText etPeople;
    private EditText etMobile;
    private EditText etAddress;
    private Button btnNext;
    private Button btnPay;
    private TextView txtTotalMoney;
    private LinearLayout llPay;
    private ScrollView svType;

    /**
     * Set only by doNext from the fetched list. onTextChanged and doPay parse it as a double.
     */
    private String price;   //单价

    /**
     * Selections start at 1 and are updated in onCheckedChanged: xh ranges 1 to 3, hj is 1 or 2,
     * and yt ranges 1 to 7. xh also chooses which entry of the price list is read.
     */
    private int xh = 1;
    private int hj = 1;
    private int yt = 1;

    /**
     * Static launcher with no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ApplyAHBActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_ahb);
        initToolBar();
        bindView();
    }

    private void bindView() {
        rgXH = (RadioGroup) findView(R.id.rg_select_xh);
        rgHJ = (RadioGroup) findView(R.id.rg_select_hj);
        rgYT = (RadioGroup) findView(R.id.rg_select_yt);

        etCount = (EditText) findView(R.id.et_count);
        etPeople = (EditText) findView(R.id.et_people);
        etMobile = (EditText) findView(R.id.et_mobile);
        etAddress = (EditText) findView(R.id.et_address);

        btnPay = (Button) findView(R.id.btn_pay);
        btnNext = (Button) findView(R.id.btn_next);

        txtTotalMoney = (TextView) findView(R.id.txt_total_money);

        llPay = (LinearLayout) findView(R.id.ll_pay);
        svType = (ScrollView) findView(R.id.sv_type);

        rgXH.setOnCheckedChangeListener(this);
        rgHJ.setOnCheckedChangeListener(this);
        rgYT.setOnCheckedChangeListener(this);

        btnPay.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // Each edit of the count field recomputes the displayed total through onTextChanged.
        etCount.addTextChangedListener(this);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = getString(R.string.apply);
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_next:
                doNext();
                break;

            case R.id.btn_pay:

                // These are emptiness checks only. The pay password is checked locally through
                // DemoCache before any dialog is shown.
                if (etAddress.length() > 0 && etMobile.length() > 0 && etPeople.length() > 0 && etCount.length() > 0) {
                    if (DemoCache.isHavePayPsd()) {

                        showInputDialog();

                    } else {
                        showToast(getResources().getString(R.string.please_set_pay_psd));
                    }

                } else {
                    showToast(getString(R.string.pl_input_need_data));
                }
                break;
        }
    }

    /**
     * 输入支付密码
     */
    private void showInputDialog() {

        // The dialog reports a button index and the typed text. Only index 1 goes on to
        // verification, and other indexes do nothing.
        YxMyDialogManages.initShowPayDialog(this, new YxMyDialogManages.OnAlertOkSelectId() {
            @Override
            public void onOkClick(int which, String text) {
                switch (which) {
                    case 1: //确定
                        verifyPayPsd(text);
                        break;

                }
            }
        });

    }

    //校验密码
    private void verifyPayPsd(String psd) {

        // doPay is called only from the success callback of the remote password check.
        YxNetUtil.getInstance().verifyPayPsd(psd, new YxNetUtil.IVerifyPayPsd() {
            @Override
            public void success() {
                doPay();
            }

            @Override
            public void fail(int code) {

            }
        });

    }

    private void doNext() {
        // The progress dialog shown here is dismissed on every path: at the end of success,
        // whether parsing worked or not, and at the start of fails.
        DialogMaker.showProgressDialog(this, null);

        //获取所选型号的单价
        YxNetUtil.getInstance().priceAHB(new YxCallBackJson() {
            @Override
            public void success(String s) {
                super.success(s);

                try {
                    JSONArray jsonArray = new JSONArray(s);
                    // xh - 1 maps selections 1..3 to array indexes 0..2. For example, xh = 2 reads
                    // element 1, so the array needs at least two entries. Otherwise a failure
                    // toast appears and the screen stays on the type step.
                    if (jsonArray != null && jsonArray.length() > (xh - 1)) {
                        JSONObject jsonObject = jsonArray.getJSONObject(xh - 1);
                        price = jsonObject.getString("price");

                        // The pay step is shown only once a price is stored, so the total can be
                        // computed from it.
                        svType.setVisibility(View.GONE);
                        llPay.setVisibility(View.VISIBLE);
                    } else {
                        showToast(getResources().getString(R.string.get_data_fail));
                    }

                } catch (JSONException e) {
                    showToast(getResources().getString(R.string.get_data_fail));

                    e.printStackTrace();
                }

                // This sits after the try/catch, so it runs both after a normal parse and after a
                // JSONException.
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void fails(int code) {
                DialogMaker.dismissProgressDialog();
                super.fails(code);
            }
        });
    }

    /**
     * 申请安康宝
     */
    private void doPay() {
        DialogMaker.showProgressDialog(this, null);

        String count = etCount.getText().toString().trim();
        String people = etPeople.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String address = etAddress.getText().toString().trim();

        // onClick has already ensured the count is non-empty. Zero and negative values are
        // rejected here after the progress dialog is closed.
        Integer value = Integer.valueOf(count);
        if (value <= 0) {
            DialogMaker.dismissProgressDialog();
            showToast(getString(R.string.count_must_da_0));
        } else {

            DecimalFormat df = new DecimalFormat("0.00");
            // Example: price "12.5" and count 3 give 37.5, formatted as "37.50". This string is
            // sent as the order amount.
            String tmp = df.format((Double.valueOf(price)) * (value.intValue()));

            // hj 1 is sent as "1" and hj 2 as "0".
            String huji = (hj == 1) ? "1" : "0";

            // On success the dialog is closed, a success toast is shown and the screen finishes.
            // On failure only the dialog is closed, after the base handling.
            YxNetUtil.getInstance().buyAHB(String.valueOf(xh), huji, String.valueOf(yt), count, people, mobile, address, tmp, new YxCallBackJson() {
                @Override
                public void success(String s) {
                    super.success(s);
                    DialogMaker.dismissProgressDialog();
                    showToast(getString(R.string.apply_buy_success));
                    finish();
                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    DialogMaker.dismissProgressDialog();
                }
            });
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The outer switch picks the group by its id, and the inner switch maps the checked button
        // id to a 1-based value. Unmatched ids leave the previous value unchanged.
        switch (group.getId()) {
            case R.id.rg_select_xh:
                switch (checkedId) {
                    case R.id.rb_xh_1:
                        xh = 1;
                        break;

                    case R.id.rb_xh_2:
                        xh = 2;
                        break;

                    case R.id.rb_xh_3:
                        xh = 3;
                        break;
                }
                break;
            case R.id.rg_select_hj:
                switch (checkedId) {
                    case R.id.rb_hj_1:
                        hj = 1;
                        break;

                    case R.id.rb_hj_2:
                        hj = 2;
                        break;
                }
                break;
            case R.id.rg_select_yt:
                switch (checkedId) {
                    case R.id.rb_yt_1:
                        yt = 1;
                        break;

                    case R.id.rb_yt_2:
                        yt = 2;
                        break;

                    case R.id.rb_yt_3:
                        yt = 3;
                        break;
                    case R.id.rb_yt_4:
                        yt = 4;
                        break;
                    case R.id.rb_yt_5:
                        yt = 5;
                        break;
                    case R.id.rb_yt_6:
                        yt = 6;
                        break;
                    case R.id.rb_yt_7:
                        yt = 7;
                        break;
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On the pay step, back returns to the type step, clears the count and consumes the event.
        // Clearing the count fires onTextChanged with empty text, which resets the total to "ACU
        // 0.00". In every other case the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (llPay.getVisibility() == View.VISIBLE) {
                llPay.setVisibility(View.GONE);
                svType.setVisibility(View.VISIBLE);
                etCount.setText("");
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The total is recomputed on every change. For example, price "10" with text "3" shows
        // "ACU 30.00".
        if (s.length() > 0) {
            int countValue = Integer.valueOf(s.toString());

            double totalMoney = Double.valueOf(price) * countValue;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            String p = decimalFormat.format(totalMoney);//format 返回的是字符串

            txtTotalMoney.setText("ACU " + p);

            // Past two digits the text is replaced with "99". That setText re-enters this method
            // with a two-character string, so the total shown ends up priced at 99 units. The
            // cursor is put at index 2, the end of the text.
            if (s.length() > 2) {
                etCount.setText("99");
                etCount.setSelection(2);
                showToast(getString(R.string.nin_max_99));
            }
        } else {
            // An empty field shows a zero total without parsing the price.
            txtTotalMoney.setText("ACU 0.00");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
