/*
 * Shows the recommend-info page in a plain WebView with JavaScript on. FragNewRecommend moves here
 * when its page navigates to this same URL.
 */
package com.valmefen.notitome.ui.fragment.sidemenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmefen.notitome.R;
import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.ui.fragment.FmBase;

public class FragNewRecommendInfo extends FmBase {

    @Override
    protected View initView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {
        /**
         * 컨테이너가 없으면 뷰를 만들지 않는다.
         */
        if (container == null) {
            return null;
        }

        View view = inf.inflate(R.layout.f_common_webview, container, false);
        WebView webView = (WebView) view.findViewById(R.id.common_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The default clients keep link navigation inside this WebView instead of handing it to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl(NetworkConfig.RECOMMEND_INFO_URL);

        return view;
    }
}
