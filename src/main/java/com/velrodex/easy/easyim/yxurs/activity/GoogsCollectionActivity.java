/*
 * List screen with pull-to-refresh, backed by a RecyclerView and GoodsCollectionAdapter. onCreate
 * inflates the layout, sets the toolbar, binds the views and then wires them. The refresh listener
 * stops the indicator as soon as either pull starts, so nothing is fetched from this screen. The
 * adapter is built with a null list, so any rows shown come from the adapter itself.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.GoodsCollectionAdapter;
import com.velrodex.easy.easyim.yxurs.model.GoodsCollection;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogsCollectionActivity extends UI {
    /**
     *收藏
     */
    private RecyclerView list_recycler;
    private PullToRefreshLayout plContent;
    private GoodsCollectionAdapter mAdapter;
    private List<GoodsCollection> mLists = new ArrayList<>();

    public static void start(Activity activity) {/**<启动*/

        Intent intent = new Intent(activity, GoogsCollectionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yx_getgoods_address_list);

        initToolBar();

        // bindView has to run before initView, because initView calls methods on plContent and
        // list_recycler.
        bindView();

        initView();
    }

    private void initToolBar() {/**初始化Toolbar*/

        ToolBarOptions options = new ToolBarOptions();

        options.titleId = R.string.mall_getgoods_address;

        setToolBar(R.id.toolbar, options);
    }

    private void bindView() {
        list_recycler = (RecyclerView) findView(R.id.list_recycler);
        plContent = (PullToRefreshLayout) findViewById(R.id.pl_content);
    }

    private void initView() {

        plContent.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pulling down ends the loading state right away without loading anything.
                plContent.stopLoading();
            }

            @Override
            public void onPullUpToRefresh() {
                // Pulling up behaves the same way: the indicator stops and the list is unchanged.
                plContent.stopLoading();
            }
        });

        // The adapter is given null rather than mLists, so entries added to mLists are not seen by
        // the adapter through this call.
        mAdapter = new GoodsCollectionAdapter(this, null);
        list_recycler.setAdapter(mAdapter);
        list_recycler.setLayoutManager(new LinearLayoutManager(this));

    }

}
