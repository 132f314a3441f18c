// Stand-in for the NIM UIKit's recyclerview item-click listener: reports a tap on an item with the adapter and position.
package com.netease.nim.uikit.common.ui.recyclerview.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class OnItemClickListener<A extends RecyclerView.Adapter> implements RecyclerView.OnItemTouchListener {
    private View downChild;
    private float downX;
    private float downY;

    public abstract void onItemClick(A adapter, View view, int position);

    @Override
    @SuppressWarnings("unchecked")
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downChild = rv.findChildViewUnder(e.getX(), e.getY());
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && downChild != null) {
            int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            int position = rv.getChildAdapterPosition(child == null ? downChild : child);
            if (child == downChild && Math.abs(e.getX() - downX) < slop && Math.abs(e.getY() - downY) < slop
                    && position != RecyclerView.NO_POSITION) {
                onItemClick((A) rv.getAdapter(), child, position);
            }
            downChild = null;
        } else if (e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            downChild = null;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
