/*
 * Displays two balances that the caller passes in as intent extras under the two EXTRA keys.
 * onCreate builds the toolbar, finds the views, then copies each extra into its text view. The
 * toolbar's right-hand text, labelled with the details string, shares the click listener and opens
 * XFACUDetailActivity.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

public class XFACUActivity extends UI implements View.OnClickListener {
    private LinearLayout llYS;
    private LinearLayout llSC;
    private TextView txtYS;
    private TextView txtSC;
    /**
     * These two keys are shared by start, which writes the extras, and parseData, which reads them
     * back.
     */
    public static final String EXTRA_YISHU_ACCOUNT = "yishu_account";
    public static final String EXTRA_SHANGCHENG_ACCOUNT = "shangcheng_account";

    public static void start(Activity activity, String yishuAcu, String shangchengAcu) {
        Intent intent = new Intent(activity, XFACUActivity.class);
        intent.putExtra(EXTRA_YISHU_ACCOUNT, yishuAcu);
        intent.putExtra(EXTRA_SHANGCHENG_ACCOUNT, shangchengAcu);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xfacu);
        initToolBar();
        bindView();
        // Runs after bindView because it writes into txtYS and txtSC.
        parseData();
    }

    private void parseData() {
        //解析数据
        String yishuAccount=getIntent().getStringExtra(EXTRA_YISHU_ACCOUNT);
        String shangchengSccount=getIntent().getStringExtra(EXTRA_SHANGCHENG_ACCOUNT);
        //设置数据
        txtYS.setText(yishuAccount);
        txtSC.setText(shangchengSccount);
    }

    private void bindView() {
        llSC = (LinearLayout) findView(R.id.ll_shangcheng);
        llYS = (LinearLayout) findView(R.id.ll_yishu);
        txtYS = (TextView) findView(R.id.txt_yishu_balance);
        txtSC = (TextView) findView(R.id.txt_shangcheng_balance);
        llSC.setOnClickListener(this);
        llYS.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shangcheng:
                break;
            case R.id.ll_yishu:
                break;
            // This id belongs to the toolbar view wired in initToolBar, not to this screen's own
            // layout rows.
            case R.id.action_bar_right_clickable_textview:
                XFACUDetailActivity.start(this);
                break;
        }
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "XFACU";
        setToolBar(R.id.toolbar, options);
        // The cast requires the view with this id to be a TextView; it is looked up after
        // setToolBar has built the toolbar.
        TextView toolbarView = (TextView) findView(R.id.action_bar_right_clickable_textview);
        toolbarView.setText(R.string.details);
        toolbarView.setOnClickListener(this);
    }
}
