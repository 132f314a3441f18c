/*
 * Lets the user pick a bracelet from a BLE scan and returns the choice to the caller. A new Bong
 * with the filters "bong3HR" and "b3HR" scans into a synchronized set. A main-thread timer starts
 * after 0.5 s and ticks every second. Each tick sorts a snapshot by signal strength and hands it
 * to the adapter, hiding the loading animation once any device appears. If nothing has appeared
 * within MaxTime ticks, a restart panel ends the timer chain, and its button starts the scan and
 * the timer again. onPause stops scanning and ticking, and onResume restarts both unless the panel
 * is showing.
 */
package com.velrodex.easy.easyim.bongBracelet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.adapter.SelectBongDeviceAdapter;
import com.dalrerel.ble.scan.BleDevice;
import com.dalrerel.ble.scan.BleScanCallback;
import com.dalrerel.sdk.Bong;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class SelecteBongDeviceActivity extends UI {
    /**
     * This is a fresh Bong made in initAdapter and used only for scanning, not the shared one from
     * ToolsUtils.
     */
    private Bong mBong;

    /**
     * Counted in timer ticks. The first tick comes at 0.5 s and sets startTime to 1. Tick 61 at
     * about 60.5 s is the first one where startTime > 60, and it shows the restart panel if
     * nothing has been listed.
     */
    private static final int MaxTime = 60;
    private int startTime = 0;
    /**
     * Once true, the timeout branch is never taken again, so the list keeps refreshing every
     * second until pause, finish or a restart tap resets it.
     */
    private boolean isShowNow = false;//true:-显示UI







    private RelativeLayout relative_restart;//重启
    private LinearLayout linear_select_load;//加载动画

    private TextView txt_btn_restart;
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SelecteBongDeviceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_bong_activity_selecte_device);
        initToolBar();
        initAdapter();
        initView();
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.bong_title_2;
        setToolBar(R.id.toolbar, options);
    }

    private void initView() {
        txt_btn_restart= (TextView) findView(R.id.txt_btn_restart);
        txt_btn_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the counter and returns the UI to its loading state, then rescans and
                // starts a new timer chain.
                startTime=0;
                if (relative_restart!=null) relative_restart.setVisibility(View.GONE);
                if (loadingAniDrawable!=null) loadingAniDrawable.start();
                if (linear_select_load!=null) linear_select_load.setVisibility(View.VISIBLE);
                if (mBong!=null) {
                    startScan();
                }
                isShowNow=false;
                initTimer();
            }
        });

    }

    private SelectBongDeviceAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * This is synchronized because scan callbacks add to it while the timer copies it. Duplicates
     * are dropped only as far as BleDevice's equals and hashCode treat two results as equal.
     */
    private Set<BleDevice> mBleDeviceHashSet = Collections.synchronizedSet(new HashSet<BleDevice>(10));

    private AnimationDrawable loadingAniDrawable;
    private ImageView image_anim_load;
    private void initAdapter() {
        relative_restart= (RelativeLayout) findViewById(R.id.relative_restart);
        linear_select_load= (LinearLayout) findViewById(R.id.linear_select_load);
        image_anim_load= (ImageView) findViewById(R.id.image_anim_load);
        image_anim_load.setImageResource(R.drawable.anim_loading_pic);
        loadingAniDrawable= (AnimationDrawable) image_anim_load.getDrawable();
        loadingAniDrawable.start();

        recyclerView = (RecyclerView) findViewById(R.id.list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectBongDeviceAdapter(new SelectBongDeviceAdapter.OnBleClickListener() {
            @Override
            public void onBleClick(BleDevice bleDevice) {

                Intent intent = new Intent();
                intent.putExtra("ble_mac", bleDevice.mac);
                intent.putExtra("ble_name", bleDevice.name);
                // The caller gets the chosen device under "ble_mac" and "ble_name". finish() then
                // leads to onPause, which stops the scan.
                setResult(-1, intent);// RESULT_OK
                finish();
            }
        });


        recyclerView.setAdapter(mAdapter);

        // The Bong must exist before startScan, and the restart button and onResume check it for
        // null before scanning.
        mBong = new Bong(getApplication());
        mBong.filter("bong3HR","b3HR");
        startScan();


        // The scan starts first, so the first tick 0.5 s later may already have results to list.
        initTimer();

    }

    /**
     * Bound to the main looper, so timer ticks can touch views directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /** Scans for bracelets into mBleDeviceHashSet, which the timer lists. */
    private void startScan() {
        mBong.startLeScan(this, new BleScanCallback() {
            @Override
            public void onScanResult(BleDevice bleDevice) {
                mBleDeviceHashSet.add(bleDevice);
            }

            @Override
            public void onError(Exception e) {
                // A scan error only shows a toast. The timer keeps ticking, and if nothing was
                // found the restart panel appears after the timeout.
                showToast(getResources().getString(R.string.bong_look_blue));
            }
        });
    }

    private void initTimer(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // When paused or finishing, the tick returns without reposting, so the chain
                // stops. onResume starts it again unless the restart panel is shown.
                if (!isFinishing()&&!ispause) {
                    startTime++;


                    // This branch does not repost, so showing the panel ends the chain until the
                    // restart button or onResume starts a new one.
                    if (!isShowNow&&startTime>MaxTime){//超出最大显示【重启】
                        relative_restart.setVisibility(View.VISIBLE);
                        loadingAniDrawable.stop();
                        linear_select_load.setVisibility(View.GONE);
                    }else {

                        BleDevice[] bleDevices = new BleDevice[mBleDeviceHashSet.size()];
                        // toArray returns a new, larger array if the set grew after size() was
                        // read, so the returned array is the one that is used.
                        BleDevice[] bleDevices1 = mBleDeviceHashSet.toArray(bleDevices);

                        Arrays.sort(bleDevices1, new Comparator<BleDevice>() {
                            @Override
                            public int compare(BleDevice o1, BleDevice o2) {
                                // This sorts by descending rssi. For o1 = -40 and o2 = -70 it
                                // returns 40 - 70 = -30, so the stronger -40 device comes first.
                                return -o1.rssi + o2.rssi;
                            }
                        });

                        Log.i("-----","run: -------------------bleDevices.length="+bleDevices1.length);
                        // The first non-empty snapshot sets isShowNow, which turns off the timeout
                        // for the rest of this chain.
                        if (bleDevices1.length > 0) {
                            isShowNow=true;
                            loadingAniDrawable.stop();
                            linear_select_load.setVisibility(View.GONE);
                        }
                        mAdapter.setBleDevices(bleDevices1);
                        // Reposting this same runnable keeps exactly one chain alive, ticking
                        // every 1000 ms.
                        mHandler.postDelayed(this, 1000);
                    }
                }
            }
        },500);//延时0.5秒
    }



/**
 * A one-off refresh. It hides the loading view when the set is non-empty and pushes a sorted
 * snapshot, but does not touch isShowNow or startTime.
 */
private void shishi(){
    if (mBleDeviceHashSet.size() > 0) {
        loadingAniDrawable.stop();
        linear_select_load.setVisibility(View.GONE);
    }

    BleDevice[] bleDevices = new BleDevice[mBleDeviceHashSet.size()];
    BleDevice[] bleDevices1 = mBleDeviceHashSet.toArray(bleDevices);

    Arrays.sort(bleDevices1, new Comparator<BleDevice>() {
        @Override
        public int compare(BleDevice o1, BleDevice o2) {
            return -o1.rssi + o2.rssi;
        }
    });
    mAdapter.setBleDevices(bleDevices1);
}




    /**
     * Set in onPause and cleared in onResume. A tick that sees it returns without reposting.
     */
    private boolean ispause=false;

    @Override
    protected void onPause() {
        // Pausing stops both the scan and the timer chain. Resuming clears this flag and restarts
        // them unless the restart panel is shown.
        ispause=true;
        if (mBong != null) {
            try {
                // Errors from stopLeScan are only logged, so the pause still completes.
                mBong.stopLeScan();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The flag is captured before it is cleared. The first onResume after onCreate sees false
        // and so does not start a second scan and timer.
        boolean wasPaused = ispause;
        ispause=false;
        super.onResume();
        if (wasPaused && relative_restart.getVisibility() != View.VISIBLE) {
            // Dropping every pending post on this handler makes sure the restarted timer is the
            // only chain running.
            mHandler.removeCallbacksAndMessages(null);
            if (mBong != null) {
                startScan();
            }
            initTimer();
        }
    }
}
