/*
 * Inflates the activity_fcchoose_bgchange layout on creation and adds no toolbar, listeners or
 * data of its own.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.os.Bundle;

import com.velrodex.easy.easyim.R;
import com.netease.nim.uikit.common.activity.UI;

/**
 * 选择朋友圈背景
 */

public class FCChooseBGChangeActivity extends UI{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fcchoose_bgchange);
    }
}
