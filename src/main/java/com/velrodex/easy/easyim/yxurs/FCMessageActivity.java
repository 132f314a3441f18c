/*
 * Message list screen: a ListView backed by FCMessageAdapter inside a pull-to-refresh layout. The
 * activity itself serves as both the refresh listener and the item click listener. onCreate runs
 * initToolBar, bindView and initView in that order, so both listeners are registered before the
 * adapter is attached.
 */
package com.velrodex.easy.easyim.yxurs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.FCMessageAdapter;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.model.ToolBarOptions;

public class FCMessageActivity extends UI implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
  private PullToRefreshLayout plContent;
  private ListView lvContent;

  private FCMessageAdapter adapter;

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, FCMessageActivity.class));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fcmessage);

    initToolBar();
    bindView();
    initView();
  }

  private void initView() {
    // The adapter receives null as its data argument, and no later call in this class adds items.
    adapter = new FCMessageAdapter(null, this);
    lvContent.setAdapter(adapter);
  }

  private void bindView() {
    plContent = (PullToRefreshLayout) findView(R.id.pl_content);
    lvContent = (ListView) findView(R.id.lv_content);
    plContent.setOnRefreshListener(this);
    lvContent.setOnItemClickListener(this);
  }

  private void initToolBar() {
    ToolBarOptions options = new ToolBarOptions();
    options.titleId = R.string.ACU;
    setToolBar(R.id.toolbar, options);
  }

  /**
   * Ends the loading indicator at once so the pull gesture completes.
   */
  @Override public void onPullDownToRefresh() {
    //TODO : 处理刷新!
    plContent.stopLoading();
  }

  @Override public void onPullUpToRefresh() {
    //TODO : 处理刷新!
    plContent.stopLoading();
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Shows a toast with the zero-based position of the tapped row.
    showToast("你点击的是滴 "+position+"个条目00000");
  }
}
