/*
 * Video player that shows a URL in a FeedWebView. The constructor creates the view with an opaque
 * black background but loads nothing, load starts the page, and destroy releases the web view.
 */
package com.zenvitec.buzzscreen.sdk.feed.model;

import android.content.Context;
import android.view.View;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedWebView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.VideoPlayerActivity;

public class FacebookVideoPlayer implements VideoPlayerActivity.VideoPlayer {
    String url;
    FeedWebView webView;

    public FacebookVideoPlayer(Context context, String url) {
        webView = new FeedWebView(context);
        webView.setBackgroundColor(0xff000000);

        this.url = url;
    }

    @Override
    public void destroy() {
        webView.destroy();
    }

    @Override
    public View getPlayerView() {
        return webView;
    }

    @Override
    public void load() {
        webView.loadUrl(url);
    }
}
