/*
 * Shows a web page full screen, loaded from the "url_link" intent extra with the signed-in user's
 * key added as a memNo query parameter. While the first page loads, a rotating image plays inside
 * a loading container. The nested client's onPageFinished slides that container down off screen,
 * hides it and stops the rotation, and the loding_chk flag keeps the slide to once per activity
 * instance. When a load fails, the client shows an error HTML page and opens a network-error
 * dialog whose button reloads the failing URL. The close button finishes the activity.
 */
package com.valmefen.notitome.ui.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.utill.DialogUtils;
import com.valmefen.notitome.utill.NotitomeUtils;

public class EventPopupWebView extends FragmentActivity implements View.OnClickListener{
    private WebView webViewMain;	// 웹 전체 화면
    private ImageButton CloseImgBtn;

    private Animation animation;
    private ImageView progressBar_loding_img;
    /**
     * Keeps a reference to the activity so the inner client's error handler can pass it as the
     * dialog host.
     */
    private EventPopupWebView eventpopupwebview;
    /**
     * Starts false and is set to true in onPageFinished, never back, so later page loads inside
     * the WebView don't replay the slide-out.
     */
    private Boolean loding_chk = false;
    private RelativeLayout container_retry_webview_layout;
    private View noti_ico_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v_transparent_webview);

        eventpopupwebview = this;

        String url_link = getIntent().getStringExtra("url_link");

        webViewMain = (WebView) findViewById(R.id.transparent_webview);
        container_retry_webview_layout = (RelativeLayout) findViewById(R.id.container_retry_webview);
        // Looked up by the same id as container_retry_webview_layout, so both fields refer to one
        // view, and that view is what is shown during loading and hidden afterward.
        noti_ico_loading = findViewById(R.id.container_retry_webview);
        progressBar_loding_img = (ImageView) findViewById(R.id.progressBar);

        animation = AnimationUtils.loadAnimation(getApplication(), R.anim.rotate); // 로딩 애니메이션

        // 로딩중 일때
        if (loding_chk == false) {
            // The flag has just been initialised to false, so this branch runs on each creation of
            // the activity.
            noti_ico_loading.setVisibility(View.VISIBLE);
            // Fill-after keeps the rotation's last frame applied once the animation ends.
            animation.setFillAfter(true);
            progressBar_loding_img.startAnimation(animation);
        }

        CloseImgBtn = (ImageButton) findViewById(R.id.ib_noti_closed);
        CloseImgBtn.setOnClickListener(this);

        WebSettings set = webViewMain.getSettings();
        set.setJavaScriptEnabled(true);
        set.setBuiltInZoomControls(false);									// 원모양의 줌 버튼을 사용하지 않게 한다.
        set.setDisplayZoomControls(false);
        set.setSupportMultipleWindows(true);								// window.open() 지원 여부 설정
        set.setSupportZoom(true);											// 웹뷰에서 자바스크립트를 이용한 zoom을 허용할 것인지 정함.
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);						// 캐시를 사용하지 않도록 설정함.
        set.setAppCacheEnabled(false);			// 캐시를 사용하지 않도록 한다.
        set.setJavaScriptCanOpenWindowsAutomatically(true);					// JavaScript window.open()을 허용한다.
        set.setLoadsImagesAutomatically(true);
        set.setUseWideViewPort(true);										// HTML의 viewport meta tag를 지원한다.		// wide viewport를 사용하도록 설정
        set.setDomStorageEnabled(true);										// 로컬 스토리지 (localStorage) 사용여부
        webViewMain.setWebViewClient(new EventPopupWebView.NotiWebViewClient());
        webViewMain.setVerticalScrollBarEnabled(false);
        webViewMain.setHorizontalScrollBarEnabled(false);
        webViewMain.setNetworkAvailable(true);
        // A scale of 1 percent starts the page at the smallest zoom the WebView allows, which
        // together with the wide viewport opens it zoomed out.
        webViewMain.setInitialScale(1);
        webViewMain.clearCache(true);				// 캐시 삭제
        // Hardware layer from API 19 on, software layer on older releases.
        if(Build.VERSION.SDK_INT >= 19) {
            webViewMain.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }else {
            webViewMain.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // With url_link "X" and user key "K" this loads "X?memNo=K"; the query is added as a plain
        // string, so a url_link that already has a query gets a second "?".
        webViewMain.loadUrl(url_link + "?memNo=" + LoginPrefManager.getInstance(this).getUserKey());
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {

            case R.id.ib_noti_closed:
                // Ends the activity; there is no result to return.
                finish();

                break;
        }
    }

    /**
     * Inner (non-static) class so it can reach the activity's views, the flag and the animation
     * directly.
     */
    public class NotiWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            if (loding_chk == false) {
                // Moves the container from its place down by the WebView's height plus 100 pixels,
                // so with a 1600-pixel WebView it travels 1700 pixels over 500 ms, past the bottom
                // edge.
                TranslateAnimation Anim = new TranslateAnimation(0,0,0,webView.getHeight()+100);
                Anim.setDuration(500);
                Anim.setFillAfter(true);
                noti_ico_loading.startAnimation(Anim);
                // GONE removes the container from layout so it no longer sits over the page.
                noti_ico_loading.setVisibility(View.GONE);
                loding_chk = true;
            }
            // Runs after every finished page, but once the animation has been cleared
            // getAnimation() returns null, so later calls skip this block.
            if (progressBar_loding_img != null && progressBar_loding_img.getAnimation() != null) {
                progressBar_loding_img.getAnimation().cancel();
                progressBar_loding_img.clearAnimation();
                animation.setAnimationListener(null);
                progressBar_loding_img.setAnimation(null);
            }
        }

        /**
         * Replaces the failed page with the error HTML, using the asset folder as base so relative
         * references resolve against app assets. The dialog's button then retries failingUrl, and
         * a repeated failure comes back here and opens the dialog again.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
            // Error 페이지 처리 HTML 파일을 웹뷰에 뿌린다.
            webViewMain.loadDataWithBaseURL("file:///android_asset/", NotitomeUtils.HtmlErrorData(), "text/html", "utf-8", null);

            DialogUtils.showNetworkErrorPopUp(eventpopupwebview, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // Dismisses first, then reloads, so the retry doesn't stack a second dialog
                    // over this one.
                    webViewMain.loadUrl(failingUrl);
                }
            });
        }
    }
}
