/*
 * Order list screen that shows a RecyclerView driven by OrderListAdapter inside a pull-to-refresh
 * wrapper. onCreate sets the layout, then the toolbar, then finds the views, then wires them,
 * because initView uses the views that bindView looks up. Both refresh directions end the loading
 * indicator at once without fetching anything. The list is filled with five new OrderBean objects.
 */
package com.velrodex.easy.easyim.yxCloudMall.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxCloudMall.order.adapter.OrderListAdapter;
import com.velrodex.easy.easyim.yxCloudMall.order.bean.OrderBean;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

public class YxOrderAllList extends UI {
  private RadioButton
      radio_all;
  private RecyclerView list_recycler;
  private PullToRefreshLayout plContent;

  private OrderListAdapter mAdapter;
  private List<OrderBean> mLists = new ArrayList<>();

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, YxOrderAllList.class);
    activity.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.yx_order_all_list);

    initToolBar();
    bindView();
    initView();
  }

  private void initToolBar() {
    ToolBarOptions options = new ToolBarOptions();
    options.titleId = R.string.mall_my_order;
    setToolBar(R.id.toolbar, options);
  }

  private void bindView() {
    list_recycler = findView(R.id.list_recycler);
    radio_all = findView(R.id.radio_all);
    radio_all.setChecked(true);
    plContent = (PullToRefreshLayout) findViewById(R.id.pl_content);
  }

  private void initView() {
    // Calling stopLoading right away ends the pull gesture, because neither direction loads data.
    plContent.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
      @Override public void onPullDownToRefresh() {
        plContent.stopLoading();
      }

      @Override public void onPullUpToRefresh() {
        plContent.stopLoading();
      }
    });
    // The adapter is created with null data and gets mLists later through refresh.
    mAdapter = new OrderListAdapter(this, null);
    list_recycler.setAdapter(mAdapter);
    list_recycler.setLayoutManager(new LinearLayoutManager(this));
    // Clearing first keeps the list at exactly five entries if initView ever runs again.
    mLists.clear();
    for (int i = 0; i < 5; i++) {
      OrderBean m = new OrderBean();
      mLists.add(m);
    }
    mAdapter.refresh(mLists);
  }
}
