/*
 * Sets up a two-page pager by giving FragmentPageAdapter a fixed-size list built at construction,
 * with the SheBeiFragment page first and the QingJingFragment page second.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velrodex.easy.easyim.yxurs.fragment.QingJingFragment;
import com.velrodex.easy.easyim.yxurs.fragment.SheBeiFragment;

import java.util.Arrays;

/**
 * 智能家居的两页：0 设备，1 情景
 */
public class SmartHomePagerAdapter extends FragmentPageAdapter {

    public SmartHomePagerAdapter(FragmentManager fm) {
        super(fm, Arrays.<Fragment>asList(new SheBeiFragment(), new QingJingFragment()));
    }
}
