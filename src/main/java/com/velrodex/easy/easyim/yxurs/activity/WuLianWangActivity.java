/*
 * Shows a grid of four titled icons and opens a screen or a tip depending on which one is tapped.
 * onCreate builds the toolbar, finds the grid, fills the items list, then gives that list to
 * TitleImgAdapter. onItemClick reads the tapped item's title and compares it with the same string
 * resources used to build the list. That comparison, not the position, decides the action.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.bongBracelet.ShowDataBongActivity;
import com.velrodex.easy.easyim.yxurs.adapter.TitleImgAdapter;
import com.velrodex.easy.easyim.yxurs.model.TitleImgModel;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

public class WuLianWangActivity extends UI implements AdapterView.OnItemClickListener {
    private GridView gvContent;
    private TitleImgAdapter adapter;
    /**
     * Shared by the adapter and the click handler, so a grid position indexes straight into this
     * list.
     */
    private List<TitleImgModel> items;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WuLianWangActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_lian_wang);
        initToolBar();
        bindView();
        // Must run before initView, which hands this list to the adapter.
        initData();
        initView();
    }

    private void initView() {
        adapter = new TitleImgAdapter(items, this, R.layout.item_an_fang);
        gvContent.setAdapter(adapter);
        gvContent.setOnItemClickListener(this);
    }

    private void initData() {
        items = new ArrayList<>();
        items.add(new TitleImgModel(getString(R.string.anhubao), R.mipmap.icon_wlw_1));
        items.add(new TitleImgModel(getString(R.string.smart_home), R.mipmap.icon_wlw_2));
        items.add(new TitleImgModel(getString(R.string.yunwangdianhua), R.mipmap.icon_wlw_3));
        // The order here fixes the grid positions 0 to 3.
        items.add(new TitleImgModel(getString(R.string.zhinengyiliao), R.mipmap.icon_wlw_5));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Titles come from the same resources as the comparisons below, so a match holds in every
        // language; a null title does nothing.
        String itemTitle = items.get(position).getTitle();
        if (itemTitle != null) {
            if (getResources().getString(R.string.anhubao).equals(itemTitle)) {
                AnFangActivity.start(this);
            } else if (getResources().getString(R.string.smart_home).equals(itemTitle)) {
                SmartHomeActivity.start(this);
            } else if (getResources().getString(R.string.yunwangdianhua).equals(itemTitle)) {
                // Both this title and the one below only show the same "reminder" dialog with the
                // same tip text.
                showWaitDialog(getResources().getString(R.string.reminder), getString(R.string.wulianwang_tip));
            } else if (getResources().getString(R.string.zhinengchuandai).equals(itemTitle)) {
                // The screen opens only on API level 18 or higher; on older versions the tap has
                // no effect.
                if (Build.VERSION.SDK_INT >= 18) {
                    ShowDataBongActivity.start(this);
                }
            } else if (getResources().getString(R.string.zhinengyiliao).equals(itemTitle)) {
                showWaitDialog(getResources().getString(R.string.reminder), getString(R.string.wulianwang_tip));
            }
        }

    }

    private void bindView() {
        gvContent = (GridView) findView(R.id.gv_content);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.wulianwang;
        setToolBar(R.id.toolbar, options);
    }
}
