/*
 * Shows the notice page in a WebView. initView builds and configures the WebView, and
 * onActivityCreated then loads NetworkConfig.NOTICE_URL into it, so loading depends on initView
 * having run first.
 */
package com.valmefen.notitome.ui.fragment.sidemenu;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmefen.notitome.R;
import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.ui.fragment.FmBase;

/**
 * 공지사항 화면
 * 
 */
public class FragNotice extends FmBase {
    private WebView mWvNotice;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container no view is inflated and mWvNotice is not assigned.
        if(container == null){
            return null;
        }
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.v_webview, container, false);
        mWvNotice = (WebView) view.findViewById(R.id.common_webview);
        mWvNotice.getSettings().setJavaScriptEnabled(true);
        // Having any WebViewClient set keeps link navigation inside this WebView rather than
        // handing URLs to an external browser.
        mWvNotice.setWebViewClient(new NotiWebViewClient());

        return view;
    }

    @Override
    public void onActivityCreated(Bundle _savedInstanceState) {
        super.onActivityCreated(_savedInstanceState);
        mWvNotice.loadUrl(NetworkConfig.NOTICE_URL);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each override only defers to WebViewClient, so page handling matches the default client.
     */
    public class NotiWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The default returns false, letting this WebView load the URL itself.
            return super.shouldOverrideUrlLoading(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
