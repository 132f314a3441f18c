/*
 * Builds the bracelet settings screen. On open it fetches the user's saved bracelet settings from
 * the server, stores each value in BongPreferences, and then turns on the three switches whose
 * preferences say so. Rows open the separate setting screens. The heart-rate and do-not-disturb
 * switches save their preference first and then send the value through the bracelet's manager;
 * undoOnError puts both back if that call fails or no bracelet is connected. The manager is taken
 * only when the bracelet is connected at creation, and the battery level is read at that same
 * moment. Preference flags use "0" for on and "1" for off throughout.
 */
package com.velrodex.easy.easyim.bongBracelet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.bean.BongInfoBean;
import com.velrodex.easy.easyim.bongBracelet.preferences.BongPreferences;
import com.velrodex.easy.easyim.bongBracelet.setActivity.AlarmListActivity;
import com.velrodex.easy.easyim.bongBracelet.setActivity.EventReminderSetActivity;
import com.velrodex.easy.easyim.bongBracelet.setActivity.MessageReminderSetActivity;
import com.velrodex.easy.easyim.bongBracelet.setActivity.ScreenContentSetActivity;
import com.velrodex.easy.easyim.bongBracelet.setActivity.SetMyInfoBongActivity;
import com.velrodex.easy.easyim.bongBracelet.setActivity.ShowAndControlActivity;
import com.velrodex.easy.easyim.bongBracelet.utils.TimeSelectUtil;
import com.velrodex.easy.easyim.bongBracelet.utils.ToolsBong;
import com.velrodex.easy.easyim.yxurs.dialog.YxMyDialogManages;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.dalrerel.sdk.Bong;
import com.dalrerel.sdk.BongManager;
import com.dalrerel.sdk.command.BatteryCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手环设置
 */

public class BongSetActivity extends UI implements View.OnClickListener {

    /**
     * Fetched from the application in initBongProgress; its connection state decides whether
     * mBongManager gets set.
     */
    private Bong mBong;
    /**
     * Stays null when the bracelet was not connected at creation, so each switch branch and the
     * time picker check it before sending.
     */
    private BongManager mBongManager;
    private SwitchButton setting_item_toggle, setting_item_toggle_8,setting_item_toggle_9;
    private RelativeLayout reative_my_device;
    private LinearLayout linear_screen_content, linear_screen_control, linear_event_reminder, linear_alarm, linear_reminder, linear_reminder_wr, linear_bong_search;
    /**
     * Read from the "type" extra; any non-zero value shows the user bracelet dialog at start, as
     * when ConnetBongFinishActivity passes 1.
     */
    private int type = 0;
    private ProgressBar bong_set_progress;
    private TextView txt_progress;
    /**
     * Divider that is shown and hidden together with the do-not-disturb time row.
     */
    private View view_h;
    /**
     * Shows the do-not-disturb range as start hour:minute-end hour:minute, without zero padding of
     * the minutes.
     */
    private TextView txt_close_time;

    public static void start(Activity context) {
        Intent intent = new Intent(context, BongSetActivity.class);
        context.startActivity(intent);
    }

    /**
     * Any type other than 0 makes onCreate show the user bracelet dialog.
     */
    public static void start(Activity context, int type) {
        Intent intent = new Intent(context, BongSetActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_bong_activity_set);
        type = getIntent().getIntExtra("type", 0);
        // Registered here and unregistered in onDestroy so that onMoonEvent can close the screen.
        EventBus.getDefault().register(this);
        if (type != 0) {
            YxMyDialogManages.initShowUserBong(this);
        }
        //请求网络数据
        getNetDatas();
        initToolBar();
        initView();
        // Runs after initView because the battery callback writes to txt_progress and the progress
        // bar.
        initBongProgress();
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.bong_my_title;
        setToolBar(R.id.toolbar, options);
        ImageView imageView = (ImageView) findViewById(R.id.action_bar_right_clickable_image);
        // The toolbar's right image is handled in onClick and opens the personal info screen.
        imageView.setOnClickListener(this);
    }

    /**
     * 请求网络数据
     */
    private void getNetDatas() {
        // When offline, only a toast is shown; no preference is written and the switches keep
        // their current state.
        if (!NetworkUtil.isNetAvailable(BongSetActivity.this)) {
            showToast(getResources().getString(R.string.network_is_not_available));
        } else {
            // This dialog is dismissed on a parse error, on a failed request, or at the end of
            // setSaveNetInfo.
            DialogMaker.showProgressDialog(BongSetActivity.this, null);
            String url = "https://app.example/intelligent/getinfo";
            List<ParamsUtilsBean> listp = new ArrayList<>();
            // The request carries only the current user's id.
            listp.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
            new AllNetUtils().getNets(url, listp, new YxCallBackJson() {
                @Override
                public void success(String json) {
                    super.success(json);
                    String getInfoJsons = json;
                    try {
                        Gson gson = new Gson();
                        // A malformed body throws JsonSyntaxException, so no preference is written
                        // and only the dialog is closed.
                        BongInfoBean bongInfoBean = gson.fromJson(getInfoJsons, BongInfoBean.class);
                        // Hands the bean to the UI thread, where setSaveNetInfo changes views.
                        BongSetActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setSaveNetInfo(bongInfoBean);
                            }
                        });
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        DialogMaker.dismissProgressDialog();
                    }
                }

                @Override
                public void successBean(GetJsonDataBean jsonBean) {
                    super.successBean(jsonBean);
                }

                @Override
                public void fails(int s) {
                    super.fails(s);
                    DialogMaker.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Finds each row and switch and routes row clicks to onClick and switch changes to
     * changedListener; it must run before any code reads these fields.
     */
    private void initView() {
        view_h = findView(R.id.view_h);
        //进度条
        bong_set_progress = (ProgressBar) findView(R.id.bong_set_progress);
        txt_progress = (TextView) findView(R.id.txt_progress);
        txt_close_time = (TextView) findView(R.id.txt_close_time);
        //我的手环
        reative_my_device = (RelativeLayout) findView(R.id.reative_my_device);
        reative_my_device.setOnClickListener(this);
        //屏幕内容
        linear_screen_content = (LinearLayout) findView(R.id.linear_screen_content);
        linear_screen_content.setOnClickListener(this);
        //屏幕操作
        linear_screen_control = (LinearLayout) findView(R.id.linear_screen_control);
        linear_screen_control.setOnClickListener(this);
        //事件提醒
        linear_event_reminder = (LinearLayout) findView(R.id.linear_event_reminder);
        linear_event_reminder.setOnClickListener(this);
        //闹钟设置
        linear_alarm = (LinearLayout) findView(R.id.linear_alarm);
        linear_alarm.setOnClickListener(this);
        //消息提醒
        linear_reminder = (LinearLayout) findView(R.id.linear_reminder);
        linear_reminder.setOnClickListener(this);
        //免打扰
        linear_reminder_wr = (LinearLayout) findView(R.id.linear_reminder_wr);
        linear_reminder_wr.setOnClickListener(this);
        //搜索手环
        linear_bong_search = (LinearLayout) findView(R.id.linear_bong_search);
        linear_bong_search.setOnClickListener(this);
        //自动测量心率
        setting_item_toggle = (SwitchButton) findView(R.id.setting_item_toggle);
        setting_item_toggle.setOnChangedListener(changedListener);
        //消息提醒super
        setting_item_toggle_8 = (SwitchButton) findView(R.id.setting_item_toggle_8);
        setting_item_toggle_8.setOnChangedListener(changedListener);
        //免打扰
        setting_item_toggle_9 = (SwitchButton) findView(R.id.setting_item_toggle_9);
        setting_item_toggle_9.setOnChangedListener(changedListener);
    }

    /**
     * One listener serves all three switches, which are told apart by view id. The heart-rate and
     * do-not-disturb branches save the new preference before the bracelet answers, then rely on
     * undoOnError to put it back.
     */
    SwitchButton.OnChangedListener changedListener = new SwitchButton.OnChangedListener() {
        @Override
        public void OnChanged(View v, boolean checkState) {
            switch (v.getId()) {
                case R.id.setting_item_toggle:
                    //自动测量心率
                    BongPreferences.saveBongAutomaticPhone(checkState ? "0" : "1");
                    // Without a manager, the undo callback is fired at once with an
                    // IllegalStateException, so the switch flips back and the set_fail toast
                    // shows.
                    if (mBongManager != null) mBongManager.setAutoMeasureHeart(checkState, undoOnError(v, checkState)); else undoOnError(v, checkState).onError(new IllegalStateException("no bracelet connected"));
                    break;
                case R.id.setting_item_toggle_8:
                    //消息提醒super
                    BongPreferences.saveBongrReminderPhone(checkState ? "0" : "1");
                    ToolsBong.setReminder(BongSetActivity.this);
                    break;
                case R.id.setting_item_toggle_9:
                    //免打扰
                    if (checkState) {
                        linear_reminder_wr.setVisibility(View.VISIBLE);
                        view_h.setVisibility(View.VISIBLE);
                    } else {
                        linear_reminder_wr.setVisibility(View.GONE);
                        view_h.setVisibility(View.GONE);
                    }
                    BongPreferences.saveBongNotDisturb(checkState ? "0" : "1");
                    try {
                        String getTime = BongPreferences.getBongNotDisturbTime();
                        // A stored value of "1" skips parsing; the range 0:01 to 0:00 is shown and
                        // sent instead.
                        if ("1".equals(getTime)) {
                            txt_close_time.setText("0:1-0:0");
                            if (mBongManager != null) mBongManager.setNotDisturb(checkState, 0, 1, 0, 0, undoOnError(v, checkState)); else undoOnError(v, checkState).onError(new IllegalStateException("no bracelet connected"));
                        } else {
                            // Parses the "H:M-H:M" form written by the time picker and by
                            // setSaveNetInfo. For "22:30-7:5" this gives 22, 30, 7 and 5, and the
                            // label shows "22:30-7:5".
                            int startHour = Integer.parseInt(getTime.substring(0, getTime.indexOf(":")));
                            int startMinute = Integer.parseInt(getTime.substring(getTime.indexOf(":") + 1, getTime.indexOf("-")));
                            int endHour = Integer.parseInt(getTime.substring(getTime.indexOf("-") + 1, getTime.lastIndexOf(":")));
                            int endMinute = Integer.parseInt(getTime.substring(getTime.lastIndexOf(":") + 1));
                            txt_close_time.setText(startHour + ":" + startMinute + "-" + endHour + ":" + endMinute);
                            if (mBongManager != null) mBongManager.setNotDisturb(checkState, startHour, startMinute, endHour, endMinute, undoOnError(v, checkState)); else undoOnError(v, checkState).onError(new IllegalStateException("no bracelet connected"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Reads the battery once, and only if the bracelet is connected at this moment; otherwise
     * mBongManager stays null for the life of the screen.
     */
    private void initBongProgress() {
        mBong = ToolsUtils.getBong(getApplication());
        if (mBong.isConnected()) {
            mBongManager = mBong.fetchBongManager();
            mBongManager.readBattery(new BatteryCallback() {
                @Override
                public void onReadBatter(int i) {
                    Log.d("-----", "onReadBatter() called with: " + "remain = [" + i + "]");
                    if (txt_progress != null) {
                        // Shows the level as a percentage. Below 10, for example 9, the bar
                        // switches to the progressbar_horizontal_2 drawable before its progress is
                        // set.
                        txt_progress.setText(i + "%");
                        if (i < 10) {
                            bong_set_progress.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_horizontal_2));
                        }
                        if (bong_set_progress != null)
                            bong_set_progress.setProgress(i);
                    }
                }

                @Override
                public void finished() {
                    Log.d("-----", "finished() called");
                }

                @Override
                public void onError(Throwable throwable) {
                    Log.d("-----", "onError() called with: " + "t = [" + throwable + "]");
                }
            });
        }
    }

    /**
     * Shared result handler for bracelet settings. On finish it calls ToolsBong.setOther with this
     * screen; on error it shows the set_fail toast. Its level method does nothing.
     */
    BatteryCallback mBatteryCallback = new BatteryCallback() {
        @Override
        public void onReadBatter(int i) {
        }

        @Override
        public void finished() {
            ToolsBong.setOther(BongSetActivity.this, null);
        }

        @Override
        public void onError(Throwable throwable) {
            showToast(getResources().getString(R.string.set_fail));
        }
    };

    /**
     * mBatteryCallback for a switch whose preference is saved before the bracelet call: when the
     * bracelet was not set, the switch and its preference are put back.
     */
    private BatteryCallback undoOnError(final View v, final boolean checkState) {
        // Anything other than the heart-rate switch is treated as the do-not-disturb switch, which
        // is the only other view passed in.
        return new BatteryCallback() {
            @Override
            public void onReadBatter(int i) {
            }

            @Override
            public void finished() {
                // Success is forwarded unchanged, so the setOther step runs just as it does for
                // direct mBatteryCallback use.
                mBatteryCallback.finished();
            }

            @Override
            public void onError(Throwable throwable) {
                ((SwitchButton) v).setCheck(!checkState);
                // The saved flag is flipped back to the opposite of checkState; for example, a
                // failed turn-on (checkState true) saves "1" again.
                if (v.getId() == R.id.setting_item_toggle) {
                    BongPreferences.saveBongAutomaticPhone(checkState ? "1" : "0");
                } else {
                    BongPreferences.saveBongNotDisturb(checkState ? "1" : "0");
                    // After a failed turn-on, the time row and divider are hidden again; after a
                    // failed turn-off, they are shown again.
                    linear_reminder_wr.setVisibility(checkState ? View.GONE : View.VISIBLE);
                    view_h.setVisibility(checkState ? View.GONE : View.VISIBLE);
                }
                // The set_fail toast comes last, after the switch and preference are restored.
                mBatteryCallback.onError(throwable);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that events stop reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; only the one integer value closes the screen, and any other
     * Integer is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(Integer messageEvent) {
        if (messageEvent == 192007) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reative_my_device://我的手环
                MyDeviceActivity.start(BongSetActivity.this);
                break;
            case R.id.linear_screen_content://屏幕内容
                ScreenContentSetActivity.start(BongSetActivity.this);
                break;
            case R.id.linear_screen_control://显示操作
                ShowAndControlActivity.start(BongSetActivity.this);
                break;
            case R.id.linear_event_reminder://事件提醒
                EventReminderSetActivity.start(BongSetActivity.this);
                break;
            case R.id.linear_alarm://闹钟
                AlarmListActivity.start(BongSetActivity.this);
                break;
            case R.id.linear_reminder://消息提醒
                MessageReminderSetActivity.start(BongSetActivity.this);
                break;
            case R.id.linear_reminder_wr://免打扰
                // The picker answers start hour, end hour, start minute, end minute.
                TimeSelectUtil.showTimeSelectDialog(BongSetActivity.this, new TimeSelectUtil.IOnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String startHour, String endHour, int startMinute, int endMinute) {
                        //免打扰时间段
                        txt_close_time.setText(startHour + ":" + startMinute + "-" + endHour + ":" + endMinute);
                        // The on/off flag comes from the saved preference, so picking a time while
                        // the switch is off sends off with the new range. With no manager, only
                        // the label and preference change.
                        if (mBongManager != null) mBongManager.setNotDisturb("0".equals(BongPreferences.getBongNotDisturb()), Integer.parseInt(startHour), startMinute, Integer.parseInt(endHour), endMinute, mBatteryCallback);
                        // Saved in the "H:M-H:M" form that the do-not-disturb switch parses.
                        // Minutes arrive as ints and are written without padding, e.g. "22:5-7:0".
                        BongPreferences.saveBongNotDisturbTime(startHour + ":" + startMinute + "-" + endHour + ":" + endMinute);
                    }
                }, 1);
                break;
            case R.id.linear_bong_search://搜索手环
                SearchBongActivity.start(BongSetActivity.this);
                break;
            case R.id.action_bar_right_clickable_image://右上角
                //我的资料
                SetMyInfoBongActivity.start(BongSetActivity.this);
                break;
        }
    }

    /**
     * 保存网络数据到BongPreferences中，并刷新开关状态
     *
     * @param bongInfoBean
     */
    private void setSaveNetInfo(BongInfoBean bongInfoBean) {
        String macAddress = bongInfoBean.getMacAddress();
        //MAC地址缺少“：”时补全
        if (macAddress != null && !macAddress.contains(":") && 12 == macAddress.length()) {
            try {
                // Splits the 12 characters into six pairs, so "A1B2C3D4E5F6" becomes
                // "A1:B2:C3:D4:E5:F6". Other lengths, or strings that already contain ":", are
                // stored as they came.
                macAddress = macAddress.substring(0, 2) + ":" + macAddress.substring(2, 4) + ":" + macAddress.substring(4, 6) + ":" + macAddress.substring(6, 8) + ":" + macAddress.substring(8, 10) + ":" + macAddress.substring(10, 12);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BongPreferences.saveBongDeviceId(bongInfoBean.getDid());
        BongPreferences.saveBongDeviceMac(macAddress);
        BongPreferences.saveBongDeviceName(bongInfoBean.getName());
        BongPreferences.saveBongStep(bongInfoBean.getSsteps());
        BongPreferences.saveBongDistance(bongInfoBean.getSdistance());
        BongPreferences.saveBongCal(bongInfoBean.getScalorie());
        BongPreferences.saveBongHeart(bongInfoBean.getSbits());
        BongPreferences.saveBongShowStyle(bongInfoBean.getCshow());
        BongPreferences.saveBongHand(bongInfoBean.getChands());
        BongPreferences.saveBongSwitchStyle(bongInfoBean.getCstyle());
        BongPreferences.saveBongHighLight(bongInfoBean.getClight());
        // Stored exactly as the server sent it; it is read back below with "0" meaning on.
        BongPreferences.saveBongAutomaticPhone(bongInfoBean.getAutobits());
        Log.i("-----", "setSaveNetInfo: ------------getSnotice=" + bongInfoBean.getSnotice());
        BongPreferences.saveBongEventReminder(bongInfoBean.getSnotice());
        String netWeak = bongInfoBean.getSdays();
        // Only a 13-character value is read, with the flags at even indexes 0 to 12. Index 0 maps
        // to weak_7, and indexes 2 to 12 map to weak_1 to weak_6. For example, a "1" at indexes 0
        // and 2 saves the weak_7 text, a comma, then the weak_1 text. Other lengths leave the
        // saved day list untouched.
        if (netWeak != null && 13 == netWeak.length()) {
            StringBuffer weakDate = new StringBuffer();
            if ("1".equals(netWeak.substring(0, 1))) {
                weakDate.append(getResources().getString(R.string.weak_7));
            }
            if ("1".equals(netWeak.substring(2, 3))) {
                // A comma is added only once something has already been appended, so the list
                // never starts with a comma.
                if (!"".equals(weakDate.toString()))
                    weakDate.append(",");
                weakDate.append(getResources().getString(R.string.weak_1));
            }
            if ("1".equals(netWeak.substring(4, 5))) {
                if (!"".equals(weakDate.toString()))
                    weakDate.append(",");
                weakDate.append(getResources().getString(R.string.weak_2));
            }
            if ("1".equals(netWeak.substring(6, 7))) {
                if (!"".equals(weakDate.toString()))
                    weakDate.append(",");
                weakDate.append(getResources().getString(R.string.weak_3));
            }
            if ("1".equals(netWeak.substring(8, 9))) {
                if (!"".equals(weakDate.toString()))
                    weakDate.append(",");
                weakDate.append(getResources().getString(R.string.weak_4));
            }
            if ("1".equals(netWeak.substring(10, 11))) {
                if (!"".equals(weakDate.toString()))
                    weakDate.append(",");
                weakDate.append(getResources().getString(R.string.weak_5));
            }
            if ("1".equals(netWeak.substring(12))) {
                if (!"".equals(weakDate.toString()))
                    weakDate.append(",");
                weakDate.append(getResources().getString(R.string.weak_6));
            }
            BongPreferences.saveBongEventReminderWeak(weakDate + "");
        }
        String timestart = bongInfoBean.getSstart();
        String timeend = bongInfoBean.getSend();
        String startHour = "";
        String endHour = "";
        // Only the hour before ":" is kept: "08:00" and "20:30" save "08-20". A missing or
        // colon-free value leaves that side empty, giving e.g. "-20".
        if (timestart != null && timestart.contains(":")) {
            startHour = timestart.substring(0, timestart.indexOf(":"));
        }
        if (timeend != null && timeend.contains(":")) {
            endHour = timeend.substring(0, timeend.indexOf(":"));
        }
        Log.i("-----", "setSaveNetInfo: --------------------------=" + startHour + "-" + endHour);
        BongPreferences.saveBongEventReminderTime(startHour + "-" + endHour);
        BongPreferences.saveBongrReminderWechat(bongInfoBean.getMwx());
        BongPreferences.saveBongrReminderQQ(bongInfoBean.getMqq());
        BongPreferences.saveBongrReminderSMS(bongInfoBean.getMmsg());
        BongPreferences.saveBongrReminderPhone(bongInfoBean.getMtel());
        Log.i("-----", "setSaveNetInfo: ----------来电提醒----------------=" + bongInfoBean.getMtel());
        BongPreferences.saveBongNotDisturb(bongInfoBean.getDisturb());
        // Joined with "-" into the range that the do-not-disturb switch parses later.
        BongPreferences.saveBongNotDisturbTime(bongInfoBean.getDisstart() + "-" + bongInfoBean.getDisend());
        BongPreferences.saveBongMyinfoSex(bongInfoBean.getSex());
        BongPreferences.saveBongMyinfoEight(bongInfoBean.getWeight());
        BongPreferences.saveBongMyinfoHight(bongInfoBean.getHeight());
        BongPreferences.saveBongMyinfoAge(bongInfoBean.getBirth());
        BongPreferences.saveBongMyinfoDl(bongInfoBean.getAim());
        BongPreferences.saveBongMyinfoSleep(bongInfoBean.getSleeptime());
        // These checks only turn switches on; none of them turns a switch off.
        if ("0".equals(BongPreferences.getBongAutomaticPhone())) {//自动测量心率
            setting_item_toggle.setCheck(true);
        }
        if ("0".equals(BongPreferences.getBongReminderPhone())) {//消息提醒super
            setting_item_toggle_8.setCheck(true);
        }
        // Turning on do-not-disturb also reveals the time row and divider, as the switch handler
        // does.
        if ("0".equals(BongPreferences.getBongNotDisturb())) {//免打扰
            linear_reminder_wr.setVisibility(View.VISIBLE);
            view_h.setVisibility(View.VISIBLE);
            setting_item_toggle_9.setCheck(true);
        }
        // Closes the dialog opened in getNetDatas once everything is stored.
        DialogMaker.dismissProgressDialog();
    }
}
