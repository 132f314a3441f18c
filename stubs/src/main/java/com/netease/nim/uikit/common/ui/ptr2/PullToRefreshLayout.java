// Stand-in for the NIM UIKit's pull-to-refresh container: a vertical drag past the content's top or bottom asks the listener to refresh or load more.
package com.netease.nim.uikit.common.ui.ptr2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    private OnRefreshListener listener;
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;
    private boolean loading;
    private float downY;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    /** true starts a pull-down refresh (if enabled), false ends the one running. */
    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            loading = false;
        } else if (!loading && pullDownEnable && listener != null) {
            loading = true;
            listener.onPullDownToRefresh();
        }
    }

    /** Ends the refresh or load running. */
    public void stopLoading() {
        loading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !loading && listener != null && getChildCount() > 0) {
            float dy = event.getY() - downY;
            View content = getChildAt(0);
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dy > slop && pullDownEnable && !content.canScrollVertically(-1)) {
                loading = true;
                listener.onPullDownToRefresh();
            } else if (dy < -slop && pullUpEnable && !content.canScrollVertically(1)) {
                loading = true;
                listener.onPullUpToRefresh();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
