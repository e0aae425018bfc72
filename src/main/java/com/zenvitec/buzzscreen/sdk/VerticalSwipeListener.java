package com.zenvitec.buzzscreen.sdk;

/**
 * Hears the vertical campaign pager settle on a page.
 */
public abstract class VerticalSwipeListener {
    public void onPageSelected(int position) {
    }
}
