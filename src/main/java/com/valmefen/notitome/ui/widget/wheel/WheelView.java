package com.valmefen.notitome.ui.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: shows the visible items around the current one, the current one in the
 * middle; dragging up or down moves the current item one row per row height dragged.
 */
public class WheelView extends LinearLayout {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int ROW_HEIGHT_DP = 36;

    private AbstractWheelTextAdapter mAdapter;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    private int mCurrentItem;
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    private float mDownY;
    private int mDownItem;
    private boolean mScrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        mAdapter = adapter;
        mCurrentItem = 0;
        invalidateWheel(true);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        invalidateWheel(true);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            mCurrentItem = 0;
            return;
        }
        index = Math.max(0, Math.min(index, mAdapter.getItemsCount() - 1));
        if (index != mCurrentItem) {
            mCurrentItem = index;
            invalidateWheel(false);
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    /** Rebuilds the shown rows from the adapter. */
    public void invalidateWheel(boolean clearCaches) {
        removeAllViews();
        if (mAdapter != null) {
            int half = mVisibleItems / 2;
            for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
                // Rows above the first item and below the last are left empty (the adapters bind only real items).
                View row = i >= 0 && i < mAdapter.getItemsCount() ? mAdapter.getItem(i, null, this) : null;
                if (row == null) {
                    row = new View(getContext());
                }
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight()));
            }
        }
        invalidate();
    }

    private int rowHeight() {
        return (int) (ROW_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDownItem = mCurrentItem;
                mScrolling = true;
                for (OnWheelScrollListener l : mScrollingListeners) {
                    l.onScrollingStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                setCurrentItem(mDownItem + (int) ((mDownY - event.getY()) / rowHeight()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    mScrolling = false;
                    for (OnWheelScrollListener l : mScrollingListeners) {
                        l.onScrollingFinished(this);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
