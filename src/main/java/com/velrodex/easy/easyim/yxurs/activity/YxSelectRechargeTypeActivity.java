/*
 * Lets the user pick one of four recharge types and opens YxRechargeActivity with it. The four
 * checkboxes act like a radio group: tapping a row checks its box, and onCheckedChanged stores the
 * matching code in type and unchecks the other three. type is 0 for mainland, 1 for overseas, 2
 * for mainland_2 and 3 for mainland_3, and doNext passes it on as a string extra.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.velrodex.easy.easyim.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

public class YxSelectRechargeTypeActivity extends UI implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    LinearLayout  llMainland;
    LinearLayout llMainland2;
    LinearLayout llMainland3;
    LinearLayout llOverseas;
    CheckBox cbMainland;
    CheckBox cbMainland2;
    CheckBox cbMainland3;
    CheckBox cbOverseas;
    Button next;

    /**
     * Starts at 0, so pressing next without a choice opens the type 0 recharge. The box states on
     * entry come from the layout.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_select_recharge_type);
        initToolBar();
        bindView();
        initView();
    }

    private void initView(){

    }


    private void bindView(){
         llMainland = (LinearLayout)findView(R.id.linear_mainland);
         llMainland2 = (LinearLayout)findView(R.id.linear_mainland_2);
        llMainland3 = (LinearLayout)findView(R.id.linear_mainland_3);
         llOverseas = (LinearLayout)findView(R.id.linear_overseas);
         cbMainland = (CheckBox)findView(R.id.mainland);
        cbMainland2 = (CheckBox)findView(R.id.mainland_2);
        cbMainland3 = (CheckBox)findView(R.id.mainland_3);
         cbOverseas = (CheckBox)findView(R.id.overseas);
         next = (Button)findView(R.id.next);


        llMainland.setOnClickListener(this);
        llMainland2.setOnClickListener(this);
        llMainland3.setOnClickListener(this);
        llOverseas.setOnClickListener(this);
        next.setOnClickListener(this);
        cbMainland.setOnCheckedChangeListener(this);
        cbMainland2.setOnCheckedChangeListener(this);
        cbMainland3.setOnCheckedChangeListener(this);
        cbOverseas.setOnCheckedChangeListener(this);
    }

    private void initToolBar(){
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.select_recharge_type;
        setToolBar(R.id.toolbar,options);
    }

    @Override
    public void onClick(View v) {
        // Row taps only check the box; the type change itself happens in onCheckedChanged, which
        // setChecked triggers.
        switch (v.getId()) {
            case R.id.next:
                doNext();
                break;
            case R.id.linear_mainland:
                cbMainland.setChecked(true);
                break;
            case R.id.linear_mainland_2:
                cbMainland2.setChecked(true);
                break;
             case R.id.linear_mainland_3:
                cbMainland3.setChecked(true);
                break;
            case R.id.linear_overseas:
                cbOverseas.setChecked(true);
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The type guard stops recursion: setChecked(false) on the other boxes re-enters with
        // isChecked false and is ignored, and setChecked(true) on the box already checked fires no
        // callback. E.g. checking overseas while type is 0 sets type to 1 and clears the other
        // three. Unchecking a box directly is ignored, so type keeps its last value.
        switch (buttonView.getId()) {
            case R.id.mainland_2:
                if (isChecked) {
                    if (2 != type) {
                        type = 2;
                        cbMainland.setChecked(false);
                        cbMainland2.setChecked(true);
                        cbMainland3.setChecked(false);
                        cbOverseas.setChecked(false);
                    }
                }
                break;
              case R.id.mainland:
                if (isChecked) {
                    if (type != 0) {
                        type = 0;
                        cbMainland.setChecked(true);
                        cbMainland2.setChecked(false);
                        cbMainland3.setChecked(false);
                        cbOverseas.setChecked(false);
                    }
                }
                break;
            case R.id.mainland_3:
                if (isChecked) {
                    if (3 != type) {
                        type = 3;
                        cbMainland.setChecked(false);
                        cbMainland3.setChecked(true);
                        cbMainland2.setChecked(false);
                        cbOverseas.setChecked(false);
                    }
                }
                break;
            case R.id.overseas:
                if (isChecked) {
                    if (1 != type) {
                        type = 1;
                        cbMainland.setChecked(false);
                        cbMainland2.setChecked(false);
                        cbMainland3.setChecked(false);
                        cbOverseas.setChecked(true);
                    }
                }
                break;

        }
    }

    private void doNext() {
        // Type 0 closes this screen after starting the recharge. Types 1 to 3 leave it on the back
        // stack, so back returns here. The extra is the decimal text, e.g. "2".
        switch (type) {

            //local 主账户
            case 0:
                Intent intent = new Intent(this, YxRechargeActivity.class);
                intent.putExtra("type", "" + type);
                startActivity(intent);
                finish();
                break;
            //海外
            case 1:
                Intent intent2 = new Intent(this, YxRechargeActivity.class);
                intent2.putExtra("type", "" + type);
                startActivity(intent2);
                break;
            //境内
            case 2:
                Intent intent3 = new Intent(this, YxRechargeActivity.class);
                intent3.putExtra("type", "" + type);
                startActivity(intent3);
                break;
            //toc
            case 3:
                Intent intent4 = new Intent(this, YxRechargeActivity.class);
                intent4.putExtra("type", "" + type);
                startActivity(intent4);
                break;
        }
    }

    /**
     * A plain reminder whose OK and Cancel buttons both only close the dialog.
     */
    public void showWaitDialog() {
        new AlertDialog.Builder(this).setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .setTitle(R.string.reminder).setMessage(R.string.under_development_2)
                .create().show();
    }

}
