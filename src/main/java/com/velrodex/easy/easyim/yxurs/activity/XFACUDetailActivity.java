/*
 * Shows two fragment pages in a ViewPager, with a TabLayout above it for switching between them.
 * initData builds a fragment list and a title list in the same order. initView hands both lists to
 * XFACUFragmentPageAdapter and links the tabs to the pager. onCreate must call initData before
 * initView, since the adapter is built from those lists.
 */
package com.velrodex.easy.easyim.yxurs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.velrodex.easy.easyim.R;
import com.velrodex.easy.easyim.yxurs.adapter.FragmentPageAdapter;
import com.velrodex.easy.easyim.yxurs.adapter.XFACUFragmentPageAdapter;
import com.velrodex.easy.easyim.yxurs.fragment.ShangChengDetailFragment;
import com.velrodex.easy.easyim.yxurs.fragment.YiShuDetailFragment;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

public class XFACUDetailActivity extends UI {
    private TabLayout tbTop;
    private ViewPager vpContent;
    /**
     * Paired by index with titles: entry 0 is the YiShuDetailFragment page and entry 1 is the
     * ShangChengDetailFragment page.
     */
    private List<Fragment> data;
    private List<String> titles;
    private FragmentPageAdapter adapter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, XFACUDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xfacudetail);
        initToolBar();
        bindView();
        initData();
        initView();
    }

    private void initData() {
        data = new ArrayList<>();
        titles = new ArrayList<>();
        //init data
        data.add(new YiShuDetailFragment());
        data.add(new ShangChengDetailFragment());
        //init titles
        titles.add(getResources().getString(R.string.yishupin));
        // Adding or reordering a fragment needs the same change here, or the tab labels will no
        // longer match their pages.
        titles.add(getResources().getString(R.string.mall));
    }

    private void initView() {
        adapter = new XFACUFragmentPageAdapter(getSupportFragmentManager(), data, titles);
        vpContent.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page and labels each tab with the
        // adapter's page title.
        tbTop.setupWithViewPager(vpContent);
    }

    private void bindView() {
        tbTop = (TabLayout) findView(R.id.tb_top);
        vpContent = (ViewPager) findView(R.id.vp_content);
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.details;
        setToolBar(R.id.toolbar, options);
    }
}
