/*
 * Hosts a side-menu WebView for the Enliple campaign page and turns the page's custom links into
 * native actions. initView builds and configures the WebView. onActivityCreated then loads the
 * page with the user's key and starts a worker thread that builds appPuid from the device ID and
 * the advertising ID. NotiWebViewClient catches campaign-join, share and SMS links and opens links
 * to other hosts outside the app. Its page callbacks drive a one-time loading overlay and a
 * scroll-to-top button. mWvEnliple, mContext and loding_chk are static, so they outlive one
 * fragment and hold whatever the latest instance stored.
 */
package com.valmefen.notitome.ui.fragment.sidemenu;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.ui.activity.AvNotiToMe;
import com.valmefen.notitome.ui.activity.MyJavaScriptInterface;
import com.valmefen.notitome.ui.activity.TransparentWebView;
import com.valmefen.notitome.ui.fragment.FmBase;
import com.valmefen.notitome.utill.DeviceUtils;
import com.valmefen.notitome.utill.DialogUtils;
import com.valmefen.notitome.utill.NotitomeUtils;
import com.valmefen.notitome.utill.security.SecurityDigest;

/**
 * Registers itself as the WebView's touch listener; onTouch never consumes events, so scrolling
 * and taps still reach the page.
 */
public class FragEnliple extends FmBase implements View.OnTouchListener {

    private static final String TAG = FragEnliple.class.getSimpleName();
    /**
     * Set when a campaignjoin link is parsed and read later by the install-failure dialog
     * callback, so the callback sees the most recently parsed package.
     */
    private String packageName;

    /**
     * Static, so it points at the WebView of the most recently created instance, and the anonymous
     * listeners in this class all act on that view.
     */
    public static WebView mWvEnliple;
    private ImageButton top_move_scroll_btn;
    public static FragEnliple mContext;

    private MyJavaScriptInterface myJavaScriptInterface;

    /**
     * Stays false until the first onPageFinished in the process. After that, new instances of this
     * fragment skip the loading overlay.
     */
    public static Boolean loding_chk = false;

    //layer loding
    private ImageView progressBar_loding_img;
    /**
     * Container for the loading overlay and its spinner, shown only before the first finished
     * load.
     */
    private View noti_ico_loading;
    private Animation animation;

    /**
     * Key passed to SecurityDigest.encrypt for both halves of appPuid.
     */
    private static final String DEGET_KEY = "APP_KEY_PLACEHOLDER";

    /**
     * adPuid Info
     */
    private String appPuid;
 
    /**
     * Returns null without building anything when there is no container. Otherwise it inflates the
     * layout, wires the buttons and listeners, configures the WebView and registers the script
     * bridge; onActivityCreated relies on mWvEnliple being set here.
     */
    @SuppressLint("SetJavaScriptEnabled")
	@Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Returns before mContext is assigned, so in this case mContext keeps the instance an
        // earlier call stored.
        if (container == null) return null;
        mContext = this;
    
        View v = inflater.inflate(R.layout.v_webview, container, false);

        mWvEnliple = (WebView) v.findViewById(R.id.common_webview);

        top_move_scroll_btn = (ImageButton) v.findViewById(R.id.top_move_scroll);
        top_move_scroll_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The Handler is created on the UI thread inside onClick, so the delayed scroll
                // also runs there, 300 ms after the tap.
                Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWvEnliple.scrollTo(0, 0);
                    }
                }, 300);
            }
        });

        noti_ico_loading = v.findViewById(R.id.container_retry);
        progressBar_loding_img = (ImageView) v.findViewById(R.id.progressBar);
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);

        // The overlay and rotation run only while no page has ever finished loading; setFillAfter
        // keeps the last animation frame instead of snapping back.
        if (!loding_chk) {
            noti_ico_loading.setVisibility(View.VISIBLE);
            animation.setFillAfter(true);
            progressBar_loding_img.startAnimation(animation);
        }

        WebSettings settings = mWvEnliple.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);

        // Together with the setting below, page scripts can request new windows without a user
        // gesture.
        settings.setSupportMultipleWindows(true);

        settings.setSupportZoom(true); // 화면 줌인 줌 아웃 줌 관련 옵션

        // Combined with the disabled app cache and clearCache(true) further down, each load is
        // fetched from the network rather than from stored copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setAppCacheEnabled(false); // 앱에서 캐시 안쓰려고 false
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true); // 로드시 이미지 자동으로 로딩

        settings.setUseWideViewPort(true);

        settings.setDomStorageEnabled(true);

        mWvEnliple.setWebViewClient(new NotiWebViewClient());

        mWvEnliple.setOnTouchListener(this);

        mWvEnliple.setVerticalScrollBarEnabled(false);
        mWvEnliple.setHorizontalScrollBarEnabled(false);

        mWvEnliple.setNetworkAvailable(true);
        mWvEnliple.setInitialScale(1);
        mWvEnliple.clearCache(true);

        // Uses a hardware layer from KitKat on and a software layer on older releases.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWvEnliple.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWvEnliple.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mWvEnliple.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled; every other action returns true and is
                // consumed here.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }

                // Back is handled in order: close the side drawer if open, else go back in web
                // history, else pass Back to the activity. The event is consumed in all three
                // cases.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (AvNotiToMe.mSideMenuController.isDrawerOpen()) {
                        AvNotiToMe.mSideMenuController.closeMenu();
                    } else {
                        if (mWvEnliple.canGoBack()) {
                            mWvEnliple.goBack();
                        } else {
                            ((AvNotiToMe) getActivity()).onBackPressed();
                        }
                    }

                    return true;
                }

                return false;
            }
        });

        // JavascriptInterface
        myJavaScriptInterface = new MyJavaScriptInterface(getActivity(), mWvEnliple);
        // Page scripts reach myJavaScriptInterface through the global name Android.
        mWvEnliple.addJavascriptInterface(myJavaScriptInterface, "Android");

        return v;
    }

    /**
     * mWvEnliple must already exist, so this needs initView to have run with a non-null container.
     * The page URL carries the stored user key as memNo.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mWvEnliple.loadUrl(NetworkConfig.ENLIPLE_URL + "?memNo=" + LoginPrefManager.getInstance(getActivity()).getUserKey());

        final Thread t = new Thread(new Runnable() {
            public void run() {
                // getAdvertisingIdInfo blocks and is not allowed on the main thread, which is why
                // this work runs on a separate thread.
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getActivity());
                    Log.d(TAG, "adInfo : "+adInfo.getId());

                    // appPuid has the form encrypted device ID, a pipe, encrypted advertising ID.
                    // Any exception skips this assignment and leaves appPuid as it was, which is
                    // null on a fresh fragment.
                    appPuid = SecurityDigest.encrypt(DeviceUtils.getDeviceID(getActivity()), DEGET_KEY)
                            + "|" +SecurityDigest.encrypt(adInfo.getId(), DEGET_KEY);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // appPuid is written on this worker thread and read on the UI thread when the
                // campaign-join dialog is confirmed; until this thread has set it, the field is
                // null.
                if(adInfo !=null ){
                    Log.d(TAG,"4adInfo is not null !!");
                    Log.d(TAG,"DeviceUtils.getDeviceID(activity) : " + DeviceUtils.getDeviceID(getActivity()) );
                    Log.d(TAG,"adInfo.getId() : " + adInfo.getId());

                    appPuid = SecurityDigest.encrypt(DeviceUtils.getDeviceID(getActivity()), DEGET_KEY)
                            + "|" +SecurityDigest.encrypt(adInfo.getId(), DEGET_KEY);

                } else {
                    Log.d(TAG,"adInfo is null !!");
                }
                Log.d(TAG,"appPuid : " + appPuid);

            }
        });
        t.start();

    }
 
    private static boolean isEnliplePage(String url) {
        if (url == null) return false;
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(NetworkConfig.ENLIPLE_URL).getHost();
        return host != null && host.equalsIgnoreCase(baseHost);
    }

    /**
     * Turns each "<br>" into a newline before the text goes to the clipboard; content must not be
     * null.
     */
    public void url_copy(final String content, final String subject) {
        String TextUrl = content.replace("<br>","\n");
        NotitomeUtils.setClipBoardLink(getActivity().getApplicationContext(), TextUrl, subject);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public class NotiWebViewClient extends WebViewClient {

        /**
         * Checks run in this order: campaignjoin prefix, the two share hosts, the facebook:
         * prefix, the sms: prefix, then the host test. Only URLs on the Enliple host return false
         * and load inside the WebView; every other URL is handled natively.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if (url.startsWith("campaignjoin")) {

                // For "campaignjoin:com.example.app", s[1] is "com.example.app". The URL must
                // contain a colon after the prefix, or s[1] does not exist.
                String[] s = url.split(":");
                packageName = s[1];

                PackageManager pm = getActivity().getPackageManager();
                try {
                    // Throws NameNotFoundException when the package is not installed, which
                    // selects the failure dialog below instead of the success one.
                    pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

                    DialogUtils.showDefaultDialog(getActivity()
                            , getResources().getString(R.string.EnlipleCampaignJoinSuccess)
                            , new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Runs only if the WebView is still on the Enliple host. It
                                    // calls the page's PackageManager script function with the
                                    // user key, AppConfig.getAI and appPuid as quoted string
                                    // arguments.
                                    if (isEnliplePage(mWvEnliple.getUrl())) {
                                        String JsUserKey = LoginPrefManager.getInstance(getActivity()).getUserKey();
                                        StringBuilder sb = new StringBuilder();
                                        sb.append("javascript:(function() { " +
                                                "PackageManager('" + JsUserKey + "','" + AppConfig.getAI(getActivity()) + "','"+appPuid+"'); })()");
                                        mWvEnliple.loadUrl(sb.toString());
                                    }

                                    dialog.dismiss();
                                }
                            });

                } catch (PackageManager.NameNotFoundException e) {
                    DialogUtils.showDefaultDialog(getActivity()
                            , getResources().getString(R.string.EnlipleCampaignJoinFail)
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the store listing for the package that was not found,
                                    // using the market details scheme with packageName as the id.
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + packageName));
                                    startActivity(intent);

                                    dialog.dismiss();
                                }
                            });

                }
                return true;
            }
            //######################################### 추천 앱 #########################################
            else if ("event_refer_init".equals(uri.getHost())) {
                String message = uri.getQueryParameter("msg");
                String url_info = uri.getQueryParameter("url");
                String img = uri.getQueryParameter("img");
                String title = uri.getQueryParameter("title");

                //카카오톡 공유
                NotitomeUtils.sendKakaoTalkLink(message, url_info, getActivity(), img, title);
                return true;
            }
            //######################################### 카카오스토리 공유 #########################################
            else if ("noti_alba_kakaostory".equals(uri.getHost())) {
                String msg = uri.getQueryParameter("msg"); //메세지
                String packname = uri.getQueryParameter("packname");
                String img = uri.getQueryParameter("img");
                String title = uri.getQueryParameter("title");
                String campinfo = uri.getQueryParameter("campinfo");

                NotitomeUtils.Kakaostory(getActivity(), title, msg, img, packname, campinfo);
                return true;
            }
            //######################################### 페메 단축링크 공유 #########################################
            else if (url.startsWith("facebook:")) {
                String shrotUrl  = uri.getQueryParameter("short_url");

                Intent shareLink = new Intent(getActivity(), TransparentWebView.class);
                shareLink.putExtra("short_url", shrotUrl);
                shareLink.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(shareLink);
                return true;
            }
            //######################################### SMS 공유 #########################################
            else if (url.startsWith("sms:")) {
                Intent intent = new Intent (Intent.ACTION_VIEW);
                String smsQuery = url.indexOf('?') >= 0 ? url.substring(url.indexOf('?')) : "";
                String smsMsg = Uri.parse("sms://" + smsQuery).getQueryParameter("msg");
                intent.putExtra("sms_body", smsMsg == null ? "" : smsMsg.replace("<br>","\n")); //전송할 메시지 입력
                intent.putExtra("address", ""); // 전송할 번호 입력
                intent.setType("vnd.android-dir/mms-sms");

                startActivity(intent);
                return true;
            }
            // Any other link whose host is not the Enliple host goes to an external viewer. If no
            // activity can handle it, the error is logged and the URL is still consumed.
            if (!isEnliplePage(url)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            String f = "/";

            String wlength = (url.substring(url.lastIndexOf("/") + f.length(),
                    url.length())).toString();

            // The scroll-to-top button is hidden at the start of every load; onPageFinished shows
            // it again only for the two campaign pages.
            top_move_scroll_btn.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // On the first finished load, the overlay slides down by the WebView's height over 500
            // ms and is then hidden. The static flag is set so this happens once per process.
            if (!loding_chk) {
                TranslateAnimation aniSlide = new TranslateAnimation(0, 0, 0, view.getHeight());
                aniSlide.setDuration(500);
                aniSlide.setFillAfter(true);
                noti_ico_loading.startAnimation(aniSlide);
                noti_ico_loading.setVisibility(View.GONE);
                loding_chk = true;
            }

            // Stops and detaches the spinner animation on every finished load, whether or not the
            // overlay was shown.
            if (progressBar_loding_img != null && progressBar_loding_img.getAnimation() != null) {
                progressBar_loding_img.getAnimation().cancel();
                progressBar_loding_img.clearAnimation();
                animation.setAnimationListener(null);
                progressBar_loding_img.setAnimation(null);
            }

            // URLs with fewer path segments (e.g. the local error page) have no page name
            String[] urlParts = url.split("\\/");
            String urls = urlParts.length > 4 ? urlParts[4] : "";
            // Drops the query string; splitting an empty string yields one empty element, so
            // aplitUrls[0] always exists.
            String[] aplitUrls = urls.split("\\?");

            if (aplitUrls[0].toString().equals("notialba_campaign.html")) {
                top_move_scroll_btn.setVisibility(View.VISIBLE);
            } else if (aplitUrls[0].toString().equals("notialba_campaign_detail.html")) {
                top_move_scroll_btn.setVisibility(View.VISIBLE);
            } else {
                top_move_scroll_btn.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {

            // Replaces the failed page with bundled error HTML, resolved against the app's asset
            // folder. The popup's button below then retries the original failingUrl.
            mWvEnliple.loadDataWithBaseURL("file:///android_asset/", NotitomeUtils.HtmlErrorData(), "text/html",
                    "utf-8", null);

            //네트워크 에러 표출
            DialogUtils.showNetworkErrorPopUp(getActivity(), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                    mWvEnliple.loadUrl(failingUrl);
                }
            });
        }
    }

    private int toutchX = 0;
    private int toutchY = 0;

    /**
     * Records the first touch coordinates while both are zero and resets them to zero on
     * ACTION_UP. It returns false so the WebView still handles the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (toutchX == 0 && toutchY == 0) {
            toutchX = (int) event.getX();
            toutchY = (int) event.getY();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            toutchX = (int) event.getX();
            toutchY = (int) event.getY();

            toutchX = 0;
            toutchY = 0;
        }

        return false;
    }
}
