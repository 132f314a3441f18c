/*
 * Wallet screen that shows the user's balance and routes each wallet action to its own screen. The
 * balance is first read from locally stored data in onResume. It is re-read from the server when
 * an Integer event 192003 arrives on the default EventBus; the activity registers for that bus in
 * onCreate and unregisters in onDestroy. Transfer and red packet share one single-friend picker,
 * and selectType records which flow started it so onActivityResult can open the matching send
 * screen. Withdrawal first fetches the user's remote profile and branches on its real-name
 * authentication flag.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.DemoCache;
import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.model.OtherDataModle;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.MenuDialog;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的零钱包，ACU
 * 充值，转入，提现，红包，支出
 * <p>
 * <p>
 * 设置 --》钱包  --》修改了余额之后，会实时的显示余额，需要就进行处理
 */

public class YxACUWalletActivity extends UI implements View.OnClickListener {

    /**
     * Log tag used by the event handler and the extension-field parser.
     */
    private static final String TAG = "YxACUWalletActivity";

    /**
     * Request code for the friend picker, 0x03e8 = 1000; onActivityResult matches results against
     * this value.
     */
    private static final int CODE_RESULT_SELECT_FRIEND = 0x03e8;
    /**
     * Defined as 1001, one above the friend code so the two request codes never collide.
     */
    private static final int CODE_RESULT_SELECT_TEAM = CODE_RESULT_SELECT_FRIEND+1;
    /**
     * 跳转数据的类型，
     * 1表示添加红包；2 表示转账
     */
    private int selectType;
    /**
     * Balance label, written both from locally stored data in onResume and from a fresh server
     * fetch in getUserInfoNet.
     */
    private TextView money;
    private Button recharge;
    private Button transfer;
    private Button withdraw;
    private Button redPackage;
    private Button expense;

    private MenuDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_acuwallet);
        // Registration must happen before any event can be delivered, and it is paired with the
        // unregister in onDestroy so the bus does not keep a destroyed activity.
        EventBus.getDefault().register(this);
        initToolBar();
        bindView();
        initView();//目前没有任何的控件是灰色的

        ToolsUtils.updateaccount(this);//首次进入，把最新的数据从服务器端请求，更新本地的存储数据

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading stored data on every resume makes the label reflect changes made on screens this
        // one launched; if nothing is stored, the label keeps its previous text.
        OtherDataModle otherDataModle = ToolsUtils.getOtherData(this);
        if (otherDataModle!=null){
            money.setText(otherDataModle.getMoney());
        }
    }

    /**
     * MAIN thread mode lets the handler touch the balance label directly. Every Integer posted to
     * the default bus reaches this method, but only the value 192003 triggers a refetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(Integer messageEvent){
        Log.i(TAG, "onMoonEvent: ------------------------获取到的事务，-------------------------------------------");
        if (messageEvent.intValue()==192003){//用户资料已更新到服务器，重新获取余额
            Log.i(TAG, "onMoonEvent: ------------------------获取到的事务，处理-------------------------------------------");
            getUserInfoNet(this);
        }
    }


    /**
     * 把用户资料的扩展字段（JSON）解析为 OtherDataModle，失败时返回 null
     */
    public OtherDataModle getOtherDataNew(NimUserInfo nimUserInfo) {
        // Returns null when the user info is null or its extension is not valid JSON for
        // OtherDataModle; Gson also yields null for a null extension string.
        OtherDataModle otherData = null;

        if (nimUserInfo!=null){
            String ext = nimUserInfo.getExtension();
            Log.e(TAG, "getOtherData:  其他字段的内容 ==   " + ext);
            try {
                otherData = new Gson().fromJson(ext, OtherDataModle.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return otherData;
    }

    private void getUserInfoNet(final Context context) {
        String account = DemoCache.getAccount();
        // Asynchronous fetch for the current account; the label changes only if the extension
        // parses, and failures only show a toast with the error code or exception.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo param) {

                OtherDataModle otherData = getOtherDataNew(param);
                if (otherData!=null){
                    money.setText(otherData.getMoney());
                }

            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(context, "getUserInfoFromRemote failed:"+code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(context, "getUserInfoFromRemote exception:"+exception, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from calling onMoonEvent after the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
    }

    private void bindView() {
        money = (TextView) findView(R.id.all_money);
        recharge = (Button) findView(R.id.recharge);
        transfer = (Button) findView(R.id.transfer);
        withdraw = (Button) findView(R.id.withdraw);
        redPackage = (Button) findView(R.id.red_package);
        expense = (Button) findView(R.id.expense);

        recharge.setOnClickListener(this);
        transfer.setOnClickListener(this);
        withdraw.setOnClickListener(this);
        redPackage.setOnClickListener(this);
        expense.setOnClickListener(this);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        // The right-hand toolbar text is routed into the same onClick as the buttons, where it
        // opens the detail records screen.
        options.titleId = R.string.ACU;
        setToolBar(R.id.toolbar, options);

        TextView textView = (TextView) findView(R.id.action_bar_right_clickable_textview);
        textView.setText(R.string.details);


        textView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.recharge://充值
                intent = new Intent(this, YxSelectRechargeTypeActivity.class);
                startActivity(intent);
                break;
            case R.id.withdraw://提现
                setRealName();
                break;
            case R.id.transfer://转账
                // selectType must be set before the picker starts, because onActivityResult reads
                // it to decide between the red-packet screen (1) and the transfer screen (2).
                selectType = 2;
                selectFriend();
                break;
            case R.id.red_package://红包
                selectType = 1;
                selectFriend();
                break;
            case R.id.expense://支出

                // The expense button only opens an informational dialog; no navigation happens.
                showWaitDialog();

                break;
            case R.id.action_bar_right_clickable_textview://明细记录
                intent = new Intent(this, YxMyWalletDetailActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows a progress dialog, then fetches the remote profile; every callback path dismisses the
     * dialog. An isAuth of "0" opens real-name approval, "1" opens withdrawal, any other non-empty
     * value shows the withdrawals_name_true message, and null, empty or unparsable data shows a
     * fetch-failure toast.
     */
    private void setRealName() {

        /**
         * 查看是否设置了 真实姓名
         */

        DialogMaker.showProgressDialog(YxACUWalletActivity.this,"");
        String account = DemoCache.getAccount();
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo param) {
                DialogMaker.dismissProgressDialog();
                // Parsing goes through ToolsUtils.getOtherDataNew, not this class's own
                // getOtherDataNew.
                OtherDataModle otherData = ToolsUtils.getOtherDataNew(param);
                if (otherData!=null){
                    String is_auth = otherData.getIsAuth();//authentication  0 表示未认证,1表示已实名认证
                    if (is_auth==null||"".equals(is_auth)){
                        showToast(getResources().getString(R.string.get_data_fail));
                    }else{
                        if ("0".equals(is_auth)){
                            RealNameApproveActivity.start(YxACUWalletActivity.this);
                        }else if ("1".equals(is_auth)){
                            MoneyWithdrawalsActivity.start(YxACUWalletActivity.this);
                        }else{
                            showToast(getResources().getString(R.string.withdrawals_name_true));
                        }
                    }
                }else{
                    showToast(getResources().getString(R.string.get_data_fail));
                }
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                showToast(getResources().getString(R.string.get_data_fail));
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
                showToast(getResources().getString(R.string.get_data_fail));
            }
        });

    }


    private void selectFriend() {


        // Restricts the picker to buddies and to exactly one selection, so only the first entry of
        // the result list is ever used.
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = getResources().getString(R.string.pl_select_friend);
        option.type = ContactSelectActivity.ContactSelectType.BUDDY;

        option.multi = false;
        option.maxSelectNum = 1;
        ContactSelectActivity.startActivityForResult(this, option, CODE_RESULT_SELECT_FRIEND);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker, are ignored. For example,
        // tapping transfer sets selectType to 2; picking account "abc" then returns RESULT_DATA
        // ["abc"], and YxTransferSendActivity.start(this, "abc") runs. A selectType other than 1
        // or 2 opens nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_RESULT_SELECT_FRIEND:
                    ArrayList<String> result = data.getStringArrayListExtra("RESULT_DATA");
                    if (result!=null&&!result.isEmpty()){
                        String account = result.get(0);
                        if (account!=null&&!"".equals(account)&&account.length()>0){
                            switch (selectType){
                                case 1://红包
                                    YxSendOriRedPactActivity.start(YxACUWalletActivity.this,account);
                                    break;
                                case 2://转账
                                    YxTransferSendActivity.start(YxACUWalletActivity.this,account);
                                    break;
                            }

                        }

                    }
                    break;
            }
        }

    }



    public void showWaitDialog() {
        // Both buttons have null listeners, so either one just dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .setTitle(R.string.reminder)
                .setMessage(R.string.under_development)
                .create();
        alertDialog.show();

    }

}
