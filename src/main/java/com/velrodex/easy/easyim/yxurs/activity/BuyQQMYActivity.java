/*
 * Lets the user buy a QQMY package, either by picking an item from a list passed in by the caller
 * or by entering a custom amount under the "other" checkbox. A pay click checks the amount and
 * requires a stored pay password. It then opens the password dialog and verifies the entered
 * password with YxNetUtil; only status "1" calls doPay, which sends the chosen id and price.
 * onCheckedChanged and the adapter's select callback keep the checkbox and the list selection
 * apart. A progress indicator is shown when verification starts and stays up until a later branch
 * hides it.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.QQMYBuyAdapter;
import com.velrodex.easy.easyim.yxurs.dialog.YxMyDialogManages;
import com.velrodex.easy.easyim.yxurs.model.QQMYBuyListModel;
import com.velrodex.easy.easyim.yxurs.model.QQMYListModel;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyQQMYActivity extends UI implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox cbOther;
    private RecyclerView rlContent;
    private Button btnPay;
    private EditText etMoney;

    /**
     * Created in parseIntent from the serialized model; the select callback, onCheckedChanged and
     * doPay all read it afterwards.
     */
    private QQMYBuyAdapter adapter;

    /**
     * The model travels as a Serializable extra under "data", which parseIntent reads back.
     */
    public static void start(Activity activity, QQMYListModel data) {
        Intent intent = new Intent(activity, BuyQQMYActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_qqmy_budong);
        initToolBar();
        bindView();
        // parseIntent runs after bindView because it sets the adapter on rlContent, and its
        // callback touches cbOther.
        parseIntent();
    }

    private void parseIntent() {
        // getExtras() is expected to be present, since start always adds the bundle.
        QQMYListModel data = (QQMYListModel) getIntent().getExtras().getSerializable("data");
        if (data != null) {
            List<QQMYBuyListModel> list = data.getData();
            adapter = new QQMYBuyAdapter(list, this);
            rlContent.setLayoutManager(new LinearLayoutManager(this));
            rlContent.setAdapter(adapter);
        }

        // Picking a list item unchecks "other"; that fires onCheckedChanged with false, which
        // hides the amount field when adapter.getOtherSelect() is false.
        adapter.setCallBack(new QQMYBuyAdapter.ISelectCallBack() {
            @Override
            public void selectBack() {
                cbOther.setChecked(false);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void bindView() {
        cbOther = (CheckBox) findView(R.id.cb_other);
        rlContent = (RecyclerView) findView(R.id.rl_content);
        btnPay = (Button) findView(R.id.btn_pay);
        etMoney = (EditText) findView(R.id.et_money);

        btnPay.setOnClickListener(this);
        cbOther.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // A checked "other" box with an empty field is rejected here, before any dialog
                // opens; a list choice is not checked until doPay.
                if (cbOther.isChecked() && etMoney.length() <= 0) {
                    showToast(getString(R.string.pl_input_buy_money));
                } else {
                    showPayPsdDialog();
                }

                break;
        }
    }

    private void showPayPsdDialog() {
        // If DemoCache reports no pay password, the purchase stops with a hint to set one.
        if (!DemoCache.isHavePayPsd()) {
            showToast(getString(R.string.please_set_pay_psd));
        } else {
            YxMyDialogManages.initShowPayDialog(BuyQQMYActivity.this, new YxMyDialogManages.OnAlertOkSelectId() {
                @Override
                public void onOkClick(int whichButton, String content) {
                    // Button 0 cancels and only logs; button 1 passes the typed password on for
                    // verification.
                    switch (whichButton) {
                        case 0:
                            /*取消付款*/
                            Log.i("-----", "onOkClick: 取消了支付密码的输入");
                            break;

                        case 1:
                            Log.i("-----", "onOkClick: 提交支付密码的输入");
                            provingPayPass(content);
                            break;
                    }
                }
            });
        }
    }

    private void provingPayPass(String content) {
        // Hidden again on the status "0", status "2", parse-error and failure branches below; on
        // status "1" doPay takes over hiding it.
        showProgress(null);
        String uid = ToolsUtils.getPhpUid();
        // A null or empty uid ends the flow before any request is made.
        if (uid == null || "".equals(uid)) {
            hideProgress();
            showToast(getResources().getString(R.string.get_data_fail));
        } else {
            YxNetUtil.getInstance().verifyPayPsd(uid, content,
                    BuyQQMYActivity.this,
                    new YxCallBackJson() {
                        @Override
                        public void success(String res) {
                            super.success(res);
                            try {
                                JSONObject object = new JSONObject(res);
                                // Status "0" shows the none_set_pay_psd message, "1" goes on to
                                // payment and "2" shows the verification-failure message.
                                String status = object.getString("status");
                                if ("0".equals(status)) {
                                    hideProgress();
                                    showToast(getResources().getString(R.string.none_set_pay_psd));
                                } else if ("1".equals(status)) {
                                    doPay();
                                } else if ("2".equals(status)) {
                                    showToast(getString(R.string.pay_psd_verify_fail));
                                    hideProgress();
                                }
                            } catch (JSONException e) {
                                hideProgress();
                                showToast(getResources().getString(R.string.get_data_fail));
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void fails(int code) {
                            super.fails(code);
                            hideProgress();
                            showToast(getResources().getString(R.string.pay_psd_verify_fail));
                        }
                    });
        }
    }

    private void doPay() {
        // Both stay null unless a source is found; the check after the branches turns that into a
        // data-failure toast.
        String money = null;
        String timesId = null;
        if (cbOther.isChecked()) {
            if (etMoney.length() <= 0) {
                showToast(getString(R.string.pl_input_buy_money));
                return;
            } else {
                // A custom amount is sent as the trimmed field text, with timesId "0".
                money = etMoney.getText().toString().trim();
                timesId = "0";
            }
        } else {
            List<QQMYBuyListModel> data = adapter.getData();
            if (data != null) {
                // The loop does not stop at the first match, so if several items report isSelect
                // the last one wins; for example, selected items with ids 3 and 5 send timesId "5"
                // with the price of id 5.
                for (int i = 0; i < data.size(); i++) {
                    QQMYBuyListModel model = data.get(i);
                    if (model != null) {
                        if (model.isSelect()) {
                            money = model.getPrice();
                            timesId = String.valueOf(model.getId());
                        }
                    } else {
                        hideProgress();
                        showToast(getString(R.string.get_data_fail));
                    }
                }
            } else {
                hideProgress();
                showToast(getResources().getString(R.string.get_data_fail));
            }
        }
        if (timesId == null || money == null) {
            hideProgress();
            showToast(getResources().getString(R.string.get_data_fail));
        } else {
            // On success the screen shows the payment-success toast and closes; on failure it only
            // hides the progress, with no message.
            YxNetUtil.getInstance().qqmyBuyCount(timesId, money, new YxCallBackJson() {
                @Override
                public void success(String res) {
                    super.success(res);
                    showToast(getResources().getString(R.string.tz_pay_success));
                    hideProgress();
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

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checking "other" shows the amount field and clears any list selection through
        // setNoneSelect.
        if (b) {
            etMoney.setVisibility(View.VISIBLE);
            adapter.setNoneSelect();
        } else {
            // When adapter.getOtherSelect() is true the box is turned back on, so this listener
            // runs again with true and calls setNoneSelect.
            if (!adapter.getOtherSelect()) {
                etMoney.setVisibility(View.INVISIBLE);
            } else {
                compoundButton.setChecked(true);
            }
        }
    }

    private void initToolBar() {
        ToolBarOptions toolBarOptions = new ToolBarOptions();

        toolBarOptions.titleId = R.string.buy_count; // 标题

        setToolBar(R.id.toolbar, toolBarOptions);
    }
}
