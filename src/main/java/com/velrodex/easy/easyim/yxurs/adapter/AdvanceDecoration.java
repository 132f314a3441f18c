/*
 * Adds a 1-pixel gap to the right and bottom of every item, so neighbouring grid cells are
 * separated by one line.
 */
package com.velrodex.easy.easyim.yxurs.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格条目之间留 1px 的间隔
 */
public class AdvanceDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 1, 1);
    }
}
