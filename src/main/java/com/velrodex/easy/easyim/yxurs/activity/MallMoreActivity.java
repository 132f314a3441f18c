/*
 * Lists more mall items for one category chosen by the caller. start puts an integer show type
 * into the intent. initToolBar reads it into showType and picks the toolbar title, and initView
 * later builds the adapter from the same value, so initToolBar must run before initView. Pull-down
 * and pull-up refresh stop the loading indicator at once without loading any data.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.MallMoreAdapter;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.model.ToolBarOptions;

/**
 * 商城界面
 * 查看更多界面
 */

public class MallMoreActivity extends UI implements AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Intent extra key for the show type; values 0 to 4 each pick a different title.
     */
    public static final String EXTRA_SHOW_TYPE = "show_type";

    private PullToRefreshLayout plContent;
    private ListView lvContent;

    /**
     * Stays 0 until initToolBar reads the intent, so the adapter sees the real type only when
     * built after that read.
     */
    private int showType = 0;
    private MallMoreAdapter adapter;

    //启动查看更多的 界面：showType－显示的分类，上一级界面上作用
    public static void start(Activity activity, int showType) {
        Intent intent = new Intent(activity, MallMoreActivity.class);
        intent.putExtra(EXTRA_SHOW_TYPE, showType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_more);

        initToolBar();

        bindView();

        initView();
    }

    private void initView() {
        // The adapter's flag is false only for type 2, the yet_bargain_commodity title. Every
        // other value, including unknown ones, passes true.
        adapter = new MallMoreAdapter(this, showType != 2);
        lvContent.setAdapter(adapter);
    }

    private void bindView() {
        plContent = (PullToRefreshLayout) findView(R.id.pl_content);
        lvContent = (ListView) findView(R.id.lv_content);

        plContent.setOnRefreshListener(this);
        lvContent.setOnItemClickListener(this);
    }

    private void initToolBar() {
        showType = getIntent().getIntExtra(EXTRA_SHOW_TYPE, 0);

        // The default title is kept for type 0 and for any value outside 0 to 4, e.g. 7.
        String title = getResources().getString(R.string.hot_commodity);

        switch (showType) {
            case 0:
                title = getResources().getString(R.string.hot_commodity);
                break;
            case 1:
                title = getResources().getString(R.string.newest_putaway);
                break;
            case 2:
                title = getResources().getString(R.string.yet_bargain_commodity);
                break;
            case 3:
                title = getResources().getString(R.string.feature_good_stuff);
                break;
            case 4:
                title = getResources().getString(R.string.new_stuff_recommend);
                break;

        }

        ToolBarOptions options = new ToolBarOptions();
        options.titleString = title;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPullDownToRefresh() {
        // Ends the refresh animation right away; nothing is reloaded.
        plContent.stopLoading();
    }

    @Override
    public void onPullUpToRefresh() {
        plContent.stopLoading();
    }
}
