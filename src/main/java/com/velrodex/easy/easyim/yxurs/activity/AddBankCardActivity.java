/*
 * Adds a bank card to the signed-in user's account from a form: card holder name, card number
 * (typed, or read by the SenseTime card scanner), province and city from a picker, and a branch
 * chosen on a second screen from a server list. The card number sets the bank name, and the bank
 * name plus city are the query for the branch list. Submitting checks the fields, then opens the
 * pay-password dialog. The password is checked on the server, and only status "1" sends the
 * binding request. A successful binding ends the activity with result code 10 and the parsed card
 * as an extra.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.dialog.YxMyDialogManages;
import com.velrodex.easy.easyim.yxurs.model.BankCardBean;
import com.velrodex.easy.easyim.yxurs.model.KaiHuListModel;
import com.velrodex.easy.easyim.yxurs.model.KaiHuModel;
import com.velrodex.easy.easyim.yxurs.model.YxStatusBean;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.BankInfo;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.velrodex.easy.easyim.yxurs.utils.texts.citySelectUtils.CitySelectUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.sensetime.bankcard.BankCard;
import com.sensetime.bankcard.BankCardActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the View.OnClickListener for the branch and scan buttons and for the two orientation
 * choices in the scan dialog; the separate clickListener field handles back, submit and the region
 * picker.
 */
public class AddBankCardActivity extends UI implements View.OnClickListener {
    private static final String TAG = AddBankCardActivity.class.getSimpleName();
    private ImageView pre_v_back;
    /**
     * Holder name and card number, copied from the inputs when submit is pressed; the
     * password-check callback later passes these same values to yxAddBankCard.
     */
    String name, number;
    //持卡人name
    private EditText edit_addbank_name;
    private TextView btn_go;
    private TextView pre_tv_title;
    private TextView txt_bank_name;
    private TextView txt_address_name;

    /**
     * bankName is sent as openBank and as the branch-list query. It comes from the number lookup
     * (at most four characters) or, after a scan, is the scanner's full bank name. addressPro and
     * addressCity stay null until the region picker returns.
     */
    private String bankName, addressPro, addressCity;
    private TextView txtSelect;
    private TextView txtScan;

    /**
     * A snapshot taken when a branch is picked: the bank text and city at that moment, plus the
     * branch code and name. Submit compares the snapshot with the current values to catch edits
     * made after picking.
     */
    private String selectBank, selectCity, selectCode, selectName;

    /**
     * Request codes that let onActivityResult tell the branch-picker result from the scanner
     * result.
     */
    private static final int CODE_BANK_SELECE = 1000;
    private static final int EXAMPLE_REQUEST_CODE = 1001;
    /**
     * Created anew each time showScanDialog runs; the orientation buttons dismiss it, so they are
     * only clickable while it exists.
     */
    private AlertDialog dialogScanBank;

    /**
     * Opens the screen with startActivity, not for a result, so the code-10 result set after
     * binding only reaches a caller that starts this activity some other way.
     */
    public static void start(Context context) {
        Intent in = new Intent(context, AddBankCardActivity.class);
        context.startActivity(in);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_add_bank_card);
        initView();

    }

    private EditText edit_addbank_number;

    /**
     * Binds the views and wires the listeners. The two mirrored watchers keep the branch button
     * hidden until both the bank name and the region text are non-empty.
     */
    private void initView() {
        pre_v_back = (ImageView) findViewById(R.id.pre_v_back);
        pre_v_back.setVisibility(View.VISIBLE);

        pre_tv_title = (TextView) findViewById(R.id.pre_tv_title);

        edit_addbank_name = (EditText) findViewById(R.id.edit_addbank_name);
        edit_addbank_number = (EditText) findViewById(R.id.edit_addbank_number);
        btn_go = (TextView) findViewById(R.id.btn_go);
        txt_bank_name = (TextView) findViewById(R.id.txt_bank_name);
        txt_address_name = (TextView) findViewById(R.id.txt_address_name);
        txtSelect = findView(R.id.txt_select_bank);
        txtScan = findView(R.id.txt_scan);


        txtSelect.setOnClickListener(this);
        txtScan.setOnClickListener(this);

        txt_bank_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher checks its own new text and the other view's current text, so the
                // button shows only when both are set, whichever changes last.
                if (s.length() > 0) {
                    if (txt_address_name.getText().length() > 0) {
                        txtSelect.setVisibility(View.VISIBLE);
                    } else txtSelect.setVisibility(View.GONE);
                } else txtSelect.setVisibility(View.GONE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        txt_address_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (txt_bank_name.getText().length() > 0) {
                        txtSelect.setVisibility(View.VISIBLE);
                    } else txtSelect.setVisibility(View.GONE);
                } else txtSelect.setVisibility(View.GONE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pre_v_back.setOnClickListener(clickListener);
        btn_go.setOnClickListener(clickListener);
        txt_address_name.setOnClickListener(clickListener);
        pre_tv_title.setText(getResources().getString(R.string.addbank_title_bcard));

        edit_addbank_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit to the number. The prefix lookup is skipped only while a scan
            // result is in place and the number is longer than six characters.
            @Override
            public void afterTextChanged(Editable s) {
                //银行卡号改变监听，不是扫描结果时根据卡号设置银行名称
                String num = s.toString();
                // After a scan, isScan is true and the scanned number is longer than six, so the
                // scanner's bank name survives. Cutting the number to six or fewer characters
                // clears the flag, and lookups by prefix resume.
                if (s.length() <= 6 || !isScan) {
                    isScan = false;
                    try {
                        // Under six characters the bank label is cleared and bankName falls back
                        // to "其他银行", so the branch button hides until a usable prefix is typed.
                        if (num == null || num.length() < 6) {
                            if (txt_bank_name != null)
                                txt_bank_name.setText("");
                            bankName = "其他银行";
                        } else {
                            // The label shows the full looked-up name, but bankName keeps only its
                            // first four characters. A name under four characters, or null,
                            // becomes "其他银行". A four-character result of "浦发银行" is then replaced
                            // by "浦东发展银行".
                            String name = BankInfo.getname(num);
                            if (name == null || name.length() < 4)
                                bankName = "其他银行";
                            else bankName = name.substring(0, 4);
                            bankName = "浦发银行".equals(bankName) ? "浦东发展银行" : bankName;
                            if (txt_bank_name != null)
                                txt_bank_name.setText(name);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pre_v_back:
                    finish();
                    break;
                // The picker writes province and city to the fields with nulls turned into empty
                // strings. The label text joins the raw values with a hyphen, and setting it fires
                // the region watcher.
                case R.id.txt_address_name:
                    try {
                        CitySelectUtil.showCitySelectDialog1(AddBankCardActivity.this, new CitySelectUtil.IOnCitySelectListener() {
                            @Override
                            public void onCitySelect(String address_pro, String address_city) {
                                addressPro = address_pro == null ? "" : address_pro;
                                addressCity = address_city == null ? "" : address_city;
                                if (txt_address_name != null)
                                    txt_address_name.setText(address_pro + "-" + address_city);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case R.id.btn_go:
                    // Checks run in a fixed order and stop at the first failure: holder, number
                    // (at least 12 characters), province, city, branch, then whether the bank or
                    // city changed after the branch was picked.
                    name = edit_addbank_name.getText().toString();
                    number = edit_addbank_number.getText().toString();

                    if (name == null || "".equals(name)) {
                        showToast("请输入持卡人");
                        return;
                    }
                    if (number == null || "".equals(number) || number.length() < 12) {
                        showToast("请输入正确的银行卡号");
                        return;
                    } else if (addressPro == null || "".equals(addressPro)) {
                        showToast("请选择地区");
                        return;
                    } else if (addressCity == null || "".equals(addressCity)) {
                        showToast("请选择地区");
                        return;
                    }else if (selectName==null||selectName.equals("")){
                        showToast("请选择开户行");
                        return;
                    }else {
                        // selectBank and selectCity are set together with selectName, so once the
                        // branch check passes they are non-null. A new card number or city after
                        // picking forces the user to pick a branch again.
                        if (!selectBank.equals(txt_bank_name.getText().toString())) {
                            showToast("银行卡变更，请重新选择开户行");
                            return;
                        }
                        if (!selectCity.equals(addressCity)) {
                            showToast("城市变更，请重新选择开户行");
                            return;
                        }
                        setMoneyDraw();
                    }
                    break;

            }
        }
    };

    /**
     * Without a pay password on record (per DemoCache) only a toast is shown. Otherwise the pay
     * dialog reports id 0 on cancel and id 1 with the entered password on submit.
     */
    private void setMoneyDraw() {
        if (!DemoCache.isHavePayPsd()) {
            Toast.makeText(AddBankCardActivity.this, getResources().getString(R.string.p_set_pay_pass), Toast.LENGTH_SHORT).show();
        } else {
            YxMyDialogManages.initShowPayDialog(AddBankCardActivity.this, new YxMyDialogManages.OnAlertOkSelectId() {
                @Override
                public void onOkClick(int dialogId, String pass) {
                    switch (dialogId) {
                        case 0: //取消了支付密码的输入
                            Log.i("-----", "onOkClick: 取消了支付密码的输入");
                            break;
                        case 1: //提交支付密码的输入
                            Log.i("-----", "onOkClick: 提交支付密码的输入");
                            provingPayPass(pass);
                            break;
                    }
                }
            });
        }
    }


    //对现在输入进行验证，看是否与当前支付密码是否一致
    private void provingPayPass(final String pass) {
        // Checks for a network first, then shows a progress dialog that stays up through the whole
        // check. Each failure branch dismisses it except status "1", which leaves it showing into
        // the binding request.
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.network_is_not_available), Toast.LENGTH_SHORT).show();
            return;
        }
        DialogMaker.showProgressDialog(this, null, getString(R.string.sendding), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        }).setCanceledOnTouchOutside(false);
        List<ParamsUtilsBean> params = new ArrayList<>();
        // An empty uid ends here before any request, dismissing the progress dialog just shown.
        String uid = ToolsUtils.getPhpUid();
        if (uid == null || "".equals(uid)) {
            showToast(getResources().getString(R.string.get_data_fail));
            DialogMaker.dismissProgressDialog();
            return;
        }
        params.add(new ParamsUtilsBean("uid", uid));
        params.add(new ParamsUtilsBean("pass", pass));
        new AllNetUtils().getNets("https://app.example/auth/check", params, new YxCallBackJson() {

            @Override
            public void success(String successSrc) {
                super.success(successSrc);
                // Nothing is parsed once the activity is finishing, so no follow-up screen or
                // binding request starts from a closing screen.
                if (!isFinishing()) {
                    try {
                        Gson gson = new Gson();
                        YxStatusBean yxStatusBean = gson.fromJson(successSrc, YxStatusBean.class);
                        if (yxStatusBean != null) {
                            // Status "0" sends the user to set a password and closes this screen.
                            // "1" goes on to bind the card. "2" closes the screen. Any other
                            // status closes the progress dialog and shows a message.
                            if ("0".equals(yxStatusBean.getStatus())) {
                                //没有设置支付密码
                                showToast(getResources().getString(R.string.not_set));
                                YxNewPsdActivity.start(AddBankCardActivity.this, 0);
                                finish();
                                DialogMaker.dismissProgressDialog();
                            } else if ("1".equals(yxStatusBean.getStatus())) {
                                //验证成功
                                yxAddBankCard(name, number);
                            } else if ("2".equals(yxStatusBean.getStatus())) {
                                //验证失败
                                showToast(getResources().getString(R.string.fails));
                                finish();
                                DialogMaker.dismissProgressDialog();
                            } else {
                                DialogMaker.dismissProgressDialog();
                                showToast(getResources().getString(R.string.get_data_fail));
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        DialogMaker.dismissProgressDialog();
                        showToast(getResources().getString(R.string.get_data_fail));
                    }
                }


            }

            @Override
            public void successBean(GetJsonDataBean json) {
                super.successBean(json);
            }

            @Override
            public void fails(int errorCode) {
                super.fails(errorCode);
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * 绑定银行卡
     *
     * @param name   持卡人
     * @param number 卡号
     */
    private void yxAddBankCard(final String name, String number) {

        // Reached only from the status-"1" branch, with the check's progress dialog still showing,
        // so the offline path dismisses that dialog too.
        if (!NetworkUtil.isNetAvailable(this)) {
            showToast(getResources().getString(R.string.network_is_not_available));
            DialogMaker.dismissProgressDialog();
            return;
        }
        // Shows a progress dialog with an empty message for the binding request. The success and
        // failure callbacks both dismiss the progress dialog.
        DialogMaker.showProgressDialog(this, null, "", true, null).setCanceledOnTouchOutside(false);
        List<ParamsUtilsBean> params = new ArrayList<>();
        // The uid is read again here, not passed in from the password check. The branch code and
        // name come from the picker's snapshot, and bankName is sent as openBank.
        params.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
        params.add(new ParamsUtilsBean("cardNo", number));
        params.add(new ParamsUtilsBean("userName", name));
        params.add(new ParamsUtilsBean("openBank", bankName));
        params.add(new ParamsUtilsBean("prov", addressPro));
        params.add(new ParamsUtilsBean("city", addressCity));
        params.add(new ParamsUtilsBean("city", addressCity));
        params.add(new ParamsUtilsBean("RecBankNo", selectCode));//开户行行号
        params.add(new ParamsUtilsBean("RecBankName", selectName));//开户行名称
        new AllNetUtils().getNets("https://app.example/userpay/bankcardadd", params, new YxCallBackJson() {
            @Override
            public void success(String successSrc) {
                super.success(successSrc);
                DialogMaker.dismissProgressDialog();
                try {
                    Gson gson = new Gson();
                    // Result code 10 carries the parsed card under "mBankCardBean". If parsing
                    // throws, the activity stays open and shows a failure toast.
                    BankCardBean mbean = gson.fromJson(successSrc, BankCardBean.class);
                    setResult(10, new Intent().putExtra("mBankCardBean", mbean));
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getResources().getString(R.string.get_data_fail));
                }
            }

            @Override
            public void successBean(GetJsonDataBean json) {
                super.successBean(json);
            }

            @Override
            public void fails(int errorCode) {
                super.fails(errorCode);
                DialogMaker.dismissProgressDialog();
            }
        });

    }

    /**
     * The branch button runs a list query. The scan button opens the orientation dialog, whose two
     * options share this listener and start the scanner.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_select_bank:
                showProgress();
                // The query sends bankName and addressCity as they stand. The button is only
                // visible when the bank label and region text are both non-empty.
                YxNetUtil.getInstance().getBankList(bankName, addressCity, new YxCallBackJson() {
                    @Override
                    public void success(String successSrc) {
                        super.success(successSrc);

                        List<KaiHuModel> data = new ArrayList<KaiHuModel>();
                        try {
                            // The response must be a JSON array. Each element is parsed on its own
                            // into a KaiHuModel, and an empty array still opens the picker with an
                            // empty list. A JSONException hides the progress and shows a toast
                            // instead.
                            JSONArray array = new JSONArray(successSrc);
                            int size = array.length();
                            for (int i = 0; i < size; i++) {
                                JSONObject object = array.getJSONObject(i);
                                KaiHuModel model = new Gson().fromJson(object.toString(), KaiHuModel.class);
                                data.add(model);
                            }
                            KaiHuListModel listModel = new KaiHuListModel();
                            listModel.setData(data);
                            // The picker's reply arrives in onActivityResult under
                            // CODE_BANK_SELECE, which reads the extras "code" and "name".
                            SelectKaiHuActivity.startForResult(AddBankCardActivity.this, listModel, CODE_BANK_SELECE);
                            hideProgress();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hideProgress();
                            showToast(R.string.get_data_fail);
                        }

                    }

                    @Override
                    public void fails(int errorCode) {
                        super.fails(errorCode);
                        showToast(R.string.get_data_fail);
                        hideProgress();
                    }
                });

                break;
            case R.id.txt_scan:
                showScanDialog();
                break;

            // The orientation buttons belong to the dialog layout, not the activity layout, so
            // dismissing dialogScanBank first closes it before the scanner opens.
            case R.id.txt_horizontal:
                dialogScanBank.dismiss();
                startScan(true);

                break;
            case R.id.txt_vertical:
                dialogScanBank.dismiss();
                startScan(false);
                break;
        }
    }


    /**
     * fullPort true passes orientation 1 and a scan-rectangle offset of 0. False passes only the
     * vertical flag. Both ask for a rectified image, a back icon and the on-screen tip.
     */
    private void startScan(boolean fullPort) {
        final Intent scanIntent = new Intent(this, BankCardActivity.class);
        scanIntent.putExtra("com.sensetime.card.backDrawable",
                R.drawable.scan_back);
        scanIntent.putExtra("com.sensetime.card.rectifiedImage", true);
        if (fullPort) {
            scanIntent.putExtra("com.sensetime.card.orientation", 1);
            scanIntent.putExtra("com.sensetime.card.scanRectOffset", 0);
        } else {
            scanIntent.putExtra("com.sensetime.card.vertical", true);
        }

        scanIntent.putExtra("com.sensetime.card.scanTips", "请将银行卡正面放入扫描框内");

        startActivityForResult(scanIntent, EXAMPLE_REQUEST_CODE);
    }


    private void showScanDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_scan_bank, null);
        view.findViewById(R.id.txt_vertical).setOnClickListener(this);
        view.findViewById(R.id.txt_horizontal).setOnClickListener(this);
        dialogScanBank = new AlertDialog.Builder(this).setView(view).create();
        if (!isDestroyedCompatible() || !isFinishing()) dialogScanBank.show();
        // Sets the width after show() and after creating the dialog, at 85% of the display width.
        // For example, a 1080-pixel-wide display gives (int) (1080 * 0.85) = 918.
        WindowManager.LayoutParams params = dialogScanBank.getWindow().getAttributes();
        Display display = getWindowManager().getDefaultDisplay();
        params.width = (int) (display.getWidth() * 0.85);
        dialogScanBank.getWindow().setAttributes(params);
    }

    /**
     * True while the number field holds a scanner result. The number watcher reads this flag and
     * clears it as described above.
     */
    private boolean isScan = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK from the branch picker takes this path. A result of the scanner request is
        // read as a scanner result code from 0 to 4; other results are ignored.
        if (resultCode == RESULT_OK && requestCode == CODE_BANK_SELECE) {
            // The snapshot records the bank label and city as they are now. Submit later compares
            // against these to catch a changed card or city.
            selectBank = txt_bank_name.getText().toString();
            selectCity = addressCity;
            selectCode = data.getStringExtra("code");
            selectName = data.getStringExtra("name");
            txtSelect.setText(selectName);
        } else if (requestCode == EXAMPLE_REQUEST_CODE) switch (resultCode) {
            case 0:
                Toast.makeText(this, "扫描被取消", Toast.LENGTH_LONG).show();
                break;
            case 1: {
                // Set before setText on the number, so the watcher that this setText triggers sees
                // isScan true and does not overwrite the scanner's bank name with a prefix lookup.
                isScan = true;
                final BankCard bankCard = data.getParcelableExtra("com.sensetime.card.scanResult");
                if (bankCard == null) {
                    Toast.makeText(this, "银行卡识别结果出现异常", Toast.LENGTH_LONG).show();
                    break;
                }
                edit_addbank_number.setText(bankCard.getNumber());
                txt_bank_name.setText(bankCard.getBankName());
                // Unlike the typed path, bankName here is the scanner's full bank name, not cut to
                // four characters. Setting the label also fires the bank-name watcher, which
                // updates the branch button.
                bankName = bankCard.getBankName();

                Log.e(TAG, "onActivityResult: " + "获取的各个属性" + "  bankName=" + bankCard.getBankName() + "b" + bankCard.getCardType());
                break;
            }
            case 2:
                Toast.makeText(this, "摄像头不可用，或用户拒绝授权使用", Toast.LENGTH_LONG).show();
                break;
            case 3:
                Toast.makeText(this, "算法SDK初始化失败：可能是模型路径错误，SDK权限过期，包名绑定错误", Toast.LENGTH_LONG).show();
                break;
            case 4:
                Toast.makeText(this, "API账户验证错误：请检查网络以及您的API ID和API Secret信息", Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(this, "未知结果", Toast.LENGTH_LONG).show();
        }
    }
}
