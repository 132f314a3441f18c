/*
 * Binds a new bracelet: the user picks a device on another screen, the activity connects to it
 * over BLE through mBong, and once a CONNECTED state broadcast arrives it registers the device
 * with the server and stores it locally. Control runs from the add button to
 * SelecteBongDeviceActivity with request code 10, back into onActivityResult, which connects to
 * the chosen MAC, then through mBleStateReceiver into yxConnect. mCurMac and mName carry the
 * chosen device across these steps. The progress dialog opened before connecting is closed when
 * the connect fails, the network is unavailable, the server replies or the request fails.
 */
package com.velrodex.easy.easyim.bongBracelet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.bean.BongConnectInfoBean;
import com.velrodex.easy.easyim.bongBracelet.preferences.BongPreferences;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.dalrerel.ble.BLEInitCallback;
import com.dalrerel.sdk.Bong;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * description: have bong
 */

public class bongHaveHome extends UI implements View.OnClickListener {

    /**
     * Opens this screen with no extras; device details come only from the picker result.
     */
    public static void start(Activity mActivity) {
        final Intent intent = new Intent(mActivity, bongHaveHome.class);
        mActivity.startActivity(intent);
    }

    private Bong mBong;
    /**
     * MAC in use until a device is chosen; onActivityResult overwrites it, and the status text and
     * the server request read whatever value it holds when the broadcast arrives.
     */
    private String mCurMac = "E4:FE:C6:1A:11:48";
    private String mName = "";

    private TextView txt_bang_name;
    private TextView txt_btn_addnew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_bong_activity_home);
        initToolBar();
        initView();

        // Receives BLE state changes sent through LocalBroadcastManager; onDestroy unregisters it,
        // so it does not outlive the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBleStateReceiver,
                new IntentFilter("cn.dalrerel.bong.ble_state_change"));
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.bong_title_1;
        setToolBar(R.id.toolbar, options);
    }

    private void initView() {
        mBong = ToolsUtils.getBong(getApplication());// 从Application那里拿

        txt_bang_name = (TextView) findView(R.id.txt_bang_name);
        txt_btn_addnew = (TextView) findView(R.id.txt_btn_addnew);
        txt_btn_addnew.setOnClickListener(this);
    }

    private BroadcastReceiver mBleStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every state broadcast refreshes the device label from mCurMac, but only the
            // CONNECTED state starts the server registration.
            String state = intent.getStringExtra("state");
            txt_bang_name.setText(getResources().getString(R.string.now_bong) + mCurMac);

            if (TextUtils.equals(state, "CONNECTED")) {
                yxConnect();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 10, the code used in onClick, changes the
        // chosen device; any other result leaves it as it was.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            mCurMac = data.getStringExtra("ble_mac");// 重新赋值,绑定新手环.
            mName = data.getStringExtra("ble_name");
            DialogMaker.showProgressDialog(this, "");
            showToast(getResources().getString(R.string.bong_link_n));
            // The success callback does nothing here; the flow continues when the state broadcast
            // reports CONNECTED.
            mBong.connect(mCurMac, new BLEInitCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public boolean onFailure(int i) {
                    // On failure the user is told and the dialog is closed, and no server request
                    // follows.
                    showToast(getResources().getString(R.string.bong_link_fail));
                    DialogMaker.dismissProgressDialog();
                    return false;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBleStateReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_btn_addnew:
                Intent intent = new Intent(this, SelecteBongDeviceActivity.class);
                // Request code 10 must match the check in onActivityResult.
                startActivityForResult(intent, 10);
                break;
            default:
                break;
        }
    }

    private void yxConnect() {
        // Without a network the dialog is closed and nothing is sent or saved.
        if (!NetworkUtil.isNetAvailable(this)) {
            DialogMaker.dismissProgressDialog();
            showToast(getResources().getString(R.string.network_is_not_available));
        } else {
            String mac = "";
            // The server gets the MAC without colons, e.g. 12:34:56:78:9A:BC becomes 123456789ABC;
            // a null or colon-free value is sent as an empty string.
            if (mCurMac != null && mCurMac.contains(":")) {
                mac = mCurMac.replace(":", "");
            }

            // Sends the user id from ToolsUtils, the stripped MAC and the chosen name.
            List<ParamsUtilsBean> paramsList = new ArrayList<ParamsUtilsBean>();
            paramsList.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
            paramsList.add(new ParamsUtilsBean("macAddress", mac));
            paramsList.add(new ParamsUtilsBean("name", mName));

            AllNetUtils mAllNetUtils = new AllNetUtils();
            mAllNetUtils.getNets("http://app.bracelet.example/intelligent/connect", paramsList, new YxCallBackJson() {
                @Override
                public void success(String res) {
                    super.success(res);
                    try {
                        // If parsing yields null, an empty device id is stored.
                        final BongConnectInfoBean mm = new Gson().fromJson(res, BongConnectInfoBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // MAC, name and id are saved only in this success path, after
                                // which the connected screen replaces this one.
                                DialogMaker.dismissProgressDialog();
                                BongPreferences.saveBongDeviceMac(mCurMac);
                                BongPreferences.saveBongDeviceName(mName);
                                BongPreferences.saveBongDeviceId(mm == null ? "" : mm.getId());
                                IsConnetBongActivity.start(bongHaveHome.this);
                                finish();
                            }
                        });
                    } catch (JsonSyntaxException mE) {
                        // Malformed JSON only closes the dialog; nothing is saved and the screen
                        // stays open.
                        mE.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogMaker.dismissProgressDialog();
                            }
                        });
                    }
                }

                @Override
                public void successBean(GetJsonDataBean dataBean) {
                    super.successBean(dataBean);

                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    // A failed request closes the dialog without a message and without saving
                    // anything.
                    DialogMaker.dismissProgressDialog();

                }
            });
        }
    }
}
