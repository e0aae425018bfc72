/*
 * Configures a nested web view for feed pages and decides where each link goes. http and https
 * links load in place. intent: links are parsed, restricted to browsable activities and launched.
 * Any other scheme is handed to an app through ACTION_VIEW. When an intent: link can't be
 * launched, a fallback helper tries a web fallback URL and then a store page. Page start, finish
 * and progress events go to a single optional PageLoadingListener.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvitec.buzzcore.utils.BuzzUtils;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.element.NestedWebView;
import com.zenvitec.lib.BuzzLog;

import java.net.URISyntaxException;

public class FeedWebView extends NestedWebView {
    private static final String TAG = FeedWebView.class.getSimpleName();
    private PageLoadingListener pageLoadingListener;

    public FeedWebView(Context context) {
        super(context);

        setUpWebView();
    }

    public FeedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setUpWebView();
    }

    private void setUpWebView() {
        // Start from the shared settings, then force UTF-8 as the default text encoding.
        WebSettings webSettings = BuzzUtils.getCommonWebSettings(getSettings());
        webSettings.setDefaultTextEncodingName("UTF-8");
        // setAllowUniversalAccessFromFileURLs exists from API 16, the first level above
        // ICE_CREAM_SANDWICH_MR1; false keeps file: pages from reading other origins.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        setFocusableInTouchMode(true);
        setFocusable(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        setWebViewClient(new WebViewClient() {

            private boolean handleIntentFallback(WebView view, Intent intent) {
                if (intent == null) {
                    return false;
                }

                String url = intent.getStringExtra("browser_fallback_url");
                if (url != null) {
                    String fallbackScheme = Uri.parse(url).getScheme();
                    if ("http".equalsIgnoreCase(fallbackScheme) || "https".equalsIgnoreCase(fallbackScheme)) {
                        view.loadUrl(url);
                        return true;
                    }
                }

                String packageName = intent.getPackage();
                if (packageName != null) {
                    try {
                        view.getContext()
                                .startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + packageName)));
                        return true;
                    } catch (ActivityNotFoundException e) {
                        return false;
                    }
                }

                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();

                BuzzLog.d(TAG, "shouldOverrideUrlLoading " + url);
                // Web links stay inside this view.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    return false;
                } else if ("intent".equalsIgnoreCase(scheme)) {
                    Intent intent = null;

                    try {
                        // Parse the intent: URL, then add BROWSABLE and clear component and
                        // selector, so only activities that accept browsable intents can match,
                        // never a named component.
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            // setSelector exists from API 15.
                            intent.setSelector(null);
                        }
                        view.stopLoading();
                        // setFlags replaces any flags carried in the URI; NEW_TASK lets
                        // startActivity work from a context that isn't an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException | URISyntaxException ex) {
                        return handleIntentFallback(view, intent);
                    }
                }
                // Other schemes (e.g. tel:) go to any app that handles ACTION_VIEW; when none
                // does, false lets the WebView try the URL.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Blank-page loads are not reported as starts; onPageFinished reports every URL.
                if ("about:blank".equals(url)) {
                    return;
                }
                if (pageLoadingListener != null) {
                    pageLoadingListener.onPageStarted();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                BuzzLog.d(TAG, "onPageFinished " + url);
                if (pageLoadingListener != null) {
                    pageLoadingListener.onPageFinished();
                }
            }
        });

        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (pageLoadingListener != null) {
                    pageLoadingListener.onProgress(newProgress);
                }
            }
        });
    }

    /**
     * Both setters replace the single listener; null stops all callbacks.
     */
    public void setListener(PageLoadingListener listener) {
        pageLoadingListener = listener;
    }

    public void setPageLoadingListener(PageLoadingListener pageLoadingListener) {
        this.pageLoadingListener = pageLoadingListener;
    }

    /**
     * Receives load progress and page start and finish, relayed from the WebView clients above.
     */
    public interface PageLoadingListener {
        void onProgress(int progress);

        void onPageStarted();

        void onPageFinished();
    }
}
