/*
 * Pay-password menu with two tappable entries, both handled by a single onClick. The change entry
 * opens YxSetPayPsdActivity with an int extra "step" of 0. The forget entry calls
 * YxNewPsdActivity.start with the value 1.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

public class YxAlterForgetPayPsdActivity extends UI implements View.OnClickListener{

    private TextView txtAlter;
    private TextView txtForget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_alter_forget_pay_psd);
        initToolBar();
        bindView();
        initView();
    }

    private void initView() {
    }

    private void bindView() {
        txtAlter = (TextView) findView(R.id.alter_pay_psd);
        txtForget = (TextView) findView(R.id.forget_pay_psd);
        txtForget.setOnClickListener(this);
        txtAlter.setOnClickListener(this);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.set_pay_psd;
        setToolBar(R.id.toolbar, options);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.alter_pay_psd:
                Intent intentAlter = new Intent(this, YxSetPayPsdActivity.class);
                // The receiving screen reads this "step" extra; 0 is the value used for changing
                // an existing pay password.
                intentAlter.putExtra("step",0);
                startActivity(intentAlter);
                break;
            case R.id.forget_pay_psd:
                YxNewPsdActivity.start(this, 1);
                break;
                default:
                    break;
        }
    }
}
