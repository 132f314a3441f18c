/*
 * Shows a settings screen whose switch turns the weather item on the bracelet's screen on or off.
 * On creation it sets the first switch from the saved weather flag, where "0" means shown and a
 * missing value counts as "1". It takes a BongManager only if the bracelet is connected at that
 * moment. Toggling that switch sends all five screen items to the device through setScreen, and
 * the weather flag is saved only when the device callback reports that it finished.
 */
package com.velrodex.easy.easyim.bongBracelet.setActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.preferences.BongPreferences;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.dalrerel.sdk.Bong;
import com.dalrerel.sdk.BongManager;
import com.dalrerel.sdk.command.BatteryCallback;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.model.ToolBarOptions;

/**
 * 设置天气
 */
public class WeatherSetActivity extends UI {
    /**
     * Opens this screen from the given Activity without extras, so all state comes from
     * preferences and the bracelet connection.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, WeatherSetActivity.class);
        context.startActivity(intent);
    }

    private SwitchButton set_show_weather_1;
    private SwitchButton set_show_weather_2;
    private Bong mBong;
    private BongManager mBongManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_bong_activity_set_weather);

        initToolBar();
        initView();
        initBongInfo();
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.bong_set_screen_5;
        setToolBar(R.id.toolbar, options);
    }

    private void initView() {
        set_show_weather_1 = (SwitchButton) findView(R.id.set_show_weather_1);
        set_show_weather_2 = (SwitchButton) findView(R.id.set_show_weather_2);
        set_show_weather_1.setOnChangedListener(changedListener);
        set_show_weather_2.setOnChangedListener(changedListener);

        /**
         * 设置界面数据
         */

        String bongWeather = BongPreferences.getBongWeather() == null ? "1" : BongPreferences.getBongWeather();
        // Stored flags use "0" for shown and "1" for hidden, so with nothing saved the switch
        // starts off.
        boolean isWeather = "0".equals(bongWeather);
        set_show_weather_1.setCheck(isWeather);
    }

    /**
     * mBongManager is taken only here. If the bracelet is not connected when the screen opens, it
     * stays null and every later toggle is only logged.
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
     * Result handler for the setScreenContent call. finished stores the switch state, so the saved
     * flag changes only after the device answers; onError shows a failure message and leaves the
     * saved value unchanged.
     */
    BatteryCallback mBatteryCallback = new BatteryCallback() {
        @Override
        public void onReadBatter(int battery) {

        }

        @Override
        public void finished() {
            //天气设置
            BongPreferences.saveBongWeather(set_show_weather_1.isChoose() ? "0" : "1");

            showToast(getResources().getString(R.string.set_finish));

        }

        @Override
        public void onError(Throwable throwable) {
            showToast(getResources().getString(R.string.set_fail));
        }
    };

    SwitchButton.OnChangedListener changedListener = new SwitchButton.OnChangedListener() {
        @Override
        public void OnChanged(View v, boolean checkState) {
            // Only the first weather switch sends anything; changes on the second switch reach
            // this listener but match no case.
            switch (v.getId()) {
                case R.id.set_show_weather_1:
                    setScreen();
                    break;
            }
        }
    };

    /**
     *  设置天气显示
     */
    private void setScreen() {
        if (mBongManager != null) {
            // The device call takes all five screen items at once. The other four are read from
            // their saved flags, with a missing flag counting as "1" (hidden), so they keep their
            // state while only weather follows the switch.
            String mBongStep = BongPreferences.getBongStep() == null ? "1" : BongPreferences.getBongStep();
            String mBongDistance = BongPreferences.getBongDistance() == null ? "1" : BongPreferences.getBongDistance();
            String mBongCal = BongPreferences.getBongCal() == null ? "1" : BongPreferences.getBongCal();
            String mBongHeart = BongPreferences.getBongHeart() == null ? "1" : BongPreferences.getBongHeart();
            mBongManager.setScreenContent(
                    "0".equals(mBongStep), "0".equals(mBongDistance), "0".equals(mBongCal),
                    set_show_weather_1.isChoose(),
                    "0".equals(mBongHeart), mBatteryCallback
            );
        }else{
            Log.i("-----", "setScreen: ---------0002-------------");
        }
    }

}
