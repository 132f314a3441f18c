/*
 * Toggles face login on the server from a switch and sets the switch's starting state from stored
 * account data. Switch changes closer than 2 seconds to the last accepted one are rejected and
 * undone. An accepted change sends a request with the uid. The switch is set back to its previous
 * position when no uid is found or the request fails.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.config.preference.Preferences;
import com.velrodex.easy.easyim.yxurs.model.OtherDataModle;
import com.velrodex.easy.easyim.yxurs.nets.AllNetUtils;
import com.velrodex.easy.easyim.yxurs.nets.GetJsonDataBean;
import com.velrodex.easy.easyim.yxurs.nets.ParamsUtilsBean;
import com.velrodex.easy.easyim.yxurs.nets.YxCallBackJson;
import com.velrodex.easy.easyim.yxurs.utils.texts.ToolsUtils;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 脸部登录开关
 */
public class YxFaceSwitchActivity extends UI implements SwitchButton.OnChangedListener {
    private SwitchButton switch_face_login;
    /**
     * Time of the last accepted change in milliseconds; 0 lets the first change through.
     */
    private long clickTime = 0;
    /**
     * State the user picked in the last accepted change; it is kept so the switch can be set back
     * if the request fails.
     */
    private boolean faceCheckState;

    public static void start(Context context) {
        Intent intent = new Intent(context, YxFaceSwitchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_face_switch_activity);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.face_look;
        setToolBar(R.id.toolbar, options);
        initViews();
        // The switch is checked only when the stored faceLogin value is "1"; any other value, or
        // no data at all, leaves the layout's default.
        OtherDataModle mOtherDataModle = ToolsUtils.getOtherData(Preferences.getUserAccount());
        if (mOtherDataModle != null) {
            if (mOtherDataModle.getFaceLogin() != null) {
                if ("1".equals(mOtherDataModle.getFaceLogin())) {
                    switch_face_login.setCheck(true);
                }
            }
        }
    }

    private void initViews() {
        switch_face_login = (SwitchButton) findView(R.id.switch_face_login);
        switch_face_login.setOnChangedListener(this);
    }

    /**
     * 判断两次点击时间所差时间是否大于2秒，否则不做处理
     * （调用该方法判断，小于2秒返回false,不能点击，大于2秒返回true,可以点击）
     *
     * @return
     */
    private boolean isCanClick() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        long time = currentTime - clickTime;
        // clickTime moves only when a change is accepted, so the window runs from the last
        // accepted change. For example, with changes at 0, 1500 and 2500 ms after an accepted one,
        // 1500 is rejected and 2500 is accepted. A negative difference counts as allowed.
        if (time > 0 && time <= 2000) {
            flag = false;
        } else {
            clickTime = currentTime;
            flag = true;
        }
        return flag;
    }

    @Override
    public void OnChanged(View v, boolean checkState) {
        switch (v.getId()) {
            case R.id.switch_face_login:
                if (isCanClick()) {
                    faceCheckState = checkState;
                    setFaceLogin();
                } else {
                    Log.i("-----", "OnChanged: -----checkState-------" + checkState);
                    // A rejected change sets the switch back to the opposite of the state just
                    // reported.
                    switch_face_login.setCheck(!checkState);
                    showToast("操作频繁，请稍后再试！");
                }
                break;
        }
    }

    /**
     * 人脸登录开关
     */
    private void setFaceLogin() {
        // The progress dialog is closed on every path below: a missing uid, success or failure.
        DialogMaker.showProgressDialog(this, null, null, true, null).setCanceledOnTouchOutside(true);
        List<ParamsUtilsBean> params = new ArrayList<>();
        String uid = ToolsUtils.getPhpUid();
        if (uid == null || "".equals(uid)) {
            DialogMaker.dismissProgressDialog();
            switch_face_login.setCheck(!faceCheckState);
            showToast(getResources().getString(R.string.get_data_fail));
        } else {
            // The request carries only the uid. faceCheckState is used only to set the switch back
            // when no uid is found or the request fails.
            params.add(new ParamsUtilsBean("uid", uid));
            new AllNetUtils().getNets("http://app.example/auth/switchlogin", params, new YxCallBackJson() {
                @Override
                public void success(String res) {
                    super.success(res);
                    showToast(getResources().getString(R.string.face_login_set_success));
                    DialogMaker.dismissProgressDialog();
                }

                @Override
                public void successBean(GetJsonDataBean dataBean) {
                    super.successBean(dataBean);
                }

                @Override
                public void fails(int code) {
                    super.fails(code);
                    // On failure the switch returns to the state it had before the user's change.
                    switch_face_login.setCheck(!faceCheckState);
                    DialogMaker.dismissProgressDialog();
                }
            });
        }
    }
}
