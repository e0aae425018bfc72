/*
 * Opens the Facebook sharer page in a WebView for the URL given in the "short_url" extra. A
 * rotating loading icon shows until the first page finishes, then slides down and is hidden.
 * NotiWebViewClient stops the spinner on each finished page and closes the activity when Facebook
 * loads its dialog-close URL. Load errors swap in bundled error HTML and a network popup whose
 * button reloads the failed URL. The close button also finishes the activity.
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
import com.valmefen.notitome.utill.DialogUtils;
import com.valmefen.notitome.utill.NotitomeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TransparentWebView extends FragmentActivity implements View.OnClickListener {

    private String facebook_url;// 공유하고자 하는 URL
    private WebView webViewMain;// 웹뷰
    /**
     * False until the first page finishes; it makes the loading icon show once and hide once.
     */
    private Boolean loding_chk = false;
    private ImageButton CloseImgBtn;
    /**
     * Self reference used by the inner client to finish the activity and to anchor the error
     * popup.
     */
    private TransparentWebView transparentwebview;

    private RelativeLayout container_retry_webview_layout;
    private View noti_ico_loading;
    private ImageView progressBar_loding_img;
    private Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_transparent_webview);
        transparentwebview = this;
        String s = getIntent().getStringExtra("short_url");
        webViewMain = (WebView) findViewById(R.id.transparent_webview);

        container_retry_webview_layout = (RelativeLayout) findViewById(R.id.container_retry_webview);
        // Looks up the same view id as container_retry_webview_layout, so both fields point to one
        // loading container.
        noti_ico_loading = findViewById(R.id.container_retry_webview);
        progressBar_loding_img = (ImageView)findViewById(R.id.progressBar);
        animation = AnimationUtils.loadAnimation(getApplication(), R.anim.rotate);

        // Always false here because the field starts false, so the icon is always shown and spun
        // on create; setFillAfter keeps the rotation's end state.
        if(!loding_chk){
            noti_ico_loading.setVisibility(View.VISIBLE);
            animation.setFillAfter(true);
            progressBar_loding_img.startAnimation(animation);
        }

        CloseImgBtn = (ImageButton)findViewById(R.id.ib_noti_closed);
        CloseImgBtn.setOnClickListener(this);

        WebSettings webSet = webViewMain.getSettings();
        // JavaScript, DOM storage and script-opened windows are enabled, and caching is switched
        // off so each load hits the network.
        webSet.setJavaScriptEnabled(true);
        webSet.setBuiltInZoomControls(false);
        webSet.setDisplayZoomControls(false);
        webSet.setSupportMultipleWindows(true);
        webSet.setSupportZoom(true);
        webSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSet.setAppCacheEnabled(false);
        webSet.setJavaScriptCanOpenWindowsAutomatically(true);
        webSet.setLoadsImagesAutomatically(true);
        webSet.setUseWideViewPort(true);
        webSet.setDomStorageEnabled(true);
        webViewMain.setWebViewClient(new NotiWebViewClient());
        webViewMain.setVerticalScrollBarEnabled(false);
        webViewMain.setHorizontalScrollBarEnabled(false);
        webViewMain.setNetworkAvailable(true);
        webViewMain.setInitialScale(1);

        // 캐시 삭제
        webViewMain.clearCache(true);

        // Hardware layer from API 19 up, software layer below.
        if (Build.VERSION.SDK_INT >= 19) {
            webViewMain.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webViewMain.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        }

        try {
            facebook_url = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        webViewMain.loadUrl("https://www.facebook.com/sharer/sharer.php?u=" + facebook_url);
    }

    public class NotiWebViewClient extends WebViewClient{

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(final WebView view, String url) {

            if(!loding_chk){
                // Slides the icon down by the page height plus 100 px over 500 ms, then marks it
                // GONE and sets the flag so later page loads skip this step.
                TranslateAnimation mAni = new TranslateAnimation(0, 0, 0, view.getHeight() + 100);
                mAni.setDuration(500);
                mAni.setFillAfter(true);
                noti_ico_loading.startAnimation(mAni);
                noti_ico_loading.setVisibility(View.GONE);
                loding_chk = true;
            }

            // Stops the spinner on every finished page; the null checks make repeat calls do
            // nothing once it is cleared.
            if (progressBar_loding_img != null && progressBar_loding_img.getAnimation() != null) {
                progressBar_loding_img.getAnimation().cancel();
                progressBar_loding_img .clearAnimation();
                animation.setAnimationListener(null);
                progressBar_loding_img.setAnimation(null);
            }
            // A URL starting with Facebook's dialog return/close path ends the share screen.
            if(url.startsWith("https://www.facebook.com/dialog/return/close")){
                if(webViewMain != null){
                    transparentwebview.finish();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
            // Loads error HTML from NotitomeUtils with the asset folder as its base, so relative
            // references resolve from app assets.
            webViewMain.loadDataWithBaseURL("file:///android_asset/",
                    NotitomeUtils.HtmlErrorData(), "text/html", "utf-8",
                    null);
            // The popup's button dismisses it and loads the failing URL again, so a retry can fail
            // and show the popup again.
            DialogUtils.showNetworkErrorPopUp(transparentwebview, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    webViewMain.loadUrl(failingUrl);
                }
            });
        }
    
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_noti_closed:
                finish();
                break;
        }
    }
}
