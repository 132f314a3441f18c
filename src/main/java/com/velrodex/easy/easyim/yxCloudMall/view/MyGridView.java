/*
 * A GridView measured to its full content height. onMeasure replaces the height spec with a very
 * large AT_MOST bound, so every row is laid out instead of the grid scrolling inside a limited
 * height.
 */
package com.velrodex.easy.easyim.yxCloudMall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度为全部内容高度的 GridView
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
