/*
 * Static screen that shows its layout under a usage-explanation toolbar title; it has no listeners
 * or state.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.os.Bundle;

import com.velrodex.easy.easyim.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

public class YxGetPaySeeDetailActivity extends UI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_get_pay_see_detail);

        initToolBar();
    }

    private void initToolBar(){
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.use_explain;
        setToolBar(R.id.toolbar, options);
    }
}
