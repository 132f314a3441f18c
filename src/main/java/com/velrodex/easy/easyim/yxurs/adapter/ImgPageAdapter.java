/*
 * Pages a ViewPager through ImageViews built by the caller, adding each one to the pager when it
 * is shown and removing it when it is dropped.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 轮播图的 ViewPager 页面，每页一张图片；列表可为 null（没有页面）
 */
public class ImgPageAdapter extends PagerAdapter {
    private List<ImageView> data;

    public ImgPageAdapter(List<ImageView> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(data.get(position));
        // The view itself serves as the page key, which is why isViewFromObject can compare by
        // identity.
        return data.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
