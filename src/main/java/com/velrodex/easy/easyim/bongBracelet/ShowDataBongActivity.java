/*
 * Shows today's bracelet activity and sleep summary and keeps the bracelet's settings in
 * preferences. onCreate builds the toolbar and list header, fills default personal values, and
 * registers a local BLE-state receiver. It then loads the user's bracelet settings from the server
 * into BongPreferences and asks for Bluetooth if it is off. Each onResume either reads data
 * straight from an already connected bracelet or starts a connection to the stored MAC. The
 * CONNECTED broadcast then runs a sync and fetch_summary on the UI thread. mBong, mBongManager,
 * sum2 and mDataLists are shared between these paths, and the two header panels read sum2.
 */
package com.velrodex.easy.easyim.bongBracelet;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dalrerel.sdk.model.BongBlock;
import cn.dalrerel.sdk.model.Sum;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.adapter.YxDataBongAdapter;
import com.velrodex.easy.easyim.bongBracelet.bean.BongInfoBean;
import com.velrodex.easy.easyim.bongBracelet.preferences.BongPreferences;
import com.velrodex.easy.easyim.bongBracelet.utils.ToolsBong;
import com.velrodex.easy.easyim.bongBracelet.view.RoundProgressBar;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.dalrerel.ble.BLEInitCallback;
import com.dalrerel.sdk.Bong;
import com.dalrerel.sdk.BongManager;
import com.dalrerel.sdk.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示运动与睡眠
 */
public class ShowDataBongActivity extends UI implements View.OnClickListener {
    private RecyclerView list_recycler;
    private View headView;
    private BongManager mBongManager;
    private Bong mBong;

    /**
     * Set to true by setShowSportInfo and to false by setShowSleepInfo, so it records which header
     * panel was drawn last.
     */
    private boolean isShpwSport = true;//true为步数的
    /**
     * Ties the enable-Bluetooth request in turnOnBluetooth to its answer in onActivityResult.
     */
    private static final int REQUEST_CODE_BLUETOOTH_ON = 1313;
    private PullToRefreshLayout plContent;
    /**
     * These header views are shared by both panels. txt_bag_t shows calories in the sport panel
     * and hours in the sleep panel, txt_values_2 shows the percentage of the goal, and
     * txt_values_3 shows today's steps.
     */
    private TextView txt_values_2;
    private TextView txt_values_3;
    private TextView txt_t_1;
    private TextView txt_t_2;
    private TextView txt_t_3;
    private LinearLayout linear_left;
    private LinearLayout linear_right;
    private ImageView image_huo;
    private ImageView image_sleep;
    private ProgressBar progress_huo;
    private ProgressBar progress_sleep;
    private LinearLayout linear_bushu;
    private TextView txt_bag_t;
    private TextView txt_bag_sl2;
    private TextView txt_t_sl_2;
    private LinearLayout linear_wjx;
    private TextView txt_wjx_1;
    private TextView txt_wjx_2;
    private TextView txt_wjx_3;
    private TextView txt_wjx_4;
    private TextView txt_wjx_5;
    /**
     * roundProgressBar1 belongs to the sport panel and roundProgressBar2 to the sleep panel; only
     * one is visible at a time.
     */
    private RoundProgressBar roundProgressBar1;
    private RoundProgressBar roundProgressBar2;


    /**
     * Two fixed decimals, so 53.2 is shown as "53.20". Because the integer part is "#", zero
     * becomes ".00", which is why the calorie text special-cases 0.
     */
    DecimalFormat df = new DecimalFormat("#.00");
    /**
     * Rounds to a whole-number string with DecimalFormat's default HALF_EVEN mode, for example
     * 93.75 to "94". The result is parsed back with Integer.parseInt to drive the progress bars.
     */
    DecimalFormat dfI = new DecimalFormat("#");

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ShowDataBongActivity.class);
        activity.startActivity(intent);
    }

    private YxDataBongAdapter mAdapter;
    /**
     * The adapter gets this same list instance each time; fetch_summary clears and refills it
     * rather than replacing it.
     */
    private List<BongBlock> mDataLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before anything that touches the header views. initMyInfo must run
        // before setShowSportInfo parses the stored daily target.
        setContentView(R.layout.yx_bong_activity_show_data);

        initToolBar();
        initView();
        initMyInfo();
        // Registered before getNetDatas and before onResume starts a connection, so a CONNECTED
        // broadcast is not missed. The action string joins to "cn.dalrerel.bong.ble_state_change".
        // It is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBleStateReceiver, new IntentFilter("cn.dalrerel.bong" +
                ".ble_state_change"));

        // Asynchronous. Its result overwrites device and personal preferences on the UI thread
        // some time after onCreate returns.
        getNetDatas();

        // A device without an adapter only gets a message. An adapter that is present but off
        // triggers the system enable dialog, and the outcome arrives in onActivityResult.
        BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
        if (blueadapter != null) {
            if (!blueadapter.isEnabled()) {
                turnOnBluetooth();
            }
        } else {
            showToast(getResources().getString(R.string.bong_blue_nohave));
        }

    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, including after the enable-Bluetooth dialog closes,
        // so connecting and reading are retried each time.
        super.onResume();

        initBongInfo();
    }

    private void initMyInfo() {
        // Any personal field whose stored value is "1" is replaced with a default. Later code then
        // has parseable values: an int daily target for the sport percentage and an "HH:mm" sleep
        // goal for the sleep percentage.
        if ("1".equals(BongPreferences.getBongMyinfoAge())) {
            BongPreferences.saveBongMyinfoAge("1997");
        }
        if ("1".equals(BongPreferences.getBongMyinfoEight())) {
            BongPreferences.saveBongMyinfoEight("55.0");
        }
        if ("1".equals(BongPreferences.getBongMyinfoHight())) {
            BongPreferences.saveBongMyinfoHight("160");
        }
        if ("1".equals(BongPreferences.getBongMyinfoDl())) {
            BongPreferences.saveBongMyinfoDl("532");
        }
        if ("1".equals(BongPreferences.getBongMyinfoSleep())) {
            BongPreferences.saveBongMyinfoSleep("08:00");
        }
        // Called after the defaults are written, so it reads the filled-in values.
        ToolsBong.setBongUser(this);


    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.bong_sleep_title;
        setToolBar(R.id.toolbar, options);

        // The right toolbar text opens bracelet setup; its click is handled in onClick.
        TextView toolbarView = findView(R.id.action_bar_right_clickable_textview);
        toolbarView.setText(R.string.bong_device);
        toolbarView.setOnClickListener(this);
    }

    private void turnOnBluetooth() {
        Intent requestBluetoothOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(requestBluetoothOn, REQUEST_CODE_BLUETOOTH_ON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK needs no action here because onResume follows and calls initBongInfo. Only a
        // refusal shows a message.
        if (requestCode == REQUEST_CODE_BLUETOOTH_ON) {
            switch (resultCode) {
                case Activity.RESULT_OK:  //蓝牙已开启
                    break;
                case Activity.RESULT_CANCELED:  //蓝牙未开启
                    showToast(getResources().getString(R.string.bong_blue_popen));
                    break;
            }
        }
    }

    //判断连接状态,没连接则连接
    private void initBongInfo() {
        // With Bluetooth off this does nothing and shows no message; the next resume tries again.
        BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
        if (blueadapter != null) {
            if (blueadapter.isEnabled()) {
                setBongYes();
            }
        } else {
            showToast(getResources().getString(R.string.bong_blue_nohave));
        }
    }

    private void setBongYes() {
        // mBong is kept so that the pull-to-refresh handler and the broadcast receiver can check
        // its connection later.
        mBong = ToolsUtils.getBong(getApplication());

        // Already connected: take the manager and read the stored data at once without syncing.
        // Not connected: only start a connection; the data load then happens in mBleStateReceiver.
        if (mBong.isConnected()) {
            DialogMaker.showProgressDialog(this,
                    getResources().getString(R.string.get_data_n));
            this.mBongManager = mBong.fetchBongManager();
            fetch_summary();
        } else {
            String mac = BongPreferences.getBongDeviceMac();

            // Turns a 12-character MAC without colons into colon form, for example "A1B2C3D4E5F6"
            // into "A1:B2:C3:D4:E5:F6". Values that already contain colons or have another length
            // pass through unchanged.
            if (mac != null && !mac.contains(":") && 12 == mac.length()) {
                try {
                    String aa = mac.substring(0, 2) + ":" + mac.substring(2, 4) + ":" + mac.substring(4, 6) + ":" + mac
                            .substring(6, 8) + ":" + mac.substring(8, 10) + ":" + mac.substring(10, 12);
                    mac = aa;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Connects only when a MAC is stored, that is, when the value is neither "1" nor
            // empty. The dialog can be cancelled with back but not by touching outside it.
            if (!"1".equals(mac) && !"".equals(mac)) {
                DialogMaker.showProgressDialog(this,
                        null,
                        getResources().getString(R.string.bong_link_n), true, null).setCanceledOnTouchOutside(false);
                // Both callbacks are empty. Success is observed through the CONNECTED local
                // broadcast, not here.
                mBong.connect(mac, new BLEInitCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public boolean onFailure(int i) {
                        return false;
                    }
                });
            }
        }
    }

    private void getAllData() {
        // Syncs the bracelet before reading. Both callbacks hop to the UI thread because they
        // update views and the progress dialog. Success ends in fetch_summary, which dismisses the
        // dialog; failure dismisses it directly.
        mBongManager.syncAuto(new ResultCallback() {
            @Override
            public void finished() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fetch_summary();
                    }
                });
            }

            @Override
            public void onError(Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(getResources().getString(R.string.get_fail));
                        DialogMaker.dismissProgressDialog();
                    }
                });
            }
        });
    }


    /**
     * Today's totals from the last fetch_summary. It stays null until the first successful read,
     * and both header panels check it.
     */
    Sum sum2;

    public void fetch_summary() {
        // Without a manager there is nothing to read, so the dialog shown by the caller is just
        // closed.
        if (mBongManager == null) {
            DialogMaker.dismissProgressDialog();
        } else {
            long today = System.currentTimeMillis();

            // Takes today's blocks using the current time and copies them into the shared list. A
            // null result leaves the list empty.
            final List<BongBlock> bongBlockListOneDay = mBongManager.fetchActivityOneDay(today);
            mDataLists.clear();
            if (bongBlockListOneDay != null) {
                for (BongBlock block : bongBlockListOneDay) {
                    mDataLists.add(block);
                }
            }

            sum2 = mBongManager.fetchSum(bongBlockListOneDay);
            // Concatenating with "" turns the step count into a string for setText.
            txt_values_3.setText(sum2.getStep() + "");

            // Each refresh redraws the sport panel, so the header switches back to sport even if
            // sleep was showing.
            setShowSportInfo();

            mAdapter.refresh(mDataLists);

            // Stops a pull-down spinner and closes any progress dialog, whichever path started
            // this read.
            plContent.stopLoading();
            DialogMaker.dismissProgressDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBleStateReceiver);
    }

    private void initView() {
        plContent = (PullToRefreshLayout) findViewById(R.id.pl_content);
        // Only pull-down is used. The pull-up callback below just stops the spinner.
        plContent.setPullUpEnable(false);
        plContent.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pull-down only re-reads data already on the phone from a connected bracelet,
                // without syncing. The spinner is stopped in either case.
                if (mBong != null && mBong.isConnected()) {
                    fetch_summary();
                }

                plContent.stopLoading();
            }

            @Override
            public void onPullUpToRefresh() {
                plContent.stopLoading();
            }
        });

        list_recycler = findView(R.id.list_recycler);

        // Inflated without a parent, so the header's width is forced to the display width through
        // setMinimumWidth.
        headView = LayoutInflater.from(this).inflate(R.layout.yx_bong_activity_show_data_head, null, false);

        WindowManager wm = getWindowManager();
        int cFullFillWidth = wm.getDefaultDisplay().getWidth();
        headView.setMinimumWidth(cFullFillWidth);

        roundProgressBar1 = (RoundProgressBar) headView.findViewById(R.id.roundProgressBar1);
        // Both round bars start at 1, the same floor the show methods use for a zero percentage.
        roundProgressBar1.setProgress(1);
        roundProgressBar2 = (RoundProgressBar) headView.findViewById(R.id.roundProgressBar2);
        roundProgressBar2.setProgress(1);

        linear_left = (LinearLayout) headView.findViewById(R.id.linear_left);
        linear_right = (LinearLayout) headView.findViewById(R.id.linear_right);
        image_sleep = (ImageView) headView.findViewById(R.id.image_sleep);
        image_huo = (ImageView) headView.findViewById(R.id.image_huo);
        progress_huo = (ProgressBar) headView.findViewById(R.id.progress_huo);
        progress_sleep = (ProgressBar) headView.findViewById(R.id.progress_sleep);
        linear_left.setOnClickListener(this);
        linear_right.setOnClickListener(this);

        txt_bag_sl2 = (TextView) headView.findViewById(R.id.txt_bag_sl2);
        txt_t_sl_2 = (TextView) headView.findViewById(R.id.txt_t_sl_2);

        txt_bag_t = (TextView) headView.findViewById(R.id.txt_bag_t);
        txt_t_1 = (TextView) headView.findViewById(R.id.txt_t_1);
        txt_t_2 = (TextView) headView.findViewById(R.id.txt_t_2);
        txt_t_3 = (TextView) headView.findViewById(R.id.txt_t_3);
        txt_values_2 = (TextView) headView.findViewById(R.id.txt_values_2);
        txt_values_3 = (TextView) headView.findViewById(R.id.txt_values_3);
        linear_bushu = (LinearLayout) headView.findViewById(R.id.linear_bushu);
        linear_wjx = (LinearLayout) headView.findViewById(R.id.linear_wjx);
        txt_wjx_1 = (TextView) headView.findViewById(R.id.txt_wjx_1);
        txt_wjx_2 = (TextView) headView.findViewById(R.id.txt_wjx_2);
        txt_wjx_3 = (TextView) headView.findViewById(R.id.txt_wjx_3);
        txt_wjx_4 = (TextView) headView.findViewById(R.id.txt_wjx_4);
        txt_wjx_5 = (TextView) headView.findViewById(R.id.txt_wjx_5);


        mAdapter = new YxDataBongAdapter(this);
        list_recycler.setLayoutManager(new LinearLayoutManager(this));

        list_recycler.setAdapter(mAdapter);


        // The header is given to the adapter, and the still-empty list is drawn under it.
        mAdapter.setmHeaderView(headView);
        mAdapter.refresh(mDataLists);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_right_clickable_textview:
                // Setup needs Bluetooth on. With a MAC stored it opens BongSetActivity; otherwise
                // it opens bongHaveHome. No adapter only shows a message.
                BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
                if (blueadapter != null) {
                    if (!blueadapter.isEnabled()) {
                        showToast(getResources().getString(R.string.bong_blue_noopen));
                        return;
                    }

                    if (!"1".equals(BongPreferences.getBongDeviceMac()) && !"".equals(BongPreferences.getBongDeviceMac())) {
                        BongSetActivity.start(ShowDataBongActivity.this);
                    } else {
                        bongHaveHome.start(this);
                    }
                } else {
                    showToast(getResources().getString(R.string.bong_blue_nohave));
                }
                break;
            case R.id.linear_left:
                try {
                    // Both panel switches parse strings from preferences with Integer.parseInt, so
                    // they are wrapped here to keep a NumberFormatException from ending the click.
                    // fetch_summary calls setShowSportInfo without such a guard.
                    setShowSportInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linear_right:
                try {
                    setShowSleepInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Resets all five stars to hollow so that only the star chosen afterwards is filled.
     */
    private void setNoAllWJX() {
        txt_wjx_1.setText("☆");
        txt_wjx_2.setText("☆");
        txt_wjx_3.setText("☆");
        txt_wjx_4.setText("☆");
        txt_wjx_5.setText("☆");
    }

    private void setShowSportInfo() {
        isShpwSport = true;

        image_huo.setBackground(getResources().getDrawable(R.drawable.bong_huo_h));
        progress_huo.setProgressDrawable(getResources().getDrawable(R.drawable.bong_progress_huo_h));

        image_sleep.setBackground(getResources().getDrawable(R.drawable.bong_sleep_g));
        progress_sleep.setProgressDrawable(getResources().getDrawable(R.drawable.bong_progress_huo_g));

        roundProgressBar1.setVisibility(View.VISIBLE);
        roundProgressBar2.setVisibility(View.GONE);

        txt_bag_sl2.setVisibility(View.GONE);
        txt_t_sl_2.setVisibility(View.GONE);

        // Shows "0" for a missing summary or zero calories instead of the ".00" that df would
        // produce.
        txt_bag_t.setText(sum2 == null ? "0" : (0 == sum2.getCalories() ? "0" : df.format(sum2.getCalories())));
        txt_t_1.setText(getResources().getString(R.string.bong_data_t1));
        txt_t_2.setText(getResources().getString(R.string.bong_data_t3));

        linear_bushu.setVisibility(View.VISIBLE);
        linear_wjx.setVisibility(View.GONE);

        // The percentage is calories divided by the stored daily target times 100. For example,
        // 532 calories against the default target 532 gives "100.00%" and progress 100. The target
        // must parse as an int.
        double haha = (sum2 == null ? 0 : sum2.getCalories()) / Integer.parseInt(BongPreferences.getBongMyinfoDl()) *
                100f;
        txt_values_2.setText(df.format(haha) + "%");

        // A rounded value of 0 is raised to 1, so the bars show a minimal fill instead of an empty
        // one.
        progress_huo.setProgress(Integer.parseInt(dfI.format(haha)) == 0 ? 1 : Integer.parseInt(dfI.format(haha)));
        roundProgressBar1.setProgress(Integer.parseInt(dfI.format(haha)) == 0 ? 1 : Integer.parseInt(dfI.format(haha)));


    }

    private void setShowSleepInfo() {
        if (sum2 == null) {
            showToast(getResources().getString(R.string.get_fail));
            return;
        }
        isShpwSport = false;


        image_sleep.setBackground(getResources().getDrawable(R.drawable.bong_sleep_h));
        progress_sleep.setProgressDrawable(getResources().getDrawable(R.drawable.bong_progress_sleep_h));

        image_huo.setBackground(getResources().getDrawable(R.drawable.bong_huo_g));
        progress_huo.setProgressDrawable(getResources().getDrawable(R.drawable.bong_progress_huo_g));

        roundProgressBar1.setVisibility(View.GONE);
        roundProgressBar2.setVisibility(View.VISIBLE);

        // sum2 is dereferenced here, so this method expects fetch_summary to have run first. A
        // click before that returns at the top of this method with a message.
        Log.i("-----", "setShowSleepInfo: ---------------------getSleepQuality=" + sum2.getSleepQuality());

        // Splits the sleep length into hours and remaining minutes, for example 450 into 7 and 30,
        // shown in txt_bag_t and txt_bag_sl2.
        int sh = (int) (sum2.getSleepTimeLength() / 60L);
        int sm = (int) (sum2.getSleepTimeLength() - ((long) sh) * 60);

        txt_bag_t.setText(sh + "");
        txt_bag_sl2.setText(sm + "");
        txt_bag_sl2.setVisibility(View.VISIBLE);
        txt_t_sl_2.setVisibility(View.VISIBLE);

        txt_t_1.setText(getResources().getString(R.string.bong_sleep_h));
        txt_t_2.setText(getResources().getString(R.string.bong_data_t4));

        linear_wjx.setVisibility(View.VISIBLE);
        linear_bushu.setVisibility(View.GONE);

        String sleepTime = BongPreferences.getBongMyinfoSleep();
        // The goal must be "H:mm" with a colon. The default "08:00" gives h 8, m 0 and allTime
        // 480.
        int h = Integer.parseInt(sleepTime.substring(0, sleepTime.indexOf(":")));
        int m = Integer.parseInt(sleepTime.substring(sleepTime.indexOf(":") + 1));

        double allTime = h * 60 + m;

        // allTime is a double, so the division is not truncated. For example, 450 / 480 * 100
        // gives 93.75, which shows as "93.75%" and sets progress 94.
        double hehe = (sum2 == null ? 0.0 : sum2.getSleepTimeLength() / allTime) * 100f;

        String bfb = df.format(hehe) + "%";
        txt_values_2.setText(bfb);

        progress_sleep.setProgress(Integer.parseInt(dfI.format(hehe)) == 0 ? 1 : Integer.parseInt(dfI.format(hehe)));
        roundProgressBar2.setProgress(Integer.parseInt(dfI.format(hehe)) == 0 ? 1 : Integer.parseInt(dfI.format
                (hehe)));

        //按睡眠质量(1-5)点亮对应的星
        setNoAllWJX();
        // The quality is truncated to int, so 3.7 fills the third star. A value outside 1 to 5
        // leaves all stars hollow.
        if (1 == (int) sum2.getSleepQuality()) {
            txt_wjx_1.setText("★");
        } else if (2 == (int) sum2.getSleepQuality()) {
            txt_wjx_2.setText("★");
        } else if (3 == (int) sum2.getSleepQuality()) {
            txt_wjx_3.setText("★");
        } else if (4 == (int) sum2.getSleepQuality()) {
            txt_wjx_4.setText("★");
        } else if (5 == (int) sum2.getSleepQuality()) {
            txt_wjx_5.setText("★");
        }

    }


    /* 手环连接状态改变 */
    private BroadcastReceiver mBleStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "CONNECTED" state is acted on; every other state is ignored.
            String state = intent.getStringExtra("state");
            if (TextUtils.equals(state, "CONNECTED")) {
                // Takes a fresh manager after each reconnect, because fetch_summary and getAllData
                // read mBongManager.
                if (mBong.isConnected()) {
                    mBongManager = mBong.fetchBongManager();
                }

                // Syncs only while this screen is in the foreground, checked by its full class
                // name. A connection that completes in the background loads its data on the next
                // onResume through the already-connected branch.
                if (ToolsBong.isForeground(ShowDataBongActivity.this, ShowDataBongActivity.this.getPackageName() +
                        "." + ShowDataBongActivity.this.getLocalClassName())) {
                    DialogMaker.showProgressDialog(ShowDataBongActivity.this,
                            null,
                            getResources().getString(R.string.get_data_n), true, null).setCanceledOnTouchOutside
                            (false);
                    getAllData();
                }
            }
        }
    };


    private void getNetDatas() {
        // Without a network no request is sent, and the stored preferences stay as they are.
        if (!NetworkUtil.isNetAvailable(ShowDataBongActivity.this)) {
            showToast(getResources().getString(R.string.network_is_not_available));
        } else {
            List<ParamsUtilsBean> params = new ArrayList<>();
            params.add(new ParamsUtilsBean("uid", ToolsUtils.getPhpUid()));

            new AllNetUtils().getNets("http://app.example/intelligent/getinfo", params, new YxCallBackJson() {
                @Override
                public void success(String res) {
                    super.success(res);
                    try {
                        // Parsed on the callback's thread. Storing and resource access are posted
                        // to the UI thread, and skipped if the activity is finishing. Malformed
                        // JSON is only printed.
                        final BongInfoBean mm = new Gson().fromJson(res, BongInfoBean.class);
                        if (!ShowDataBongActivity.this.isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setSaveNetInfo(mm);
                                }
                            });
                        }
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
                    super.fails(code);
                }
            });
        }
    }

    private void setSaveNetInfo(BongInfoBean infoBean) {
        String mac = infoBean.getMacAddress();

        // Same MAC normalisation as in setBongYes, so the stored value is already in colon form
        // when setBongYes reads it.
        if (mac != null && !mac.contains(":") && 12 == mac.length()) {
            try {
                String aa = mac.substring(0, 2) + ":" + mac.substring(2, 4) + ":" + mac.substring(4, 6) + ":" + mac
                        .substring(6, 8) + ":" + mac.substring(8, 10) + ":" + mac.substring(10, 12);
                mac = aa;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Every field from the server overwrites the stored value without any check for null or
        // empty.
        BongPreferences.saveBongDeviceId(infoBean.getDid());
        BongPreferences.saveBongDeviceMac(mac);
        BongPreferences.saveBongDeviceName(infoBean.getName());

        //显示
        //步数
        BongPreferences.saveBongStep(infoBean.getSsteps());
        //距离
        BongPreferences.saveBongDistance(infoBean.getSdistance());
        //卡路里
        BongPreferences.saveBongCal(infoBean.getScalorie());
        //心率
        BongPreferences.saveBongHeart(infoBean.getSbits());

        //样式
        BongPreferences.saveBongShowStyle(infoBean.getCshow());

        //佩戴手
        BongPreferences.saveBongHand(infoBean.getChands());

        //切换方式
        BongPreferences.saveBongSwitchStyle(infoBean.getCstyle());

        //高亮提醒(开关)
        BongPreferences.saveBongHighLight(infoBean.getClight());

        //自动测量心率
        BongPreferences.saveBongAutomaticPhone(infoBean.getAutobits());


        Log.i("-----", "setSaveNetInfo: ------------getSnotice=" + infoBean.getSnotice());
        //事件提醒
        BongPreferences.saveBongEventReminder(infoBean.getSnotice());

        //事件提醒(星期)
        String netWeak = infoBean.getSdays();
        // The days string must be 13 characters long. Even positions 0 to 12 are flags and odd
        // positions are skipped. Position 0 maps to weak_7 and positions 2 to 12 map to weak_1 to
        // weak_6. For example, "1,0,1,0,0,0,0" stores weak_7 then "," then weak_2. Any other
        // length leaves the stored days unchanged.
        if (netWeak != null && netWeak.length() == 13) {
            StringBuffer weakDate = new StringBuffer();
            if ("1".equals(netWeak.substring(0, 1))) {
                weakDate.append(getResources().getString(R.string.weak_7));
            }

            if ("1".equals(netWeak.substring(2, 3))) {
                // A comma is added only when a day is already in the buffer, so the text never
                // starts with a separator.
                if (!"".equals(weakDate.toString())) {
                    weakDate.append(",");
                }
                weakDate.append(getResources().getString(R.string.weak_1));
            }

            if ("1".equals(netWeak.substring(4, 5))) {
                if (!"".equals(weakDate.toString())) {
                    weakDate.append(",");
                }
                weakDate.append(getResources().getString(R.string.weak_2));
            }

            if ("1".equals(netWeak.substring(6, 7))) {
                if (!"".equals(weakDate.toString())) {
                    weakDate.append(",");
                }
                weakDate.append(getResources().getString(R.string.weak_3));
            }

            if ("1".equals(netWeak.substring(8, 9))) {
                if (!"".equals(weakDate.toString())) {
                    weakDate.append(",");
                }
                weakDate.append(getResources().getString(R.string.weak_4));
            }

            if ("1".equals(netWeak.substring(10, 11))) {
                if (!"".equals(weakDate.toString())) {
                    weakDate.append(",");
                }
                weakDate.append(getResources().getString(R.string.weak_5));
            }


            if ("1".equals(netWeak.substring(12))) {
                if (!"".equals(weakDate.toString())) {
                    weakDate.append(",");
                }
                weakDate.append(getResources().getString(R.string.weak_6));
            }

            BongPreferences.saveBongEventReminderWeak("" + weakDate);


        }

        String timestart = infoBean.getSstart();
        String timeend = infoBean.getSend();

        String start = "";
        String end = "";
        // Only the part before the first colon of each time is kept. "09:30" and "18:00" are
        // stored as "09-18", and a missing or colon-less time leaves its side empty, as in "-18".
        if (timestart != null && timestart.contains(":")) {
            start = timestart.substring(0, timestart.indexOf(":"));
        }
        if (timeend != null && timeend.contains(":")) {
            end = timeend.substring(0, timeend.indexOf(":"));
        }

        Log.i("-----", "setSaveNetInfo: --------------------------=" + start + "-" + end);
        BongPreferences.saveBongEventReminderTime(start + "-" + end);

        //提醒
        BongPreferences.saveBongrReminderWechat(infoBean.getMwx());
        BongPreferences.saveBongrReminderQQ(infoBean.getMqq());
        BongPreferences.saveBongrReminderSMS(infoBean.getMmsg());

        BongPreferences.saveBongrReminderPhone(infoBean.getMtel());
        Log.i("-----", "setSaveNetInfo: ----------来电提醒----------------=" + infoBean.getMtel());

        //免打扰
        BongPreferences.saveBongNotDisturb(infoBean.getDisturb());


        // The no-disturb start and end are joined with "-" as they arrive, with no trimming of the
        // minutes.
        BongPreferences.saveBongNotDisturbTime(infoBean.getDisstart() + "-" + infoBean.getDisend());

        //个人信息
        //性别
        BongPreferences.saveBongMyinfoSex(infoBean.getSex());
        //体重
        BongPreferences.saveBongMyinfoEight(infoBean.getWeight());
        //身高
        BongPreferences.saveBongMyinfoHight(infoBean.getHeight());
        //生日
        BongPreferences.saveBongMyinfoAge(infoBean.getBirth());
        //每日目标,单位卡路里
        BongPreferences.saveBongMyinfoDl(infoBean.getAim());
        //每日睡眠目标,格式 时:分
        BongPreferences.saveBongMyinfoSleep(infoBean.getSleeptime());
        // Called again after the personal fields are replaced, so it reads the server values
        // instead of the defaults.
        ToolsBong.setBongUser(this);
    }
}
