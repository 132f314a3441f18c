/*
 * Lets the user pick which of four items the bracelet screen shows (steps, distance, calories,
 * heart) and pushes each change to the bracelet and then to the server. Switch states are restored
 * from BongPreferences on creation, where "0" means shown. Every toggle sends all four states at
 * once, plus a weather flag read from preferences, through the bracelet manager. The bracelet
 * callback's finished() triggers the server request, and preferences are written only when that
 * request succeeds. The manager is fetched once in onCreate and is null when the bracelet was not
 * connected then.
 */
package com.velrodex.easy.easyim.bongBracelet.setActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.preferences.BongPreferences;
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
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

public class ScreenContentSetActivity extends UI {

    private SwitchButton set_screen_1;
    private SwitchButton set_screen_2;
    private SwitchButton set_screen_3;
    private SwitchButton set_screen_4;
    private LinearLayout linear_weather;

    /**
     * Opens this screen from the given activity with a plain explicit intent and no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ScreenContentSetActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_bong_activity_screen_content);
        // Views are bound before initBongInfo, so the switches show saved state even when no
        // bracelet is connected.
        initToolBar();
        initView();
        initBongInfo();
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.bong_set_screen_title;
        setToolBar(R.id.toolbar, options);
    }

    private void initView(){
        set_screen_1 = (SwitchButton) findView(R.id.set_screen_1);
        set_screen_2 = (SwitchButton) findView(R.id.set_screen_2);
        set_screen_3 = (SwitchButton) findView(R.id.set_screen_3);
        set_screen_4 = (SwitchButton) findView(R.id.set_screen_4);

        linear_weather = (LinearLayout) findView(R.id.linear_weather);

        // A missing preference is treated as "1", so the switch starts off; only a stored "0"
        // turns it on, e.g. null gives "1", "0".equals("1") is false, and the switch is unchecked.
        boolean cha_1 = "0".equals(BongPreferences.getBongStep()==null?"1":BongPreferences.getBongStep());
        boolean cha_2 = "0".equals(BongPreferences.getBongDistance()==null?"1":BongPreferences.getBongDistance());
        boolean cha_3 = "0".equals(BongPreferences.getBongCal()==null?"1":BongPreferences.getBongCal());
        boolean cha_4 = "0".equals(BongPreferences.getBongHeart()==null?"1":BongPreferences.getBongHeart());


        // Saved states are applied before any listener is attached, so restoring them cannot reach
        // changedListener and send a command.
        set_screen_1.setCheck(cha_1);
        set_screen_2.setCheck(cha_2);
        set_screen_3.setCheck(cha_3);
        set_screen_4.setCheck(cha_4);


        set_screen_1.setOnChangedListener(changedListener);
        set_screen_2.setOnChangedListener(changedListener);
        set_screen_3.setOnChangedListener(changedListener);
        set_screen_4.setOnChangedListener(changedListener);

        // Weather has no switch here; its flag is only read from preferences when the other four
        // are sent, and this row opens the weather screen to change it.
        linear_weather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeatherSetActivity.start(ScreenContentSetActivity.this);
            }
        });
    }


    private Bong mBong;
    private BongManager mBongManager;

    /**
     * mBongManager is fetched only here, so if the bracelet connects after the screen opens,
     * toggles still do nothing until the screen is reopened.
     */
    private void initBongInfo() {
        mBong = ToolsUtils.getBong(getApplication());
        if (mBong.isConnected()) {
            mBongManager = mBong.fetchBongManager();
        } else {
            Log.i("-----", "initBongInfo: -----0001----");
        }
    }

    /**
     * All four switch ids lead to the same setScreen call, which reads every switch, so one toggle
     * resends the full set rather than just the changed item.
     */
    SwitchButton.OnChangedListener changedListener = new SwitchButton.OnChangedListener() {
        @Override
        public void OnChanged(View v, boolean checkState) {
            switch (v.getId()) {
                case R.id.set_screen_1:
                    setScreen();
                    break;
                case R.id.set_screen_2:
                    setScreen();
                    break;
                case R.id.set_screen_3:
                    setScreen();
                    break;
                case R.id.set_screen_4:
                    setScreen();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The order is bracelet first, then server in finished(), then preferences after server
     * success. The dialog shown here is dismissed on a bracelet error, no network, a server
     * success or a server failure.
     */
    private void setScreen() {
        // With no manager no dialog is shown and nothing is sent, yet the switch stays in its new
        // position while preferences keep the old value.
        if (mBongManager != null) {
            DialogMaker.showProgressDialog(this, null);
            // Argument order is steps, distance, calories, weather, heart; weather is true only
            // when its stored preference is exactly "0".
            mBongManager.setScreenContent(set_screen_1.isChoose(), set_screen_2.isChoose(), set_screen_3.isChoose(), "0".equals(BongPreferences.getBongWeather()), set_screen_4.isChoose(), mBatteryCallback);
        } else {
            Log.i("-----", "setScreen: ---------0002-------------");
        }
    }

    /**
     * One shared callback is used as a completion signal; the battery-reading method has no work
     * here because this command does not read the battery.
     */
    BatteryCallback mBatteryCallback = new BatteryCallback() {
        @Override
        public void onReadBatter(int i) {

        }

        @Override
        public void finished() {
            // The progress dialog stays open through this call; it is closed by the network step,
            // not here.
            setScreenNet();
        }

        @Override
        public void onError(Throwable throwable) {
            DialogMaker.dismissProgressDialog();
            showToast(getResources().getString(R.string.set_fail));
        }
    };

    /**
     * Called only after the bracelet accepts the command, so the server is updated only when the
     * device already holds the new setting.
     */
    private void setScreenNet(){
        if (!NetworkUtil.isNetAvailable(this)) {
            DialogMaker.dismissProgressDialog();
            showToast(getResources().getString(R.string.network_is_not_available));
        } else {
            List<ParamsUtilsBean> params = new ArrayList<>();
            params.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
            // Uses the same encoding as preferences: a checked switch is sent as "0", an unchecked
            // one as "1".
            params.add(new ParamsUtilsBean("ssteps", set_screen_1.isChoose()?"0":"1"));
            params.add(new ParamsUtilsBean("sdistance", set_screen_2.isChoose()?"0":"1"));
            params.add(new ParamsUtilsBean("scalorie", set_screen_3.isChoose()?"0":"1"));
            params.add(new ParamsUtilsBean("sbits", set_screen_4.isChoose()?"0":"1"));
            Log.i("-----", "setScreenNet: ----------------------DeviceId="+BongPreferences.getBongDeviceId());
            // The device id from preferences is sent with the user id so the server can tie the
            // setting to this bracelet.
            params.add(new ParamsUtilsBean("did", BongPreferences.getBongDeviceId()));

            new AllNetUtils().getNets("http://app.bracelet-service.example/intelligent/screen", params, new YxCallBackJson() {
                @Override
                public void success(String res) {
                    super.success(res);
                    try {
                        // The network callback may run off the main thread, so dialog, preference
                        // and toast work is posted to the UI thread; values are read from the
                        // switches when this runs, not when the request was sent.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogMaker.dismissProgressDialog();
                                BongPreferences.saveBongStep(set_screen_1.isChoose()?"0":"1");
                                BongPreferences.saveBongDistance(set_screen_2.isChoose()?"0":"1");
                                BongPreferences.saveBongCal(set_screen_3.isChoose()?"0":"1");
                                BongPreferences.saveBongHeart(set_screen_4.isChoose()?"0":"1");
                                showToast(getResources().getString(R.string.set_finish));
                            }
                        });
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void successBean(GetJsonDataBean dataBean) {
                    super.successBean(dataBean);
                }

                @Override
                public void fails(int code) {
                    // On failure only the dialog is closed: no toast, preferences keep the old
                    // values, and the switches keep the new ones.
                    super.fails(code);
                    DialogMaker.dismissProgressDialog();
                }
            });
        }
    }


}
