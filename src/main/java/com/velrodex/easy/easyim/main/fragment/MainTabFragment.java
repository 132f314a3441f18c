/*
 * Subclasses set their container in the constructor and do their setup in onInit. onInit runs at
 * most once per fragment instance, after the tab layout has been inflated into the placeholder
 * view.
 */
package com.velrodex.easy.easyim.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.velrodex.easy.easyim.main.model.MainTab;

/**
 * 主界面底部 Tab 对应的页面：第一次切换到该 Tab 时，用 Activity 的 LayoutInflater 加载 Tab 布局
 * （布局中的 fragment 因此加入 Activity 的 FragmentManager），然后调用 onInit()。
 */
public abstract class MainTabFragment extends TFragment {

    /**
     * Set before inflating, so onInit never runs twice even if it leads back into onCurrent.
     */
    private boolean loaded;

    private MainTab tabData;

    protected abstract void onInit();

    public void attachTabData(MainTab tabData) {
        this.tabData = tabData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty placeholder; the tab layout is added into it on the first effective onCurrent.
        return new FrameLayout(getActivity());
    }

    /**
     * 切换到该 Tab
     */
    public void onCurrent() {
        // Returns without loading while tab data is unattached or the view is not created yet, so
        // a later call can still load.
        if (!loaded && tabData != null && getView() != null) {
            loaded = true;
            getActivity().getLayoutInflater().inflate(tabData.layoutId, (ViewGroup) getView());
            onInit();
        }
    }
}
