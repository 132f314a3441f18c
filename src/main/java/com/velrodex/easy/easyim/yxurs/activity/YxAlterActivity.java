/*
 * Screen that only inflates activity_yx_alter, with no toolbar setup or click handling of its own.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.os.Bundle;

import com.velrodex.easy.easyim.R;
import com.netease.nim.uikit.common.activity.UI;

public class YxAlterActivity extends UI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_alter);
    }
}
