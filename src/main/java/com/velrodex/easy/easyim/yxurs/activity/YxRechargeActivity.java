/*
 * Collects a recharge amount and routes it, by the "type" intent extra, to one of four payment
 * flows. The amount field's text watcher keeps the Next button disabled and half transparent while
 * the field is empty. Pressing Next runs doNext. It rejects blank, non-numeric or non-positive
 * amounts, and when no pay password is stored it offers to open YxNewPsdActivity instead.
 * Otherwise type 1 builds a checkout URL locally, while types 0, 2 and 3 send the uid and amount
 * to a server, parse the JSON reply with Gson, open another activity with the resulting page and
 * finish this one.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.velrodex.easy.easyim.yxurs.model.ICBgetModel;
import com.velrodex.easy.easyim.yxurs.model.getUrlBean;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

public class YxRechargeActivity extends UI implements View.OnClickListener,TextWatcher {

    EditText etMoney;
    Button btnNext;
    TextView moneyType;
    /**
     * Payment channel code from the launching intent. "0" or "2" shows the ￥ sign and any other
     * value shows $. doNext dispatches only on "0" to "3", so any other value, including null,
     * passes validation but starts no flow.
     */
    private String type;
    private static final String TAG = "YxRechargeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_recharge);
        initToolBar();
        bindView();
        initView();
    }

    private void initView() {
        // The comparisons below put the literal first, so a missing extra (null) falls to the $
        // branch instead of throwing.
        type = getIntent().getStringExtra("type");
        etMoney.addTextChangedListener(this);
        ToolsUtils.setLimit(etMoney);
        // Starts disabled because the field begins empty and onTextChanged only fires on later
        // edits.
        btnNext.setAlpha(0.5f);
        btnNext.setEnabled(false);
        if ("0".equals(type) || "2".equals(type)){
            moneyType.setText("￥");
        }else{
            moneyType.setText("$");
        }
    }

    private void bindView() {
        etMoney = (EditText) findView(R.id.money);
        btnNext = (Button) findView(R.id.next);
        moneyType = (TextView) findView(R.id.money_type);
        btnNext.setOnClickListener(this);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.please_input_money;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next:
                doNext();
                break;
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text enables Next, even whitespace or "0"; doNext does the numeric check.
        if (s != null && s.length() > 0){
            btnNext.setAlpha(1.0f);
            btnNext.setEnabled(true);
        }else{
            btnNext.setAlpha(0.5f);
            btnNext.setEnabled(false);
        }
    }
    @Override
    public void afterTextChanged(Editable s) {}
    private void doNext() {
        final String moneyStr = etMoney.getText().toString().trim();
        try {
            // Refuses empty input and amounts at or below zero. For example "0.00" parses to 0.0
            // and is refused, while "12.5" passes on to the pay-password check.
            if (moneyStr == null || "".equals(moneyStr) || Double.parseDouble(moneyStr) <= 0){
                showToast(getResources().getString(R.string.pl_input_true_money));
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            showToast(getResources().getString(R.string.pl_input_true_money));
            return;
        }
        // Without a stored pay password no payment starts. The dialog's OK button opens
        // YxNewPsdActivity with 2, the channel type and the amount, and Cancel just closes the
        // dialog.
        if (!DemoCache.isHavePayPsd()){  //判断是否设置了支付密码
            new AlertDialog.Builder(YxRechargeActivity.this)
                    .setTitle(R.string.none_set_pay_psd)
                    .setMessage(R.string.now_set_pay_psd)
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            YxNewPsdActivity.start(YxRechargeActivity.this,2,type,String.valueOf(moneyStr));
                        }
                    }).create().show();
        }else{
            // Each channel code has its own request method; the amount is passed as the trimmed
            // string, not the parsed double.
            if ("1".equals(type)){
                doOverSeasPay(moneyStr);
            }else if ("2".equals(type)){
               yxGetPayUrlYWT(moneyStr);
            }else if ("3".equals(type)){
                yxGetNetPayUrl(moneyStr);
            }else if("0".equals(type)){
                yxGetICBPayUrl(moneyStr);
            }
        }
    }

    /**
     * Type 3 flow: posts uid and money, then opens YxRechargeYinLianActivity with the reply's uri
     * as "payUrl". A modal progress dialog covers the request and is dismissed after parsing, on a
     * JSON syntax error, or in fails.
     */
    private void yxGetNetPayUrl(final String moneyStr) {
        if (!NetworkUtil.isNetAvailable(YxRechargeActivity.this)) {
            showToast(getResources().getString(R.string.network_is_not_available));
        } else {
            DialogMaker.showProgressDialog(YxRechargeActivity.this, null, "",
                    true, null).setCanceledOnTouchOutside(false);
            List<ParamsUtilsBean> _list_net_param = new ArrayList<>();
            _list_net_param.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
            _list_net_param.add(new ParamsUtilsBean("money", moneyStr));
            new AllNetUtils().getNets("http://app.recharge.example/userpay/netpay", _list_net_param, new YxCallBackJson() {
                @Override
                public void success(String json_result) {
                    super.success(json_result);
                    try {
                        // A reply that arrives while the activity is finishing is dropped, so no
                        // new screen is started from a closing one.
                        if (YxRechargeActivity.this.isFinishing()) {
                            return;
                        }
                        getUrlBean bean = null;
                        Gson gson = new Gson();
                        bean = gson.fromJson(json_result, getUrlBean.class);
                        DialogMaker.dismissProgressDialog();
                        if (bean != null) {
                            Intent _int_to_walletweb = new Intent(YxRechargeActivity.this, YxRechargeYinLianActivity.class);
                            // A missing uri is passed on as an empty string rather than null.
                            _int_to_walletweb.putExtra("payUrl", bean.getUri() == null ? "" : bean.getUri());
                            startActivity(_int_to_walletweb);
                            // Finishing removes the amount form from the back stack, so leaving
                            // the payment page does not return to it.
                            finish();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        DialogMaker.dismissProgressDialog();
                    }
                }

                @Override
                public void successBean(GetJsonDataBean jd_bean) {
                    super.successBean(jd_bean);
                }
                @Override
                public void fails(int failed_error_code) {
                    super.fails(failed_error_code);
                    DialogMaker.dismissProgressDialog();
                }
            });
        }
    }

    //工行充值
    private void yxGetICBPayUrl(final String moneyStr) {
        // Type 0 flow: sends the amount under "amount" instead of "money". It builds the payment
        // page URL itself from the ICBgetModel reply rather than taking a ready uri.
        if (!NetworkUtil.isNetAvailable(YxRechargeActivity.this)) {
            showToast(getResources().getString(R.string.network_is_not_available));
        } else {
            DialogMaker.showProgressDialog(YxRechargeActivity.this, null, "",
                    true, null).setCanceledOnTouchOutside(false);
            List<ParamsUtilsBean> _list_net_param = new ArrayList<>();
            _list_net_param.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
            _list_net_param.add(new ParamsUtilsBean("amount", moneyStr));
            new AllNetUtils().getNets("http://app.recharge.example/pay/icbcorder", _list_net_param, new YxCallBackJson() {
                @Override
                public void success(String json_result) {
                    super.success(json_result);
                    try {
                        if (YxRechargeActivity.this.isFinishing()) {
                            return;
                        }
                        ICBgetModel bean = null;
                        Gson gson = new Gson();
                        bean = gson.fromJson(json_result, ICBgetModel.class);
                        DialogMaker.dismissProgressDialog();
                        if (bean != null) {
                            // Joins the reply's order id, notify URL and amount into the query
                            // string. For example, orderId 77 and amount 10 give a query of the
                            // form ?orderId=77&notifyUrl=…&amount=10.
                            String weburl ="https://203.0.113.10/payment/payment/recharge?orderId="+bean.getOrderId()+"&notifyUrl="+bean.getNotifyUrl()+"&amount="+bean.getAmount();
                            Intent _int_to_walletweb = new Intent(YxRechargeActivity.this, YxRechargeYinLianActivity.class);
                           _int_to_walletweb.putExtra("payUrl", weburl);
                            startActivity(_int_to_walletweb);
                            finish();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        DialogMaker.dismissProgressDialog();
                    }
                }

                @Override
                public void successBean(GetJsonDataBean jd_bean) {
                    super.successBean(jd_bean);
                }
                @Override
                public void fails(int failed_error_code) {
                    super.fails(failed_error_code);
                    DialogMaker.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Type 2 flow: sends the same uid and money parameters as the type 3 flow but to a different
     * endpoint. The returned uri goes to YxRechargeZHActivity.start with 0 as its last argument.
     */
    private void yxGetPayUrlYWT(final String moneyStr) {
        if (!NetworkUtil.isNetAvailable(YxRechargeActivity.this)) {
            showToast(getResources().getString(R.string.network_is_not_available));
        } else {
            DialogMaker.showProgressDialog(YxRechargeActivity.this, null, "",
                    true, null).setCanceledOnTouchOutside(false);
            List<ParamsUtilsBean> _list_net_param = new ArrayList<>();
            _list_net_param.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
            _list_net_param.add(new ParamsUtilsBean("money", moneyStr));
            new AllNetUtils().getNets("http://app.recharge.example/userpay/cmbcreate", _list_net_param, new YxCallBackJson() {
                @Override
                public void success(String json_result) {
                    super.success(json_result);
                    try {
                        if (YxRechargeActivity.this.isFinishing()) {
                            return;
                        }
                        getUrlBean bean = null;
                        Gson gson = new Gson();
                        bean = gson.fromJson(json_result, getUrlBean.class);
                        DialogMaker.dismissProgressDialog();
                        if (bean != null) {
                            // Falls back to an empty string when the reply has no uri, as in the
                            // type 3 flow.
                            YxRechargeZHActivity.start(YxRechargeActivity.this,bean.getUri() == null ? "" : bean.getUri(),0);
                            finish();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        DialogMaker.dismissProgressDialog();
                    }
                }

                @Override
                public void successBean(GetJsonDataBean jd_bean) {
                    super.successBean(jd_bean);
                }
                @Override
                public void fails(int failed_error_code) {
                    super.fails(failed_error_code);
                    DialogMaker.dismissProgressDialog();
                }
            });
        }
    }

    //海外充值
    private void doOverSeasPay(String moneyStr) {
        // Type 1 flow makes no server call. The checkout URL uses the amount as both price and
        // total with num=1, so an amount of 25 gives price=25&num=1&total=25. Unlike the other
        // flows, this activity is not finished afterwards.
        showProgress(null);
        // The uid here comes from DemoCache.getAccount, while the server-backed flows use
        // ToolsUtils.getPhpUid.
        String uid = DemoCache.getAccount();
        String payUrl = "https://app.recharge.example/paypal/Checkout/api.php?name=ACU&price=" + moneyStr + "&num=1&total=" + moneyStr + "&uid=" + uid;
        Log.e(TAG, "doOverSeasPay:  这里是支付接口 -------  "+payUrl );
        Intent intent = new Intent(this,YxRechargePaypalActivity.class);
        intent.putExtra("payUrl",payUrl);
        startActivity(intent);
        // startActivity returns at once, so the progress shown above is hidden almost immediately.
        hideProgress();
    }

    private void doYinLianKuaiJie(String moneyStr) {
        showProgress(null);
        DemoCache.getAccount();
        // Builds a query from the getPhpUid value and the amount, then opens it in
        // YxRechargePaypalActivity with no "type" extra, so that activity runs with type 0.
        String payUrl = "https://app.recharge.example/userpay/netpayutil?uid="+ToolsUtils.getPhpUid()+"&money=" + moneyStr;
        Log.e(TAG, "doYinLianKuaiJie:  这里是支付接口 -------  "+payUrl );
        Intent intent = new Intent(this,YxRechargePaypalActivity.class);
        intent.putExtra("payUrl",payUrl);
        startActivity(intent);
        hideProgress();
    }
}
