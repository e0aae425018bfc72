/*
 * Adapts a plain WebView to WebViewCompat; WebView already supplies every interface method, so the
 * class adds only the two constructors.
 */
package com.zenvitec.buzzscreen.sdk.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView exposed through the WebViewCompat interface.
 */
class CompatWebView extends WebView implements WebViewCompat {

    public CompatWebView(Context context) {
        this(context, null);
    }

    public CompatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
