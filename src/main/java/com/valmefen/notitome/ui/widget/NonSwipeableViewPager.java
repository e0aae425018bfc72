package com.valmefen.notitome.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A CustomViewPager that the user cannot swipe; pages change only through setCurrentItem.
 */
public class NonSwipeableViewPager extends CustomViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
        setPagingEnabled(false);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPagingEnabled(false);
    }
}
