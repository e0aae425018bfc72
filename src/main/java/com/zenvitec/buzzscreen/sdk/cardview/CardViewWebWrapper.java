/*
 * Sets up a supplied WebView for card content and tracks its loading state and full-screen views.
 * The constructor installs a custom chrome client, a web client and the "CardView" JavaScript
 * interface; both clients write the shared progress and pageLoaded fields and report to an
 * optional PageLoadListener. When the page requests a custom view such as full-screen video, it is
 * moved into customViewContainer while the WebView is hidden, and onBackPressed leaves that mode.
 * Navigation keeps http and https in the WebView and hands intent and other schemes to external
 * activities.
 */
package com.zenvitec.buzzscreen.sdk.cardview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zenvitec.buzzcore.utils.BuzzUtils;
import com.zenvitec.lib.BuzzLog;

import java.net.URISyntaxException;

/**
 * Wrapper class for creating and managing CardView's WebView component
 */
public class CardViewWebWrapper {
    final static String logTag = CardViewWebWrapper.class.getName();

    private WebView webView;
    private FrameLayout customViewContainer;
    private CustomWebChromeClient chromeClient;
    private View customView;
    /**
     * Ranges 0 to 100; onProgressChanged stores raw values, page start resets it to 0 and page
     * finish forces 100.
     */
    private int progress = 0;
    /**
     * Becomes true once progress passes 50 or the page finishes, so it can be true before
     * onPageFinished.
     */
    private boolean pageLoaded;
    private PageLoadListener pageLoadListener;
    private CustomViewListener customViewListener;
    /**
     * Non-null while a custom view is shown; onHideCustomView calls it so the page knows the view
     * was closed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Listen to page load progress.
     */
    public interface PageLoadListener {
        /**
         * Called on when page loading start
         */
        void onStart();

        /**
         * Called on when WebView's {@link WebViewClient#onPageFinished(WebView, String)} is called
         */
        void onFinish();

        /**
         * Called on when load progress passes 50
         */
        void onHtmlLoaded();

        /**
         * Receives every raw progress value the chrome client reports, from 0 to 100.
         */
        void onProgress(int progress);
    }

    /**
     * Listen to notify when the view state of webview has been changed.
     */
    public interface CustomViewListener {
        /**
         * Called on when the WebView shows a custom view
         */
        void onShowCustomViewCalled();
        /**
         * Called on when the WebView hides its custom view
         */
        void onHideCustomViewCalled();
    }

    /**
     * Field initializers run before this body, so webViewClient already exists when setupWebView
     * installs it; chromeClient must be created before setupWebView for the same reason.
     */
    public CardViewWebWrapper(Context context, WebView webView, FrameLayout customViewContainer, CustomViewListener customViewListener) {
        this.webView = webView;
        this.customViewContainer = customViewContainer;
        this.chromeClient = new CustomWebChromeClient();
        this.customViewListener = customViewListener;

        setupWebView(context, webView);
    }

    /**
     * Returns true when the press was used to close a full-screen view, false when the caller
     * should handle it.
     */
    public boolean onBackPressed() {
        BuzzLog.d(logTag, "onBackPressed");
        if (chromeClient != null) {
            return chromeClient.handleBackPressed();
        }

        return false;
    }

    boolean isPageLoaded() {
        return this.pageLoaded;
    }

    private void setupWebView(Context context, WebView webView) {
        webView.setWebChromeClient(chromeClient);

        WebSettings webSettings = BuzzUtils.getCommonWebSettings(webView.getSettings());
        webView.setFocusableInTouchMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        CardViewWebInterface webInterface = new CardViewWebInterface(context);
        webView.addJavascriptInterface(webInterface, "CardView");

        webSettings.setDefaultTextEncodingName("UTF-8");

        // setAllowUniversalAccessFromFileURLs exists from API 16, which is what greater than
        // ICE_CREAM_SANDWICH_MR1 selects.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        webView.setWebViewClient(webViewClient);
    }

    void setPageLoadListener(PageLoadListener pageLoadListener) {
        this.pageLoadListener = pageLoadListener;
    }

    int getProgress() {
        return this.progress;
    }

    private WebViewClient webViewClient = new WebViewClient() {

        // Set when about:blank finishes; the next real page finish clears history. E.g. page A,
        // then about:blank, then page B: once B finishes, goBack has no earlier entry to return
        // to.
        private boolean clearHistoryPending = false;

        @Override
        public void onPageFinished(WebView view, String url) {
            // Blank loads leave listener, progress and pageLoaded untouched.
            if ("about:blank".equals(url)) {
                clearHistoryPending = true;
                return;
            }

            if (clearHistoryPending) {
                BuzzLog.d(logTag, "webView clearHistory");
                view.clearHistory();
                clearHistoryPending = false;
            }

            BuzzLog.d(logTag, "webView onPageFinished");
            if (pageLoadListener != null) {
                pageLoadListener.onFinish();
            }

            // Forces the final state even when the last progress update reported less than 100.
            pageLoaded = true;
            progress = 100;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if ("about:blank".equals(url)) {
                return;
            }

            BuzzLog.d(logTag, "webView onPageStarted : url : " + url);
            if (pageLoadListener != null) {
                pageLoadListener.onStart();
            }

            pageLoaded = false;
            progress = 0;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            BuzzLog.d(logTag, "webView onReceivedError");
        }

        // Returning false lets the WebView load the URL itself; true means it was handed off or
        // replaced.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            BuzzLog.d(logTag, "webView shouldOverrideUrlLoading");

            final Uri uri = Uri.parse(url);
            final String scheme = uri.getScheme();

            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                return false;

            } else if ("intent".equalsIgnoreCase(scheme)) {
                Intent intent = null;
                try {
                    // BROWSABLE is added and component and selector cleared, so the page cannot
                    // name a specific component to launch and only activities accepting browsable
                    // intents can match.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                    view.stopLoading();
                    // NEW_TASK is required because the WebView's context may not be an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException | URISyntaxException e) {
                }
                // Reached when parsing failed, leaving intent null, or when no activity can handle
                // it.
                return tryFallbackIntent(view, intent);
            } else {
                try {
                    // Any other scheme goes to whichever app handles ACTION_VIEW for it; if none
                    // does, the method falls through to false and the WebView tries the URL
                    // itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        private boolean tryFallbackIntent(WebView view, Intent intent) {
            if (intent == null) {
                return false;
            }
            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
            String fallbackScheme = fallbackUrl != null ? Uri.parse(fallbackUrl).getScheme() : null;
            if ("http".equalsIgnoreCase(fallbackScheme) || "https".equalsIgnoreCase(fallbackScheme)) {
                view.loadUrl(fallbackUrl);
                return true;
            }
            String packageName = intent.getPackage();
            if (packageName != null) {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    return true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    };

    private class CustomWebChromeClient extends WebChromeClient {
        public boolean handleBackPressed() {
            // Container visibility serves as the marker that a full-screen view is shown.
            if (customViewContainer.getVisibility() == View.VISIBLE) {
                BuzzLog.d(logTag, "CardViewWebChromeClient onBackPressed");
                onHideCustomView();
                return true;
            }

            return false;
        }

        @Override
        public void onHideCustomView() {
            BuzzLog.d(logTag, "onHideCustomView");
            super.onHideCustomView();

            // Nothing to restore when no custom view is held.
            if (customView == null) {
                return;
            }
            // Restores the normal layout before signalling the page, so the WebView is visible
            // again when the callback fires.
            customViewListener.onHideCustomViewCalled();
            webView.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);

            customViewContainer.removeView(customView);
            customView = null;

            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress = newProgress;

            if (pageLoadListener != null) {
                pageLoadListener.onProgress(newProgress);
            }

            // Fires on every update above 50, so progress values 60, 80 and 100 call onHtmlLoaded
            // three times.
            if (newProgress > 50) {
                pageLoaded = true;
                if (pageLoadListener != null) {
                    pageLoadListener.onHtmlLoaded();
                }
            }
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return null;
        }

        @Override
        public View getVideoLoadingProgressView() {
            return null;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            BuzzLog.d(logTag, "onShowCustomView");
            super.onShowCustomView(view, callback);

            if(customView != null) {
                callback.onCustomViewHidden();
                customViewContainer.removeView(customView);
                customView = null;
            }

            customViewListener.onShowCustomViewCalled();
            // Gives letterboxed video a black background inside the container.
            view.setBackgroundColor(Color.BLACK);
            webView.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);

            // Kept so onHideCustomView and back presses can remove the view and signal the page
            // later.
            customView = view;
            customViewCallback = callback;
        }
    }
}
