/*
 * Sets four two-way bracelet display and control options, each shown as a left/right pair of radio
 * buttons, and syncs any change to the bracelet and then the server. Saved choices are read from
 * BongPreferences on creation, where "0" selects the left button of a pair. Any of the eight
 * buttons resends all four choices through the bracelet manager. The bracelet callback's
 * finished() starts the server request, and preferences are saved only when it succeeds. The
 * manager is fetched once in onCreate and stays null when the bracelet was not connected then.
 */
package com.velrodex.easy.easyim.bongBracelet.setActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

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
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

public class ShowAndControlActivity extends UI implements View.OnClickListener {

    private RadioButton txt_left_1;
    private RadioButton txt_left_2;
    private RadioButton txt_left_3;
    private RadioButton txt_left_4;
    private RadioButton txt_right_1;
    private RadioButton txt_right_2;
    private RadioButton txt_right_3;
    private RadioButton txt_right_4;

    /**
     * Opens this screen from the given activity with a plain explicit intent and no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ShowAndControlActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_bong_activity_show_control);
        initToolBar();
        // Here the manager is fetched before the views are bound, unlike the screen-content
        // activity; no click can arrive before both steps finish.
        initBongInfo();
        initView();
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.bong_set_3;
        setToolBar(R.id.toolbar, options);
    }

    private Bong mBong;
    private BongManager mBongManager;

    /**
     * mBongManager is set only here, so a bracelet that connects later is ignored until the screen
     * is recreated.
     */
    private void initBongInfo() {
        mBong = ToolsUtils.getBong(getApplication());
        if (mBong.isConnected()) {
            mBongManager = mBong.fetchBongManager();
        } else {
            Log.i("-----", "initBongInfo: -----0001----");
        }
    }

    private void initView() {
        txt_left_1 = (RadioButton) findView(R.id.txt_left_1);
        txt_left_2 = (RadioButton) findView(R.id.txt_left_2);
        txt_left_3 = (RadioButton) findView(R.id.txt_left_3);
        txt_left_4 = (RadioButton) findView(R.id.txt_left_4);
        txt_right_1 = (RadioButton) findView(R.id.txt_right_1);
        txt_right_2 = (RadioButton) findView(R.id.txt_right_2);
        txt_right_3 = (RadioButton) findView(R.id.txt_right_3);
        txt_right_4 = (RadioButton) findView(R.id.txt_right_4);

        // Click listeners are attached before the saved state is applied, but setChecked does not
        // fire an OnClickListener, so restoring state sends no command.
        txt_left_1.setOnClickListener(this);
        txt_left_2.setOnClickListener(this);
        txt_left_3.setOnClickListener(this);
        txt_left_4.setOnClickListener(this);
        txt_right_1.setOnClickListener(this);
        txt_right_2.setOnClickListener(this);
        txt_right_3.setOnClickListener(this);
        txt_right_4.setOnClickListener(this);

        // Defaults differ by option: a missing show-style or switch-style value counts as "1" and
        // selects the right button, while a missing hand or highlight value counts as "0" and
        // selects the left button.
        boolean isleft_1 = "0".equals(BongPreferences.getBongShowStyle()==null?"1":BongPreferences.getBongShowStyle());
        boolean isleft_2 = "0".equals(BongPreferences.getBongHand()==null?"0":BongPreferences.getBongHand());
        boolean isleft_3 = "0".equals(BongPreferences.getBongSwitchStyle()==null?"1":BongPreferences.getBongSwitchStyle());
        boolean isleft_4 = "0".equals(BongPreferences.getBongHighLight()==null?"0":BongPreferences.getBongHighLight());

        // Each pair has exactly one button checked from code: the left one on "0", otherwise the
        // right one.
        if (isleft_1) {
            txt_left_1.setChecked(true);
        } else {
            txt_right_1.setChecked(true);
        }

        if (isleft_2) {
            txt_left_2.setChecked(true);
        } else {
            txt_right_2.setChecked(true);
        }

        if (isleft_3) {
            txt_left_3.setChecked(true);
        } else {
            txt_right_3.setChecked(true);
        }

        if (isleft_4) {
            txt_left_4.setChecked(true);
        } else {
            txt_right_4.setChecked(true);
        }

    }


    @Override
    public void onClick(View view) {
        // All eight ids call the same method, which reads every pair, so one tap resends all four
        // choices, even when an already checked button is tapped again.
        switch (view.getId()) {
            case R.id.txt_left_1:
                setScreenStyle();
                break;
            case R.id.txt_right_1:
                setScreenStyle();
                break;
            case R.id.txt_left_2:
                setScreenStyle();
                break;
            case R.id.txt_right_2:
                setScreenStyle();
                break;
            case R.id.txt_left_3:
                setScreenStyle();
                break;
            case R.id.txt_right_3:
                setScreenStyle();
                break;
            case R.id.txt_left_4:
                setScreenStyle();
                break;
            case R.id.txt_right_4:
                setScreenStyle();
                break;
            default:
                break;
        }
    }

    private void setScreenStyle() {
        // Without a connected bracelet there is no manager to send the style to
        if (mBongManager == null) {
            Log.i("-----", "setScreenStyle: ---------0002-------------");
            return;
        }
        DialogMaker.showProgressDialog(this, null);
        // Each argument is true when the right button of its pair is chosen, e.g. with left_1
        // checked the first argument is false, and "0" is later sent and saved for it.
        mBongManager.setScreenStyle(!txt_left_1.isChecked(), !txt_left_2.isChecked(), !txt_left_3.isChecked(), !txt_left_4.isChecked(), mBatteryCallback);
    }

    /**
     * Shared completion callback; the battery-reading method is empty because this command only
     * needs finished() or onError().
     */
    BatteryCallback mBatteryCallback = new BatteryCallback() {
        @Override
        public void onReadBatter(int i) {

        }

        @Override
        public void finished() {
            // The progress dialog opened in setScreenStyle stays open until the network step
            // closes it.
            setShowAndControl();
        }

        @Override
        public void onError(Throwable throwable) {
            DialogMaker.dismissProgressDialog();
            showToast(getResources().getString(R.string.set_fail));
        }
    };

    /**
     * Runs only after the bracelet accepts the style, so the server is told only about settings
     * the device already holds.
     */
    private void setShowAndControl(){
        if (!NetworkUtil.isNetAvailable(this)) {
            DialogMaker.dismissProgressDialog();
            showToast(getResources().getString(R.string.network_is_not_available));
        } else {
            List<ParamsUtilsBean> params = new ArrayList<>();
            params.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
            // A checked left button is sent as "0" and a right choice as "1", the same encoding
            // used in preferences.
            params.add(new ParamsUtilsBean("cshow", txt_left_1.isChecked()?"0":"1"));
            params.add(new ParamsUtilsBean("chands", txt_left_2.isChecked()?"0":"1"));
            params.add(new ParamsUtilsBean("cstyle", txt_left_3.isChecked()?"0":"1"));
            params.add(new ParamsUtilsBean("clight", txt_left_4.isChecked()?"0":"1"));
            Log.i("-----", "setScreenNet: ----------------------DeviceId="+BongPreferences.getBongDeviceId());
            // The device id from preferences goes with the user id so the server can tie the
            // choice to this bracelet.
            params.add(new ParamsUtilsBean("did", BongPreferences.getBongDeviceId()));
            new AllNetUtils().getNets("http://app.bracelet-service.example/intelligent/control", params, new YxCallBackJson() {
                @Override
                public void success(String res) {
                    super.success(res);
                    try {
                        // Posted to the UI thread because the network callback may run elsewhere;
                        // the saved values come from the buttons at the time this runs.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogMaker.dismissProgressDialog();
                                BongPreferences.saveBongShowStyle(txt_left_1.isChecked()?"0":"1");
                                BongPreferences.saveBongHand(txt_left_2.isChecked()?"0":"1");
                                BongPreferences.saveBongSwitchStyle(txt_left_3.isChecked()?"0":"1");
                                BongPreferences.saveBongHighLight(txt_left_4.isChecked()?"0":"1");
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
                    // On failure only the dialog is closed; preferences keep the old choices while
                    // the buttons show the new ones, and no message is shown.
                    super.fails(code);
                    DialogMaker.dismissProgressDialog();
                }
            });
        }
    }

}
