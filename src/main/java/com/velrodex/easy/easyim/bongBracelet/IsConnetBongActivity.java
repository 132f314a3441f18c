/*
 * A confirmation screen shown while the bracelet is told to start its bind display, where the user
 * accepts or declines the binding. onCreate opens a progress dialog and fetches the shared Bong.
 * If the bracelet is already connected, showBindStart is called at once. Otherwise the local
 * broadcast receiver calls it when a "state" extra of "CONNECTED" arrives, and finishes the screen
 * on any other state. Every BatteryCallback outcome sets isBindFinish, which only the decline
 * button checks. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.velrodex.easy.easyim.bongBracelet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.dalrerel.sdk.Bong;
import com.dalrerel.sdk.BongManager;
import com.dalrerel.sdk.command.BatteryCallback;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.model.ToolBarOptions;

/**
 * 绑定手环后的确认页面
 */

public class IsConnetBongActivity extends UI implements View.OnClickListener{
    /**
     * The bracelet instance from ToolsUtils.getBong. initView and the receiver both use it to get
     * a BongManager.
     */
    private Bong mBong;



    /**
     * Stays null until the bracelet is found connected, either in initView or when the receiver
     * hears "CONNECTED". A reconnect replaces it.
     */
    private BongManager mBongManager;






    public static void start(Activity activity,String mCurMac) {
        Intent intent = new Intent(activity, IsConnetBongActivity.class);
        intent.putExtra("mCurMac",mCurMac);
        activity.startActivity(intent);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, IsConnetBongActivity.class);
        activity.startActivity(intent);
    }

    private TextView txt_no;
    private TextView txt_yes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_bong_is_connet);
        initToolBar();

        // The dialog cannot be dismissed by touching outside it. Only the bind callbacks or the
        // broadcast receiver close it.
        DialogMaker.showProgressDialog(IsConnetBongActivity.this,null, "", true, null)
                .setCanceledOnTouchOutside(false);


        initView();
        // This covers a bracelet that connects after the screen opens. Only this action sent
        // through LocalBroadcastManager reaches the receiver, not system broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBleStateReceiver, new IntentFilter("cn.dalrerel.bong.ble_state_change"));
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.bong_title_1;
        setToolBar(R.id.toolbar, options);
    }


    private void initView() {
        txt_no = (TextView) findView(R.id.txt_no);
        txt_yes = (TextView) findView(R.id.txt_yes);

        txt_no.setOnClickListener(this);
        txt_yes.setOnClickListener(this);



        mBong= ToolsUtils.getBong(getApplication());
        // When the bracelet is not connected yet, mBongManager stays null and the dialog stays up
        // until a broadcast arrives.
        if (mBong.isConnected()){
            mBongManager=mBong.fetchBongManager();

            // All three outcomes dismiss the dialog and set isBindFinish, so a failed bind unlocks
            // the decline button just as a success does.
            mBongManager.showBindStart(new BatteryCallback() {
                @Override
                public void onReadBatter(int batter) {
                    Log.i("-----","onReadBatter: -------------------onReadBatter------------------");
                    DialogMaker.dismissProgressDialog();
                    isBindFinish=true;

                }

                @Override
                public void finished() {
                    Log.i("-----","onReadBatter: -------------------finished------------------");
                    DialogMaker.dismissProgressDialog();
                    isBindFinish=true;
              
                }

                @Override
                public void onError(Throwable error) {
                    error.printStackTrace();
                    Log.i("-----","onReadBatter: -------------------onError------------------");
                    DialogMaker.dismissProgressDialog();
                    isBindFinish=true;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBleStateReceiver);
    }



    /**
     * Any broadcast on this action dismisses the dialog first, whatever state it carries.
     */
    private BroadcastReceiver mBleStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DialogMaker.dismissProgressDialog();
            String state = intent.getStringExtra("state");
            Log.i("-----","onReceive: -----------------------state="+state);
            // TextUtils.equals treats a null extra as different from "CONNECTED", so a broadcast
            // without "state" also finishes the screen.
            if (TextUtils.equals(state, "CONNECTED")) {
                mBongManager =  mBong.fetchBongManager();

                mBongManager.showBindStart(new BatteryCallback() {
                    @Override
                    public void onReadBatter(int percentage) {
                        isBindFinish=true;
                    }

                    @Override
                    public void finished() {
                        isBindFinish=true;
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On this path every outcome (battery read, finished or error) marks
                        // binding as done.
                        isBindFinish=true;
                    }
                });
            } else {
                finish();
            }
        }
    };



    /**
     * False until one of the showBindStart callbacks runs. SDK callbacks write it and onClick
     * reads it.
     */
    private boolean isBindFinish=false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Accepting does not check isBindFinish. It moves on even while binding is still
            // pending.
            case R.id.txt_yes:
                ConnetBongFinishActivity.start(IsConnetBongActivity.this);
                finish();
                break;
            case R.id.txt_no:
                // Declining before any callback has fired only shows a toast and keeps the screen
                // open.
                if (isBindFinish){
                    showToast(getResources().getString(R.string.bong_click_no));
                    finish();
                }else {
                    showToast(getResources().getString(R.string.bong_lik_now));
                }


               
                break;
            default:
                break;
        }
    }
}
