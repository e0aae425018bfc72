package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video.landingpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The landing page under the video of the overlay (written from VideoOverlayActivityV3, its only
 * caller): a web view on the campaign's landing URL. The preferred browser is kept for the page's
 * own "open in browser" choice; the page itself always loads in place.
 */
public class LandingPageFragment extends Fragment {
    private static final String KEY_URL = "KEY_LANDING_URL";
    private static final String KEY_BROWSER = "KEY_PREFERRED_BROWSER";

    private WebView webView;

    public static LandingPageFragment getInstance(String landingUrl, String preferredBrowser) {
        LandingPageFragment fragment = new LandingPageFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, landingUrl);
        args.putString(KEY_BROWSER, preferredBrowser);
        fragment.setArguments(args);
        return fragment;
    }

    public String getLandingUrl() {
        return getArguments() != null ? getArguments().getString(KEY_URL) : null;
    }

    public String getPreferredBrowser() {
        return getArguments() != null ? getArguments().getString(KEY_BROWSER) : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getLandingUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
