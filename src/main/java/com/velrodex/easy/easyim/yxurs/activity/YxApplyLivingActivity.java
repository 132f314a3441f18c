/*
 * Live-streaming permission request screen with three mutually exclusive panels, chosen by the
 * showType extra. The value 0 shows the "applying" panel, 2 shows the "refused" panel, and 3 shows
 * the application form. onCreate binds the views and parses the intent before initView, because
 * initView toggles the panels by showType. The radio group keeps the chosen use code in liveUse.
 * Submitting sends that code and an "again" flag through YxNetUtil.applyLive.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

/**
 * 申请是否允许直播
 */

public class YxApplyLivingActivity extends UI implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "YxApplyLivingActivity";

    private LinearLayout llApply;
    private LinearLayout llApplying;
    private LinearLayout llApplyRefuse;

    private RadioGroup rgLiveUse;
    private Button btnCommit;

    private TextView txtApplyAgain;

    //界面只有三种展示类型
    private int showType = 3;
    /**
     * Use code sent with the application. It starts at 0 (remote meeting), which is what gets
     * submitted if no radio button is ever changed.
     */
    private int liveUse = 0;

    /**
     * Stores showType as an int extra, which parseIntent reads back.
     */
    public static void start(Activity activity,int showType){
        Intent intent = new Intent(activity,YxApplyLivingActivity.class);
        intent.putExtra("showType",showType);
        activity.startActivity(intent);
    }
    public static void start(Activity activity){
        // Defaults to 3, the first-application form.
        start(activity,3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_apply_living);
        initToolBar();
        bindView();
        parseIntent();
        initView();
    }

    private void parseIntent() {
        // The missing-extra default here is 0, not the field's initial 3, so an intent without
        // "showType" shows the "applying" panel.
        showType = getIntent().getIntExtra("showType",0);
    }

    private void initView() {
        // Any other showType value changes no panel and leaves each one as the layout defines it.
        switch (showType){
            case 0://申请中
                llApply.setVisibility(View.GONE);

                llApplying.setVisibility(View.VISIBLE);

                llApplyRefuse.setVisibility(View.GONE);
                break;
            case 2://被拒绝、重新申请
                llApply.setVisibility(View.GONE);

                llApplying.setVisibility(View.GONE);

                llApplyRefuse.setVisibility(View.VISIBLE);
                break;
            case 3://默认，首次申请
                llApply.setVisibility(View.VISIBLE);

                llApplying.setVisibility(View.GONE);

                llApplyRefuse.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    private void bindView() {
        rgLiveUse = (RadioGroup) findView(R.id.rg_live_use);
        btnCommit = (Button) findView(R.id.btn_commit);
        txtApplyAgain = (TextView) findView(R.id.txt_apply_again);

        llApply = (LinearLayout) findView(R.id.ll_apply_content);
        llApplying = (LinearLayout) findView(R.id.ll_applying);
        llApplyRefuse = (LinearLayout) findView(R.id.ll_apply_refuse);

        btnCommit.setOnClickListener(this);
        txtApplyAgain.setOnClickListener(this);
        rgLiveUse.setOnCheckedChangeListener(this);


    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.apply_live;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_commit://再次申请、点击提交
                doApplyCommit();
                break;
            case R.id.txt_apply_again:
                // Swapping panels here leaves showType at 2, so a later submit still sends isAgain
                // "1".
                llApplyRefuse.setVisibility(View.GONE);
                llApply.setVisibility(View.VISIBLE);
                break;
                default:
                    break;
        }
    }

    private void doApplyCommit() {
        showProgress();
        String isAgain = "0";
        // For example, a screen opened with showType 2 and "remote teaching" chosen sends
        // applyLive("1", "1", ...); a first application with no radio change sends applyLive("0",
        // "0", ...).
        if (showType==2){//被拒绝之后，重新申请
            isAgain = "1";
        }
        YxNetUtil.getInstance().applyLive(String.valueOf(liveUse), isAgain, new YxCallBackJson() {
            @Override
            public void success(String res) {
                super.success(res);
                showToast(getResources().getString(R.string.commit_apply_success_pl_wait_approve_result));
                finish();
                hideProgress();
            }

            @Override
            public void fails(int code) {
                super.fails(code);
                hideProgress();
                // On failure the screen stays open, so the user can submit again.
                showToast(getString(R.string.apply_live_fail));
            }
        });
    }


    /**
     * 申请允许直播时候的类型
     * 远程会议：0
     * 远程教学：1
     * 体育直播活动：2
     * 其他用途：3
     * 生活直播：4
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio button to its use code; a checked id not listed here leaves liveUse
        // unchanged.
        switch (checkedId){
            case R.id.rb_shenghuo://生活直播
                liveUse = 4;
                break;
            case R.id.rb_remote_meet://远程会议
                liveUse = 0;
                break;
            case R.id.rb_remote_teach://远程教学
                liveUse = 1;
                break;
            case R.id.rb_disport_live://体育直播活动
                liveUse = 2;
                break;
            case R.id.rb_other_use://其他用途
                liveUse = 3;
                break;
        }
    }
}
