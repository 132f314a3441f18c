/*
 * Change-password form that checks the input locally and then submits it through
 * YxNetUtil.alterPsd. The progress indicator is shown before the uid lookup, and every outcome
 * hides it: a missing uid, a failure or a success. A success shows a toast and closes the screen.
 * Only failure code 7010 produces a dialog, which offers to clear all three fields.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.nets.YxNetUtil;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

/**
 * 修改密码
 */

public class YxAlterPsdActivity extends UI implements View.OnClickListener{

    private Button btnFinish;
    private EditText etOldPsd;
    private EditText etNewPsd;
    private EditText etAffirmPsd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_alter_psd);
        initToolBar();
        bindView();
        initView();
    }

    private void initView() {
    }

    private void bindView() {
        etAffirmPsd = (EditText) findView(R.id.et_affirm_psd);
        etOldPsd = (EditText) findView(R.id.et_old_psd);
        etNewPsd = (EditText) findView(R.id.et_new_psd);
        btnFinish = (Button) findView(R.id.btn_finish);
        btnFinish.setOnClickListener(this);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.alter_psd;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_finish://完成修改
                doFinish();
                break;
                default:
                    break;
        }
    }

    private void doFinish() {

        // Only a non-empty new password is required; if it is empty, nothing happens and no
        // message is shown. The old password is sent as entered, even if empty.
        String newPsd = etNewPsd.getText().toString().trim();
        if (newPsd.length()>0){
            String affrimPsd = etAffirmPsd.getText().toString().trim();

            String oldPsd = etOldPsd.getText().toString().trim();

            // Both new-password inputs are compared after trimming, so "abc " and "abc" count as a
            // match.
            if (!(newPsd.equals(affrimPsd ))){
                showToast(getResources().getString(R.string.twice_psd_must_agreement));
            }else{
                showProgress(null);
                String uid = ToolsUtils.getPhpUid();
                // Without the uid from ToolsUtils the request cannot be built, so the progress
                // indicator is hidden and a fetch-failure toast is shown instead.
                if (uid==null||"".equals(uid)){
                    hideProgress();
                    showToast(getResources().getString(R.string.get_data_fail));
                }else{
                    // Arguments are passed in the order uid, new password, old password.
                    YxNetUtil.getInstance().alterPsd(uid, newPsd, oldPsd, this, new YxCallBackJson() {
                        @Override
                        public void fails(int code) {
                            super.fails(code);
                            hideProgress();
                            // For any code other than 7010, showFailDialog does nothing, so the
                            // user sees only the progress indicator disappear.
                            showFailDialog(code);
                        }

                        @Override
                        public void success(String res) {
                            super.success(res);
                            hideProgress();
                            showToast(getString(R.string.psd_alter_success));
                            finish();
                        }
                    });

                }
            }
        }
    }

    private void showFailDialog(int code) {
        if (code==7010){
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.reminder))
                    .setMessage(getResources().getString(R.string.error_code_7010))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.reset, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reset clears all three fields so the user can re-enter every
                            // password from scratch.
                            etOldPsd.setText("");
                            etNewPsd.setText("");
                            etAffirmPsd.setText("");
                        }
                    })
                    .create()
                    .show();
        }

    }
}
