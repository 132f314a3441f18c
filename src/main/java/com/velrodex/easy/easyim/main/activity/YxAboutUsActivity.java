/*
 * Shows an about screen whose toolbar title comes from a string resource and whose version label
 * joins the app name with the installed package's versionName, for example "AppName V1.2.0".
 * onCreate sets the layout before the other calls because bindView finds the label in that layout
 * and initView then writes to it.
 */
package com.velrodex.easy.easyim.main.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

/**
 * 关于我们
 */
public class YxAboutUsActivity extends UI {

    TextView currentVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_about_us);
        initToolBar();
        bindView();
        initView();
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.fragment_set_about_us;
        setToolBar(R.id.toolbar, options);
    }

    private void initView() {
        try {
            // If getVersionName throws, for example when the package lookup fails, the stack trace
            // is printed and the label keeps the text from its layout.
            currentVersion.setText(getResources().getString(R.string.app_name) + " V" + getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindView() {
        currentVersion = findView(R.id.current_version);
    }

    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // Flags 0 asks for basic package info only, which already includes versionName.
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

}
