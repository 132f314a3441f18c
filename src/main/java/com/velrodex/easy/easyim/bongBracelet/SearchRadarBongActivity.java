/*
 * A radar search screen that helps the user find the bracelet by making it vibrate. The radar view
 * animates in searching mode. The bracelet vibrates once on open and then again every 7 seconds
 * through a handler runnable that reposts itself. The end button closes the screen. initBongInfo
 * must run before initView, because both the first vibration and the runnable need mBongManager.
 * If the bracelet is not connected at open, it never vibrates here. onDestroy removes the pending
 * runnable.
 */
package com.velrodex.easy.easyim.bongBracelet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.utils.ResultCallbackX;
import com.velrodex.easy.easyim.bongBracelet.view.RadarView;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.dalrerel.sdk.Bong;
import com.dalrerel.sdk.BongManager;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

/**
 * 雷达搜索
 */

public class SearchRadarBongActivity extends UI{
    private Bong mBong;

    private TextView txt_end;
    private BongManager mBongManager;
    private RadarView mRadarView;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SearchRadarBongActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_bong_search_radar);
        initToolBar();
        initBongInfo();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable before destruction ends the chain. Without it, one more
        // tick could run after the screen is gone.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.bong_title_2;
        setToolBar(R.id.toolbar, options);
    }

    private void initView() {
        mRadarView = (RadarView) findViewById(R.id.radar_view);
        mRadarView.setSearching(true);
        mRadarView.setIsOneRandom(true);

        //震动一次
        if (mBongManager != null) {
            // ResultCallbackX is passed fresh each time, and its result does not change the
            // schedule.
            mBongManager.vibrateBong(new ResultCallbackX());
        }

        // The first repeat comes 7 s after opening, so a connected bracelet vibrates at 0, 7, 14 s
        // and so on.
        mHandler.postDelayed(mRunnable, 7 * 1000);


        txt_end = (TextView) findView(R.id.txt_end);

        txt_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initBongInfo(){
        mBong= ToolsUtils.getBong(getApplication());
        if (mBong.isConnected()){
            mBongManager=mBong.fetchBongManager();
        }else {
            Log.i("-----","initBongInfo: -----0001----");
        }
    }


    /**
     * This is created during activity construction on the main thread, so it posts to the main
     * looper.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The isFinishing check stops the chain once finish() has been called, even before
            // onDestroy removes callbacks.
            if (!isFinishing()) {
                // The next tick is scheduled before vibrating, keeping a fixed 7 s spacing between
                // ticks.
                mHandler.postDelayed(mRunnable, 7 * 1000);
                if (mBongManager != null) {
                    mBongManager.vibrateBong(new ResultCallbackX());
                }
            }
        }
    };
}
