/*
 * Builds a WebView for campaign content that reloads only when its source changes and ignores
 * touches while it is not focusable. create sets a transparent background, hides the scroll bars,
 * applies the shared settings from BuzzUtils, enables database storage and turns zoom off.
 * loadOnUpdate then loads either a URL or inline HTML.
 */
package com.zenvitec.buzzcore.model;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenvitec.buzzcore.utils.BuzzUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.lib.BuzzLog;

public class BuzzWebView extends WebView {
    private static final String logTag = BuzzWebView.class.getSimpleName();
    /**
     * Last value passed to loadOnUpdate, compared on the next call so the same source is not
     * loaded again.
     */
    private String currentUrl;

    public BuzzWebView(Context context) {
        super(context);
    }

    public BuzzWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BuzzWebView create(Context context) {
        BuzzWebView webView = new BuzzWebView(context);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);

        WebSettings webSettings = webView.getSettings();
        webSettings = BuzzUtils.getCommonWebSettings(webSettings);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(false);

        return webView;
    }

    public void loadOnUpdate(String url) {
        if(StringUtils.areEqualStrings(currentUrl, url)) return;

        // Any value not starting with http is treated as HTML markup and loaded as data with no
        // base URL. A null value loads about:blank, while currentUrl still records null.
        if(url != null && !url.startsWith("http")) {
            BuzzLog.d(logTag, "loadDataWithBaseURL");
            loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        } else {
            BuzzLog.d(logTag, "loadUrl:" + url);
            loadUrl(url == null ? "about:blank" : url);
        }

        currentUrl = url;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the view is not focusable it returns false, so this view does not consume the
        // touch.
        if(isFocusable()) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }
}
