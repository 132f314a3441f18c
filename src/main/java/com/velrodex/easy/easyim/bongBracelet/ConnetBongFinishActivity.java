/*
 * Shows the step after a bracelet is bound. If the bracelet is connected, it is told to display
 * bind success and an automatic sync starts behind a progress dialog. Both the finish and error
 * results return to the UI thread, close the dialog, show a toast and set isBindFinish. The
 * confirm button moves on to BongSetActivity with type 1 and closes this screen only once that
 * flag is set; until then, and also whenever no bracelet was connected, it only shows a toast.
 */
package com.velrodex.easy.easyim.bongBracelet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.utils.ResultCallbackX;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.dalrerel.sdk.Bong;
import com.dalrerel.sdk.BongManager;
import com.dalrerel.sdk.ResultCallback;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.model.ToolBarOptions;

/**
 * 绑定手环完成界面
 */
public class ConnetBongFinishActivity extends UI implements View.OnClickListener{

    private TextView txt_yes;
    private Bong mBong;
    private BongManager mBongManager;
    private String mCurMac = "02:00:00:00:00:01";
    /**
     * Written only on the UI thread from the sync callbacks, and read in onClick.
     */
    private boolean isBindFinish = false;//数据同步是否已结束（成功或失败）

    /**
     * 进入页面
     * @param context
     */
    public static void start(Activity context,String mCurMac) {
        Intent intent = new Intent(context, ConnetBongFinishActivity.class);
        intent.putExtra("mCurMac",mCurMac);
        context.startActivity(intent);
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, ConnetBongFinishActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_bong_connet_finish);
        //初始化toolBar
        initToolBar();
        //初始化view
        initView();
    }
    /**
     * 初始化toolBar
     */
    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.bong_title_1;
        setToolBar(R.id.toolbar, options);
    }

    /**
     * 初始化view
     */
    private void initView() {
        txt_yes = (TextView)findView(R.id.txt_yes);
        txt_yes.setOnClickListener(this);
        mBong = ToolsUtils.getBong(getApplication());
        if (mBong.isConnected()) {
            mBongManager = mBong.fetchBongManager();
            mBongManager.showBindSuccess(new ResultCallbackX());//显示绑定成功
            // A touch outside the dialog does not close it, so the user stays until the sync
            // reports back.
            DialogMaker.showProgressDialog(ConnetBongFinishActivity.this, null, getResources().getString(R.string.bong_getdata_1), true, null).setCanceledOnTouchOutside(false);
            // Success and failure both unlock the confirm button; only the toast text differs.
            mBongManager.syncAuto(new ResultCallback() {
                @Override
                public void finished() {
                    ConnetBongFinishActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getResources().getString(R.string.get_finish));
                            DialogMaker.dismissProgressDialog();
                            isBindFinish = true;
                        }
                    });
                }

                @Override
                public void onError(Throwable throwable) {
                    ConnetBongFinishActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getResources().getString(R.string.get_fail));
                            DialogMaker.dismissProgressDialog();
                            isBindFinish = true;
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txt_yes:
                if (isBindFinish){
                    // Type 1 makes the settings screen show the user bracelet dialog when it
                    // opens.
                    BongSetActivity.start(ConnetBongFinishActivity.this,1);//跳转到手环设置页面
                    finish();
                }else{
                    showToast(getResources().getString(R.string.isget_data));
                }
                break;
        }
    }

}
