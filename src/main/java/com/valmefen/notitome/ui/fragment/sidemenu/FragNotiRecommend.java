/*
 * Shows the recommendation web page for the signed-in member in a WebView and turns special links
 * from that page into native actions. initView builds the WebView, its settings, a loading overlay
 * with a spinning icon and a scroll-to-top button. onActivityCreated then loads the page with the
 * member key and, on a background thread, builds appPuid from the device ID and the advertising
 * ID. NotiWebViewClient routes custom links, hides the overlay after the first finished page and
 * shows the top button only on campaign pages. While the static loding_chk flag stays true, new
 * views skip the overlay.
 */
package com.valmefen.notitome.ui.fragment.sidemenu;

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
import com.valmefen.notitome.ui.fragment.NotiFmManager;
import com.valmefen.notitome.utill.DeviceUtils;
import com.valmefen.notitome.utill.DialogUtils;
import com.valmefen.notitome.utill.NotitomeUtils;
import com.valmefen.notitome.utill.security.SecurityDigest;

/**
 * Also listens to touches on its own WebView, but only to track where a gesture starts.
 */
public class FragNotiRecommend extends FmBase implements View.OnTouchListener {
    /**
     * Key passed to SecurityDigest.encrypt for both halves of appPuid.
     */
    private static final String DEGET_KEY = "YOUR_APP_KEY";
    private static final String TAG = FragNotiRecommend.class.getSimpleName();

    /**
     * Static references are replaced by each successful initView, so they point at the most
     * recently built fragment and WebView.
     */
    public static FragNotiRecommend mContext;
    public static WebView mWvWebview;
    /**
     * Shared by all instances: becomes true on the first finished page load, after which initView
     * no longer shows the loading overlay.
     */
    public static Boolean loding_chk = false;
    private View noti_ico_loading;
    private Animation animation;
    private ImageView progressBar_loding_img;
    /**
     * Start point of the current touch; 0,0 means no start is recorded, and ACTION_UP resets it.
     */
    private int toutchX = 0;
    private int toutchY = 0;
    private ImageButton top_move_scroll_btn;
    /**
     * Set from the latest campaignjoin link and read later by the install dialog's click handler.
     */
    private String packageName;

    private MyJavaScriptInterface myJavaScriptInterface;
    /**
     * Written by the background thread in onActivityCreated and sent to the page when a campaign
     * join is confirmed; it stays null until that thread builds it.
     */
    private String appPuid;
    
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container nothing is inflated, and none of the static fields are updated.
        if(container == null){
            return null;
        }
        mContext = this;
        View view = inflater.inflate(R.layout.v_webview, container, false);
        mWvWebview = (WebView) view.findViewById(R.id.common_webview);
        /****************** 화면 최상위로 이동 버튼 클릭 ******************************/
        top_move_scroll_btn =  (ImageButton) view.findViewById(R.id.top_move_scroll);
        top_move_scroll_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mWvWebview.scrollTo(0, 0);
                    }
                }, 300);
            }
        });
        /********************* Webview 로딩이미지 ********************************/
        noti_ico_loading = view.findViewById(R.id.container_retry);
        progressBar_loding_img = (ImageView) view.findViewById(R.id.progressBar);
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        // The overlay and rotating icon appear only until some page has finished loading once;
        // onPageFinished sets loding_chk and stops the rotation.
        if (!loding_chk) {
            noti_ico_loading.setVisibility(View.VISIBLE);
            animation.setFillAfter(true);
            progressBar_loding_img.startAnimation(animation);

        }
        // WebView Setting
        WebSettings set = mWvWebview.getSettings();
        set.setJavaScriptEnabled(true);
        set.setBuiltInZoomControls(false);     // 손가락 터치로 확대 축소 여부
        set.setDisplayZoomControls(false);
        set.setSupportMultipleWindows(true);    // 새창 띄우기 여부
        set.setSupportZoom(true);             // 줌 컨트롤 사용 유무
        // Caching is off and the cache is cleared below, so each load fetches the page from the
        // server.
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);    // No CashMode
        set.setAppCacheEnabled(false);
        set.setJavaScriptCanOpenWindowsAutomatically(true); // Javascript 에서 window.open 허용 여부
        set.setLoadsImagesAutomatically(true);             // 이미지 표시 여부
        set.setUseWideViewPort(true);                      // WebView 의 viewport 지원 옵션
        set.setDomStorageEnabled(true);                    // 로컬 스토리지 사용 유무
        mWvWebview.setWebViewClient(new NotiWebViewClient());
        mWvWebview.setOnTouchListener(this);
        mWvWebview.setVerticalScrollBarEnabled(false);
        mWvWebview.setHorizontalScrollBarEnabled(false);
        mWvWebview.setNetworkAvailable(true);
        mWvWebview.setInitialScale(1);
        mWvWebview.clearCache(true);

        // API 19 and later render the WebView on a hardware layer; older versions use software
        // rendering.
        if (Build.VERSION.SDK_INT >= 19) {
            mWvWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWvWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    
        mWvWebview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every non-down key event is consumed, so each back press is handled once, on its
                // down event.
                if( event.getAction() != KeyEvent.ACTION_DOWN){
                    return true;
                }else{
                    // Back order: close the side menu if it is open, else step back in WebView
                    // history, else pass the press to the activity.
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        if(AvNotiToMe.mSideMenuController.isDrawerOpen()){
                            AvNotiToMe.mSideMenuController.closeMenu();
                            return true;
                        }
                        if (mWvWebview.canGoBack()) {
                            mWvWebview.goBack();  
                            return true;
                        }
                        ((AvNotiToMe)getActivity()).onBackPressed();
                        return true;
                    }
                }
                // Other keys on key-down are left to the WebView.
                return false;
            }
        });
        /* javascript interface 선언 */
        myJavaScriptInterface = new MyJavaScriptInterface(getActivity(),mWvWebview);
        mWvWebview.addJavascriptInterface(myJavaScriptInterface, "Android");
        return view;
    }
    @Override
    public void onActivityCreated(Bundle _savedInstanceState) {
        super.onActivityCreated(_savedInstanceState);
        // The member key goes in as memNo, so key 123 gives NOTIRECOMMEND_URL?memNo=123.
        mWvWebview.loadUrl(NetworkConfig.NOTIRECOMMEND_URL + "?memNo=" + LoginPrefManager.getInstance(getActivity()).getUserKey());
        // 광고 시작

        
        Thread thread = new Thread(new Runnable() {
            public void run() {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getActivity());
                    Log.d(TAG, "adInfo : " + adInfo.getId());
                    // appPuid has the form encryptedDeviceId|encryptedAdId. Any exception is only
                    // printed; the null check below then decides whether appPuid is built.
                    appPuid = SecurityDigest.encrypt(DeviceUtils.getDeviceID(getActivity()),DEGET_KEY) + "|" + SecurityDigest.encrypt(adInfo.getId(), DEGET_KEY);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When adInfo was obtained, appPuid is built again the same way; when it is null,
                // appPuid keeps the value it had before.
                if (adInfo != null) {
                    Log.d(TAG, "4adInfo is not null !!");
                    Log.d(TAG, "DeviceUtils.getDeviceID(activity) : " + DeviceUtils.getDeviceID(getActivity()));
                    Log.d(TAG, "adInfo.getId() : " + adInfo.getId());
                    appPuid = SecurityDigest.encrypt(DeviceUtils.getDeviceID(getActivity()),DEGET_KEY) + "|" + SecurityDigest.encrypt(adInfo.getId(),DEGET_KEY);
                } else {
                    // error happened
                    Log.d(TAG, "adInfo is null !!");
                }
                Log.d(TAG, "appPuid : " + appPuid);
                // 광고 끝
            }
        });
        thread.start();
    }
    /**
     * Swaps the current screen for NotiFmManager's NewRecommend fragment using this fragment's
     * FragmentManager.
     */
    public void recommend_move(){
      NotiFmManager.getInstance().move(getFragmentManager(), NotiFmManager.FragmentsName.NewRecommend);
    }
    
    /**
     * Hands the data string unchanged to the activity's static detail popup.
     */
    public void gotodaydetail(final String data){
    	AvNotiToMe.PopupgoTodayDetaildiff(data);
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 0,0 stands for "no start recorded", so only the first event of a gesture sets the start
        // point.
        if (toutchX == 0 && toutchY == 0) {
            toutchX = (int) event.getX();
            toutchY = (int) event.getY();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
           
            toutchX = 0;
            toutchY = 0;

        }

        return false;
    }

    /**
     * Branches are checked in order. Returning true means the app handled the link and the WebView
     * stays put; false lets the WebView load the URL itself.
     */
    public class NotiWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // Links look like campaignjoin:<package>. The second colon-separated segment is the
            // package, so campaignjoin:com.example.app gives com.example.app.
            if(url.startsWith("campaignjoin")){
                String v = url.split(":")[1];
                packageName = v;
                PackageManager pm = getActivity().getPackageManager(); 
                try{
                    // getApplicationInfo throws NameNotFoundException when the package is not
                    // installed, so reaching the next line means the app is present.
                    pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    DialogUtils.showDefaultDialog(getActivity(), getResources().getString(R.string.EnlipleCampaignJoinSuccess),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String memno = LoginPrefManager.getInstance(getActivity()).getUserKey();
                            String campno = AppConfig.getAI(getActivity());
                            String adId =  appPuid;
                            // Calls the page's PackageManager function with the member key,
                            // AppConfig.getAI and appPuid, for example ('123','7','a|b'). If the
                            // ID thread has not finished, adId is null and the text 'null' is
                            // sent.
                            String str_link = "javascript:(function() { PackageManager('"+memno+"','"+campno+"','" + adId + "'); })()";
                            mWvWebview.loadUrl(str_link);
                            dialog.dismiss();
                        }
                     });
                }catch(PackageManager.NameNotFoundException e){
                    DialogUtils.showDefaultDialog(getActivity(), getResources().getString(R.string.EnlipleCampaignJoinFail),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the store listing through the market: scheme so the user can
                            // install the package.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                            startActivity(intent);
                            dialog.dismiss();
                        }
                     });
                }
                return true;
            }else if("event_refer_init".equals(uri.getHost())){
                String msg = uri.getQueryParameter("msg");
                String linkUrl = uri.getQueryParameter("url");
                String imageurl = uri.getQueryParameter("img");
                String btntext = uri.getQueryParameter("title");
                NotitomeUtils.sendKakaoTalkLink(msg,linkUrl,getActivity(),imageurl,btntext);
                return true;
            }else if("noti_alba_kakaostory".equals(uri.getHost())){
                String msg = uri.getQueryParameter("msg");
                String packName = uri.getQueryParameter("packname");
                String imageurl = uri.getQueryParameter("img");
                String btntext = uri.getQueryParameter("title");
                String campinfo = uri.getQueryParameter("campinfo");
                NotitomeUtils.Kakaostory(getActivity(), btntext, msg, imageurl, packName, campinfo);
                return true;	
            }else if(url.startsWith("facebook:")){
                String shortUrl = uri.getQueryParameter("short_url");
                // Opens TransparentWebView with the short_url query value; CLEAR_TOP with
                // SINGLE_TOP reuses an instance already on top instead of stacking a new one.
                Intent intent = new Intent(getActivity(), TransparentWebView.class);
                intent.putExtra("short_url", shortUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                return true;
            }else if (url.startsWith("sms:")) {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                Uri smsUri = uri.isOpaque() ? Uri.parse("sms://" + url.substring(4)) : uri;
                String smsBody = smsUri.getQueryParameter("msg").replace("<br>", "\n");
                sendIntent.putExtra("sms_body", smsBody);
                sendIntent.putExtra("address", "");
                sendIntent.setType("vnd.android-dir/mms-sms");
                startActivity(sendIntent);
                return true;
            }else if(("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                    && !Uri.parse(NetworkConfig.NOTIRECOMMEND_URL).getHost().equalsIgnoreCase(uri.getHost())){
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            }else{
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every page start hides the top button; onPageFinished shows it again only on
            // campaign pages.
            super.onPageStarted(view, url, favicon);
            String checkParameter = "";
            int index = url.lastIndexOf('/');
            if (index != -1) {
                checkParameter = url.substring(index + 1, url.length());
            }
            // 웹 페이지 로딩 시 화면 최상위 버튼 숨기기
            top_move_scroll_btn.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // On the first finished load, the overlay slides down by the WebView's height over 500
            // ms and loding_chk is set, so later loads in any instance skip this step.
            if (!loding_chk) {
                TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
                animate.setDuration(500);
                animate.setFillAfter(true);
                noti_ico_loading.startAnimation(animate);
                noti_ico_loading.setVisibility(View.GONE);
                loding_chk = true;

            }
            // Stops the spinner after each finished page; once the animation is removed, the null
            // checks make this a no-op.
            if (progressBar_loding_img != null && progressBar_loding_img.getAnimation() != null) {
                progressBar_loding_img.getAnimation().cancel();
                progressBar_loding_img.clearAnimation();
                animation.setAnimationListener(null);
                progressBar_loding_img.setAnimation(null);
            }
            // 웹 페이지 로딩 시 최상위 버튼이 보여질지 결정
            String[] parts = url.split("\\/");
            // 경로가 짧은 페이지(예: 오류 페이지)는 버튼을 숨긴다
            String key = parts.length > 4 ? parts[4].split("\\?")[0] : "";
            if(key.toString().equals("notialba_campaign.html")){
                // 캠페인 페이지
                top_move_scroll_btn.setVisibility(View.VISIBLE);
            }else if(key.toString().equals("notialba_campaign_detail.html")){
                // 캠페인 상세 페이지
                top_move_scroll_btn.setVisibility(View.VISIBLE);
            }else{
                top_move_scroll_btn.setVisibility(View.GONE);
            }
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
        	// Replaces the failed page with local error HTML whose base is the app's asset folder,
        	// then offers a dialog whose button reloads failingUrl.
        	mWvWebview.loadDataWithBaseURL("file:///android_asset/", NotitomeUtils.HtmlErrorData() , "text/html", "utf-8", null); 
			DialogUtils.showNetworkErrorPopUp(getActivity(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					mWvWebview.loadUrl(failingUrl);
				}
			});
		}
        
    }
    
}
