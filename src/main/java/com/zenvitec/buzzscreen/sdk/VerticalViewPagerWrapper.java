package com.zenvitec.buzzscreen.sdk;

import android.content.Context;

/**
 * The rolling lock screen's campaign pager.
 */
public class VerticalViewPagerWrapper extends VerticalViewPager {
    public VerticalViewPagerWrapper(Context context) {
        super(context);
    }
}
