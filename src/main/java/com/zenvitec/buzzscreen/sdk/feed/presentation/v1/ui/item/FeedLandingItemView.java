/*
 * Hosts a FeedWebView with a progress bar that resets to 0 and appears when a page starts, follows
 * the reported progress, and hides when the page finishes. loadUrlIfNeeded loads a URL only when
 * it differs from the last one loaded.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.FeedWebView;

/**
 * 피드 랜딩 카드
 */
public class FeedLandingItemView extends FrameLayout {
    private String url;
    FeedWebView webView;
    ProgressBar progressBar;

    public FeedLandingItemView(Context context) {
        super(context);
        FrameLayout.inflate(context, R.layout.view_feed_landing_item, this);

        webView = (FeedWebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        webView.setPageLoadingListener(new FeedWebView.PageLoadingListener() {
            @Override
            public void onPageStarted() {
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(int progress) {
                progressBar.setProgress(progress);
            }
        });
    }

    public void loadUrlIfNeeded(String url) {
        // The stored url is null at first, so the first call always loads; a later call with the
        // same url keeps the current page instead of reloading it.
        if (!url.equals(this.url)) {
            this.url = url;
            webView.loadUrl(url);
        }
    }
}
