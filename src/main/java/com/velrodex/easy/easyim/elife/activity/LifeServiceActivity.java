/*
 * Screen that shows a grid of life service tiles under a titled toolbar. onCreate sets the layout,
 * takes the shared LifeServiceUtil rebound to this activity, sets up the toolbar, finds the grid
 * and then hands it to the helper. The helper fills the grid and receives its item taps.
 */
package com.velrodex.easy.easyim.elife.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.elife.activity.acUtil.LifeServiceUtil;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

public class LifeServiceActivity extends UI {

    private LifeServiceUtil assist;

    private GridView gvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_service);
        // getInstance also replaces the helper's stored context with this activity, so the strings
        // and adapter below use this screen.
        assist = LifeServiceUtil.getInstance(this);
        initToolBar();
        // Must run before initView, or setGV would receive a null grid.
        bindView();
        initView();
    }

    private void initView() {
        assist.setGV(gvContent);
    }

    private void bindView() {
        gvContent = (GridView) findView(R.id.gv_content);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = getResources().getString(R.string.life_service);
        setToolBar(R.id.toolbar, options);
    }
}
