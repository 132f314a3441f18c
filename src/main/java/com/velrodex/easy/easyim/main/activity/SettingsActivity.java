/*
 * Sets the toolbar layout and the system-settings title; no other views or handlers are wired
 * here.
 */
package com.velrodex.easy.easyim.main.activity;

import android.os.Bundle;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.velrodex.easy.easyim.R;

/** The settings screen. */
public class SettingsActivity extends UI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbar);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.fragment_set_system;
        setToolBar(R.id.toolbar, options);
    }
}
