/*
 * Shows visibleItems rows of a WheelViewAdapter centred on the current item, discarding and
 * rebuilding every child view whenever the adapter, its data, the window size or the item changes.
 * setCurrentItem is the one path that moves the item and tells listeners, and onTouchEvent feeds
 * it a drag measured in rows.
 */
package com.velrodex.easy.easyim.yxurs.utils.texts.citySelectUtils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: shows visibleItems rows of its adapter centred on the current item; a drag
 * up or down moves the current item by one row per row height dragged, and the changing
 * listeners hear each change.
 */
public class WheelView extends LinearLayout {
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private float downY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /**
     * Any change in the adapter's data rebuilds the rows; setViewAdapter moves this observer from
     * the old adapter to the new one.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(observer);
        }
        viewAdapter = adapter;
        adapter.registerDataSetObserver(observer);
        // Set directly, without clamping and without telling listeners, so switching adapters
        // raises no change event.
        currentItem = 0;
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // With 10 items, -3 becomes 0 and 12 becomes 9.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        // The rows are rebuilt before the listeners run, so they already see the new window.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // Covers visibleItems/2 rows on each side. With 5 visible and current 1, i runs from -1 to
        // 3, and row -1 comes from the adapter's empty item. An even count still gives an odd
        // number of rows: 4 yields 5.
        for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
            boolean inRange = i >= 0 && i < viewAdapter.getItemsCount();
            addView(inRange ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this));
            getChildAt(getChildCount() - 1).setAlpha(i == currentItem ? 1f : 0.4f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && getChildCount() > 0) {
            // The first row's height is used for every row; max with 1 keeps the division defined
            // before layout has given the rows a height.
            int rowHeight = Math.max(1, getChildAt(0).getHeight());
            // A downward drag moves to earlier items: with 60 px rows, 130 px down rounds to 2, so
            // item 5 becomes 3.
            setCurrentItem(currentItem - Math.round((event.getY() - downY) / rowHeight));
        }
        return true;
    }
}
