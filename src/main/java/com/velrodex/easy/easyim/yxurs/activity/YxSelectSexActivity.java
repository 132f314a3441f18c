/*
 * Lets the user pick male or female and hands the choice back to the calling screen. The incoming
 * "sex" extra preselects the male button only when it equals the localized male label; any other
 * value, null included, is treated as female. Each radio change keeps the localized label in sex
 * and a "1"/"2" code in gender in step. Tapping the toolbar's right-hand save text returns sex as
 * the "sex" extra with RESULT_OK and closes the screen.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.contact.helper.UserUpdateHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.Serializable;

public class YxSelectSexActivity extends UI implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Holds the localized label, not a code, and is the only value put into the result Intent.
     */
    private String sex;
    private RadioGroup selectGroup;
    /**
     * Gender code kept beside sex: "1" for male and "2" for female.
     */
    private String gender;
    private RadioButton male;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_select_sex);
        initToolBar();
        bindView();
        initView();
    }

    private void initView() {
        // The listener is registered before the initial check, so male.setChecked(true) also runs
        // onCheckedChanged, which sets the same male values again.
        selectGroup.setOnCheckedChangeListener(this);
        sex = getIntent().getStringExtra("sex");
        if (getString(R.string.male).equals(sex)) {
            male.setChecked(true);
            gender = "1";
        }else {
            // Unknown or missing input is normalized to the female label so that a save without
            // any tap still returns a valid choice.
            sex = getString(R.string.female);
            male.setChecked(false);
            gender = "2";
        }
    }

    private void bindView() {
        selectGroup = (RadioGroup) findView(R.id.sex_select_group);
        male = (RadioButton) findView(R.id.select_male);
    }


    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.select_sex;
        setToolBar(R.id.toolbar, options);
        TextView toolbarView = (TextView) findView(R.id.action_bar_right_clickable_textview);
        toolbarView.setText(R.string.save);
        toolbarView.setOnClickListener(this);
    }



    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every id other than select_female maps to male, including -1, which RadioGroup reports
        // when the check is cleared.
        if (checkedId == R.id.select_female) {
            sex= getResources().getString(R.string.female);
            gender = "2";
        } else {
            sex = getResources().getString(R.string.male);
            gender = "1";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_right_clickable_textview:
                // The result carries only the label; the caller reads it back under the same "sex"
                // key used for input.
                setResult(RESULT_OK,new Intent().putExtra("sex",sex));
                finish();
                break;
            default:
                break;
        }
    }


    private void update(final Serializable content) {
        RequestCallbackWrapper<Void> callback = new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                DialogMaker.dismissProgressDialog();
                if (code == ResponseCode.RES_SUCCESS) {
                    onUpdateCompleted();
                } else if (code == ResponseCode.RES_ETIMEOUT) {
                    Toast.makeText(YxSelectSexActivity.this, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                }
            }
        };

        DialogMaker.showProgressDialog(this, null, true);
        UserUpdateHelper.update(UserInfoFieldEnum.GENDER, content, callback);
    }

    private void onUpdateCompleted() {
        showKeyboard(false);
        Toast.makeText(this, R.string.user_info_update_success, Toast.LENGTH_SHORT).show();
        finish();
    }

}
