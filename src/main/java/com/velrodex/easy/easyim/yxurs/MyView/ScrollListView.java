/*
 * Lets a ListView inside a scrolling page show every row. onMeasure asks for an AT_MOST height of
 * Integer.MAX_VALUE >> 2, so the list measures all its items instead of scrolling.
 */
package com.velrodex.easy.easyim.yxurs.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的 ListView：高度为全部内容的高度，用于嵌在可滚动的页面中
 */
public class ScrollListView extends ListView {

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift by two keeps the size within the 30 bits a MeasureSpec leaves for the size
        // beside its mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
