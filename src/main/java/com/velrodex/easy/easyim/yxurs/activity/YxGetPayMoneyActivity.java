/*
 * Entry screen for receiving payments: taps lead to the amount and QR screen or to a
 * usage-explanation screen, and a got-it tap swaps a notice panel for the code-image panel.
 * bindView attaches this activity as the listener on five views, then onClick dispatches by view
 * id.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

public class YxGetPayMoneyActivity extends UI implements View.OnClickListener{

    private LinearLayout llGetMoney;  // 收款
    private LinearLayout llGotIt;
    private LinearLayout llCodeImg;
    private ImageView imgOneCode;
    private ImageView imgTwoCode;
    private TextView txtSeeDetail;
    private TextView txtGotIt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_get_pay_money);

        initToolBar();
        bindView();
        initView();
    }

    /**
     * Empty; nothing beyond the layout's defaults is set up.
     */
    private void initView(){

    }

    private void bindView(){
        llGetMoney = (LinearLayout) findView(R.id.get_money_ll);
        llGotIt = (LinearLayout) findView(R.id.ll_got_it);
        llCodeImg = (LinearLayout) findView(R.id.ll_code_img);
        imgOneCode = (ImageView) findView(R.id.one_code);
        imgTwoCode = (ImageView) findView(R.id.two_code);
        txtSeeDetail = (TextView) findView(R.id.see_detail);
        txtGotIt = (TextView) findView(R.id.got_it);

        llGetMoney.setOnClickListener(this);
        // The two code images get listeners, but onClick has no case for their ids, so tapping
        // them does nothing.
        imgOneCode.setOnClickListener(this);
        imgTwoCode.setOnClickListener(this);
        txtSeeDetail.setOnClickListener(this);
        txtGotIt.setOnClickListener(this);
    }

    private void initToolBar(){
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.get_pay_money;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.see_detail:
                startActivity(new Intent(this,YxGetPaySeeDetailActivity.class));
                break;
            case R.id.got_it:
                // The switch only changes visibility and is not stored, so each new instance
                // starts again with the layout's default panels.
                llCodeImg.setVisibility(View.VISIBLE);
                llGotIt.setVisibility(View.GONE);
                break;
            case R.id.get_money_ll:
                startActivity(new Intent(this,YxGetMoneyActivity.class));
                break;
        }
    }
}
