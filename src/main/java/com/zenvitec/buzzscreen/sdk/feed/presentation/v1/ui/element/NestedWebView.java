package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that scrolls inside a scrolling parent (the feed's landing pager).
 */
public class NestedWebView extends WebView {
    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }
}
