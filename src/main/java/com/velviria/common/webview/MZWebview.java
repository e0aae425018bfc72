/*
 * Hosts one Android WebView that loads an ad script page and relays its results to an AdListener.
 * The constructor builds the view and a Mraid helper. setting() configures the view on the main
 * looper and installs a BridgeCall JavaScript interface and the page clients. request() fills
 * bridgeData, picks the page URL and posts loadUrl to the caller's eventHandler. Once the page
 * finishes in time, onPageFinished hands bridgeData to the page's adStart, and results come back
 * through BridgeCall into the m* methods, which post listener callbacks to eventHandler; shared
 * fields such as isBridgePageLoad, isTimeout and used_mraid link these paths until onDestroy.
 */
package com.velviria.common.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.velviria.common.BrowserUtl;
import com.velviria.common.MZBtnUtils;
import com.velviria.common.MZUtils;
import com.velviria.common.Mraid;
import com.velviria.common.MzConfig;
import com.velviria.common.MzLog;
import com.velviria.common.api.AdInitInfoSharedManager;
import com.velviria.common.api.AdSharedManager;
import com.velviria.common.network.Nt;
import com.velviria.man.AdListener;
import com.velviria.man.data.AdData;
import com.velviria.man.view.AdManView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class MZWebview {


    private WebView webviewArea = null;
    private Context context = null;
    /**
     * Handler on the main looper that runs the WebView setup in setting(). It is also the handler
     * passed to every BridgeCall.javascriptCall.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private Runnable timeoutRun;
    /**
     * Page-load timeout in milliseconds, counted from onPageStarted. It is static, so a change
     * applies to every instance; the default 10000 gives a 10 second window.
     */
    public static int webloading_timeout = 10000;
    /**
     * Stays true until timeoutCheck sees a fully loaded page while online. The delayed timeout
     * runnable reports a failure only while this is still true, and onPageFinished sends adStart
     * only when it is false.
     */
    private boolean isTimeout = true;

    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * this object, and construction throws on a thread without a Looper.
     */
    private Handler timeoutHandler = new Handler();

    /**
     * Parameters built by request() and sent as a JSON string to the page's adStart function once
     * loading completes. While it is null, no adStart is sent.
     */
    private JSONObject bridgeData = null;

    /**
     * Target for every listener callback. It is set only by request(), so events raised before
     * that are logged and dropped.
     */
    private Handler eventHandler = null;

    /**
     * Page URL loaded by request(), rebuilt there on each call from MzConfig with the scheme
     * chosen by request mode.
     */
    private String baseUrl = MzConfig.JS_URL;

    private Mraid mraid = null;

    /**
     * Value passed to checkViewability on an "imp" event. It is parsed from the ad JSON and is 0
     * when the key is absent, empty or "0".
     */
    private int viewability_time = 0;
    private String click_tracking_api = "";
    /**
     * Chooses the browser handling in browserSelect. It is reset to "0" on every successful ad
     * response before the JSON is read.
     */
    private String click_action_type = "0";
    /**
     * When "1", the page is sent the capability flags, and "imp" viewability runs in full mode
     * outside API mode "4". Unlike click_action_type it is not reset between responses, so an ad
     * JSON without the key keeps the previous value.
     */
    private String used_mraid = "0";

    private AdListener adListener;

    private Nt nt = null;

    private AdManView adManview;

    /**
     * Set true once a success has been delivered, and cleared by errors, by close, skip, complete,
     * ended and endcard_close events, and by onDestroy. setDate does nothing while it is false.
     */
    private boolean isBridgePageLoad = false;

    /**
     * Counts setData calls; setDate sends at most one until onDestroy resets this to 0.
     */
    private int sendCount = 0;

    /**
     * Created inside setting()'s posted runnable, so it stays null until that runnable runs. The
     * bridge methods check it before calling into the page.
     */
    private BridgeCall bridgeCall;

    private AdData adData;

    /**
     * The WebView is created on the calling thread and sized to match its parent in a
     * RelativeLayout. The floating-banner code later casts its layout params back to
     * RelativeLayout.LayoutParams.
     */
    public MZWebview(Context context, AdData adData) {
        MzLog.d("MZWebview");
        sendCount = 0;
        isBridgePageLoad = false;

        this.context = context;
        this.adData = adData;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);

        webviewArea = new WebView(this.context);
        // Transparent until a bg_color from the ad response is applied.
        webviewArea.setBackgroundColor(Color.TRANSPARENT);
        webviewArea.setLayoutParams(lp);

        mraid = new Mraid(this.context);
        // Mraid open requests reuse the click browser rules via browserSelect before launching the
        // URL. Close requests are reported as an ordinary "close" event with an empty status, so
        // mAdEvent does not route them back to mAdMraid.
        mraid.setMraidListener(new Mraid.MraidListener() {
            @Override
            public void open(String url) {
                browserSelect();
                BrowserUtl.callBrowser(context, url);
            }

            @Override
            public void close() {
                mAdEvent(adManview, adData, "close", "", "");
            }

            @Override
            public void playVideo(String s) {

            }

            @Override
            public void storePicture(String s) {

            }

            @Override
            public void createCalendarEvent() {

            }

            @Override
            public void unload() {

            }
        });
    }


    /**
     * Rebuilds the BrowserUtl browser list before a URL is opened. For click_action_type "3" or
     * empty, the list is cleared and refilled from TEMP_BROWSERINFO split on ';', so "a;b" adds
     * "a" then "b"; when that string is null or empty, MzConfig.BROWSER_DEFAULT is used instead.
     * Any other value, or null, just clears the list. Failures are swallowed, so the caller still
     * goes on to open the URL.
     */
    private void browserSelect() {
        try {
            Log.v("MZ_", "c_a_t " + click_action_type);
            if(click_action_type != null){
                if("3".equals(click_action_type) || "".equals(click_action_type)){
                    String[] brlist = null;
                    try {
                        if(BrowserUtl.TEMP_BROWSERINFO == null || "".equals(BrowserUtl.TEMP_BROWSERINFO)){
                            brlist = MzConfig.BROWSER_DEFAULT;
                        }else{
                            brlist = BrowserUtl.TEMP_BROWSERINFO.split(";");
                        }

                        // Clearing before adding keeps entries from an earlier click from piling
                        // up in the list.
                        browserReset();

                        for (int i = 0; i < brlist.length; i++) {
                            BrowserUtl.add(brlist[i]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    browserReset();
                }
            }else{
                browserReset();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Empties the BrowserUtl list. It is used before links that should not follow the click
     * browser rules, and also on success and on destroy.
     */
    private void browserReset() {
        BrowserUtl.removeAll();
    }


    /**
     * 이벤트 객체 설정
     */

    public void setting(final AdManView ad_manview, final String isused , AdListener adListener) {
        // Stores the listener and view, then does all WebView setup in a runnable on the main
        // looper, so the setup finishes asynchronously. Call this before request() so the clients
        // and the BridgeCall interface are installed before the posted loadUrl runs.
        MzLog.d("MZWebview: setting");
        this.adListener = adListener;
        adManview = ad_manview;
        // Any exception in this runnable is reported as a 499 failure. That failure reaches the
        // listener only once request() has set eventHandler.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Remote debugging of the page is turned on only for debuggable builds, on API
                    // 19 and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //4.4
                        if ((MZWebview.this.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                            WebView.setWebContentsDebuggingEnabled(true);
                        }
                    }

                    webviewArea.getSettings().setJavaScriptEnabled(true);
                    webviewArea.setVerticalScrollbarOverlay(true);
                    webviewArea.setVerticalScrollBarEnabled(false);
                    webviewArea.setHorizontalScrollBarEnabled(false);
                    webviewArea.getSettings().setGeolocationEnabled(true);

                    webviewArea.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webviewArea.getSettings().setLoadsImagesAutomatically(true);

                    webviewArea.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                    webviewArea.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

                    // These three settings are applied only below API 26.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                        webviewArea.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                        webviewArea.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        webviewArea.getSettings().setEnableSmoothTransition(true);
                    }

                    // Fixed at 100 so the system font size setting does not rescale the ad text.
                    webviewArea.getSettings().setTextZoom(100);
                    webviewArea.getSettings().setAppCacheEnabled(true);
                    webviewArea.getSettings().setLoadWithOverviewMode(true);
                    webviewArea.getSettings().setUseWideViewPort(true);
                    webviewArea.getSettings().setSupportZoom(false);
                    webviewArea.getSettings().setBuiltInZoomControls(false);
                    webviewArea.getSettings().setDomStorageEnabled(true);
                    webviewArea.getSettings().setDatabaseEnabled(true);
                    webviewArea.setScrollbarFadingEnabled(true);

                    // Lets the page start media playback without a user gesture.
                    webviewArea.getSettings().setMediaPlaybackRequiresUserGesture(false);

                    // Uses a hardware layer on API 19 and later and a software layer below.
                    // mAdSuccessCode and onDestroy later drop it back to LAYER_TYPE_NONE.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webviewArea.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }else{
                        webviewArea.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }


                    MzLog.devLog("hardwareAccelerated " + webviewArea.getLayerType());
                    MzLog.e("hardwareAccelerated " + webviewArea.getLayerType());

                    // A stored refresh flag of "1" clears the cache and history once. The flag is
                    // then written back as "0", so later instances skip this step.
                    if("1".equals(AdInitInfoSharedManager.isRefresh(MZWebview.this.context))){
                        MzLog.e("mezzowebview : REFRESH");
                        webviewArea.clearCache(true);
                        webviewArea.clearHistory();

                        System.gc();
                        AdInitInfoSharedManager.setRefresh(MZWebview.this.context, "0");

                    }else{
                        MzLog.e("mezzowebview : REFRESH_NONE");
                    }


                    // This listener is how the page reports back into this class; its success
                    // handler reads ad display options before passing the result on.
                    bridgeCall = new BridgeCall(MZWebview.this.context, mainHandler, adData, ad_manview, webviewArea, new AdListener() {
                        @Override
                        public void onAdSuccessCode(Object obj, String id, String code, String message, String jsonDataString) {
                            // dp keeps the raw JSON so it can be forwarded unchanged below.
                            String dp = jsonDataString;
                            if(jsonDataString != null && !"".equals(jsonDataString)){
                                try {
                                    // Reset for each ad, so a response lacking these keys starts
                                    // from default click handling and no viewability time.
                                    click_action_type = "0";
                                    viewability_time = 0;
                                    String bgcolor = "";
                                    // Defaults to "1", the top-aligned case, when mobileweb_type
                                    // is missing.
                                    String mobilePosition = "1";
                                    JSONObject jsonObject = null;
                                    try{
                                        jsonObject = new JSONObject(jsonDataString);
                                        if (jsonObject.has("bg_color") && !jsonObject.isNull("bg_color")) {
                                            bgcolor = jsonObject.getString("bg_color");
                                        }
                                        if (jsonObject.has("click_url") && !jsonObject.isNull("click_url")) {
                                            jsonObject.getString("click_url");
                                        }
                                        if(jsonObject.has("click_tracking_api") && !jsonObject.isNull("click_tracking_api")){
                                            click_tracking_api = jsonObject.getString("click_tracking_api");
                                        }
                                        if (jsonObject.has("mobileweb_type") && !jsonObject.isNull("mobileweb_type")) {
                                            mobilePosition = jsonObject.getString("mobileweb_type");
                                        }


                                        if(jsonObject.has("click_action_type") && !jsonObject.isNull("click_action_type")){
                                            click_action_type = jsonObject.getString("click_action_type");
                                        }

                                        if(jsonObject.has("used_mraid") && !jsonObject.isNull("used_mraid")){
                                            used_mraid = jsonObject.getString("used_mraid");
                                        }
                                        // Checked right after the key is read, so the page gets
                                        // the capability flags even if a later key such as
                                        // viewability_time fails to parse.
                                        if("1".equals(used_mraid)){
                                            bridgeMraidSupports();
                                        }

                                        if(jsonObject.has("viewability_time") && !jsonObject.isNull("viewability_time")){
                                            String vtime = jsonObject.getString("viewability_time");
                                            // For example, "1500" gives 1500, and "" or "0" gives
                                            // 0. A non-numeric string throws
                                            // NumberFormatException, which the catch below only
                                            // logs, leaving viewability_time at 0.
                                            if(vtime == null || "".equals(vtime) || "0".equals(vtime)){
                                                viewability_time = 0;
                                            }else {
                                                viewability_time = Integer.parseInt(vtime);
                                            }
                                        }
                                    }catch (Exception e){
                                        MzLog.e("setting JSONObject jsonObject = new JSONObject " + Log.getStackTraceString(e));
                                    }

                                    // Only floating banners in API mode "1" are resized. The
                                    // height in dp is converted to pixels, so 50 dp at density 2.0
                                    // gives 100 px. mobileweb_type "1" pins the view to the top,
                                    // "2" to the bottom, and any other value adds no rule.
                                    if("1".equals(adData.getApiMode())){
                                        if("1".equals(adData.getIsFloatingBanner())) {

                                            int px_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                    adData.getAdAreaHeight(), context.getResources().getDisplayMetrics());
                                            // If the parent has replaced the layout params with
                                            // another type, this cast throws and the outer catch
                                            // reports a 499 failure.
                                            RelativeLayout.LayoutParams mParams =
                                                    (RelativeLayout.LayoutParams) webviewArea.getLayoutParams();
                                            mParams.height = px_height;
                                            if ("1".equals(mobilePosition)) {
                                                mParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                            } else if ("2".equals(mobilePosition)) {
                                                mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                            }

                                            try {
                                                webviewArea.setLayoutParams(mParams);
                                            } catch (Exception e) {
                                                MzLog.e("setting onAdSuccessCode : bgcolor " +  Log.getStackTraceString(e));
                                                mAdFailCode(ad_manview, adData, "error", "499", Log.getStackTraceString(e));
                                            }
                                        }
                                    }

                                    // An empty bg_color gives a transparent view; otherwise
                                    // Color.parseColor must accept the value, such as "#FF0000".
                                    // An unparsable value is reported as a 499 failure, and the
                                    // success path below still runs.
                                    if(bgcolor == null || "".equals(bgcolor)){
                                        try {
                                            webviewArea.setBackgroundColor(Color.TRANSPARENT);
                                        } catch (Exception e) {
                                            MzLog.e("setting onAdSuccessCode : TRANSPARENT " +  Log.getStackTraceString(e));
                                            mAdFailCode(ad_manview, adData, "error", "499", Log.getStackTraceString(e));
                                        }
                                    }else{
                                        try {
                                            webviewArea.setBackgroundColor(Color.parseColor(bgcolor));
                                        } catch (Exception e) {
                                            MzLog.e("setting onAdSuccessCode : bgcolor " + Log.getStackTraceString(e));
                                            mAdFailCode(ad_manview, adData, "error", "499", Log.getStackTraceString(e));
                                        }
                                    }

                            }catch (Exception e){
                                MzLog.e("setting JSONException" +  Log.getStackTraceString(e));
                                mAdFailCode(ad_manview, adData, "error", "499", Log.getStackTraceString(e));
                            }
                        }

                            // The ad JSON is forwarded only when adData is null or its API module
                            // is "1"; otherwise listeners get an empty string.
                            if(adData == null ||"1".equals(adData.getApiModule())){
                                mAdSuccessCode(obj, adData, code, message, dp);
                            }else{
                                mAdSuccessCode(obj, adData, code, message, "");
                            }

                            // The next call time is recorded on every success, after the listener
                            // callback has been queued.
                            AdSharedManager setAsm = new AdSharedManager();
                            setAsm.setAdCallNextTime(context, adData);

                        }

                        // The remaining callbacks forward to the matching m* method, substituting
                        // this instance's adData for the id argument.
                        @Override
                        public void onAdFailCode(Object obj, String id, String code, String message, String jsonDataString) {
                            mAdFailCode(obj, adData, code, message, jsonDataString);
                        }

                        @Override
                        public void onAdErrorCode(Object obj, String id, String code, String message, String jsonDataString) {
                            mAdErrorCode(obj, adData, code, message, jsonDataString);
                        }

                        @Override
                        public void onAdEvent(Object obj, String id, String code, String message, String jsonDataString) {
                            mAdEvent(obj, adData, code, message, jsonDataString);
                        }

                        @Override
                        public void onPermissionSetting(Object obj, String adID) {
                            mPermissionSetting(obj, adData);
                        }
                    });

                    // Registers the interface under the name "BridgeCall", so page scripts reach
                    // it as window.BridgeCall once JavaScript is enabled as above.
                    bridgeCall.isUsedBackgroundCheck(isused);
                    webviewArea.addJavascriptInterface(bridgeCall, "BridgeCall");
                    webviewArea.setWebChromeClient(new WebChromeClientCustomPoster());
                    webviewArea.setWebViewClient(new WebViewClient() {

                        @Override
                        public void onLoadResource(WebView view, String url) {
                            super.onLoadResource(view, url);

                            // Runs only when logging is on; the getProgress result is discarded.
                            if (MzLog.ISLOG) {
                                MzLog.d("# RESOURCE URL : " + url);
                                MzLog.d("\n" + "");
                                view.getProgress();
                                MzLog.d("\n" + "");

                            }
                        }

                        // Returns true for every URL, so the WebView never navigates away from the
                        // ad page itself. The URL is handled through a Callable given to
                        // MZBtnUtils.setDelayClick, which starts a background thread.
                        @Override
                        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                            MZBtnUtils.setDelayClick(new Callable<Boolean>() {
                                @Override
                                public Boolean call() throws Exception {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                MzLog.d("shouldOverrideUrlLoadingurl  :   " + url);
                                                try {
                                                    if (url.startsWith("mraid://")) {
                                                        if(mraid != null) {
                                                            mraid.parser(url);
                                                        }
                                                    } else if(!url.contains("opt_bridge")) {
                                                        MzLog.devLog("click");
                                                        browserSelect();
                                                        mainHandler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                MzLog.d("shouldOverrideUrlLoadingurl : AD_CLICK");
                                                                mAdEvent(ad_manview, adData, "click", "", "");
                                                            }
                                                        });
                                                        // Runs on the background thread right after the
                                                        // click event is queued.
                                                        BrowserUtl.callBrowser(context, url);
                                                    }else{
                                                        MzLog.devLog("logo click");
                                                        // Links containing "opt_bridge" open with the
                                                        // browser list cleared and raise no click event.
                                                        browserReset();
                                                        BrowserUtl.callBrowser(context, url);
                                                    }

                                                } catch (Exception e1) {
                                                    MzLog.d("shouldOverrideUrlLoadingurl  :  Exception : " + Log.getStackTraceString(e1));

                                                }
                                            } catch (Exception e2) {
                                                MzLog.d("shouldOverrideUrlLoading : " + Log.getStackTraceString(e2));
                                            }

                                        }
                                    }).start();
                                    return true;
                                }
                            });



                            return true;
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            // Each page start arms a fresh timeout. After webloading_timeout ms,
                            // the runnable reports "devicerenderingtimeout" with code "408" unless
                            // onPageFinished has cleared isTimeout.
                            MzLog.d("onPageStarted");
                            if (timeoutHandler != null) {
                                timeoutRun = new Runnable() {
                                    @Override
                                    public void run() {
                                        MzLog.d("timeout check");
                                        if(isTimeout){
                                            MzLog.d("timeout");
                                            mAdFailCode(ad_manview, adData, "devicerenderingtimeout", "408", "");
                                        }else{
                                            MzLog.d("don't timeout");
                                        }
                                        // The runnable removes itself after running, so a later
                                        // timeoutHandlerRemove finds nothing to cancel.
                                        timeoutHandlerRemove();
                                    }
                                };
                                // Set again here so a finished earlier load cannot hide a slow
                                // one.
                                isTimeout = true;
                                timeoutHandler.postDelayed(timeoutRun, webloading_timeout);
                            }
                            super.onPageStarted(view, url, favicon);
                        }


                        @Override
                        public void onPageFinished(WebView view, String url) {
                            MzLog.d("onPageFinished");

                            // Must run before the check below, because it is what clears
                            // isTimeout. As a result, adStart is sent only for a load that
                            // completed while online.
                            timeoutCheck();

                            // The null checks cover a page that finishes before request() has
                            // built bridgeData.
                            if (!isTimeout && bridgeCall != null && mainHandler != null && webviewArea != null && bridgeData != null) {
                                bridgeCall.javascriptCall(mainHandler, webviewArea, "adStart", bridgeData.toString());
                            }

                            super.onPageFinished(view, url);
                        }

                        // The error code is passed as text, so -2 becomes "-2", with the
                        // description as status and the failing URL as data.
                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            super.onReceivedError(view, errorCode, description, failingUrl);
                            MzLog.d("Error loading in webview -- " + errorCode + " -- " + description);

                            String code = String.valueOf(errorCode);
                            mAdErrorCode(ad_manview, adData, code, description, failingUrl);
                        }
                    });
            }catch (Exception e){
                MzLog.e("setting mainHandler.post " + Log.getStackTraceString(e));
                mAdFailCode(ad_manview, adData, "error", "499", Log.getStackTraceString(e));

            }
            }
        });
    }

    /**
     * Handles an event the page marked as "mraid", using the JSON's "url" key, or "" when it is
     * absent. "open" stops viewability, reports a click, applies the browser rules and opens the
     * URL; "close" stops viewability and reports a close. A JSON error skips only this open or
     * close handling.
     */
    private void mAdMraid(
            final Object obj,
            final AdData adData, final String code, final String message, final String jsonDataString) {
        MzLog.d("MZWebview : mAdMraid type : " + code + " status : " + message + " jsonDataString : " + jsonDataString);

        if(jsonDataString != null && !"".equals(jsonDataString)){
            try {
                JSONObject jsonObject = new JSONObject(jsonDataString);
                String url = "";
                if (jsonObject.has("url") && !jsonObject.isNull("url")) {
                    url = jsonObject.getString("url");
                }
                if ("open".equals(code)) {

                    if(adManview != null) {
                        adManview.destroyViewability();
                        callEvent(adManview, adData, "click", "", "");
                    }

                    browserSelect();
                    BrowserUtl.callBrowser(context, url);

                } else if ("close".equals(code)) {
                    if(adManview != null) {
                        adManview.destroyViewability();
                        callEvent(adManview, adData, "close", "", "");
                    }
                }
            } catch (JSONException e) {
            e.printStackTrace();
        }
    }

       // Forwards the original event with an empty status after any open or close handling, so an
       // open produces both a "click" and an "open" event.
       if(eventHandler != null) {
            if (adListener != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        eventHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (adData != null) {
                                    adListener.onAdEvent(obj, adData.getId(), code, message, jsonDataString);
                                } else {
                                    adListener.onAdEvent(obj, "", code, message, jsonDataString);
                                }
                            }
                        });
                    }
                }).start();

            } else {
                MzLog.d("MZWebview : adListener미적용");
            }

        }else{
            MzLog.d("MZWebview : eventHandler is null");
        }
    }


    /**
     * Follows the same shape as the other m* methods: a short-lived thread that only posts the
     * callback to eventHandler, so the listener runs on that handler's thread, and a missing
     * adData is sent as an empty id. Because each call starts its own thread, two events raised
     * back to back are posted in whatever order those threads run.
     */
    private void mAdFailCode(
            final Object obj,
            final AdData adData, final String code, final String message, final String jsonDataString) {
        if (eventHandler != null) {
            if (adListener != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        eventHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (adData != null) {
                                    adListener.onAdFailCode(obj, adData.getId(), code, message, jsonDataString);
                                } else {
                                    adListener.onAdFailCode(obj, "", code, message, jsonDataString);
                                }

                            }
                        });
                    }
                }).start();

            } else {
                MzLog.d("MZWebview : adListener미적용");
            }

        } else {
            MzLog.d("MZWebview : eventHandler is null");

        }
    }

    /**
     * Before notifying, stops viewability tracking, clears the browser list and drops the WebView
     * layer type to NONE. The background thread then marks the bridge page as loaded, which
     * enables setDate. It also calls sendWebParam off the main thread before posting
     * onAdSuccessCode.
     */
    private void mAdSuccessCode(
            final Object obj,
            final AdData adData, final String code, final String message, final String jsonDataString) {
        try {
            if(adManview != null) {
                adManview.destroyViewability();
            }

           browserReset();

            if (webviewArea != null) {

                webviewArea.setLayerType(View.LAYER_TYPE_NONE, null);

                if (eventHandler != null) {
                    if (adListener != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                // Set before the callback is posted, so a listener that calls
                                // setDate from onAdSuccessCode already sees the page as loaded.
                                isBridgePageLoad = true;
                                if (adManview != null) {
                                    adManview.sendWebParam();
                                }

                                boolean isUnload = adManview != null && adManview.isUnload;
                                eventHandler.post(new Runnable() {
                                    @Override
                                    public void run() {


                                        if (adData != null) {
                                            adListener.onAdSuccessCode(obj, adData.getId(), code, message, jsonDataString);
                                        } else {
                                            adListener.onAdSuccessCode(obj, "", code, message, jsonDataString);
                                        }
                                    }
                                });
                            }
                        }).start();
                    } else {
                        MzLog.d("MZWebview : adListener미적용");
                    }
                } else {
                    MzLog.d("MZWebview : eventHandler is null");
                }
            } else {
                // Reached once onDestroy has nulled the view. The success becomes a 499 failure,
                // sent only if both a handler and a listener are set.
                MzLog.d("MZWebview is null");
                if(eventHandler != null) {
                    if (this.adListener != null) {

                        mAdFailCode(adManview, adData, "error", "499", "webview is null");

                    }
                }
            }
        } catch(Exception e) {
            MzLog.d("MZWebview : mAdSuccessCode " + e.getMessage());
        }
    }

    /**
     * Forwards a permission request from the page to the listener through the same posting
     * pattern.
     */
    private void mPermissionSetting(final Object obj, final AdData adData) {
        if (eventHandler != null) {
            if (adListener != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        eventHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (adData != null) {
                                    adListener.onPermissionSetting(obj, adData.getId());
                                } else {
                                    adListener.onPermissionSetting(obj, "");
                                }
                            }
                        });
                    }
                }).start();


            } else {
                MzLog.d("MZWebview : adListener미적용");
            }
        } else {
            MzLog.d("MZWebview : eventHandler is null");
        }
    }

    /**
     * A status of "mraid" diverts to mAdMraid; any other status updates viewability and end-card
     * state by type and then forwards the event. "imp" starts viewability tracking with
     * viewability_time, in full mode when used_mraid is "1" outside API mode "4". "complete",
     * "skip" and "close" stop tracking, while "endcard_close" and "ended" stop the end-card scroll
     * check. Those five types also clear isBridgePageLoad.
     */
    private void mAdEvent(final Object obj,
            final AdData adData, final String type, final String status, final String jsonDataString){
        MzLog.d("MZWebview : type " + type);

        if("mraid".equals(status)){
            mAdMraid(obj, adData, type, "", jsonDataString);
        }else {
            boolean isFull = false;
            if("imp".equals(type)){
                if(adManview != null){
                    if (!"4".equals(adData.getApiMode())) {
                        isFull = "1".equals(used_mraid) ? true : false;
                    }
                    adManview.checkViewability(viewability_time, isFull);
                }
            }else if("complete".equals(type)){
                if(adManview != null) {
                    adManview.destroyViewability();
                }
                isBridgePageLoad = false;
            }else if("skip".equals(type)){
                if(adManview != null) {
                    adManview.destroyViewability();
                }
                isBridgePageLoad = false;
            }else if("close".equals(type)){
                if(adManview != null) {
                    adManview.destroyViewability();
                }
                isBridgePageLoad = false;
            }else if("endcard_start".equals(type)){
                // End-card starts are acted on only in API mode "4". used_mraid is re-read from
                // the event JSON, and when it is "1" the capability flags are sent. With a view
                // present, tracking stops and the scroll check gets true only when used_mraid is
                // "1".
                if ("4".equals(adData.getApiMode())) {
                    if(jsonDataString != null && !"".equals(jsonDataString)) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonDataString);
                            if (jsonObject.has("used_mraid") && !jsonObject.isNull("used_mraid")) {
                                used_mraid = jsonObject.getString("used_mraid");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if("1".equals(used_mraid)){
                        bridgeMraidSupports();
                    }

                    if(adManview != null) {
                        adManview.destroyViewability();

                        boolean isEndcardscroll = "1".equals(used_mraid) ? true : false;
                        adManview.checkMraidScroll(isEndcardscroll);
                    }
                }
            }else if("endcard_close".equals(type)){
                if(adManview != null) {
                    adManview.destroyMraidScroll();
                }
                isBridgePageLoad = false;
            }else if("ended".equals(type)){
                if(adManview != null) {
                    adManview.destroyMraidScroll();
                }
                isBridgePageLoad = false;
            }

            // Every non-mraid event reaches the listener, including types not matched above.
            callEvent(obj, adData, type, status, jsonDataString);

        }

    }

    /**
     * Forwards an event without any state change, which is why mAdMraid uses it for its extra
     * click and close events instead of mAdEvent.
     */
    private void callEvent(
            final Object obj,
            final AdData adData, final String type, final String status, final String jsonDataString){
        if(eventHandler != null) {
            if (adListener != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        eventHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (adData != null) {
                                    adListener.onAdEvent(obj, adData.getId(), type, status, jsonDataString);
                                } else {
                                    adListener.onAdEvent(obj, "", type, status, jsonDataString);
                                }
                            }
                        });
                    }
                }).start();
            } else {
                MzLog.d("MZWebview : adListener미적용");
            }
        }else{
            MzLog.d("MZWebview : eventHandler is null");
        }
    }

    /**
     * Clears isBridgePageLoad synchronously, so setDate stops sending as soon as an error is seen,
     * even when no eventHandler is set.
     */
    private void mAdErrorCode(
            final Object obj,
            final AdData adData, final String type, final String status, final String failingUrl) {
        isBridgePageLoad = false;
        if (eventHandler != null) {
            if (adListener != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        eventHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (adData != null) {
                                    adListener.onAdErrorCode(obj, adData.getId(), type, status, failingUrl);
                                } else {
                                    adListener.onAdErrorCode(obj, "", type, status, failingUrl);
                                }
                            }
                        });
                    }
                }).start();
            } else {
                MzLog.d("MZWebview : adListener미적용");
            }
        } else {
            MzLog.d("MZWebview : eventHandler is null");
        }
    }


    /**
     * Asks the page to run bridgeViewabilityCall. It does nothing before setting() has created the
     * bridge or after onDestroy.
     */
    public void bridgeViewabilityCall() {
        if(webviewArea != null && bridgeCall != null && mainHandler != null) {
            bridgeCall.javascriptCall(mainHandler, webviewArea, "bridgeViewabilityCall");
            MzLog.devLog("viewabilitycall");
        }
    }

    /**
     * Asks the page to run mraidunloadCall, under the same guards as bridgeViewabilityCall.
     */
    public void bridgeUnload() {
        if(webviewArea != null && bridgeCall != null && mainHandler != null) {
            bridgeCall.javascriptCall(mainHandler, webviewArea, "mraidunloadCall");
        }
    }



    /**
     * Sends setSupports only in API modes "1", "2" and "3". Each flag is "true" unless the adData
     * field is exactly "0", so null or any other value counts as supported. For example, getSms
     * "0" with every other field "1" sends false, true, true, true, true in the order sms, tel,
     * calendar, storePicture, inlineVideo. The work runs on a new thread, with mainHandler passed
     * to javascriptCall.
     */
    public void bridgeMraidSupports(){
        if(adData != null) {
            if ("2".equals(adData.getApiMode()) || "1".equals(adData.getApiMode()) || "3".equals(adData.getApiMode())) {
                if (webviewArea != null && bridgeCall != null && mainHandler != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String sms = "true";
                            if("0".equals(adData.getSms())) {
                                sms = "false";
                            }
                            String tel = "true";
                            if("0".equals(adData.getTel())) {
                                tel = "false";
                            }

                            String calendar = "true";
                            if("0".equals(adData.getCalendar())) {
                                calendar = "false";
                            }
                            String storePicture = "true";
                            if("0".equals(adData.getStorePicture())) {
                                storePicture = "false";
                            }
                            String inlineVideo = "true";
                            if("0".equals(adData.getInlineVideo())) {
                                inlineVideo = "false";
                            }

                            String mymraidSupport = "mraid Support = {";
                            mymraidSupport = mymraidSupport + "sms : " + sms + ", ";
                            mymraidSupport = mymraidSupport + "tel : " + tel + ", ";
                            mymraidSupport = mymraidSupport + "calendar : " + calendar + ", ";
                            mymraidSupport = mymraidSupport + "storePicture : " + storePicture + ", ";
                            mymraidSupport = mymraidSupport + "inlineVideo : " + inlineVideo + " ";

                            mymraidSupport = mymraidSupport + "}";
                            MzLog.d(mymraidSupport);




                            bridgeCall.javascriptCall(mainHandler, webviewArea, "setSupports", sms, tel, calendar, storePicture, inlineVideo);
                        }
                    }).start();

                }
            }
        }
    }

    /**
     * setIsViewable - 광고의 Viewable 노출 상태 전달
     * @param isViewable
     */
    public void bridgeMraidSetViewable(boolean isViewable){
        // Only API modes "1", "2" and "3" are sent; other modes are just logged. The flag goes to
        // setIsViewable as the string "true" or "false".
        if(adData != null) {
            if (!"2".equals(adData.getApiMode()) && !"1".equals(adData.getApiMode()) && !"3".equals(adData.getApiMode())) {
                MzLog.e("bridgeMraidSetViewable : AdConfig.API is " + adData.getApiMode());
            }else{
                if (webviewArea != null && bridgeCall != null && mainHandler != null) {
                    if(isViewable){
                        bridgeCall.javascriptCall(mainHandler, webviewArea, "setIsViewable", "true");
                    }else{
                        bridgeCall.javascriptCall(mainHandler, webviewArea, "setIsViewable", "false");
                    }

                }else{
                    MzLog.e("bridgeMraidSetViewable : webviewArea is " + webviewArea);
                    MzLog.e("bridgeMraidSetViewable : bridgeCall is " + bridgeCall);

                }
            }
        }else{
            MzLog.e("bridgeMraidSetViewable : adData is null");
        }
    }

    /***
     * 유저의 행동 신호 전송
     * @param eNum
     */
    public void bridgeExposureEvent(int eNum){
        // Uses the same mode filter as bridgeMraidSetViewable. The number is sent as its decimal
        // string, so 3 becomes "3".
        if(adData != null) {
            if (!"2".equals(adData.getApiMode()) && !"1".equals(adData.getApiMode()) && !"3".equals(adData.getApiMode())) {
                MzLog.e("bridgeExposureEvent : AdConfig.API is " + adData.getApiMode());
            }else{
                if (webviewArea != null && bridgeCall != null && mainHandler != null) {
                    String exposure = Integer.toString(eNum);
                    bridgeCall.javascriptCall(mainHandler, webviewArea, "bridgeExposureEvent", exposure);
                }else{
                    MzLog.e("bridgeExposureEvent : webviewArea is " + webviewArea);
                    MzLog.e("bridgeExposureEvent : bridgeCall is " + bridgeCall);

                }
            }
        }else{
            MzLog.e("bridgeExposureEvent : adData is null");
        }
    }


    /**
     * Prepares one load and returns the WebView for the caller to attach, or null when preparation
     * throws, for example on a null adData. It stores eventHandler for all later callbacks,
     * cancels any pending timeout, fills bridgeData and baseUrl, and posts loadUrl to
     * eventHandler. WebView methods must run on the thread that created the view, so eventHandler
     * is expected to belong to that thread.
     */
    public WebView request(final String mparam, final String sspparam, final AdData adData, final String addata, final Handler eventHandler) {
        MzLog.d("MZWebview: request");
        isBridgePageLoad = false;
        try {
            this.eventHandler = eventHandler;

            timeoutHandlerRemove();

            String showclosebtn = "";
            // When isCloseShow is "-1", the value is chosen by mode: "0" for API modes "3" and
            // "1", and "1" for every other mode. Any other isCloseShow value is passed through
            // unchanged.
            if("-1".equals(adData.getIsCloseShow())){
                if("3".equals(adData.getApiMode()) ||
                        "1".equals(adData.getApiMode())){
                    showclosebtn = "0";
                }else{
                    showclosebtn = "1";
                }
            }else {
                showclosebtn = adData.getIsCloseShow();
            }

            bridgeData = new JSONObject();
            bridgeData.put("requestmode", adData.getRequestmode());
            bridgeData.put("apimodule", adData.getApiModule());
            bridgeData.put("sdktype", adData.getSdkType());
            bridgeData.put("bridgetype", "and");
            bridgeData.put("adid", addata);
            bridgeData.put("w", adData.getAdAreaWidth());
            bridgeData.put("h", adData.getAdAreaHeight());
            bridgeData.put("sdk_v", "200");
            bridgeData.put("appId", adData.getAppId());
            bridgeData.put("showclose", showclosebtn);

            // logtype follows MzLog.ISLOG: "1" when logging is on and "0" otherwise.
            if(MzLog.ISLOG){
                bridgeData.put("logtype", "1");
            }else{
                bridgeData.put("logtype", "0");
            }


            baseUrl = MzConfig.JS_URL;
            String[] splitUrl = baseUrl.split("://");
            if(splitUrl.length > 1){
                if("real".equals(adData.getRequestmode())) {
                    baseUrl = MzConfig.REALPROTOCOL + splitUrl[1];
                }else{
                    baseUrl = MzConfig.TESTPROTOCOL + splitUrl[1];
                }

            }else{
                if("real".equals(adData.getRequestmode())) {
                    baseUrl = MzConfig.REALPROTOCOL + MzConfig.JS_URL;
                }else{
                    baseUrl = MzConfig.TESTPROTOCOL + MzConfig.JS_URL;
                }
            }
            // API mode "4" adds the video player options, forces viewability to "0" and switches
            // to JS_MOVIE_URL, rewritten with the same scheme rule.
            if("4".equals(adData.getApiMode())) {

                bridgeData.put("auto_play", adData.getAutoPlay());
                bridgeData.put("auto_replay", adData.getAutoReplay());
                bridgeData.put("click_full_area", adData.getClickFullArea());
                bridgeData.put("muted", adData.getMuted());

                bridgeData.put("viewability", "0");
                bridgeData.put("sound_btn_show", adData.getSoundBtnShow());
                bridgeData.put("click_btn_show", adData.getClickBtnShow());
                bridgeData.put("skip_btn_show", adData.getSkipBtnShow());

                bridgeData.put("elementMode", adData.getElementMode());

                baseUrl = MzConfig.JS_MOVIE_URL;

                String[] splitMovieUrl = baseUrl.split("://");
                if(splitMovieUrl.length > 1){
                    if("real".equals(adData.getRequestmode())) {
                        baseUrl = MzConfig.REALPROTOCOL + splitMovieUrl[1];
                    }else{
                        baseUrl = MzConfig.TESTPROTOCOL + splitMovieUrl[1];
                    }

                }else{
                    if("real".equals(adData.getRequestmode())) {
                        baseUrl = MzConfig.REALPROTOCOL + MzConfig.JS_MOVIE_URL;
                    }else{
                        baseUrl = MzConfig.TESTPROTOCOL + MzConfig.JS_MOVIE_URL;
                    }
                }

            }

            // Non-empty parameters are URL-encoded as UTF-8, so "a b&c" becomes "a+b%26c". Null or
            // empty values pass through unchanged, and put with a null value leaves that key out
            // of bridgeData.
            String mp = mparam;
            if(mparam != null && !"".equals(mparam)){
                mp = URLEncoder.encode(mparam, "UTF-8");
            }

            String ssp = sspparam;
            if(sspparam != null && !"".equals(sspparam)){
                ssp = URLEncoder.encode(sspparam, "UTF-8");
            }

            bridgeData.put("mparam", mp);
            bridgeData.put("sspparam", ssp);

            if (webviewArea != null) {
                // loadUrl is posted rather than called directly. The runnable checks webviewArea
                // again because onDestroy may null it before the post runs, and reports a 499
                // failure in that case.
                eventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            if (webviewArea != null) {
                                webviewArea.loadUrl(baseUrl);
                            }else{
                                MzLog.e("MZWebview request : webview is null");
                                mAdFailCode(adManview, adData, "error", "499", "webview is null");
                            }
                        } catch (Exception e) {
                            MzLog.e("MZWebview request : " + Log.getStackTraceString(e));
                            mAdFailCode(adManview, adData, "error", "499", Log.getStackTraceString(e));
                        }
                    }
                });
                MzLog.d("⛤⛥⛦⛧☆★✩✫✬" + " webview version : " + webviewArea.getSettings().getUserAgentString());
                // Resets the background to transparent; a bg_color from the ad response replaces
                // it later.
                webviewArea.setBackgroundColor(Color.TRANSPARENT);
                // Consuming long presses keeps the WebView's default long-press handling, such as
                // text selection, from starting.
                webviewArea.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        MzLog.d("On Long Press Web View");
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            MzLog.e("MZWebview request : " + Log.getStackTraceString(e));
            mAdFailCode(adManview, adData, "error", "499", Log.getStackTraceString(e));
            return null;
        }
        return webviewArea;
    }

    /**
     * Returns null after onDestroy.
     */
    public WebView getWebviewArea(){
        MzLog.d("MZWebview: getWebviewArea");
        return webviewArea;
    }

    /**
     * Sends new parameters to the page's setData function, but only after the bridge page has
     * reported success, and at most once until onDestroy resets sendCount. Both strings are
     * URL-encoded without the empty check that request() uses, and a null value makes encode
     * throw. The API module is appended as an extra argument when adData exists.
     */
    public void setDate(String mparam, String sspparam){

        if(isBridgePageLoad){
            if (webviewArea != null && bridgeCall != null && mainHandler != null) {
                MzLog.d("MZWebview: setDate");
                try {
                    mparam = URLEncoder.encode(mparam, "UTF-8");
                    sspparam = URLEncoder.encode(sspparam, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if(sendCount < 1) {
                    MzLog.d("MZWebview: setDate send");

                    if(adData != null) {
                        bridgeCall.javascriptCall(mainHandler, webviewArea, "setData", MzConfig.adid, mparam, sspparam, adData.getApiModule());
                    }else{
                        bridgeCall.javascriptCall(mainHandler, webviewArea, "setData", MzConfig.adid, mparam, sspparam);
                    }

                    // Counted only when a call is actually sent.
                    sendCount++;
                }else{
                    MzLog.d("MZWebview: setDate do not!");
                }
            }
        }

    }

 /**
  * Resets the load flags and the browser list, cancels the pending timeout, detaches the view from
  * its parent and destroys it. The view is torn down only if setting() had already created
  * bridgeCall. Afterwards webviewArea is null, so the bridge methods do nothing and request()
  * returns null. Exceptions are swallowed.
  */
 public void onDestroy() {
     try {
         isBridgePageLoad = false;
         sendCount = 0;
         browserReset();

         if(webviewArea != null && bridgeCall != null) {
             MzLog.d("MZWebview: onDestroy");
             timeoutHandlerRemove();

             // Sanitizing the webview:
             if (webviewArea.getParent() != null) {
                 ((ViewGroup) webviewArea.getParent()).removeView(webviewArea);
             }

             // destroy comes last because a WebView should be removed from the view hierarchy
             // before it is destroyed.
             webviewArea.setLayerType(View.LAYER_TYPE_NONE, null);
             webviewArea.removeAllViews();
             webviewArea.destroy();
             // Nulling the field lets every later guard see the destroyed state.
             webviewArea = null;
         }
     } catch (Exception ex) {
     }
 }

    /**
     * Pause the WebView
     */
    public void onPause() {
        // The view is paused only below API 23; on newer versions this call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if(webviewArea != null) {
                webviewArea.onPause();
            }
        }
    }

    /**
     * Cancels the pending timeout runnable, if any, and forgets it. It is called by request(), by
     * onDestroy and by the runnable itself.
     */
    public void timeoutHandlerRemove() {
        if (timeoutRun != null) {
            timeoutHandler.removeCallbacks(timeoutRun);
            timeoutRun = null;
        }
    }

    /**
     * Clears isTimeout only when the device is online and progress has reached 100. For example,
     * progress 80 at finish leaves it true, so the timer later reports 408. When offline, it
     * forces isTimeout to true.
     */
    private void timeoutCheck(){
        if(webviewArea != null) {
            if (MZUtils.isOnline(context)) {
                MzLog.d("# " + webviewArea.getProgress() + "( % )");
                if (webviewArea.getProgress() >= 100) {
                    isTimeout = false;
                }
            } else {
                isTimeout = true;
            }
        }
    }


  /**
   * A black FrameLayout that consumes every touch, so nothing behind it receives the event.
   */
  private static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }


    /**
     * Chrome client that supplies a 10 by 10 ARGB_8888 bitmap as the default video poster. A new
     * bitmap starts fully transparent, so no poster image is shown. onProgressChanged only
     * delegates to the base class.
     */
    private class WebChromeClientCustomPoster extends WebChromeClient {
        public WebChromeClientCustomPoster() {
            super();
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }


    }


}
