/*
 * Stand-in for RecyclerRefreshLayout (com.dinuscxj, not on Maven Central): pull the list down past
 * the target offset and let go to refresh; the called members only.
 */
package com.dinuscxj.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RecyclerRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public enum RefreshStyle {
        NORMAL, PINNED, FLOAT
    }

    private OnRefreshListener listener;
    private View refreshView;
    private float targetOffset;
    private float downY;
    private boolean refreshing;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        targetOffset = 64 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshView != null) {
            refreshView.setVisibility(refreshing ? VISIBLE : GONE);
        }
    }

    public void setAnimateToRefreshDuration(int durationMillis) {
    }

    public void setRefreshTargetOffset(float offset) {
        this.targetOffset = offset;
    }

    public void setRefreshView(View view, ViewGroup.LayoutParams params) {
        if (refreshView != null) {
            removeView(refreshView);
        }
        refreshView = view;
        view.setVisibility(GONE);
        addView(view, params);
    }

    public void setRefreshStyle(RefreshStyle style) {
    }

    private boolean childAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != refreshView && child.canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return !refreshing && childAtTop() && ev.getY() - downY > targetOffset / 4;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && ev.getY() - downY >= targetOffset) {
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh();
            }
        }
        return true;
    }
}
