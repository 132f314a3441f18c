/*
 * Shows the value passed in through the bd_account extra and opens the details screen from the
 * toolbar's right-hand text. start puts the extra, and onCreate sets up the toolbar, binds the
 * text view, then copies the extra into it.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

/**
 * @class BDACUActivity
 * @des 备兑AciteCoinUs
 */

public class BDACUActivity extends UI implements View.OnClickListener{

    // ======================= definding constants ==========================
    public  static final String EXTRA_SHANGCHENG_ACCOUNT = "bd_account";

    // ======================== defining others =============================
    private TextView txt_bd_money;

    /**
     * 跳转到 BDACUActivity
     */
    public static void start(Activity context,String Account){

        Intent intent = new Intent(context, BDACUActivity.class);
        // The account string is the text displayed; parseData reads it back with the same key.
        intent.putExtra(EXTRA_SHANGCHENG_ACCOUNT, Account);
        context.startActivity(intent);
    }


    //===============overrided method======================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdacu);
        initToolBar();
        bindView();
        parseData();
    }
    //===================method=========================
    private void parseData(){
        String account_bd = getIntent().getStringExtra(EXTRA_SHANGCHENG_ACCOUNT);

        // A missing extra gives null, which setText shows as empty text.
        txt_bd_money.setText(account_bd);
    }
    private void bindView() {
        txt_bd_money = (TextView) findView(R.id.txt_bd_money);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the toolbar's right-hand text view is registered with this listener, in
            // initToolBar.
            case R.id.action_bar_right_clickable_textview:
                BDACUDetailsActivity.start(BDACUActivity.this);
                break;
        }
    }

    private void initToolBar(){
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "BDACU";
        setToolBar(R.id.toolbar,options);
        // This text view is looked up after setToolBar, which configures the toolbar it belongs
        // to.
        TextView toolbarView = (TextView) findView(R.id.action_bar_right_clickable_textview);
        toolbarView.setText(R.string.details);
        toolbarView.setOnClickListener( this);
    }


}
