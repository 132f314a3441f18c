/*
 * Collects the settings for a new live session: a name, an optional password, a free or charged
 * mode with a price, and a category picked from a drop-down list. Radio and checkbox callbacks
 * keep liveType and liveMoney in step with the form and show or hide the matching rows. Pressing
 * start runs doStartLive, which checks the fields in order and stops at the first failure with a
 * toast. On success it passes the name, liveMoney as text, the price and the password to
 * ChooseLiveTypeActivity, then finishes.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.living.activity.ChooseLiveTypeActivity;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

/**
 * 开启直播界面
 */

public class StartLiveActivity extends UI implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    private ImageView imgDown;
    private RadioGroup rgLiveMoney;
    private RadioGroup rgLiveType;
    private EditText etChargeMoney;
    private EditText etLiveName;
    private TextView txtPrice;
    private TextView txtChooseLiveType;
    private Button btnStartLive;
    private LinearLayout llLiveType;
    private LinearLayout llCharge;
    private CheckBox cbPsd;
    private EditText etPsd;



    //flag: live category 0..4; money 1 = free, 0 = charged
    private int liveType = 0;
    /**
     * Starts at 1 (free), so the price field is only read after the charged option has set this to
     * 0.
     */
    private int liveMoney = 1;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, StartLiveActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_live);
        initToolBar();
        bindView();
    }

    private void bindView() {
        imgDown = (ImageView) findView(R.id.img_xiala);
        rgLiveMoney = (RadioGroup) findView(R.id.rg_content);
        rgLiveType = (RadioGroup) findView(R.id.rg_live_type);
        etChargeMoney = (EditText) findView(R.id.et_charge_price);
        etLiveName = (EditText) findView(R.id.et_live_name);
        txtPrice = (TextView) findView(R.id.txt_charge_price);
        txtChooseLiveType = (TextView) findView(R.id.txt_choose_live_type);
        btnStartLive = (Button) findView(R.id.btn_start_live);
        llLiveType = (LinearLayout) findView(R.id.ll_live_type);
        llCharge = (LinearLayout) findView(R.id.ll_charge);
        cbPsd= (CheckBox) findView(R.id.cb_psd);
        etPsd= (EditText) findView(R.id.et_psd);

        imgDown.setOnClickListener(this);
        btnStartLive.setOnClickListener(this);
        rgLiveType.setOnCheckedChangeListener(this);
        rgLiveMoney.setOnCheckedChangeListener(this);
        // The price label is fixed at "ACU/" followed by a localized unit string.
        txtPrice.setText("ACU/" + getResources().getString(R.string.ren));
        ToolsUtils.setLimit(etChargeMoney);
        txtChooseLiveType.setOnClickListener(this);
        cbPsd.setOnCheckedChangeListener(this);
    }


    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.open_live;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The label and the arrow icon share one toggle, which shows or hides the type list
            // and flips the arrow to match.
            case R.id.txt_choose_live_type://点击选择直播类型
            case R.id.img_xiala:
                if (llLiveType.getVisibility() == View.VISIBLE) {
                    llLiveType.setVisibility(View.GONE);
                    imgDown.setImageResource(R.mipmap.icon_live_menu);
                } else {
                    llLiveType.setVisibility(View.VISIBLE);
                    imgDown.setImageResource(R.mipmap.icon_live_menu_up);
                }
                break;
            case R.id.btn_start_live:
                doStartLive();
                break;
        }
    }

    /**
     * 开始直播
     */
    private void doStartLive() {
        // Stays empty when the password box is unchecked, so an empty string is passed on for a
        // session without a password.
        String psd="";
        if (etLiveName.length() <= 0) {
            showToast(R.string.pl_input_live_name);
        } else {
            if(cbPsd.isChecked()){
                // Length is measured before trimming, so leading or trailing spaces count toward
                // the 6–18 limit but are dropped from the value passed on.
                if(etPsd.length()<6||etPsd.length()>18){
                    showToast(getResources().getString(R.string.psd_must_be_6_18));
                    return ;
                }else{
                    psd=etPsd.getText().toString().trim();
                }
            }

            // A free session always sends "0"; a charged one replaces it with the trimmed field
            // text.
            String livePrice = "0";
            if (liveMoney == 0) {
                if (etChargeMoney.length() <= 0) {
                    // An empty price field reuses the field's hint text as the toast message.
                    showToast(etChargeMoney.getHint().toString());
                    return;
                } else {
                    livePrice = etChargeMoney.getText().toString().trim();
                    // The price must parse to more than zero, so "0", "0.00" or a lone "." is
                    // rejected.
                    if (Double.valueOf("0" + livePrice) <= 0) {
                        showToast(getResources().getString(R.string.charge_account_must_greater_0));
                        return;
                    }
                }
            }
            String liveName=etLiveName.getText().toString().trim();
            // liveMoney goes out as "1" for free or "0" for charged.
            ChooseLiveTypeActivity.start(this,liveName,String.valueOf(liveMoney),livePrice,psd);

            // Closing here means pressing back from the next screen does not return to this form.
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One listener serves both radio groups, so the group id decides whether the change is a
        // category or a money mode.
        switch (group.getId()) {
            case R.id.rg_live_type:
                switch (checkedId) {
                    // Each category choice records a number from 0 to 4 and closes the drop-down
                    // list.
                    case R.id.rb_yiliao: {
                        this.liveType = 0;
                        llLiveType.setVisibility(View.GONE);
                    }
                    break;
                    case R.id.rb_jiaoyu: {
                        llLiveType.setVisibility(View.GONE);
                        this.liveType = 1;
                    }
                    break;
                    case R.id.rb_huiyi: {
                        llLiveType.setVisibility(View.GONE);
                        this.liveType = 2;
                    }
                    break;
                    case R.id.rb_yule: {
                        llLiveType.setVisibility(View.GONE);
                        this.liveType = 3;
                    }
                    break;
                    case R.id.rb_shenghuo: {
                        llLiveType.setVisibility(View.GONE);
                        this.liveType = 4;
                    }
                    break;
                }
                break;
            case R.id.rg_content: {
                switch (checkedId) {
                    // Free hides the price row, and charged shows it. The typed price is kept
                    // while hidden but is ignored unless liveMoney is 0.
                    case R.id.rb_free:
                        liveMoney = 1;
                        llCharge.setVisibility(View.GONE);
                        break;
                    case R.id.rb_charge:
                        liveMoney = 0;
                        llCharge.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            }
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only toggles the password field's visibility. Its text is kept, but doStartLive reads it
        // only while the box is checked.
        if(isChecked){
            etPsd.setVisibility(View.VISIBLE);
        }else {
            etPsd.setVisibility(View.GONE);
        }
    }
}
