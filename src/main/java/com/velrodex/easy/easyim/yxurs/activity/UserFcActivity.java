/*
 * Shows a pull-to-refresh list backed by UserFcAdapter under a toolbar titled with the friend
 * circle string. Both pull directions just stop the loading indicator, and no data is fetched or
 * added anywhere in this class. The options menu item menu_msg opens FCMessageActivity. A toolbar
 * image button gets a new icon and is routed to this class's click listener.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.FCMessageActivity;
import com.velrodex.easy.easyim.yxurs.adapter.UserFcAdapter;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.netease.nim.uikit.model.ToolBarOptions;

public class UserFcActivity extends UI implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private PullToRefreshLayout plContent;
    private RecyclerView rcContent;
    private UserFcAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserFcActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_fc);
        initToolBar();
        // The toolbar goes first, then view lookup, then the adapter, since initView needs
        // rcContent from bindView.
        bindView();
        initView();
    }

    private void initView() {
        // The adapter gets null for its data, and nothing in this class supplies items later.
        adapter=new UserFcAdapter(null,this);

        rcContent.setAdapter(adapter);
    }

    private void bindView() {
        plContent = (PullToRefreshLayout) findView(R.id.pl_content);
        rcContent = (RecyclerView) findView(R.id.rc_content);

        plContent.setOnRefreshListener(this);
        // The layout manager is set here, before initView attaches the adapter, so the list can
        // lay out its rows.
        rcContent.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_img, menu);
        super.onCreateOptionsMenu(menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_msg) {
            FCMessageActivity.start(this);
        }
        // super runs for every item, including menu_msg, so the base class still sees each
        // selection.
        return super.onOptionsItemSelected(item);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.friend_circle;
        setToolBar(R.id.toolbar, options);

        // Looked up in the activity's own view tree after setToolBar; the cast requires the view
        // with this id to be an ImageButton.
        ImageButton toolbarView = (ImageButton) findView(R.id.picker_image_preview_photos_select);
        toolbarView.setImageResource(R.mipmap.wait);
        toolbarView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picker_image_preview_photos_select:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh() {
        // The indicator is stopped at once in both directions, so a pull shows only a brief
        // refresh and loads nothing.
        plContent.stopLoading();
    }

    @Override
    public void onPullUpToRefresh() {
        plContent.stopLoading();
    }
}
