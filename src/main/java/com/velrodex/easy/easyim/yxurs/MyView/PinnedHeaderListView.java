/*
 * A ListView that draws one extra header view over its top edge; the adapter decides, based on the
 * first visible row, whether the header shows and what it contains. onMeasure and onLayout size
 * and place the header after the list's own pass. controlPinnedHeader then asks a
 * PinnedHeaderAdapter for a state and shifts the header up when the next group arrives, and
 * dispatchDraw paints the header over the rows. The header is drawn only when setPinnedHeader has
 * been given a view and the adapter implements PinnedHeaderAdapter.
 */
package com.velrodex.easy.easyim.yxurs.MyView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 顶部固定一个分组标题的 ListView：标题内容由适配器（PinnedHeaderAdapter）按第一个可见行设置，
 * 下一组的标题到达时把它向上推出
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        /** 0 不显示，1 显示，2 被下一组推上去 */
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private View header;
    /**
     * controlPinnedHeader sets this from the adapter's state, and dispatchDraw reads it to decide
     * whether to paint the header.
     */
    private boolean headerVisible;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeader(View view) {
        header = view;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            // The header is not a child of the list, so it has to be measured here with the list's
            // own specs.
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (header != null) {
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            // Places the header again after every layout, because the rows it depends on may have
            // moved.
            controlPinnedHeader(getFirstVisiblePosition());
        }
    }

    /**
     * 按第一个可见行放置标题
     */
    public void controlPinnedHeader(int position) {
        ListAdapter adapter = getAdapter();
        if (header == null || !(adapter instanceof PinnedHeaderAdapter)) {
            return;
        }
        PinnedHeaderAdapter pinned = (PinnedHeaderAdapter) adapter;
        int state = pinned.getPinnedHeaderState(position);
        headerVisible = state != 0;
        if (state == 0) {
            return;
        }
        int top = 0;
        View first = getChildAt(0);
        // In state 2, when the first row's bottom is above the header's height, the header moves
        // up by the difference. For example, a row bottom of 30 and a header height of 50 give a
        // top of -20, which hides the header's upper 20 pixels.
        if (state == 2 && first != null && first.getBottom() < header.getHeight()) {
            top = first.getBottom() - header.getHeight();
        }
        // Alpha is always passed as 255, fully opaque.
        pinned.configurePinnedHeader(header, position, 255);
        header.layout(0, top, header.getMeasuredWidth(), top + header.getMeasuredHeight());
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (header != null && headerVisible) {
            drawChild(canvas, header, getDrawingTime());
        }
    }
}
