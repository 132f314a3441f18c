/*
 * Edits the bracelet reminder that is sent through setSitReminder. The reminder has an on/off
 * switch, a start and end hour and a set of weekdays, all kept in BongPreferences, where "0"
 * stands for on and "1" for off. Picking a time or days only updates the stored values and the
 * labels, and the bracelet is written only when the switch changes. A switch change saves the new
 * state, shows a progress dialog and calls getLocalData, which hands mBatteryCallback to the
 * bracelet manager. On success, finished() reports the state, hours and day flags to the server
 * through setShowAndControl, and onError restores the old state and switch.
 */
package com.velrodex.easy.easyim.bongBracelet.setActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.preferences.BongPreferences;
import com.velrodex.easy.easyim.bongBracelet.utils.TimeSelectUtil;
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
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

public class EventReminderSetActivity extends UI implements View.OnClickListener {
    /**
     * Starts this screen from the given activity with an explicit intent that carries no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, EventReminderSetActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Bracelet handle and its manager. mBongManager stays null when the bracelet was not connected
     * during onCreate, and getLocalData then takes the error path instead of calling it.
     */
    private Bong mBong;
    private BongManager mBongManager;

    private SwitchButton setting_item_toggle;
    private RelativeLayout relative_date;
    private TextView txt_show_date;
    private RelativeLayout relative_time;
    private TextView txt_time_show;

    /**
     * Whole hours of the reminder window. Minutes are always sent to the bracelet as 0, and to the
     * labels and the server as ":00".
     */
    private int startTime = 0;
    private int endTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_bong_activity_event_reminder);
        initToolBar();
        // initView must run before initBongSet, because initBongSet writes to the switch and text
        // views that initView looks up.
        initView();
        initBongInfo();
        initBongSet();
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.bong_title_1;
        setToolBar(R.id.toolbar, options);
    }

    private void initBongInfo() {
        mBong = ToolsUtils.getBong(getApplication());
        // The manager is fetched only here, so a bracelet that connects after this point is not
        // used by this screen instance.
        if (mBong.isConnected()) {
            mBongManager = mBong.fetchBongManager();
        } else {
            Log.i("-----", "initBongInfo: -----0001----");
        }
    }

    private void initBongSet() {
        // Only a stored "0" checks the switch; any other stored value, null included, leaves it
        // off.
        if ("0".equals(BongPreferences.getBongEventReminder())) {
            setting_item_toggle.setCheck(true);
        } else {
            setting_item_toggle.setCheck(false);
        }
        String da = BongPreferences.getBongEventReminderTime();
        // A stored time of "1" resets both hours to 0, and further down it also blanks the day
        // label.
        if ("1".equals(da)) {
            startTime = 0;
            endTime = 0;
        } else {
            //示例值 0:00-0:00
            try {
                // Accepts both the "8:00-18:00" form and the "8-18" form written by the time
                // picker. The part before "-" yields 8 and the part after yields 18, keeping only
                // the digits before any ":".
                String aa = da.substring(0, da.indexOf("-"));
                if (aa.contains(":")) {
                    startTime = Integer.parseInt(aa.substring(0, aa.indexOf(":")));
                } else {
                    startTime = Integer.parseInt(aa);
                }
                String bb = da.substring(da.indexOf("-") + 1);
                if (bb.contains(":")) {
                    endTime = Integer.parseInt(bb.substring(0, bb.indexOf(":")));
                } else {
                    endTime = Integer.parseInt(bb);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i("-----", "initBongSet: ---------------------==" + (startTime + ":00-" + endTime + ":00"));
        // The label always shows whole hours, such as "8:00-18:00", whichever form was stored.
        txt_time_show.setText(startTime + ":00-" + endTime + ":00");
        String weak = BongPreferences.getBongEventReminderWeak();
        if ("1".equals(da)) {
            txt_show_date.setText("");
        } else {
            txt_show_date.setText(weak);
        }
    }

    private void initView() {
        txt_show_date = (TextView) findView(R.id.txt_show_date);
        txt_time_show = (TextView) findView(R.id.txt_time_show);
        relative_time = (RelativeLayout) findView(R.id.relative_time);
        relative_time.setOnClickListener(this);
        relative_date = (RelativeLayout) findView(R.id.relative_date);
        relative_date.setOnClickListener(this);
        setting_item_toggle = (SwitchButton) findView(R.id.setting_item_toggle);
        // The listener acts only on the setting_item_toggle id.
        setting_item_toggle.setOnChangedListener(changedListener);
    }

    private boolean isFirst = false;
    SwitchButton.OnChangedListener changedListener = new SwitchButton.OnChangedListener() {
        @Override
        public void OnChanged(View v, boolean checkState) {
            switch (v.getId()) {
                case R.id.setting_item_toggle:
                    Log.i("-----", "OnChanged: -------1111101--------------");
                    // The new state is saved first so that finished() reads it when reporting to
                    // the server; onError puts the old state back. The progress dialog is closed
                    // by onError, by the network callbacks or when there is no network.
                    BongPreferences.saveBongEventReminder(checkState ? "0" : "1");
                    DialogMaker.showProgressDialog(EventReminderSetActivity.this, null);
                    getLocalData(checkState);
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_time:
                // The picked hours go into the fields and into preferences as "start-end" without
                // minutes, so 8 and 18 become "8-18". Neither the bracelet nor the server is
                // updated from here.
                TimeSelectUtil.showTimeSelectDialog(this, new TimeSelectUtil.IOnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String startName, String endName, int start, int end) {
                        startTime = start;
                        endTime = end;
                        txt_time_show.setText(startName + "-" + endName);
                        BongPreferences.saveBongEventReminderTime(start + "-" + end);
                    }
                }, 0);
                break;
            case R.id.relative_date:
                // Builds seven flags in the order weak_7, then weak_1 to weak_6, by checking
                // whether each day label occurs in the stored text. The dialog receives them as
                // its starting selection.
                List<Boolean> dayonOld = new ArrayList<Boolean>(7);
                String local = BongPreferences.getBongEventReminderWeak();
                if (local.contains(getResources().getString(R.string.weak_7))) {
                    dayonOld.add(true);
                } else {
                    dayonOld.add(false);
                }
                if (local.contains(getResources().getString(R.string.weak_1))) {
                    dayonOld.add(true);
                } else {
                    dayonOld.add(false);
                }
                if (local.contains(getResources().getString(R.string.weak_2))) {
                    dayonOld.add(true);
                } else {
                    dayonOld.add(false);
                }
                if (local.contains(getResources().getString(R.string.weak_3))) {
                    dayonOld.add(true);
                } else {
                    dayonOld.add(false);
                }
                if (local.contains(getResources().getString(R.string.weak_4))) {
                    dayonOld.add(true);
                } else {
                    dayonOld.add(false);
                }
                if (local.contains(getResources().getString(R.string.weak_5))) {
                    dayonOld.add(true);
                } else {
                    dayonOld.add(false);
                }
                if (local.contains(getResources().getString(R.string.weak_6))) {
                    dayonOld.add(true);
                } else {
                    dayonOld.add(false);
                }
                YxMyDialogManages.initShowEventDate(EventReminderSetActivity.this, dayonOld, new YxMyDialogManages.OnAlertOkSelectIdList() {
                    @Override
                    public void onOkClick(int whichButton, boolean select_7, boolean select_1, boolean select_2,
                                          boolean select_3, boolean select_4, boolean select_5, boolean select_6) {
                        // Rebuilds the stored day text in that same order, adding a comma only
                        // after an earlier label. Picking weak_7 and weak_3 gives the weak_7 text,
                        // a comma, then the weak_3 text; picking none gives an empty string.
                        StringBuffer weakDate = new StringBuffer();
                        if (select_7) {
                            weakDate.append(getResources().getString(R.string.weak_7));
                        }
                        if (select_1) {
                            if (!"".equals(weakDate.toString())) {
                                weakDate.append(",");
                            }
                            weakDate.append(getResources().getString(R.string.weak_1));
                        }
                        if (select_2) {
                            if (!"".equals(weakDate.toString())) {
                                weakDate.append(",");
                            }
                            weakDate.append(getResources().getString(R.string.weak_2));
                        }
                        if (select_3) {
                            if (!"".equals(weakDate.toString())) {
                                weakDate.append(",");
                            }
                            weakDate.append(getResources().getString(R.string.weak_3));
                        }
                        if (select_4) {
                            if (!"".equals(weakDate.toString())) {
                                weakDate.append(",");
                            }
                            weakDate.append(getResources().getString(R.string.weak_4));
                        }
                        if (select_5) {
                            if (!"".equals(weakDate.toString())) {
                                weakDate.append(",");
                            }
                            weakDate.append(getResources().getString(R.string.weak_5));
                        }
                        if (select_6) {
                            if (!"".equals(weakDate.toString())) {
                                weakDate.append(",");
                            }
                            weakDate.append(getResources().getString(R.string.weak_6));
                        }

                        BongPreferences.saveBongEventReminderWeak(weakDate + "");
                        txt_show_date.setText(weakDate + "");

                        // The switch is checked exactly when at least one day was picked.
                        if ("".equals(weakDate.toString())) {
                            setting_item_toggle.setCheck(false);
                        } else {
                            setting_item_toggle.setCheck(true);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Reads the stored days into seven flags, weak_7 first, and sends them to the bracelet with
     * the enable flag and the window startTime:00 to endTime:00. The outcome arrives in
     * mBatteryCallback.
     */
    private void getLocalData(boolean checkState) {
        String local = BongPreferences.getBongEventReminderWeak();
        List<Boolean> dayon = new ArrayList<Boolean>(7);
        dayon.add(local.contains(getResources().getString(R.string.weak_7)));
        dayon.add(local.contains(getResources().getString(R.string.weak_1)));
        dayon.add(local.contains(getResources().getString(R.string.weak_2)));
        dayon.add(local.contains(getResources().getString(R.string.weak_3)));
        dayon.add(local.contains(getResources().getString(R.string.weak_4)));
        dayon.add(local.contains(getResources().getString(R.string.weak_5)));
        dayon.add(local.contains(getResources().getString(R.string.weak_6)));

        // With no manager the error path runs at once, which closes the progress dialog and puts
        // the stored switch state back.
        if (mBongManager == null) {
            mBatteryCallback.onError(new IllegalStateException("no bracelet connected"));
            return;
        }
        if (checkState) {
            mBongManager.setSitReminder(true, dayon, startTime, 0, endTime, 0, mBatteryCallback);
        } else {
            mBongManager.setSitReminder(false, dayon, startTime, 0, endTime, 0, mBatteryCallback);
        }
    }

    /**
     * Shared by every setSitReminder call. Both finished and onError rely on OnChanged having
     * saved the new state before the call.
     */
    BatteryCallback mBatteryCallback = new BatteryCallback() {
        @Override
        public void onReadBatter(int i) {
        }

        @Override
        public void finished() {
            // Encodes the stored days as seven comma-separated 0/1 flags in the same order as the
            // bracelet list. If only weak_7 and weak_1 are stored, the result is "1,1,0,0,0,0,0".
            StringBuffer myweak = new StringBuffer();
            String local = BongPreferences.getBongEventReminderWeak();
            if (local.contains(getResources().getString(R.string.weak_7))) {
                myweak.append("1");
            } else {
                myweak.append("0");
            }
            if (local.contains(getResources().getString(R.string.weak_1))) {
                myweak.append(",1");
            } else {
                myweak.append(",0");
            }
            if (local.contains(getResources().getString(R.string.weak_2))) {
                myweak.append(",1");
            } else {
                myweak.append(",0");
            }
            if (local.contains(getResources().getString(R.string.weak_3))) {
                myweak.append(",1");
            } else {
                myweak.append(",0");
            }
            if (local.contains(getResources().getString(R.string.weak_4))) {
                myweak.append(",1");
            } else {
                myweak.append(",0");
            }
            if (local.contains(getResources().getString(R.string.weak_5))) {
                myweak.append(",1");
            } else {
                myweak.append(",0");
            }
            if (local.contains(getResources().getString(R.string.weak_6))) {
                myweak.append(",1");
            } else {
                myweak.append(",0");
            }
            // The progress dialog is still open at this point; setShowAndControl closes it.
            setShowAndControl(BongPreferences.getBongEventReminder(), myweak.toString());
        }

        @Override
        public void onError(Throwable throwable) {
            // The stored state is the new one saved by OnChanged, so flipping it restores the
            // previous one. A failed turn-on ("0") saves "1" and unchecks the switch, and a failed
            // turn-off saves "0" and checks it.
            DialogMaker.dismissProgressDialog();
            String failed = BongPreferences.getBongEventReminder();
            BongPreferences.saveBongEventReminder("0".equals(failed) ? "1" : "0");
            setting_item_toggle.setCheck(!"0".equals(failed));
            showToast(getResources().getString(R.string.set_fail));
        }
    };

    /**
     * Reports the setting to the server: uid, state, stime such as "8:00-18:00", the day flags and
     * the stored device id.
     */
    private void setShowAndControl(String snotice, String sdays) {
        // Without a network nothing is sent. The bracelet has already been written and the stored
        // state is kept.
        if (!NetworkUtil.isNetAvailable(EventReminderSetActivity.this)) {
            DialogMaker.dismissProgressDialog();
            showToast(getResources().getString(R.string.network_is_not_available));
        } else {
            List<ParamsUtilsBean> params = new ArrayList<>();
            params.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));
            Log.i("-----", "setScreenNet: ----------------------snotice=" + snotice);
            params.add(new ParamsUtilsBean("snotice", snotice));
            params.add(new ParamsUtilsBean("stime", startTime + ":00-" + endTime + ":00"));
            params.add(new ParamsUtilsBean("sdays", sdays));

            Log.i("-----", "setScreenNet: ----------------------DeviceId=" + BongPreferences.getBongDeviceId());
            params.add(new ParamsUtilsBean("did", BongPreferences.getBongDeviceId()));

            new AllNetUtils().getNets("http://app.example/intelligent/sport", params, new YxCallBackJson() {
                @Override
                public void success(String res) {
                    super.success(res);
                    try {
                        // The dialog and toast are posted to the UI thread, whichever thread
                        // delivers success.
                        EventReminderSetActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogMaker.dismissProgressDialog();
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
                    // A failed request only closes the dialog. The switch and stored state keep
                    // the new value and no message is shown.
                    super.fails(code);
                    DialogMaker.dismissProgressDialog();
                }
            });
        }
    }
}
