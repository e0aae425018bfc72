package com.valmefen.notitome.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A frame around a ViewPager whose neighbouring pages show at the sides: the pager does not clip
 * its pages, and touches anywhere in the frame go to the pager.
 */
public class PagerContainer extends FrameLayout {

    private ViewPager mPager;

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findPager();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mPager == null && child instanceof ViewPager) {
            mPager = (ViewPager) child;
            mPager.setClipChildren(false);
        }
    }

    private void findPager() {
        for (int i = 0; mPager == null && i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager) {
                mPager = (ViewPager) getChildAt(i);
            }
        }
        if (mPager == null) {
            mPager = new ViewPager(getContext());
            addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public ViewPager getViewPager() {
        if (mPager == null) {
            findPager();
        }
        return mPager;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        return getViewPager().dispatchTouchEvent(ev);
    }
}
