/*
 * Shows the bracelet's alarm list and keeps three copies of it in step: the server, a JSON cache
 * in BongPreferences, and the bracelet itself. Each resume fetches the device's alarms from the
 * server, turns every record into an AlarmSettings, caches the result and hands it to the adapter,
 * which sits inside a wrapper that adds an "add alarm" footer. Delete and update taps from the
 * adapter call the server endpoints, and update also reloads the cache and pushes it to the
 * bracelet. Leaving edit mode in the toolbar pushes the current list to the bracelet as well. The
 * alarmSettingses field is the shared state for all of these paths. The bracelet manager is only
 * obtained if the bracelet is connected at creation, so every push is skipped when it is null.
 */
package com.velrodex.easy.easyim.bongBracelet.setActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.adapter.YxAlarmAdapter;
import com.velrodex.easy.easyim.bongBracelet.bean.netAlarmBean;
import com.velrodex.easy.easyim.bongBracelet.preferences.BongPreferences;
import com.velrodex.easy.easyim.bongBracelet.utils.ToolsBong;
import com.velrodex.easy.easyim.bongBracelet.view.HeaderAndFooterWrapper;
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
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AlarmListActivity extends UI implements View.OnClickListener{
    /**
     * Fetches and onUpdate assign a new list here rather than clearing it, so the adapter only
     * sees the change after refresh is called with the new reference.
     */
    List<AlarmSettings> alarmSettingses=new ArrayList<>();
    private YxAlarmAdapter mAdapter;
    RecyclerView mListView;
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private TextView toolbarView;
    /**
     * True while the toolbar offers "edit" and delete controls are hidden; onClick flips it and
     * sets the label and delete mode to match.
     */
    private boolean isEdit=true;
    private TextView add_alarm;
    private View footView;
    private Bong mBong;
    /**
     * Stays null if the bracelet was not connected when the activity was created; it is not
     * fetched again later.
     */
    private BongManager mBongManager;
    public static void start(Activity activity){
        Intent mIntent=new Intent(activity, AlarmListActivity.class);
        activity.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_bong_alarm_list);
        initToolBar();
        // Must run before initView, which looks up add_alarm inside this footer view.
        footView= LayoutInflater.from(this).inflate(R.layout.bong_alarm_footer, null, false);
        initView();
        initBongInfo();
    }
    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.bong_title_1;
        setToolBar(R.id.toolbar, options);
        toolbarView=(TextView) findView(R.id.action_bar_right_clickable_textview);
        toolbarView.setText(R.string.bong_right_edit);
        toolbarView.setOnClickListener(this);
    }
    private void initBongInfo() {
        mBong= ToolsUtils.getBong(getApplication());
        // Assumes getBong never returns null; a disconnected bracelet only logs and leaves
        // mBongManager null.
        if (mBong.isConnected()==true){
            mBongManager = mBong.fetchBongManager();
        }else{
            Log.i("-----", "initBongInfo: -----0001----");
        }
    }
    private void initView(){
        add_alarm=(TextView)footView.findViewById(R.id.add_alarm);
        // The cast holds only if add_alarm's parent in the footer layout is a LinearLayout.
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)add_alarm.getLayoutParams();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Integer math sizes the button to five sixths of the screen, e.g. 1080 px becomes 900 px.
        width=width*5/6;
        layoutParams.width=width;
        add_alarm.setLayoutParams(layoutParams);
        add_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAlarmActivity.start(AlarmListActivity.this);
            }
        });
        mListView=(RecyclerView) findView(R.id.recycler_view);
        // Both callbacks get a row position that indexes alarmSettingses directly, because the
        // wrapper only adds a footer after the rows.
        mAdapter=new YxAlarmAdapter(this, new YxAlarmAdapter.DeleteOnClickListener() {

            @Override
            public void onDelete(int pos) {
                DialogMaker.showProgressDialog(AlarmListActivity.this, "");
                // The alarm index holds the server id set during parsing, so it serves as the
                // clockid for the delete request; deleteAlarm dismisses the dialog on every
                // outcome.
                deleteAlarm(""+alarmSettingses.get(pos).getIndex(),pos);
            }
        }, new YxAlarmAdapter.UpdateBongOnClickListener() {

            @Override
            public void onUpdate(int pos) {
                DialogMaker.showProgressDialog(AlarmListActivity.this, "");
                // A stored value of "1" is treated as "no cached list". Otherwise the cached JSON,
                // written after each fetch, delete or finished push, replaces the in-memory list
                // before the push and the edit.
                if (!"1".equals(BongPreferences.getBongAlarmListJson())) {
                    alarmSettingses = ToolsUtils.jsonToArrayList(BongPreferences.getBongAlarmListJson(), AlarmSettings.class);
                }
                if (mBongManager != null) {
                    // The push only happens when the bracelet was connected at creation;
                    // mBatteryCallback reports the result and re-saves the cache.
                    mBongManager.setAlarms(alarmSettingses, mBatteryCallback);
                }
                // pos now indexes the list reloaded from the cache, so the cache must keep the
                // adapter's order; editAlarmList dismisses the progress dialog.
                editAlarmList(alarmSettingses.get(pos));
            }
        });
        mListView.setLayoutManager(new LinearLayoutManager(this));
        initHeaderAndFooter();
        // The wrapper, not mAdapter, is the RecyclerView adapter, so every data change needs
        // notifyDataSetChanged on the wrapper.
        mListView.setAdapter(mHeaderAndFooterWrapper);
    }
    private void initHeaderAndFooter() {
        // Wraps mAdapter, so mAdapter must already exist; initView builds it first.
        mHeaderAndFooterWrapper=new HeaderAndFooterWrapper<>(mAdapter);
        mHeaderAndFooterWrapper.addFootView(footView);
    }
    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Runs on every resume, so returning from AddAlarmActivity reloads the list from the
            // server.
            getAlarmList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.action_bar_right_clickable_textview:
                if (isEdit){
                    isEdit=false;
                    toolbarView.setText(getResources().getString(R.string.bong_right_finish));
                    // Turns delete controls on; the wrapper refresh below redraws the rows with
                    // them.
                    mAdapter.setShowDelete(true);
                    if (mHeaderAndFooterWrapper!=null) {
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                    }
                }else{
                    isEdit=true;
                    mAdapter.setShowDelete(false);
                    toolbarView.setText(getResources().getString(R.string.bong_right_edit));
                    if (mHeaderAndFooterWrapper!=null) {
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                    }
                    if (mBongManager != null) {
                        // Leaving edit mode sends the whole current list, with any deletions made
                        // meanwhile, to the bracelet if it is connected.
                        mBongManager.setAlarms(alarmSettingses, mBatteryCallback);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Serves as the completion callback for setAlarms; battery readings are ignored here.
     */
    BatteryCallback mBatteryCallback = new BatteryCallback() {

        @Override
        public void onError(Throwable arg0) {
            showToast(getResources().getString(R.string.set_fail));
        }
        @Override
        public void finished() {
            // Only after the bracelet confirms does the cache get the list that was pushed.
            BongPreferences.saveBongAlarmListJson(new Gson().toJson(alarmSettingses));
            showToast(getResources().getString(R.string.set_finish));
        }
        @Override
        public void onReadBatter(int arg0) {
        }
    };
    private void getAlarmList() {
        // Returns before the progress dialog appears, so nothing needs dismissing on this path.
        if (!NetworkUtil.isNetAvailable(this)) {
            showToast(getResources().getString(R.string.network_is_not_available));
            return;
        }
        DialogMaker.showProgressDialog(this, "");
        List<ParamsUtilsBean> params=new ArrayList<>();
        params.add(new ParamsUtilsBean("uid",ToolsUtils.getPhpUid()));
        Log.i("-----", "setScreenNet: ----------------------DeviceId="+BongPreferences.getBongDeviceId());
        params.add(new ParamsUtilsBean("did",BongPreferences.getBongDeviceId()));
        // GET-style request keyed by user id and device id; the response body is a JSON array of
        // alarm records.
        new AllNetUtils().getNets("https://app.example/intelligent/clock",params,new YxCallBackJson(){

            @Override
            public void success(String res) {
                super.success(res);
                try {
                    // The list is replaced before parsing, so a malformed response leaves an empty
                    // list in memory.
                    alarmSettingses=new ArrayList<>();
                    List<netAlarmBean> mmList=ToolsUtils.jsonToArrayList(res,netAlarmBean.class);
                    if (mmList!=null&&mmList.size()>0){
                        for (int i = 0; i <mmList.size() ; i++) {
                            netAlarmBean mm=mmList.get(i);
                            AlarmSettings as=new AlarmSettings();
                            // The server id becomes the bracelet alarm index, later sent back as
                            // clockid for delete and edit.
                            as.setIndex(Integer.parseInt(mm.getId()));
                            // The server uses "0" for on and anything else for off; editAlarmList
                            // writes the same inverted mapping.
                            as.setOn("0".equals(mm.getIson()));
                            as.setRemindBefore(Integer.parseInt(mm.getLightminute()));
                            as.setName(mm.getName());
                            as.setLazyMode(Integer.parseInt(mm.getLazymode()));
                            int timeH=0;
                            int timeM=0;
                            // Splits at the first colon, e.g. "7:30" gives 7 and 30; a value
                            // without a colon, or one that fails to parse, leaves zero for the
                            // missing part.
                            if (!"".equals(mm.getClock())&&mm.getClock().contains(":")){
                                try {
                                    timeH=Integer.parseInt(mm.getClock().substring(0,mm.getClock().indexOf(":")));
                                    timeM=Integer.parseInt(mm.getClock().substring(mm.getClock().indexOf(":")+1));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Stores minutes since midnight, e.g. 7:30 becomes 7 * 60 + 30 = 450.
                            as.setTime((int) TimeUnit.HOURS.toMinutes(timeH)+timeM);
                            // Day flags sit at the odd positions of the 15-character days string; "0" means on
                            String days=mm.getDays();
                            // Any other length, or a null days value, leaves all seven day flags
                            // at the AlarmSettings defaults.
                            if (null!=days&&days.length()==15){
                                if ("0".equals(days.substring(1,2))) {
                                    as.setDay1On(true);
                                }else{
                                    as.setDay1On(false);
                                }
                                if ("0".equals(days.substring(3,4))) {
                                    as.setDay2On(true);
                                }else{
                                    as.setDay2On(false);
                                }
                                if ("0".equals(days.substring(5,6))) {
                                    as.setDay3On(true);
                                }else{
                                    as.setDay3On(false);
                                }
                                if ("0".equals(days.substring(7,8))) {
                                    as.setDay4On(true);
                                }else{
                                    as.setDay4On(false);
                                }
                                if ("0".equals(days.substring(9,10))) {
                                    as.setDay5On(true);
                                }else{
                                    as.setDay5On(false);
                                }
                                if ("0".equals(days.substring(11,12))) {
                                    as.setDay6On(true);
                                }else{
                                    as.setDay6On(false);
                                }
                                if ("0".equals(days.substring(13,14))) {
                                    as.setDay7On(true);
                                }else{
                                    as.setDay7On(false);
                                }
                            }
                            alarmSettingses.add(as);
                        }
                    }

                    // Dialog and view changes must run on the main thread, which the network
                    // callback is not guaranteed to use.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogMaker.dismissProgressDialog();
                            // Caching the fresh list here is what onUpdate reloads before pushing
                            // to the bracelet.
                            BongPreferences.saveBongAlarmListJson(new Gson().toJson(alarmSettingses));
                            // Caps the list at five alarms by hiding the footer button. Only a
                            // delete below five shows the button again.
                            if (alarmSettingses.size()>=5&&add_alarm!=null){
                                add_alarm.setVisibility(View.INVISIBLE);
                            }
                            if (mAdapter!=null){
                                // The adapter gets the new list reference; the wrapper is then
                                // notified because it is the RecyclerView's adapter.
                                mAdapter.refresh(alarmSettingses);
                                if (mHeaderAndFooterWrapper!=null) {
                                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                                }
                            }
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
            public void fails(int errorNo) {
                super.fails(errorNo);
                DialogMaker.dismissProgressDialog();
            }
        });
    }
    /**
     * pos is the row tapped before the request started and is only used after the server confirms
     * the delete.
     */
    private void deleteAlarm(String clockid,final int pos) {
        if (!NetworkUtil.isNetAvailable(this)) {
            DialogMaker.dismissProgressDialog();
            showToast(getResources().getString(R.string.network_is_not_available));
            return;
        }
        List<ParamsUtilsBean> params=new ArrayList<>();
        params.add(new ParamsUtilsBean("uid",ToolsUtils.getPhpUid()));
        Log.i("-----", "setScreenNet: ----------------------DeviceId="+BongPreferences.getBongDeviceId());
        params.add(new ParamsUtilsBean("did",BongPreferences.getBongDeviceId()));
        params.add(new ParamsUtilsBean("clockid",clockid));
        new AllNetUtils().getNets("https://app.example/intelligent/clockdelete", params, new YxCallBackJson() {

            @Override
            public void success(String res) {
                super.success(res);
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogMaker.dismissProgressDialog();
                            // Removes by position, so the list must not have been refetched or
                            // reordered between the tap and this response.
                            alarmSettingses.remove(pos);
                            mAdapter.refresh(alarmSettingses);
                            if (mHeaderAndFooterWrapper!=null) {
                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                            }
                            // The counterpart of hiding the footer button at five alarms: it
                            // reappears once the count drops below five.
                            if (alarmSettingses.size()<5){
                                add_alarm.setVisibility(View.VISIBLE);
                            }
                            // The cache is updated here but the bracelet is not; that push happens
                            // when edit mode is left.
                            BongPreferences.saveBongAlarmListJson(new Gson().toJson(alarmSettingses));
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
            public void fails(int errorNo) {
                super.fails(errorNo);
                DialogMaker.dismissProgressDialog();
            }
        });
    }
    /**
     * Sends one alarm's full settings to the server, encoded the same way getAlarmList decodes
     * them. It does not refetch the list afterwards.
     */
    private void editAlarmList(AlarmSettings alarmSettings) {
        if (!NetworkUtil.isNetAvailable(this)) {
            DialogMaker.dismissProgressDialog();
            showToast(getResources().getString(R.string.network_is_not_available));
            return;
        }
        List<ParamsUtilsBean> params=new ArrayList<>();
        params.add(new ParamsUtilsBean("uid",ToolsUtils.getPhpUid()));
        Log.i("-----", "setScreenNet: ----------------------DeviceId="+BongPreferences.getBongDeviceId());
        params.add(new ParamsUtilsBean("did",BongPreferences.getBongDeviceId()));
        params.add(new ParamsUtilsBean("name",alarmSettings.getName()));
        params.add(new ParamsUtilsBean("clock",alarmSettings.getTimeString()));
        // light_notice is "1" when no advance reminder is set and "0" otherwise, e.g. remindBefore
        // 0 gives "1" and 10 gives "0".
        params.add(new ParamsUtilsBean("light_notice",alarmSettings.getRemindBefore()==0?"1":"0"));
        // ToolsBong builds the days string that getAlarmList later reads back.
        params.add(new ParamsUtilsBean("days",ToolsBong.getDays(alarmSettings)));
        params.add(new ParamsUtilsBean("lazymode",""+alarmSettings.getLazyMode()));
        params.add(new ParamsUtilsBean("lightminute",""+alarmSettings.getRemindBefore()));
        // Inverted on/off encoding: "0" for on, "1" for off, matching the parse in getAlarmList.
        params.add(new ParamsUtilsBean("ison",alarmSettings.isOn()?"0":"1"));
        params.add(new ParamsUtilsBean("clockid",""+alarmSettings.getIndex()));
        new AllNetUtils().getNets("https://app.example/intelligent/clockedit", params, new YxCallBackJson() {

            @Override
            public void success(String res) {
                super.success(res);
                try {
                    netAlarmBean bean=new Gson().fromJson(res,netAlarmBean.class);
                    // Success only closes the dialog; the list shown stays as it was until the
                    // next resume.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogMaker.dismissProgressDialog();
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
            public void fails(int errorNo) {
                super.fails(errorNo);
                // A failed edit closes the dialog without a message here; the bracelet may already
                // hold the pushed values.
                DialogMaker.dismissProgressDialog();
            }
        });
    }
}
