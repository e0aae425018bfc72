/*
 * Shows a web page, given as the "url" intent extra, full screen over the lock screen, with a
 * close button in the top-left corner. onCreate reads the extra and finishes at once when it is
 * empty; otherwise loadLandingPage builds the layout, which assigns the rootLayout and webView
 * fields, then configures the WebView and loads the page. The WebViewClient records each finished
 * page in loadedUrl and replaces the page with a localized error text when loading fails. It also
 * hands links that leave the loaded page to BuzzLocker through openExternal. onPause and onResume
 * forward to the WebView only once it exists.
 */
package com.zenvitec.locker;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zenvitec.buzzcore.utils.BuzzUtils;
import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.lib.BuzzLog;

public class LandingOverlayActivity extends Activity {
    static final String TAG = LandingOverlayActivity.class.getName();
    public final static String KEY_URL = "url";

    RelativeLayout rootLayout;
    WebView webView;
    String url;
    /**
     * Last URL reported by onPageFinished; null until the first page finishes, so until then every
     * http or https navigation stays inside the WebView.
     */
    String loadedUrl;

    /**
     * createLayout has to run first, because configureWebView and loadUrl use the webView field it
     * assigns.
     */
    private void loadLandingPage(String url) {
        setContentView(createLayout());
        configureWebView();
        this.webView.loadUrl(url);
    }

    private void showNetworkError() {
        // The WebView is hidden, not removed, and a new centered TextView is added on top of it,
        // so each further error adds another view.
        this.webView.setVisibility(View.INVISIBLE);
        TextView errorTextView = new TextView(this);
        errorTextView.setText(LocalString.get(LocalString.KEY_NETWORK_ERROR_CLOSE_AND_RETRY));
        errorTextView.setTextColor(Color.parseColor("#ffffff"));
        errorTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int padding = DrawingUtils.dipToPixel(this, 16);
        errorTextView.setPadding(padding, padding, padding, padding);

        LayoutParams addContentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addContentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(errorTextView, addContentParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags and FEATURE_NO_TITLE are set before setContentView, which
        // requestWindowFeature requires; FLAG_SHOW_WHEN_LOCKED lets the activity appear above the
        // keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        BuzzLog.d(TAG, "onCreate");

        this.url = getIntent().getStringExtra(KEY_URL);
        // Returning here leaves webView null, which is why onPause and onResume test it before
        // use.
        if (TextUtils.isEmpty(this.url)) {
            BuzzLog.e(TAG, "empty url");
            finish();
            return;
        }
        loadLandingPage(this.url);
    }

    @Override
    protected void onDestroy() {
        BuzzLog.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        BuzzLog.d(TAG, "onPause");
        if(webView != null) {
            this.webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        BuzzLog.d(TAG, "onResume");
        if(webView != null) {
            this.webView.onResume();
        }
        super.onResume();
    }

    private void configureWebView() {
        final WebView webView = this.webView;
        // The settings object returned by getCommonWebSettings is the one adjusted below.
        WebSettings webSettings = BuzzUtils.getCommonWebSettings(webView.getSettings());
        webView.setFocusableInTouchMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(false);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // SDK_INT > 15 means API 16 and up, the first level where these two file-URL setters
        // exist.
        if (Build.VERSION.SDK_INT > 15) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                BuzzLog.d(TAG, "onPageFinished:" + url);
                loadedUrl = url;
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                BuzzLog.d(TAG, "onReceivedError:" + description + Integer.toString(errorCode));
                showNetworkError();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri =  Uri.parse(url);
                String scheme = uri.getScheme();
                if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) &&
                        (TextUtils.isEmpty(loadedUrl) || url.equals(loadedUrl))) {

                    return false;
                }
                return openExternal(url);
            }
        });
    }

    private View createLayout() {
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);

        webView = new WebView(LandingOverlayActivity.this);
        webView.setBackgroundColor(Color.BLACK);
        rootLayout.addView(webView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView closeButton = new TextView(this);
        // The multiplication sign serves as the close glyph; tapping it only finishes the
        // activity.
        closeButton.setText("\u00d7");
        closeButton.setTextColor(Color.parseColor("#999999"));
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
        int padding = DrawingUtils.dipToPixel(this, 16);
        closeButton.setPadding(padding, padding, padding, padding);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LayoutParams addContentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addContentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addContentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(closeButton, addContentParams);
        return rootLayout;
    }

    private boolean openExternal(String url) {
        BuzzLocker.getInstance().landingToExternal(url);
        // Returning true tells the WebView the navigation is handled, so it does not load the URL
        // itself.
        return true;
    }
}
