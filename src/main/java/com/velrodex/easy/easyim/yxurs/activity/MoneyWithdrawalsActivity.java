/*
 * Lets the user withdraw balance to a bank card. On each resume it shows the cached balance and
 * reloads the card list from the server. The user picks a saved card in a selector dialog, or adds
 * one through AddBankCardActivity, whose result comes back in onActivityResult. The submit button
 * checks the amount against fixed limits, the chosen card and the balance, then runs a chain in
 * order: setMoneyDraw asks for the pay password, provingPayPass checks it with the server, and
 * yxRollout sends the withdrawal. mBankList, mBankCardBean and myMoney carry state between these
 * steps.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.dialog.YxMyDialogManages;
import com.velrodex.easy.easyim.yxurs.model.BankCardBean;
import com.velrodex.easy.easyim.yxurs.model.BankCardVessel;
import com.velrodex.easy.easyim.yxurs.model.OtherDataModle;
import com.velrodex.easy.easyim.yxurs.model.YxStatusBean;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.BankSelectUtils;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现
 */

public class MoneyWithdrawalsActivity extends UI {


    /**
     * 返回
     */
    private ImageView pre_v_back;
    /**
     * 标题
     */
    private TextView pre_tv_title;
    /**
     * 银行卡说明
     */
    private TextView txt_bank_card;
    /**
     * 提现金额
     */
    private EditText edit_withdrawals_money;
    /**
     * 提现按钮
     */
    private TextView btn_go;
    /**
     * Card the withdrawal goes to. It is set by the selector, by a card returned from
     * AddBankCardActivity, or by the list load. The submit button refuses while it is null, and
     * yxRollout reads its id or cid.
     */
    private BankCardBean mBankCardBean;
    /**
     * Cards from the server list plus any card just added; null until the first load or add.
     */
    private List<BankCardBean> mBankList;
    /**
     * Labels for the selector, rebuilt on every tap. Entry i matches mBankList entry i, and the
     * last entry is the new-card option.
     */
    private String[] mBank;
    private ImageView imgScan;
    private TextView txt_my_money; // 我的金额
    private TextView txt_getall; // 全部
    /**
     * Request code for AddBankCardActivity, matched in onActivityResult.
     */
    private final int ADD_RESULT_CODE = 1001;
    /**
     * Amount text that passed the submit checks; yxRollout sends it as transAmt.
     */
    private String myMoney = "";

    /**
     * One listener for back, the card label, submit, the "all" link and the edit-card icon; it
     * switches on the view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_bank_card://银行卡
                    // 弹出银行卡选择框
                    if (mBankList != null && mBankList.size() > 0) {
                        // One extra slot for the new-card option; for example, two cards give
                        // length 3, with the option at index 2.
                        mBank = new String[mBankList.size() + 1];
                        for (int i = 0; i < mBankList.size(); i++) {
                            BankCardBean bankCard = mBankList.get(i);
                            String code = "";
                            // Only numbers longer than four characters show their last four
                            // digits, so "12345678" gives "5678". A number of four characters or
                            // fewer shows empty brackets.
                            if (bankCard.getCardNo() != null && bankCard.getCardNo().length() > 4) {
                                code = bankCard.getCardNo().substring(bankCard.getCardNo().length() - 4);
                            }
                            mBank[i] = bankCard.getOpenBank() + "(" + code + ")";
                        }
                        mBank[mBankList.size()] = "使用新卡支付";
                    } else {
                        mBank = new String[]{"使用新卡支付"};
                    }
                    BankSelectUtils.showBankSelectDialog(MoneyWithdrawalsActivity.this,
                            new BankSelectUtils.IOnBankSelectListener() {
                                @Override
                                public void onBankSelect(String bankName, int number) {
                                    // A choice is recognised as the new-card option by its label
                                    // text, not by its index.
                                    if ("使用新卡支付".equals(bankName)) {
                                        Intent intent = new Intent(MoneyWithdrawalsActivity.this, AddBankCardActivity.class);
                                        startActivityForResult(intent, ADD_RESULT_CODE);
                                    } else {
                                        // number is the position in mBank; the size check stops
                                        // the new-card slot (index equal to the list size) from
                                        // reading the list.
                                        if (mBankList != null && number < mBankList.size()) {
                                            mBankCardBean = mBankList.get(number);
                                            String code = "";
                                            if (mBankCardBean.getCardNo() != null && mBankCardBean.getCardNo().length() > 4) {
                                                code = mBankCardBean.getCardNo().substring(mBankCardBean.getCardNo().length() - 4);
                                            }
                                            txt_bank_card.setText(mBankCardBean.getOpenBank() + "(" + code + ")");
                                        }
                                    }
                                }
                            }, mBank);
                    break;
                case R.id.pre_v_back:
                    finish();
                    break;
                // Passes the current list, which may be null, to EditBankCardActivity wrapped in a
                // BankCardVessel.
                case R.id.right_two://编辑银行卡
                    BankCardVessel bankCardVessel = new BankCardVessel();
                    bankCardVessel.setData(mBankList);
                    EditBankCardActivity.start(MoneyWithdrawalsActivity.this,bankCardVessel);
                    break;
                case R.id.btn_go:
                    // 判断金额
                    String money = edit_withdrawals_money.getText().toString();
                    // The "0" prefix lets inputs such as "." or ".5" parse ("0." gives 0.0), so a
                    // bare dot is caught here as zero.
                    if (money == null || "".equals(money) || Double.parseDouble("0" + money) == 0) {
                        showToast(getResources().getString(R.string.withdrawals_input_Ymoney));
                    } else if (Double.parseDouble(money) > 5000) {
                        showToast(getResources().getString(R.string.withdrawals_money_max));
                    } else if (Double.parseDouble(money) < 100) {
                        showToast("单笔提现金额不得小于100元");
                    } else if (mBankCardBean == null) {
                        showToast("请先选择要提现的银行卡！");
                    } else {
                        myMoney = money;
                        //验证金额是否超出余额
                        String myallMoney = txt_my_money.getText().toString();
                        // The balance text comes from onResume; an empty or zero balance rejects
                        // any amount.
                        if (myallMoney == null || "".equals(myallMoney) || Double.parseDouble(myallMoney) == 0) {
                            showToast("输入金额超过零钱余额！");
                        } else {
                            // With a balance of 250.00, an amount of 300 is rejected and 200 goes
                            // on to the password step.
                            if (Double.parseDouble(myMoney) > Double.parseDouble(myallMoney)) {
                                showToast("输入金额超过零钱余额！");
                            } else {
                                setMoneyDraw(); //开始提现
                            }
                        }
                    }
                    break;
                case R.id.txt_getall://全部
                    // This local shadows the field myMoney, so "all" only fills the input box; the
                    // amount actually sent is stored by the submit branch.
                    String myMoney = txt_my_money.getText().toString();
                    // An empty or zero balance fills the box with "0.00".
                    if (myMoney == null || "".equals(myMoney) || Double.parseDouble(myMoney) == 0) {
                        edit_withdrawals_money.setText("0.00");
                    } else {
                        try {
                            if (myMoney.contains(".")) {
                                // Cuts to two decimals without rounding. For "123.456" the dot is
                                // at index 3, and length 6 ≥ 6 gives "123.45". "12.3" has length 4
                                // < 5, so it is kept as is.
                                if (myMoney.length() >= myMoney.indexOf(".") + 3) {
                                    edit_withdrawals_money.setText(myMoney.substring(0, myMoney.indexOf(".") + 3));
                                } else {
                                    edit_withdrawals_money.setText(myMoney);
                                }
                            } else {
                                edit_withdrawals_money.setText(myMoney);
                            }
                        } catch (Exception e) {
                        }


                    }
                    break;
            }
        }
    };

    /**
     * Opens this screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MoneyWithdrawalsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_money_withdrawals_activity);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a return from the add or edit card screens reloads both the
        // balance and the card list.
        OtherDataModle otherDataModle = ToolsUtils.getOtherData(this);
        if (otherDataModle != null) {
            if (txt_my_money != null) {
                txt_my_money.setText(otherDataModle.getMoney());
            }
        }
        yxgetBankCard();
    }

    private void initView() {
        pre_v_back = (ImageView) findViewById(R.id.pre_v_back);
        pre_v_back.setVisibility(View.VISIBLE);
        pre_tv_title = (TextView) findViewById(R.id.pre_tv_title);
        txt_bank_card = (TextView) findViewById(R.id.txt_bank_card);
        edit_withdrawals_money = (EditText) findViewById(R.id.edit_withdrawals_money);
        btn_go = (TextView) findViewById(R.id.btn_go);
        txt_my_money = (TextView) findViewById(R.id.txt_my_money);
        txt_getall = (TextView) findViewById(R.id.txt_getall);

        pre_v_back.setOnClickListener(clickListener);
        btn_go.setOnClickListener(clickListener);
        txt_bank_card.setOnClickListener(clickListener);
        txt_getall.setOnClickListener(clickListener);

        pre_tv_title.setText(getResources().getString(R.string.withdrawals_btn_title));
        // The right-hand toolbar icon becomes the edit-bank-card button and shares the click
        // listener.
        imgScan = (ImageView) findView(R.id.right_two);
        imgScan.setVisibility(View.VISIBLE);
        imgScan.setImageResource(R.mipmap.icon_bank_card);
        imgScan.setOnClickListener(clickListener);
        ToolsUtils.setLimit(edit_withdrawals_money);//设置只能输入两位小数
    }

    /**
     * 提现密码的弹出
     */
    private void setMoneyDraw() {
        // Without a cached pay password the user only sees a toast and no request is made.
        if (!DemoCache.isHavePayPsd()) {
            Toast.makeText(this, getResources().getString(R.string.p_set_pay_pass), Toast.LENGTH_SHORT).show();
        } else {
            //输入支付密码的对话框的显示
            YxMyDialogManages.initShowPayDialog(this, new YxMyDialogManages.OnAlertOkSelectId() {
                @Override
                public void onOkClick(int which_button, String singleId) {
                    // Button 0 closes the dialog and also closes this screen. Button 1 passes the
                    // entered password (singleId) to provingPayPass.
                    switch (which_button) {
                        case 0://关闭对话框按钮
                            Log.i("-----", "onOkClick: 取消了支付密码的输入");
                            finish();
                            break;
                        case 1://确认按钮  验证支付密码是否正确
                            Log.i("-----", "onOkClick: 提交支付密码的输入");
                            provingPayPass(singleId);
                            break;
                    }

                }
            });
        }
    }

    /**
     * 验证支付密码是否正确
     *
     * @param pass
     */
    private void provingPayPass(String pass) {
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.network_is_not_available),
                    Toast.LENGTH_SHORT).show();
        } else {
            //开始验证支付密码
            DialogMaker.showProgressDialog(this, null, getString(R.string.sendding),
                    true, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    }).setCanceledOnTouchOutside(false);

            List<ParamsUtilsBean> params = new ArrayList<>();
            String uid = ToolsUtils.getPhpUid();
            // Without a uid no request is sent and the progress dialog is closed at once.
            if (uid == null || "".equals(uid)) {
                showToast(getResources().getString(R.string.get_data_fail));
                DialogMaker.dismissProgressDialog();
            } else {

                params.add(new ParamsUtilsBean("uid", uid));//id
                params.add(new ParamsUtilsBean("pass", pass));//支付密码

                AllNetUtils allNetUtils = new AllNetUtils();
                allNetUtils.getNets("https://app.example/auth/check", params, new YxCallBackJson() {
                    @Override
                    public void success(String res) {
                        super.success(res);
                        // The response can arrive after the screen has closed; nothing is shown
                        // then.
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            YxStatusBean yxStatusBeab = new Gson().fromJson(res, YxStatusBean.class);
                            if (yxStatusBeab != null) {
                                // Status "0" means no password is set: open YxNewPsdActivity with
                                // 0 and close. "1" means correct: withdraw. "2" means wrong: toast
                                // and close.
                                if ("0".equals(yxStatusBeab.getStatus())) {
                                    //未设置支付密码
                                    showToast(getResources().getString(R.string.not_set));
                                    YxNewPsdActivity.start(MoneyWithdrawalsActivity.this, 0);
                                    finish();
                                    DialogMaker.dismissProgressDialog();
                                } else if ("1".equals(yxStatusBeab.getStatus())) {
                                    //验证支付密码正确 提现
                                    yxRollout();
                                } else if ("2".equals(yxStatusBeab.getStatus())) {
                                    //验证支付密码失败  密码错误
                                    showToast(getResources().getString(R.string.fails));
                                    finish();
                                    DialogMaker.dismissProgressDialog();
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // A malformed response dismisses the progress dialog and shows a
                            // data-failure toast.
                            e.printStackTrace();
                            DialogMaker.dismissProgressDialog();
                            showToast(getResources().getString(R.string.get_data_fail));

                        }
                    }

                    @Override
                    public void successBean(GetJsonDataBean dataBean) {
                        super.successBean(dataBean);

                    }

                    @Override
                    public void fails(int code) {
                        super.fails(code);
                        DialogMaker.dismissProgressDialog();
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_RESULT_CODE:
                // AddBankCardActivity reports a new card with result code 10 and the extra
                // "mBankCardBean"; other codes are ignored.
                if (resultCode == 10) {
                    mBankCardBean = (BankCardBean) data.getSerializableExtra("mBankCardBean");
                    if (mBankCardBean != null) {
                        String code = "";
                        if (mBankCardBean.getCardNo() != null && mBankCardBean.getCardNo().length() > 4) {
                            code = mBankCardBean.getCardNo().substring(mBankCardBean.getCardNo().length() - 4);
                        }
                        txt_bank_card.setText(mBankCardBean.getOpenBank() + "(" + code + ")");
                    }
                    // Adds the card so the selector offers it at once. Android delivers this
                    // result before onResume, whose reload replaces the list but keeps this card
                    // selected if its cid is in the server list.
                    if (mBankList == null) {
                        mBankList = new ArrayList<BankCardBean>();
                    }
                    mBankList.add(mBankCardBean);
                    // Cleared because the click handler rebuilds the labels from mBankList on
                    // every tap.
                    mBank = null;
                }
                break;
        }

    }

    /**
     * 获取银行卡列表数据
     */
    private void yxgetBankCard() {

        if (!NetworkUtil.isNetAvailable(this)) {
            showToast(getResources().getString(R.string.network_is_not_available));
        } else {

            //开始请求银行卡列表数据
            DialogMaker.showProgressDialog(this, null, "", true,
                    null).setCanceledOnTouchOutside(false);
            List<ParamsUtilsBean> params = new ArrayList<>();
            params.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
            AllNetUtils allNetUtils = new AllNetUtils();
            allNetUtils.getNets("http://app.example/userpay/bankcardlist", params, new YxCallBackJson() {
                @Override
                public void success(String res) {
                    super.success(res);
                    DialogMaker.dismissProgressDialog();
                    // Any body that is not a JSON array counts as no cards and shows the new-card
                    // label.
                    if (res == null || "".equals(res) || !res.startsWith("[")) {
                        setListNull();
                        return;
                    }
                    mBankList = new ArrayList<BankCardBean>();
                    JSONArray array = JSON.parseArray(res);
                    // Snapshot of the previous selection. The loop first selects item 0, then
                    // switches to any item whose cid matches the snapshot. For example, with a
                    // previous cid "B" and a list [A, B, C], A is picked first and then B. If B is
                    // absent, A stays selected.
                    BankCardBean selected = mBankCardBean;
                    for (int i = 0; i < array.size(); i++) {
                        String banjJson = array.getString(i);
                        BankCardBean bankCardItem = new Gson().fromJson(banjJson, BankCardBean.class);
                        // && binds tighter than ||, so this reads i == 0 || (selected != null &&
                        // cids match).
                        if (i == 0 || selected != null && bankCardItem.getCid().equals(selected.getCid())) {
                            mBankCardBean = bankCardItem;
                            String code = "";
                            if (mBankCardBean.getCardNo() != null && mBankCardBean.getCardNo().length() > 4) {
                                code = mBankCardBean.getCardNo().substring(mBankCardBean.getCardNo().length() - 4);
                            }
                            txt_bank_card.setText(mBankCardBean.getOpenBank() + "(" + code + ")");
                        }
                        mBankList.add(bankCardItem);
                    }
                    // Covers an empty array "[]", which leaves mBankList empty.
                    setListNull();
                }

                @Override
                public void successBean(GetJsonDataBean dataBean) {
                    super.successBean(dataBean);
                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    DialogMaker.dismissProgressDialog();
                    // On failure the old list and selection stay as they were, and only the label
                    // is reset if there are no cards.
                    setListNull();
                }
            });


        }
    }

    /**
     * 对列表及收款银行卡的 空数据处理
     */
    private void setListNull() {
        // The label is reset only when there are no cards; otherwise it keeps the selected card's
        // text.
        if (mBankList == null || mBankList.size() <= 0) {
            txt_bank_card.setText("使用新卡支付");
        }
    }

    /**
     * 提现请求
     */
    private void yxRollout() {
        if (!NetworkUtil.isNetAvailable(this)) {
            showToast(getResources().getString(R.string.network_is_not_available));
        } else {
            //开始提现请求
            DialogMaker.showProgressDialog(this, null, "", true,
                    null).setCanceledOnTouchOutside(false);
            List<ParamsUtilsBean> params = new ArrayList<>();
            params.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
            // Fixed purpose text sent with every withdrawal.
            params.add(new ParamsUtilsBean("purpose", "ACU提现"));
            params.add(new ParamsUtilsBean("cid",
                    mBankCardBean.getId() == null ? mBankCardBean.getCid() : mBankCardBean.getId()));
            params.add(new ParamsUtilsBean("transAmt", myMoney));
            AllNetUtils allNetUtils = new AllNetUtils();
            allNetUtils.getNets("http://app.example/userpay/rollout", params, new YxCallBackJson() {
                @Override
                public void success(String res) {
                    // Any success response counts as submitted. The body is not read; the user
                    // gets a toast and the screen closes.
                    super.success(res);
                    DialogMaker.dismissProgressDialog();
                    showToast("提现申请已提交，具体以银行到账时间为准！");
                    finish();
                }

                @Override
                public void successBean(GetJsonDataBean dataBean) {
                    super.successBean(dataBean);
                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    DialogMaker.dismissProgressDialog();
                    // A failed request also closes the screen after dismissing the progress
                    // dialog.
                    finish();
                }
            });
        }
    }
}
