/*
 * Shows a receive-payment QR code for the current user and reacts to payment notifications sent
 * from the payer. initQRCode asks the server for a transcode for the user's uid and the amount in
 * moneyStr, then renders "ReceiveQR_" plus that transcode as a bitmap. A text watcher on txtMoney
 * switches the amount link between two roles: while an amount is shown it clears the amount,
 * otherwise it opens the amount dialog, whose confirm stores the amount and regenerates the code.
 * Custom notifications with id 2 from one-to-one sessions update the payer avatar and status hint,
 * and a success message regenerates the code. The notification observer is registered in onCreate
 * and removed in onDestroy.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.velrodex.easy.easyim.zxing.encode.EncodingHandler;
import com.google.zxing.WriterException;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class YxGetMoneyActivity extends UI implements View.OnClickListener,TextWatcher{

    private static final String TAG = "YxGetMoneyActivity";
    /**
     * Tracks whether txtMoney shows an amount; only onTextChanged sets it, and onClick uses it to
     * choose between clearing the amount and opening the amount dialog.
     */
    private boolean isClean = false;
    private LinearLayout llSetMoney;
    private ImageView imgTwoCode;
    private HeadImageView imgUserHead;
    private HeadImageView head_pay;
    private TextView txtSetMoney;  // 设置金额
    private TextView txtMoney;  // 显示的金额
    private TextView txtHint;

    /**
     * A new dialog is built each time it is opened; the cancel and confirm handlers act on the
     * latest one.
     */
    private AlertDialog setMoneyDoalog;  // 设置金额弹框；

    /**
     * Input field of the latest amount dialog; it is read only when confirm is tapped.
     */
    private EditText etMoney;

    private LinearLayout linear_inputting;


    /**
     * Amount sent with every QR request; "0" is the value used when no amount is set or after
     * clearing.
     */
    private String moneyStr = "0";

    /**
     * Launches the screen with no extras; the amount always starts unset.
     */
    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, YxGetMoneyActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_get_money);

        initToolBar();
        bindView();
        initView();

        // 添加命令消息监听
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除命令消息监听
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, false);
    }

    private void initView(){

        // Requests the QR code as soon as the screen opens, with moneyStr still at "0".
        initQRCode();

        imgUserHead.loadBuddyAvatar(DemoCache.getAccount());

    }

    /**
     * Notifications from other session types are dropped before any parsing.
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            if (message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }

            showCommandMessage(message);
        }
    };


    /**
     * Expects JSON content with an "id" and a "content1" text; only id 2 is acted on, and the
     * status is found by substring match on the paying, success and failure phrases. Any parse
     * error is caught and ignored, so malformed content changes nothing on screen.
     */
    protected void showCommandMessage(CustomNotification message) {
        String content = message.getContent();
        try {
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
            String contentmes = json.getString("content1");
            if (id == 2){
                if(head_pay != null) {
                    // The payer avatar is updated before content1 is checked, so even an id 2
                    // message with empty content1 changes the avatar.
                    String fromAccount = message.getFromAccount();
                    if(fromAccount != null){
                        head_pay.loadBuddyAvatar(fromAccount);
                    }else {
                        head_pay.setImageResource(R.mipmap.register_person);
                    }
                }
                // Empty or missing content1 stops here, after the avatar update but before any
                // hint change.
                if(contentmes == null || "".equals(contentmes))return;
                if (contentmes.contains("正在付款")){
                    if(linear_inputting != null) linear_inputting.setVisibility(View.VISIBLE);
                    if(txtHint != null) txtHint.setText(getResources().getString(R.string.tz_paying));
                }else if (contentmes.contains("付款成功")){
                    if(linear_inputting != null) linear_inputting.setVisibility(View.VISIBLE);
                    if(txtHint != null) txtHint.setText(getResources().getString(R.string.tz_pay_success));
                    // After a successful payment a new code is requested with the same moneyStr.
                    initQRCode();
                }else if (contentmes.contains("付款失败")){
                    if(linear_inputting != null) linear_inputting.setVisibility(View.VISIBLE);
                    if(txtHint != null) txtHint.setText(getResources().getString(R.string.tz_pay_fial));
                }
            }
        }catch (Exception e){
        }
    }


    private void bindView(){
        txtHint = (TextView)findView(R.id.txt_hint);
        txtSetMoney = (TextView) findView(R.id.txt_set_money);
        txtMoney = (TextView) findView(R.id.txt_money);
        imgTwoCode = (ImageView) findView(R.id.img_two_code);
        llSetMoney = (LinearLayout) findView(R.id.ll_set_money);
        imgUserHead = (HeadImageView) findView(R.id.img_user_head);
        head_pay = (HeadImageView) findView(R.id.head_pay);
        linear_inputting = (LinearLayout) findView(R.id.linear_inputting);

        txtSetMoney.setOnClickListener(this);
        llSetMoney.setOnClickListener(this);
        // The watcher keeps isClean and the link label in step with whatever txtMoney shows.
        txtMoney.addTextChangedListener(this);
    }

    private void initToolBar(){
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.get_pay_money;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both the row and its label share one handler.
            case R.id.ll_set_money:
            case R.id.txt_set_money:  // 设置金额
                if(isClean){
                    // Clearing the text fires onTextChanged, which turns isClean back to false and
                    // restores the set-amount label.
                    txtMoney.setText("");
                    moneyStr = "0";
                    initQRCode();
                }else {
                    showSetMoneyDialog();
                }
                break;

            case R.id.txt_cancel:  // 取消
                showKeyboard(false);
                // Cancel leaves moneyStr and the current QR code unchanged.
                setMoneyDoalog.dismiss();
                break;
            case R.id.txt_confirm:  // 确定；
                showKeyboard(false);
                String trim = etMoney.getText().toString().trim();
                setMoneyDoalog.dismiss();
                // Empty input skips the amount update, yet the code below is still regenerated
                // with the previous moneyStr.
                if (trim != null && trim.length() > 0){
                    // The "0" prefix makes input such as ".5" parse as "0.5"; an entry like
                    // "60000" exceeds the limit, shows a toast and returns, so neither moneyStr
                    // nor the code changes.
                    if(Double.parseDouble("0" + trim) > 50000){
                        showToast(getResources().getString(R.string.one_transfer_five_sf));
                        return;
                    }else {
                        moneyStr = trim;
                        // Setting this text fires the watcher, which turns the link into a clear
                        // button.
                        txtMoney.setText("￥" + moneyStr);
                    }
                }

                initQRCode();

                break;
        }
    }

    private void initQRCode(){

        // Without a uid no request is made and only a failure toast is shown.
        String uid = ToolsUtils.getPhpUid();
        if(uid != null && !"".equals(uid)){
            // Both callbacks hide the progress indicator.
            showProgress(null);
            YxNetUtil.getInstance().getQRStr(uid, moneyStr, YxGetMoneyActivity.this, new YxCallBackJson() {
                @Override
                public void success(String res) {
                    super.success(res);
                    hideProgress();
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(res);
                        // If "transcode" is missing, the JSONException is caught and the image
                        // keeps its previous bitmap.
                        String transcode = jsonObject.getString("transcode");
                        Bitmap bitmap = create2Code("ReceiveQR_" + transcode);
                        imgTwoCode.setImageBitmap(bitmap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    hideProgress();
                    // On failure a retry dialog appears, and its OK button calls initQRCode again.
                    showFailDialog();
                }
            });
        }else {
            showToast(getResources().getString(R.string.get_data_fail));
        }
    }

    private void showFailDialog(){
        AlertDialog tipDialog = new AlertDialog.Builder(YxGetMoneyActivity.this)
                .setTitle(R.string.reminder)
                .setMessage(getResources().getString(R.string.net_fail_pl_try))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initQRCode();
                    }
                }).setNegativeButton(R.string.cancel, null).create();

        // Showing a dialog on a finishing or destroyed activity fails because its window is gone,
        // so the dialog is shown only while the activity is alive.
        if(!isFinishing() && !isDestroyedCompatible()){
            tipDialog.show();
        }
    }

    /**
     * The click handlers of the dialog's buttons route back through this activity's onClick, which
     * tells them apart by view id.
     */
    private void showSetMoneyDialog(){
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.set_money_dialog, null);
        view.findViewById(R.id.txt_cancel).setOnClickListener(this);
        view.findViewById(R.id.txt_confirm).setOnClickListener(this);
        etMoney = (EditText) view.findViewById(R.id.et_money);

        ToolsUtils.setLimit(etMoney);

        setMoneyDoalog = new AlertDialog.Builder(YxGetMoneyActivity.this)
                .setView(view)
                .create();
        setMoneyDoalog.show();
        WindowManager.LayoutParams layoutParams = setMoneyDoalog.getWindow().getAttributes();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The dialog takes 83% of the screen width, for example 1080 px gives (int) 896.4 = 896
        // px.
        layoutParams.width = (int) (width * 0.83);
        setMoneyDoalog.getWindow().setAttributes(layoutParams);

        showKeyboardDelayed(etMoney);
    }




    /**
     * 生成二维码
     */
    private Bitmap create2Code(String mResult) {
        // Stays null if encoding fails, and the null is then set on the image view.
        Bitmap mBitmap = null;
        try {
            // The QR code side is 260 dp, converted to pixels for the current screen.
            mBitmap = EncodingHandler.create2Code(mResult, dpTOpx(260));
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return mBitmap;
    }
    
    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 260 dp at density 2.75 gives
     * 715.5, which casts to 715; at density 1.5 it gives 390.5, which casts to 390.
     */
    public int dpTOpx(float dp){
        float density = getResources().getDisplayMetrics().density;
        int px = (int) (dp * density + 0.5f);
        return px;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any text counts, so the "￥"-prefixed amount always switches the link to clear.
        if(s.length() > 0){
            isClean = true;
            txtSetMoney.setText(getResources().getString(R.string.clean_money));
        }else {
            isClean = false;
            txtSetMoney.setText(getResources().getString(R.string.set_money));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
