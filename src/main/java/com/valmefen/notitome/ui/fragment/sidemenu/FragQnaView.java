/*
 * Activity that shows the one-on-one Q&A page in a WebView, loaded from NetworkConfig.QNA_NOTI_URL
 * with the member number from LoginPrefManager. initView sets up the title bar, turns on
 * JavaScript and installs NotiWebViewClient. It then calls initWebView, which loads the URL and
 * gives the page a MyJavaScriptInterface under the name "Android". Back, from either the title-bar
 * button or the system key, steps back through the WebView history and closes the activity only
 * when no history is left.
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
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.ui.activity.MyJavaScriptInterface;
import com.valmefen.notitome.ui.widget.CustomTextView;

public class FragQnaView extends Activity implements View.OnClickListener {

    /**
     * Static fields that hold the idx extra and the context of the instance created last, so other
     * classes can read them.
     */
    public static String idx;
    public static Context mContext;

    private WebView mWvOneOnQna;

    private MyJavaScriptInterface myJavaScriptInterface;

    public class NotiWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // Only http or https links whose host differs from QNA_NOTI_URL's host leave the
            // WebView. A link to another site opens in the browser and returns true, while links
            // to the same host and other schemes get the default handling.
            if (("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                    && !Uri.parse(NetworkConfig.QNA_NOTI_URL).getHost().equalsIgnoreCase(uri.getHost())) {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Page loads are only logged. Links to the app's own host stay inside the WebView;
            // shouldOverrideUrlLoading sends other web links to the browser.
            Log.d("PageRead", "Start:" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /*
     * Activity Override Method
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        setContentView(R.layout.av_qna);
        mContext = this;

        idx = getIntent().getStringExtra("idx");

        String memno = LoginPrefManager.getInstance(mContext).getUserKey();

        Log.d("FragQnaView", "idx : " + idx);
        Log.d("FragQnaView", "memno : " + memno);

        View view = findViewById(R.id.top_view);
        view.setVisibility(View.VISIBLE);
        view.findViewById(R.id.ib_noti_back).setOnClickListener(this);
        ((CustomTextView)view.findViewById(R.id.tv_noti_title)).setText(R.string.slide_qna);
        view.findViewById(R.id.ib_noti_menu).setVisibility(View.INVISIBLE);

        mWvOneOnQna = (WebView) findViewById(R.id.common_webview);

        mWvOneOnQna.getSettings().setJavaScriptEnabled(true);
        mWvOneOnQna.setWebChromeClient(new WebChromeClient());
        mWvOneOnQna.setWebViewClient(new NotiWebViewClient());

        // 웹뷰 데이터영역 설정
        String url = NetworkConfig.QNA_NOTI_URL;

        // The member number is added as a query parameter, so memno 123 gives QNA_NOTI_URL
        // followed by "?memno=123".
        url = url + "?memno=" + memno;

        initWebView(mContext, mWvOneOnQna, url, "POST", "");

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // 웹뷰 실행할 때 웹뷰의 설정 상태를..
    private void initWebView(Context context, final WebView webview, String url, String method, String postdata) {
        webview.loadUrl(url);
        // MyJavaScriptInterface gets this activity and the WebView, and scripts on the page reach
        // it under the name "Android".
        myJavaScriptInterface = new MyJavaScriptInterface(FragQnaView.this, webview);
        webview.addJavascriptInterface(myJavaScriptInterface, "Android");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_noti_back: {

                if (mWvOneOnQna.canGoBack()) {
                    mWvOneOnQna.goBack();
                } else {
                    FragQnaView.this.finish();
                }
                break;
            }
            default: {

                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Follows the same rule as the title-bar back button, so both ways back behave alike.
        if (mWvOneOnQna.canGoBack()) {
            mWvOneOnQna.goBack();
        } else {
            FragQnaView.this.finish();
        }
    }
}
