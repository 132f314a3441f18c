/*
 * Serves a fixed, caller-built list of fragments to a ViewPager by position; a null list yields
 * zero pages.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 页面
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> data;

    public FragmentPageAdapter(FragmentManager fm, List<Fragment> data) {
        super(fm);
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands out the stored instance; with a null list this is not reached, because getCount
        // reports 0.
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }
}
