/*
 * Lets a ViewPager process touches while controlling whether it claims them. With touchEnabled
 * false (the default) the pager still sees every event but reports it unconsumed; with
 * swipeEnabled false the pager sees none. Exceptions of two kinds from onTouchEvent are printed
 * and the event is reported unconsumed.
 */
package com.zenvitec.buzzscreen.sdk.widget.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

@SuppressWarnings("unused")
public class ViewPagerWrapper extends ViewPager {

    /**
     * When false the pager still updates from events, but returning false leaves them to other
     * views.
     */
    private boolean touchEnabled = false;
    private boolean swipeEnabled = true;

    public ViewPagerWrapper(Context context) {
        super(context);
    }

    public ViewPagerWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getAction();
        // Disabled swiping keeps events from the pager entirely, overriding touchEnabled.
        if (!swipeEnabled) {
            return false;
        }
        if (touchEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // The call still runs so the pager follows the gesture, but its result is ignored.
            super.onInterceptTouchEvent(ev);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ev.getAction();
        try {
            if (!swipeEnabled) {
                return false;
            }
            if (touchEnabled) {
                return super.onTouchEvent(ev);
            } else {
                super.onTouchEvent(ev);
                return false;
            }
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return false;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }
}
