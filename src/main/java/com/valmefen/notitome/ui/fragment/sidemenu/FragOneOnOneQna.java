/*
 * Activity that shows the one-to-one Q&A web page for the signed-in member. initView sets up the
 * title bar and WebView, loads QNA_NOTI_URL with the member key and attaches the JavaScript
 * bridge. NotiWebViewClient sends web links for other hosts to an external app. The header back
 * button and system back share one path: step back in WebView history, except on the question list
 * page, and otherwise close the activity.
 */
package com.valmefen.notitome.ui.fragment.sidemenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.ui.activity.MyJavaScriptInterface;
import com.valmefen.notitome.ui.widget.CustomTextView;

/**
 * 1:1문의 화면
 * 
 */
public class FragOneOnOneQna extends Activity implements View.OnClickListener{
    
    private WebView mWvOneOnQna;
    /**
     * Static reference to the latest instance, set in initView.
     */
    private static Context mContext;
    private MyJavaScriptInterface myJavaScriptInterface;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        setContentView(R.layout.av_qna);
        mContext = this;
        String memno = LoginPrefManager.getInstance(this).getUserKey();
        View topView = findViewById(R.id.top_view);
        topView.setVisibility(View.VISIBLE);
        // The header reuses the shared top bar: the back button is wired here and the menu button
        // is hidden without freeing its space.
        topView.findViewById(R.id.ib_noti_back).setOnClickListener(this);
        ((CustomTextView)topView.findViewById(R.id.tv_noti_title)).setText(R.string.slide_qna);
        topView.findViewById(R.id.ib_noti_menu).setVisibility(View.INVISIBLE);
        mWvOneOnQna = (WebView) findViewById(R.id.common_webview);
        WebSettings set = mWvOneOnQna.getSettings();
        set.setJavaScriptEnabled(true);
        mWvOneOnQna.setWebChromeClient(new WebChromeClient());
        mWvOneOnQna.setWebViewClient(new NotiWebViewClient());

        // For example, member key 123 gives QNA_NOTI_URL?memno=123.
        String url = NetworkConfig.QNA_NOTI_URL + "?memno="+memno;
        // Resizes the window when the soft keyboard opens, so the page's input fields stay above
        // the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initWebView(mContext,mWvOneOnQna, url, "POST", "");
    }

    /**
     * Loads url through loadUrl, then registers the bridge for page scripts as window.Android.
     */
    private void initWebView(Context mContext, WebView webview, String url, String requestType, String postData) {
        webview.loadUrl(url);
        myJavaScriptInterface = new MyJavaScriptInterface(this,webview);
        webview.addJavascriptInterface(myJavaScriptInterface, "Android");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public class NotiWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // Web links whose host differs from the Q&A page's host open in an external app; hosts
            // are compared case-insensitively.
            if (("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                    && !Uri.parse(NetworkConfig.QNA_NOTI_URL).getHost().equalsIgnoreCase(uri.getHost())) {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            }
            // Same-host and non-web links get the default handling, which lets the WebView load
            // them.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("PageRead", "Start:" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ib_noti_back:
            // The header back button takes the same path as the system back key.
            if(mWvOneOnQna.canGoBack()){
                webViewGoBack();
            }else{
                finish();
            }
            break;
        }
    }
    @Override
    public void onBackPressed() {
        if(mWvOneOnQna.canGoBack()){
            webViewGoBack();
        }else{
            finish();
        }
    }
    /**
     * Any URL containing qna_list.html after its first character counts as the list page. Back
     * from there closes the activity even when WebView history remains; on any other page it steps
     * back one entry.
     */
    private void webViewGoBack(){
        String url = mWvOneOnQna.getUrl();
        if (url.indexOf("qna_list.html") > 0) {
            finish();
        }else{
            mWvOneOnQna.goBack();
        }
    }
}
