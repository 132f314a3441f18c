/*
 * Lets the user create or edit one alarm for the connected band, sends it to a web endpoint, then
 * writes the whole alarm list to the band and saves it locally. onCreate loads the stored list
 * from BongPreferences, and when a valid index was passed, initView fills the form from that
 * entry. Pressing OK runs initOkData, which builds an AlarmSettings into the alarmSettings field
 * and a day string into alarmDays, then calls addAlarmList or editAlarmList. Those two methods
 * read the shared time, reminder and lazy-mode fields to build their request parameters. Each
 * network success pushes alarmSettingses to the band, and only mBatteryCallback.finished persists
 * the list and closes the screen.
 */
package com.velrodex.easy.easyim.bongBracelet.setActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.bean.netAlarmBean;
import com.velrodex.easy.easyim.bongBracelet.preferences.BongPreferences;
import com.velrodex.easy.easyim.bongBracelet.utils.TimeSelectUtil;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.dalrerel.sdk.Bong;
import com.dalrerel.sdk.BongManager;
import com.dalrerel.sdk.command.BatteryCallback;
import com.dalrerel.sdk.util.AlarmSettings;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AddAlarmActivity extends UI implements View.OnClickListener {
    private EditText txt_name;
    private SwitchButton setting_item_toggle_8;
    private TextView txt_time;
    private TextView txt_ok;
    private TextView txt_time_qj;
    private TextView txt_time_qj_ri;
    /**
     * Progress is the number of early-reminder minutes and is copied into timeM_SK on every
     * change.
     */
    private SeekBar seek_time_qsm;
    /**
     * Tapping this row opens the time picker handled in onClick.
     */
    private RelativeLayout relative_time;
    //闹钟选择
    private CheckBox alarm_radio_1, alarm_radio_2, alarm_radio_3, alarm_radio_4, alarm_radio_5, alarm_radio_6, alarm_radio_7;


    /**
     * Alarm hour and minute, 08:00 for a new alarm. Editing replaces them from the stored time
     * string, and each pick in the time dialog replaces them again.
     */
    private int timeH = 8;
    private int timeM = 0;
    /**
     * Hour and minute exactly 30 minutes before the alarm, derived by CalculateSeekBar1 and used
     * only as the base of the reminder interval text.
     */
    private int timeH_L = 0;
    private int timeM_L = 0;
    /**
     * Minutes of early reminder. A value of 0 hides the interval text and is sent as light_notice
     * "1"; the value itself is stored as the alarm's remindBefore and sent as lightminute.
     */
    private int timeM_SK = 0; //默认和修改的是睡觉提醒的时间

    private String AlarmName;
    /**
     * Mirrors the lazy-mode switch and is stored as 1 or 0, both in the alarm and in the lazymode
     * parameter.
     */
    private boolean isLazyMode = false;

    /**
     * Alarms as loaded from preferences. The whole list is what goes to the band, so an edit
     * replaces one element and an add appends one.
     */
    List<AlarmSettings> alarmSettingses = new ArrayList<>();
    /**
     * Position in alarmSettingses being edited, or -1 to add. After a successful add response it
     * is moved to the new element.
     */
    private int thisInt = -1;

    /**
     * mBongManager stays null when the band is not connected at startup, and each setAlarms call
     * checks for that.
     */
    private Bong mBong;
    private BongManager mBongManager;


    /**
     * 启动设置闹钟
     *
     * @param context
     */
    public static void start(Activity context) {
        // Starts the screen with no index, so thisInt stays -1 and OK adds a new alarm.
        Intent intent = new Intent(context, AddAlarmActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动闹钟修改 i 为要修改的闹钟在列表中的下标
     *
     * @param context
     */
    public static void start(Activity context, int i) {
        Intent intent = new Intent(context, AddAlarmActivity.class);
        // The index is read back in onCreate. An index beyond the stored list is treated as an
        // add, both when filling the form and when saving.
        intent.putExtra("thisInt", i);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_bong_activity_add_alarm);
        thisInt = getIntent().getIntExtra("thisInt", -1);
        try {
            // The stored list is parsed unless the stored string equals "1". On that value, or on
            // a parse exception, the list stays empty, so an edit request shows defaults and saves
            // as an add. If jsonToArrayList returns null, initOkData later replaces it with an
            // empty list.
            if (!"1".equals(BongPreferences.getBongAlarmListJson())) {
                alarmSettingses = ToolsUtils.jsonToArrayList(BongPreferences.getBongAlarmListJson(), AlarmSettings.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters: initView reads the list and thisInt set above.
        initToolBar();
        initBongInfo();
        initView();
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.bong_title_alarmadd;
        setToolBar(R.id.toolbar, options);
    }

    private void initBongInfo() {
        mBong = ToolsUtils.getBong(getApplication());
        // The manager is fetched only here. A band that connects later is not picked up by this
        // screen, and saving then reports failure through mBatteryCallback.onError.
        if (mBong.isConnected()) {
            mBongManager = mBong.fetchBongManager();
        } else {
            Log.i("-----", "initBongInfo: -----0001----");
        }
    }

    private void initView() {
        alarm_radio_7 = findView(R.id.alarm_radio_7);
        alarm_radio_6 = findView(R.id.alarm_radio_6);
        alarm_radio_5 = findView(R.id.alarm_radio_5);
        alarm_radio_4 = findView(R.id.alarm_radio_4);
        alarm_radio_3 = findView(R.id.alarm_radio_3);
        alarm_radio_2 = findView(R.id.alarm_radio_2);
        alarm_radio_1 = findView(R.id.alarm_radio_1);

        txt_name = findView(R.id.txt_name);
        setting_item_toggle_8 = findView(R.id.setting_item_toggle_8);
        txt_time_qj_ri = findView(R.id.txt_time_qj_ri);


        relative_time = findView(R.id.relative_time);
        txt_time = findView(R.id.txt_time);
        relative_time.setOnClickListener(this);
        txt_ok = findView(R.id.txt_ok);
        txt_ok.setOnClickListener(this);

        txt_time_qj = findView(R.id.txt_time_qj);
        seek_time_qsm = findView(R.id.seek_time_qsm);
        // Each progress change updates timeM_SK and redraws the interval text.
        seek_time_qsm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                timeM_SK = i;
                CalculateSeekBar();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The form is filled only when editing and the index exists in the list; otherwise the
        // defaults stay.
        if (-1 != thisInt) {
            if (alarmSettingses != null && alarmSettingses.size() > thisInt) {
                AlarmSettings mAlarmSettings = alarmSettingses.get(thisInt);
                if (mAlarmSettings != null) {
                    String gettime = mAlarmSettings.getTimeString();
                    // The stored time string is split at the first colon, so "7:05" gives hour 7
                    // and minute 5.
                    timeH = Integer.parseInt(gettime.substring(0, gettime.indexOf(":")));
                    timeM = Integer.parseInt(gettime.substring(gettime.indexOf(":") + 1));
                    timeM_SK = mAlarmSettings.getRemindBefore();

                    txt_name.setText(mAlarmSettings.getName());
                    setting_item_toggle_8.setCheck(mAlarmSettings.getLazyMode() == 0 ? false : true);
                    isLazyMode = mAlarmSettings.getLazyMode() != 0;

                    // setProgress fires onProgressChanged, which calls CalculateSeekBar before
                    // timeH_L and timeM_L are derived. The calls after the form is filled redraw
                    // the text with the correct values.
                    seek_time_qsm.setProgress(timeM_SK);
                    // Each of the seven checkboxes follows the matching day flag of the stored
                    // alarm.
                    if (mAlarmSettings.isDay1On()) {
                        alarm_radio_1.setChecked(true);
                    } else {
                        alarm_radio_1.setChecked(false);
                    }
                    if (mAlarmSettings.isDay2On()) {
                        alarm_radio_2.setChecked(true);
                    } else {
                        alarm_radio_2.setChecked(false);
                    }
                    if (mAlarmSettings.isDay3On()) {
                        alarm_radio_3.setChecked(true);
                    } else {
                        alarm_radio_3.setChecked(false);
                    }
                    if (mAlarmSettings.isDay4On()) {
                        alarm_radio_4.setChecked(true);
                    } else {
                        alarm_radio_4.setChecked(false);
                    }
                    if (mAlarmSettings.isDay5On()) {
                        alarm_radio_5.setChecked(true);
                    } else {
                        alarm_radio_5.setChecked(false);
                    }
                    if (mAlarmSettings.isDay6On()) {
                        alarm_radio_6.setChecked(true);
                    } else {
                        alarm_radio_6.setChecked(false);
                    }
                    if (mAlarmSettings.isDay7On()) {
                        alarm_radio_7.setChecked(true);
                    } else {
                        alarm_radio_7.setChecked(false);
                    }
                }
            }
        }

        // Times are shown zero-padded, so hour 7 and minute 5 appear as "07:05".
        txt_time.setText(new StringBuilder().append(timeH < 10 ? ("0" + timeH) : timeH).append(":").append(timeM < 10 ? ("0" + timeM) : timeM));
        // CalculateSeekBar1 must run before CalculateSeekBar, because the latter reads timeH_L and
        // timeM_L.
        CalculateSeekBar1();
        CalculateSeekBar();

        setting_item_toggle_8.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                isLazyMode = checkState;
            }
        });
    }

    /**
     * 设置睡眠区间的时分
     */
    private void CalculateSeekBar1() {
        // Subtracts 30 minutes from the alarm time, borrowing an hour when the minutes are under
        // 30 and wrapping midnight to hour 23. For example, 08:45 gives 08:15, 07:10 gives 06:40,
        // and 00:15 gives 23:45.
        if (timeM >= 30) {
            //半个小时前
            timeH_L = timeH;
            timeM_L = timeM - 30;
        } else {
            if (timeH == 0) {
                //半个小时前
                timeH_L = 23;
                timeM_L = 60 - (30 - timeM);
            } else {
                //半个小时前
                timeH_L = timeH - 1;
                timeM_L = 60 - (30 - timeM);
            }
        }
    }

    /**
     * 计算睡眠区间显示
     */
    private void CalculateSeekBar() {
        // Zero minutes hides the interval and shows the no-reminder label instead.
        if (timeM_SK == 0) {
            txt_time_qj.setVisibility(View.GONE);
            txt_time_qj_ri.setText(getResources().getString(R.string.bong_qsm_no));
        } else {
            txt_time_qj.setVisibility(View.VISIBLE);
            txt_time_qj_ri.setText(getResources().getString(R.string.bong_qsm_y));
        }

        // The interval starts at the half-hour-earlier time plus (30 - timeM_SK), which equals the
        // alarm time minus timeM_SK minutes. The branches below differ only in how minutes past 59
        // carry into the next hour.
        int timeSK_N = 30 - timeM_SK;
        // Same-hour case, reached when the alarm minute is 30 or more. For 08:45 with 10 minutes,
        // the base 08:15 plus 20 is shown as "08:35-08:45".
        if (timeH == timeH_L) {
            txt_time_qj.setText(new StringBuilder().append(timeH_L < 10 ? ("0" + timeH_L) : timeH_L).append(":").append((timeM_L + (timeSK_N)) < 10 ? ("0" + (timeM_L + (timeSK_N))) : (timeM_L + (timeSK_N))).append("-").append(timeH < 10 ? ("0" + timeH) : timeH).append(":").append(timeM < 10 ? ("0" + timeM) : timeM));
        } else if (23 == timeH_L) {
            // Base hour 23 only comes from an alarm in hour 0 with minute under 30, and an
            // overflow wraps to hour "00". For 00:15 with 10 minutes, 45 plus 20 is 65, shown as
            // "00:05-00:15"; with 20 minutes it is "23:55-00:15".
            if ((timeM_L + (timeSK_N)) > 59) {
                txt_time_qj.setText(new StringBuilder().append("00").append(":").append((timeM_L + (timeSK_N) - 60) < 10 ? ("0" + (timeM_L + (timeSK_N) - 60)) : (timeM_L + (timeSK_N) - 60)).append("-").append(timeH < 10 ? ("0" + timeH) : timeH).append(":").append(timeM < 10 ? ("0" + timeM) : timeM));
            } else {
                txt_time_qj.setText(new StringBuilder().append(timeH_L < 10 ? ("0" + timeH_L) : timeH_L).append(":").append((timeM_L + (timeSK_N)) < 10 ? ("0" + (timeM_L + (timeSK_N))) : (timeM_L + (timeSK_N))).append("-").append(timeH < 10 ? ("0" + timeH) : timeH).append(":").append(timeM < 10 ? ("0" + timeM) : timeM));
            }
        } else {
            // Otherwise an overflow carries into timeH_L + 1. For 07:10 with 5 minutes, 40 plus 25
            // is 65, shown as "07:05-07:10"; with 20 minutes it is "06:50-07:10".
            if ((timeM_L + (timeSK_N)) > 59) {
                txt_time_qj.setText(new StringBuilder().append((timeH_L + 1) < 10 ? ("0" + (timeH_L + 1)) : (timeH_L + 1)).append(":").append((timeM_L + (timeSK_N) - 60) < 10 ? ("0" + (timeM_L + (timeSK_N) - 60)) : (timeM_L + (timeSK_N) - 60)).append("-").append(timeH < 10 ? ("0" + timeH) : timeH).append(":").append(timeM < 10 ? ("0" + timeM) : timeM));
            } else {
                txt_time_qj.setText(new StringBuilder().append(timeH_L < 10 ? ("0" + timeH_L) : timeH_L).append(":").append((timeM_L + (timeSK_N)) < 10 ? ("0" + (timeM_L + (timeSK_N))) : (timeM_L + (timeSK_N))).append("-").append(timeH < 10 ? ("0" + timeH) : timeH).append(":").append(timeM < 10 ? ("0" + timeM) : timeM));
            }
        }
    }

    /**
     * 添加或者编辑数据
     */
    private void initOkData() {
        // The list is null when the stored JSON parsed to null.
        if (alarmSettingses == null) {
            alarmSettingses = new ArrayList<>();
        }
        // At least one day must be checked; otherwise the progress dialog shown by onClick is
        // dismissed and nothing is sent.
        if (!alarm_radio_1.isChecked() && !alarm_radio_2.isChecked() && !alarm_radio_3.isChecked() && !alarm_radio_4.isChecked() && !alarm_radio_5.isChecked() && !alarm_radio_6.isChecked() && !alarm_radio_7.isChecked()) {
            showToast(getResources().getString(R.string.p_select_date));
            DialogMaker.dismissProgressDialog();
        } else {
            AlarmSettings alarm = new AlarmSettings();
            // An edit keeps the stored alarm's index, which after an add is the server id, so
            // clockedit can send it as clockid. A new alarm gets size + 1 (4 with three alarms
            // stored) until the add response replaces it.
            if (-1 != thisInt) {
                //表示修改
                if (alarmSettingses != null && alarmSettingses.size() > thisInt) {
                    AlarmSettings mAlarmSettings = alarmSettingses.get(thisInt);
                    alarm.setIndex(mAlarmSettings.getIndex());
                } else {
                    alarm.setIndex(alarmSettingses.size() + 1);
                }
            } else {
                //默认新增直接加入最后
                alarm.setIndex(alarmSettingses.size() + 1);
            }
            alarm.setOn(true);
            alarm.setRemindBefore(timeM_SK);  //闹钟提前提醒
            // Time is stored as minutes after midnight, so 07:30 becomes 7 * 60 + 30 = 450.
            alarm.setTime((int) TimeUnit.HOURS.toMinutes(timeH) + timeM);
            // alarmDays is rebuilt for the request: each checked day writes 0 and each unchecked
            // day writes 1, so days 1 and 3 checked give "[0,1,0,1,1,1,1]".
            alarmDays = new StringBuffer();
            if (alarm_radio_1.isChecked()) {
                alarm.setDay1On(true);
                alarmDays.append("[0");
            } else {
                alarm.setDay1On(false);
                alarmDays.append("[1");
            }
            if (alarm_radio_2.isChecked()) {
                alarm.setDay2On(true);
                alarmDays.append(",0");
            } else {
                alarm.setDay2On(false);
                alarmDays.append(",1");
            }
            if (alarm_radio_3.isChecked()) {
                alarm.setDay3On(true);
                alarmDays.append(",0");
            } else {
                alarm.setDay3On(false);
                alarmDays.append(",1");
            }
            if (alarm_radio_4.isChecked()) {
                alarm.setDay4On(true);
                alarmDays.append(",0");
            } else {
                alarm.setDay4On(false);
                alarmDays.append(",1");
            }
            if (alarm_radio_5.isChecked()) {
                alarm.setDay5On(true);
                alarmDays.append(",0");
            } else {
                alarm.setDay5On(false);
                alarmDays.append(",1");
            }
            if (alarm_radio_6.isChecked()) {
                alarm.setDay6On(true);
                alarmDays.append(",0");
            } else {
                alarm.setDay6On(false);
                alarmDays.append(",1");
            }
            if (alarm_radio_7.isChecked()) {
                alarm.setDay7On(true);
                alarmDays.append(",0]");
            } else {
                alarm.setDay7On(false);
                alarmDays.append(",1]");
            }
            alarm.setLazyMode(isLazyMode ? 1 : 0);
            alarm.setName(txt_name.getText().toString());
            // The same index test as above picks the request: a valid index edits in place, and
            // anything else is added at the end.
            if (-1 != thisInt) {
                if (alarmSettingses != null && alarmSettingses.size() > thisInt) {
                    //该闹钟已经存在了直接修改就好!
                    alarmSettings = alarm;
                    //推送修改闹钟
                    editAlarmList();
                } else {
                    //添加到最后!
                    alarmSettings = alarm;
                    addAlarmList();
                }
            } else {
                //添加到最后!
                alarmSettings = alarm;
                addAlarmList();
            }
        }
    }

    /**
     * The alarm being saved, shared between initOkData, both network callbacks and the list
     * update.
     */
    AlarmSettings alarmSettings;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_ok:
                // The progress dialog stays up until the day check, a network failure or a band
                // callback dismisses it.
                DialogMaker.showProgressDialog(AddAlarmActivity.this, "");
                initOkData();
                break;
            case R.id.relative_time:
                // Picking a time updates the hour and minute, then recomputes the base time before
                // the interval text, in the same order as initView.
                TimeSelectUtil.showTimeSelectDialog(this, new TimeSelectUtil.IOnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String startName, String endName, int timeh, int timem) {
                        timeH = timeh;
                        timeM = timem;
                        txt_time.setText(new StringBuilder().append(timeh < 10 ? ("0" + timeh) : timeh).append(":").append(timem < 10 ? ("0" + timem) : timem));
                        CalculateSeekBar1();
                        CalculateSeekBar();
                    }
                }, 2);
                break;
            default:
                break;
        }
    }

    /**
     * 添加闹钟接口调试
     */
    private void addAlarmList() {
        // Without network the request is skipped and the dialog is closed.
        if (!NetworkUtil.isNetAvailable(this)) {
            showToast(getResources().getString(R.string.network_is_not_available));
            DialogMaker.dismissProgressDialog();
        } else {
            //"uid" =》 "1",  用户uid
            //"did" =》 "xxxxxxxxxxxx" 手环did
            // "name" =》 "闹钟名称"
            // "clock" =》 "7:30"
            // "light_notice" =》 "1"  仅震动提醒，是否关闭灯光提醒  1关闭闪灯提醒 0开启
            // "days" =》 "[ 0, 1, 0, 0, 1 ]"
            //"lazymode" =》 "0" 贪睡模式 0 否 1 是
            // "lightminute" =》 "30"
            //"ison" =》 "0"	是否开启闹钟 0 开启 1关闭"
            List<ParamsUtilsBean> params = new ArrayList<>();
            params.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
            Log.i("-----", "setScreenNet: ----------------------DeviceId=" + BongPreferences.getBongDeviceId());
            params.add(new ParamsUtilsBean("did", BongPreferences.getBongDeviceId()));
            params.add(new ParamsUtilsBean("name", alarmSettings.getName()));
            // The clock is sent zero-padded, such as "07:30". light_notice is "1" exactly when no
            // early reminder is set, and ison is always "0".
            params.add(new ParamsUtilsBean("clock", new StringBuilder().append(timeH < 10 ? ("0" + timeH) : timeH).append(":").append(timeM < 10 ? ("0" + timeM) : timeM).toString()));
            params.add(new ParamsUtilsBean("light_notice", timeM_SK == 0 ? "1" : "0"));
            params.add(new ParamsUtilsBean("days", alarmDays.toString()));
            params.add(new ParamsUtilsBean("lazymode", isLazyMode ? "1" : "0"));
            params.add(new ParamsUtilsBean("lightminute", ("" + timeM_SK)));
            params.add(new ParamsUtilsBean("ison", "0"));

            // On the response, success parses the body and fails only closes the dialog;
            // successBean adds nothing beyond the base class.
            new AllNetUtils().getNets("http://api.example/intelligent/clockadd", params, new YxCallBackJson() {
                @Override
                public void success(String s) {
                    super.success(s);
                    netAlarmBean netBean = null;
                    try {
                        netBean = new Gson().fromJson(s, netAlarmBean.class);
                        netAlarmBean finalNetBean = netBean;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (alarmSettings != null) {
                                    // The index defaults to the local one and is replaced by the
                                    // response id when that parses as an integer. Any exception
                                    // there, such as a null bean or a non-numeric id, keeps the
                                    // local value.
                                    int index = alarmSettings.getIndex();
                                    try {
                                        index = Integer.parseInt(finalNetBean.getId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    alarmSettings.setIndex(index);
                                    // After appending, thisInt points at the new element. If the
                                    // band write then fails and OK is pressed again, initOkData
                                    // takes the edit path and calls clockedit with this id rather
                                    // than adding a second entry.
                                    alarmSettingses.add(alarmSettings);
                                    thisInt = alarmSettingses.size() - 1;
                                    // The dialog stays up until mBatteryCallback reports back.
                                    // With no manager, onError closes it and shows the failure
                                    // message.
                                    if (mBongManager != null) mBongManager.setAlarms(alarmSettingses, mBatteryCallback); else mBatteryCallback.onError(new IllegalStateException("no bracelet connected"));
                                }
                            }
                        });
                    } catch (final JsonSyntaxException e) {
                        // A malformed body reports failure through the same callback, which closes
                        // the dialog.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBatteryCallback.onError(e);
                            }
                        });
                    }
                }

                @Override
                public void successBean(GetJsonDataBean dataBean) {
                    super.successBean(dataBean);
                }

                @Override
                public void fails(int errorCode) {
                    super.fails(errorCode);
                    // A failed request only closes the dialog; the list and thisInt are left as
                    // they were.
                    DialogMaker.dismissProgressDialog();
                }
            });
        }
    }


    /**
     * 编辑闹钟接口调试
     */
    private void editAlarmList() {
        if (!NetworkUtil.isNetAvailable(this)) {
            showToast(getResources().getString(R.string.network_is_not_available));
            DialogMaker.dismissProgressDialog();
        } else {
            //"uid" =》 "1",  用户uid
            //"did" =》 "xxxxxxxxxxxx" 手环did
            // "name" =》 "闹钟名称"
            // "clock" =》 "7:30"
            // "light_notice" =》 "1"  仅震动提醒，是否关闭灯光提醒  1关闭闪灯提醒 0开启
            // "days" =》 "[ 0, 1, 0, 0, 1 ]"
            //"lazymode" =》 "0" 贪睡模式 0 否 1 是
            // "lightminute" =》 "30"
            //"ison" =》 "0"	是否开启闹钟 0 开启 1关闭"
            //"clockid" 闹钟id
            List<ParamsUtilsBean> params = new ArrayList<>();
            params.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
            Log.i("-----", "setScreenNet: ----------------------DeviceId=" + BongPreferences.getBongDeviceId());
            params.add(new ParamsUtilsBean("did", BongPreferences.getBongDeviceId()));
            params.add(new ParamsUtilsBean("name", alarmSettings.getName()));
            params.add(new ParamsUtilsBean("clock", new StringBuilder().append(timeH < 10 ? ("0" + timeH) : timeH).append(":").append(timeM < 10 ? ("0" + timeM) : timeM).toString()));
            params.add(new ParamsUtilsBean("light_notice", timeM_SK == 0 ? "1" : "0"));
            params.add(new ParamsUtilsBean("days", alarmDays.toString()));
            params.add(new ParamsUtilsBean("lazymode", isLazyMode ? "1" : "0"));
            params.add(new ParamsUtilsBean("lightminute", ("" + timeM_SK)));
            params.add(new ParamsUtilsBean("ison", "0"));

            // clockid is the index that initOkData kept from the stored alarm.
            params.add(new ParamsUtilsBean("clockid", "" + (alarmSettings.getIndex())));

            new AllNetUtils().getNets("http://api.example/intelligent/clockedit", params, new YxCallBackJson() {
                @Override
                public void success(String s) {
                    super.success(s);
                    netAlarmBean netBean = null;
                    try {
                        netBean = new Gson().fromJson(s, netAlarmBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the add path, the dialog is closed before the band write,
                                // so mBatteryCallback only shows the result.
                                DialogMaker.dismissProgressDialog();
                                if (alarmSettings != null) {
                                    // Replaces the element at thisInt; initOkData checked that
                                    // this index exists before choosing this request.
                                    alarmSettingses.set(thisInt, alarmSettings);
                                    if (mBongManager != null) mBongManager.setAlarms(alarmSettingses, mBatteryCallback); else mBatteryCallback.onError(new IllegalStateException("no bracelet connected"));
                                }
                            }
                        });
                    } catch (final JsonSyntaxException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBatteryCallback.onError(e);
                            }
                        });
                    }
                }

                @Override
                public void successBean(GetJsonDataBean dataBean) {
                    super.successBean(dataBean);
                }

                @Override
                public void fails(int errorCode) {
                    super.fails(errorCode);
                    DialogMaker.dismissProgressDialog();
                }
            });

        }
    }


    /**
     * Day string built by initOkData and read by both requests.
     */
    private StringBuffer alarmDays = new StringBuffer();
    /**
     * Receives the outcome of setAlarms, and each of its methods closes the progress dialog.
     */
    BatteryCallback mBatteryCallback = new BatteryCallback() {  //闹钟写入手环的回调
        @Override
        public void onReadBatter(int i) {
            // Only closes the dialog, with no toast and without saving or finishing.
            DialogMaker.dismissProgressDialog();
        }

        @Override
        public void finished() {  //成功
            DialogMaker.dismissProgressDialog();
            // The list is saved only after the band accepts it. A failed write leaves preferences
            // unchanged while the in-memory list already holds the change.
            BongPreferences.saveBongAlarmListJson(new Gson().toJson(alarmSettingses));
            showToast(getResources().getString(R.string.set_finish));
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            DialogMaker.dismissProgressDialog();
            // The screen stays open after a failure so that OK can be pressed again.
            showToast(getResources().getString(R.string.set_fail));
        }
    };
}
