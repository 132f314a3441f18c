/*
 * Shows a grid of seven title-and-icon entries built from string and mipmap resources, and reacts
 * to taps on those entries and on the toolbar's right text button. onCreate sets up the toolbar,
 * binds the grid, builds the entry list and attaches the adapter, in that order. initView has to
 * run after initData because the adapter is built with the items list, and after bindView because
 * it attaches to gvContent. Tapping the first entry opens the help-and-feedback screen, tapping
 * any other entry shows a reminder dialog, and the toolbar button opens ApplyAHBActivity.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.TitleImgAdapter;
import com.velrodex.easy.easyim.yxurs.model.TitleImgModel;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 安防
 */
public class AnFangActivity extends UI implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "AnFangActivity";

    private GridView gvContent;
    private List<TitleImgModel> items;
    private TitleImgAdapter adapter;

    /**
     * Static launcher that uses the caller's activity as context and puts no extras on the intent.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AnFangActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_an_fang);
        initToolBar();
        bindView();
        initData();
        initView();
    }

    private void initView() {
        // Each grid cell is inflated from item_an_fang, and its data comes from the list filled in
        // initData.
        adapter = new TitleImgAdapter(items, this, R.layout.item_an_fang);
        gvContent.setAdapter(adapter);
        gvContent.setOnItemClickListener(this);
    }


    private void initData() {
        // The order of these additions fixes grid positions 0 to 6, which onItemClick switches on.
        items = new ArrayList<>();
        items.add(new TitleImgModel(getString(R.string.yanshizhongxin), R.mipmap.icon_an_fang_1));
        items.add(new TitleImgModel(getString(R.string.family), R.mipmap.icon_an_fang_2));
        items.add(new TitleImgModel(getString(R.string.youeryuan), R.mipmap.icon_an_fang_3));
        items.add(new TitleImgModel(getString(R.string.dianpu), R.mipmap.icon_an_fang_4));
        items.add(new TitleImgModel(getString(R.string.gongsi), R.mipmap.icon_an_fang_5));
        items.add(new TitleImgModel(getString(R.string.cheliang), R.mipmap.icon_an_fang_6));
        items.add(new TitleImgModel(getString(R.string.yidongzhence), R.mipmap.icon_an_fang_7));
    }

    private void bindView() {
        gvContent = (GridView) findView(R.id.gv_content);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.security_monitoring;
        setToolBar(R.id.toolbar, options);

        // This view belongs to the toolbar layout installed just above, so the lookup must come
        // after setToolBar. Its clicks are routed to onClick.
        TextView toolbarView = (TextView) findView(R.id.action_bar_right_clickable_textview);
        toolbarView.setText(R.string.apply);
        toolbarView.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 (the first entry) opens the help-and-feedback screen with arguments 4 and an
        // empty string. The other positions only show a wait dialog with the reminder title and
        // the tip_anfang message.
        switch (position) {
            case 0:

                YxHelpAndFeedbackActivity.start(this, 4, "");

                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                showWaitDialog(getString(R.string.reminder), getString(R.string.tip_anfang));
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Only the toolbar's right text view is handled here, and any other id has no effect.
        switch (v.getId()) {
            case R.id.action_bar_right_clickable_textview:
                ApplyAHBActivity.start(this);
                break;
        }
    }
}
