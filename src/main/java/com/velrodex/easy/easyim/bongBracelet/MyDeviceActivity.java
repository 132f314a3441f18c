/*
 * A device screen for the bound bracelet that offers restart, unbind and a hand-detection dialog.
 * onCreate gets the shared Bong and keeps a BongManager only if it is connected at that moment, so
 * restart does nothing when it is disconnected. Unbinding first checks for a network. It then
 * sends uid and the saved device id to the unconnect endpoint. On success it disconnects the
 * bracelet on the UI thread, overwrites the saved MAC, name and id, posts an integer EventBus
 * event and closes. A request failure only dismisses the progress dialog.
 */
package com.velrodex.easy.easyim.bongBracelet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.preferences.BongPreferences;
import com.velrodex.easy.easyim.yxurs.dialog.YxMyDialogManages;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.dalrerel.sdk.Bong;
import com.dalrerel.sdk.BongManager;
import com.dalrerel.sdk.command.BatteryCallback;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *我的设备
 */

public class MyDeviceActivity extends UI implements View.OnClickListener{
    private Bong mBong;



    /**
     * Set once in initBongInfo and never refreshed. A bracelet that connects after the screen
     * opens is not picked up until the screen is opened again.
     */
    private BongManager mBongManager;

    private LinearLayout linear_restart;
    private LinearLayout linear_dis;
    private LinearLayout linear_hand_jc;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyDeviceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_bong_my_device);
        initToolBar();
        // This runs before initView, so mBongManager is settled before any click listener is
        // attached.
        initBongInfo();
        initView();
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.bong_my_title;
        setToolBar(R.id.toolbar, options);
    }
    private void initBongInfo(){
        mBong= ToolsUtils.getBong(getApplication());
        if (mBong.isConnected()){
            mBongManager=mBong.fetchBongManager();
        }
    }

    private void initView() {
        linear_restart = (LinearLayout) findView(R.id.linear_restart);
        linear_dis = (LinearLayout) findView(R.id.linear_dis);
        linear_hand_jc = (LinearLayout) findView(R.id.linear_hand_jc);

        linear_restart.setOnClickListener(this);
        linear_dis.setOnClickListener(this);
        linear_hand_jc.setOnClickListener(this);
    }


    /**
     * The restart command uses this callback. The battery reading is only logged, and the user
     * sees a toast only on finished or onError.
     */
    BatteryCallback mBatteryCallback=new BatteryCallback() {
        @Override
        public void onReadBatter(int batter) {
            Log.i("-----","onReadBatter: ---------------重启的0001--------------");
        }

        @Override
        public void finished() {
            Log.i("-----","onReadBatter: ---------------重启的0002--------------");
            showToast(getResources().getString(R.string.set_finish));
        }

        @Override
        public void onError(Throwable error) {
            Log.i("-----","onReadBatter: ---------------重启的0003--------------");
            showToast(getResources().getString(R.string.set_fail));
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_restart:

                // 手环未连接时没有 BongManager
                if (mBongManager != null) {
                    mBongManager.restartBong(mBatteryCallback);
                }



                break;
            case R.id.linear_dis:
                // Unbinding goes through the server first and only then clears the local state.
                yxUNConnect();

                break;
            case R.id.linear_hand_jc:

                YxMyDialogManages.initShowUserBong(MyDeviceActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     *解除绑定
     */

    private void yxUNConnect() {
        // When offline, nothing is sent and no progress dialog is shown, so there is nothing to
        // dismiss.
        if (!NetworkUtil.isNetAvailable(MyDeviceActivity.this)) {
            showToast(getResources().getString(R.string.network_is_not_available));
        }else {
            DialogMaker.showProgressDialog(MyDeviceActivity.this,null);

            List<ParamsUtilsBean> params = new ArrayList<>();
            // The server gets the user id from ToolsUtils.getPhpUid and the device id stored when
            // the bracelet was bound.
            params.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
            params.add(new ParamsUtilsBean("did", BongPreferences.getBongDeviceId()));

            new AllNetUtils().getNets("http://api.example/intelligent/unconnect", params, new YxCallBackJson() {
                @Override
                public void success(final String res) {
                    super.success(res);
                    // The dialog is closed before anything else. The handler never inspects res,
                    // so any call to success leads to the local unbind below.
                    DialogMaker.dismissProgressDialog();
                    try {
                        // The teardown runs inside runOnUiThread because it calls finish() and
                        // touches activity state from a network callback.
                        MyDeviceActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // If disBong throws, mBong is fetched again and disBong is
                                    // retried once. A second failure is only logged, and the
                                    // preferences are cleared anyway.
                                    ToolsUtils.disBong();
                                } catch (Exception e) {
                                    try {
                                        mBong= ToolsUtils.getBong(getApplication());
                                        ToolsUtils.disBong();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }



                                // These three saves overwrite the bracelet's stored MAC, name and
                                // device id.
                                BongPreferences.saveBongDeviceMac("");
                                BongPreferences.saveBongDeviceName("");
                                BongPreferences.saveBongDeviceId("");
                                // The integer is posted as the event object. Any subscriber
                                // reacting to the unbind must match this exact value.
                                EventBus.getDefault().post(192007);


                                finish();
                            }
                        });
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void successBean(GetJsonDataBean getJsonDataBean) {
                    // This only defers to the base callback. The unbind logic lives in success.
                    super.successBean(getJsonDataBean);
                }

                @Override
                public void fails(int fails) {
                    super.fails(fails);
                    // On failure the fails code is ignored. The screen stays open with no message
                    // beyond the dialog closing.
                    DialogMaker.dismissProgressDialog();
                }
            });

        }
    }
}
