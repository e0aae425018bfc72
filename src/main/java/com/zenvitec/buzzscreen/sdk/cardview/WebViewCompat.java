package com.zenvitec.buzzscreen.sdk.cardview;

/**
 * Common interface for views that can take the place of the card view's WebView.
 */
public interface WebViewCompat {
    /**
     * Lets the card view call a WebView or a placeholder view through the same methods.
     */
    boolean canGoBack();

    void goBack();

    void loadUrl(String url);

    String getUrl();

    void onResume();

    void onPause();
    
    String getOriginalUrl();

    void setBackgroundColor(int color);
    void setVisibility(int visibility);
    int getVisibility();
}
