/*
 * Hosts a popup WebView under a title bar and hands its close and script-return events to a
 * listener from setOnfunctionWeb, which must be set before any such event. The NotiWebViewClient
 * loads http, https and javascript: URLs in the same view. Links with the pnoti scheme and host
 * PopUpReturn or popupClose go to the listener. Any other URL is parsed as an intent URI and
 * launched, or sent to the store page when the named package is missing. setTitleText, loadUrlWeb
 * and getWebView depend on views that onCreateView creates.
 */
package com.valmefen.notitome.ui.fragment.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.ui.activity.AvShopWebView;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.ApplicationUtils;

public class FragShopPopUpWebView extends Fragment {
    private static final String TAG = FragShopPopUpWebView.class.getSimpleName();

    // custom url ID
    private static final String NOTITOME_CUSTOM_SCHEME = "pnoti";
    /**
     * Hosts recognised under the pnoti scheme, and the query key that holds the script to run.
     */
    private static final String CUSTOM_URL_POPUP_RETURN = "PopUpReturn";
    private static final String CUSTOM_URL_POPUP_POPUPCLOSE = "popupClose";
    private static final String CUSTOM_URL_SCRIPT = "S";

    private WebView mWebView;
    private CustomTextView mTvtitleText;

    private AvShopWebView.OnfunctionWeb mFunctionWebListenr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.v_webview, container, false);

        View topView = mView.findViewById(R.id.top_view);
        topView.setVisibility(View.VISIBLE);//titleview + backimage
        // INVISIBLE, not GONE, so the menu button keeps its space in the title bar layout.
        topView.findViewById(R.id.ib_noti_menu).setVisibility(View.INVISIBLE);//햄버거버튼이 갓끄는기능이없음
        topView.findViewById(R.id.ib_noti_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFunctionWebListenr.doPopupClosed(); // 팝업창 끄기 메서드(doPopupClosed)
            }
        });
        mTvtitleText = topView.findViewById(R.id.tv_noti_title);

        mWebView = mView.findViewById(R.id.common_webview);
        mWebView.setWebChromeClient(new WebChromeClient());

        mWebView.setWebViewClient(new NotiWebViewClient());

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.clearCache(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets https pages load http resources; the setting only exists from API 21.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        return mView;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setOnfunctionWeb(AvShopWebView.OnfunctionWeb listen) {
        mFunctionWebListenr = listen;
    }

    public void setTitleText(String title) {
        mTvtitleText.setText(title);
    }

    public void loadUrlWeb(String url) {
        mWebView.loadUrl(url);
    }

    private boolean doCheckInicisCustomUrl(String url) {
        try {
            Intent localIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            localIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            localIntent.setComponent(null);
            localIntent.setSelector(null);
            String packageName = localIntent.getPackage();
            Log.d("webdbg", "packagename : " + packageName);
            if (ApplicationUtils.checkPackageLocal(getActivity(), packageName)) {
                getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
            } else {
                if (Strings.isNullOrEmpty(packageName) == false) {
                    localIntent = new Intent();
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setData(Uri.parse("market://details?id=" + packageName));
                }
            }

            boolean retval = getActivity().startActivityIfNeeded(localIntent, -1);
            if (retval == true) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            Log.d(TAG, "ERROR : " + e.toString());
            return false;
        }
    }

    public class NotiWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("webdbg", "url : " + url.toString());

            // Web and javascript: URLs skip custom handling and are loaded at the end in this same
            // WebView.
            if (!url.startsWith("http://") && !url.startsWith("https://") &&
                    !url.startsWith("javascript:")) {

                Uri uri = Uri.parse(url);
                // 유니크한 custom scheme 구별
                if (uri.getScheme().equals(NOTITOME_CUSTOM_SCHEME) && uri.getHost() != null) {
                    // 스크립트 리턴
                    if (uri.getHost().equals(CUSTOM_URL_POPUP_RETURN)) {
                        Log.d("webdbg", "CUSTOM_URL_POPUP_RETURN : ");
                        String retUrl = "javascript:" + uri.getQueryParameter(CUSTOM_URL_SCRIPT);
                        mFunctionWebListenr.doScriptP(retUrl);
                        return true;
                    } else if (uri.getHost().equals(CUSTOM_URL_POPUP_POPUPCLOSE)) {
                        Log.d("webdbg", "doPopupClosed : ");
                        mFunctionWebListenr.doPopupClosed();
                        return true;
                    }
                }

                // inicis custom url 처리
                return doCheckInicisCustomUrl(url);
            }
            // Returning true after loading manually keeps navigation inside this WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
