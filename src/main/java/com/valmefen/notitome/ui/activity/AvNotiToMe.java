package com.valmefen.notitome.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.multidex.MultiDex;

import co.vellezo.offerwall.Vellezo;
import co.vellezo.offerwall.Server;

import com.zenvitec.buzzad.benefit.BuzzAdBenefit;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.models.AutoplayType;
import com.zenvitec.buzzad.benefit.core.models.UserPreferences;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.header.DefaultFeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventListener;
import com.zenvitec.buzzscreen.migration.MigrationHost;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.google.common.base.Strings;
import com.valmefen.notitome.MyGlobal;
import com.valmefen.notitome.R;
import com.valmefen.notitome.buzz.CustomFeedToolbarHolder;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.AppInfoPrefManager;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.mezzo.Navimanager;
import com.valmefen.notitome.network.JsonServerResultTask.OnNetworkLoadedListener;
import com.valmefen.notitome.network.jsonbean.today.TodayAdList;
import com.valmefen.notitome.ui.dialog.EndingDialog;
import com.valmefen.notitome.ui.dialog.FragPopUp;
import com.valmefen.notitome.ui.fragment.NotiFmManager;
import com.valmefen.notitome.ui.fragment.NotiFmManager.FragmentsName;
import com.valmefen.notitome.ui.fragment.SideMenuController;
import com.valmefen.notitome.ui.fragment.main.ExFragMainToday;
import com.valmefen.notitome.ui.fragment.shop.FragShopPopUpWebView;
import com.valmefen.notitome.ui.fragment.sidemenu.WrapViewMenu;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.ui.widget.FullDrawerLayout;
import com.valmefen.notitome.ui.widget.TopMenuView;
import com.valmefen.notitome.utill.ApplicationUtils;
import com.valmefen.notitome.utill.DialogUtils;
import com.valmefen.notitome.utill.NotitomeUtils;
import com.valmefen.notitome.utill.security.SecurityDigest;
import com.syvanor.adlibrary.AppAllOfferwallSDK;
import com.velviria.common.MzLog;
import com.velviria.man.AdListener;
import com.velviria.man.data.AdData;
import com.velviria.man.view.AdManPage;
import com.velviria.man.view.AdManView;
import com.ixvofen.naswall.NASWall;
import com.zenlero.sdk.ZenleroResult;
import com.zenlero.sdk.ZenleroSDK;
import com.zenlero.sdk.onZenleroListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventListener;
import java.util.HashMap;

import kr.mibemex.offerwall_sdk.IveOfferwall;
import kr.alreto.offerwall.NewspicOfferwall;

import net.flexplatform.sdk.FlexTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener for Cauly banner and interstitial callbacks, for AppAll offerwall
 * results and for top-menu clicks. onCreate passes this to the interstitial, initDarwers passes it
 * to the top menu, and requestBanner's fail path passes instance to each CaulyAdView it creates.
 */
public class AvNotiToMe extends AvBase implements View.OnClickListener , CaulyAdViewListener, CaulyInterstitialAdListener, AppAllOfferwallSDK.AppAllOfferwallSDKListener {

    private static final String TAG = AvNotiToMe.class.getSimpleName();

    /**
     * App Version
     */
    public static String appVersion; // App 버전정보
    /**
     * Holds the version name with its dots stripped, parsed as a number: "3.4.0" becomes "340" and
     * then 340. offwal_click requires at least 340 and the ssendeal link requires at least 257,
     * and both read the value that onCreate stored here.
     */
    public static int appVersionInt; // App 버전정보

    /**
     * Passed to AvBase's setPreventTime in onCreate.
     */
    private static final long BACK_POSIBLE_TIME = 2000;

    /**
     * Container of the shop popup web fragment. Its VISIBLE state means the popup is open;
     * onBackPressed checks this first and closes the popup by hiding the container instead of
     * navigating.
     */
    private FrameLayout mFragShopPopUpWebView;
    /**
     * Right-side drawer menu, initialized with the support fragment manager in initDarwers and
     * wrapped by mSideMenuController.
     */
    private WrapViewMenu mMenuMy;

    /**
     * Built in initDarwers from the drawer layout and mMenuMy and shared with NotiFmManager;
     * onClick toggles the right menu through it when ib_noti_menu is tapped.
     */
    public static SideMenuController mSideMenuController;

    /**
     * Top navigation bar whose clicks go to onClick; the title listener set in initDarwers calls
     * its changeUI on each fragment change.
     */
    private TopMenuView mTopmenu;
    /**
     * Fragment placed inside mFragShopPopUpWebView. mPopUpListenr sets its title and loads its
     * URL, and mFunctionWebListenr clears its WebView history when the popup closes.
     */
    private FragShopPopUpWebView mShopFragMent;

    /**
     * Static handles to the running activity, assigned at the start of onCreate. The static ad and
     * detail helpers read resources, views and the fragment manager through them, so a call before
     * onCreate finds them null.
     */
    public static Context mContext;
    /**
     * Exit confirmation opened by onBackPressed. leftClickListener2 dismisses and clears it, and
     * onDestroy dismisses it if it is still set.
     */
    public static EndingDialog mEndingDialog;

    /**
     * The FrameLayout lookup and the fragment replace in initPopUpWebFragment both use this id, so
     * the popup fragment lives inside mFragShopPopUpWebView.
     */
    private static final int WEBPOPUP_FRAME_LAYOUT_ID = R.id.mobile_popup_view;

    public static Activity AvnotiToMe_activity;
    private WebView mWvOneOnQna;

    /**
     *
     * 리워드광고 변수
     */
    public static CustomTextView Reward_text;
    /**
     * Reward banner area, used together with Reward_text. bannerSettingReward hides both, a status
     * "200" success shows them again, and a fail, error or click hides them.
     */
    public static LinearLayout Ad_save_money_layout = null;

    /**
     *
     * 배너광고 변수
     */
    private AdManView bannerView = null;
    /**
     * Shared banner container. requestBanner adds an AdManView here or, on failure, clears it and
     * adds a CaulyAdView; onReceiveAd, onBackPressed and DisplayMezzoBanner switch its visibility.
     */
    public static LinearLayout bLayout = null;
    /**
     * Set to true by MainPopup when a main popup activity is started. While it is true, onPause
     * leaves the push receiver registered and keeps the reward banner alive.
     */
    public static boolean MainPopupChk = false;
    /**
     * Static flag with public access; no code in this class reads or writes it.
     */
    public static boolean mezzoShopChk = false;

    /**
     *
     * 메조광고 인터스티셜 변수
     */
    public static volatile AvNotiToMe instance = null;
    /**
     * Reward banner view, replaced on each requestBannerReward and set to null by
     * onDestoryBannerReward. The success callback adds it only while it is still non-null.
     */
    public static AdManView bannerViewReward = null;
    /**
     * Full-page ad built by requestInter; destroyInter destroys it and clears the reference, and
     * onDestroy calls destroyInter.
     */
    public static AdManPage adManInterActivity = null;

    /**
     * Video ad options, passed as strings in this field order (autoplay through close) to
     * Navimanager.requestMovie by movieSetting.
     */
    private String autoPlayValue = "1";
    private String autoReplayValue = "0";
    private String clickFullAreaValue = "0";
    private String mutedValue = "1";
    private String soundBtnShowValue = "1";
    private String clickBtnShowValue = "1";
    private String skipBtnShowValue = "1";
    private String closeShowValue = "0";

    /**
     * Layout area where movieSetting places the fallback video, found by id at the time of the
     * request.
     */
    private RelativeLayout movieArea;

    /**
     * Read by interSetting: 0 gives popup position "0" and any other value gives "1". For example,
     * 3 sends "1" to requestInter.
     */
    public static int interPosition = 0;
    /**
     * Read by interSetting: 0 requests a full-page AdManPage through requestInter; any other value
     * asks Navimanager for an in-layout ad inside interArea.
     */
    public static int inlayoutStylePosition = 0;

    /**
     *
     * 캬울리 광고 변수
     */
    public static final String CAULY_APP_CODE = "YOUR_CAULY_APP_CODE";
    /**
     * Built once in onCreate from CAULY_APP_CODE and shared by every CaulyAdView that
     * requestBanner creates and by the interstitial.
     */
    public static CaulyAdInfo AdInfo;
    /**
     * Fallback banner, created only in requestBanner's fail path. onResume, onPause and onDestroy
     * resume, pause and destroy it when it is present.
     */
    private static CaulyAdView CaulyAdViewJava;
    /**
     * Configured in onCreate with AdInfo and this as listener. It is requested by requestInter's
     * fail callback and shown by onReceiveInterstitialAd.
     */
    private static CaulyInterstitialAd interstitialAd;
    private static int CAULY_ID_NO_AD_BANNER = 0;
    private static int CAULY_ID_NO_AD_GUBUN = 0;
    private static int CAULY_ID_NO_AD_NON_CHARGE = 0;

    public static String[] pop_param_array;

    /**
     * Request codes for startActivityForResult, each mapped back to a screen in onActivityResult.
     * The value 3 is not used; shopcategory's 3456 and REQUEST_MEMBER_INFO belong to no case of
     * that switch.
     */
    public static final int SHOP = 0;
    public static final int POINT = 1;
    public static final int NOTIPOPUP = 2;
    public static final int NEWRECOMMEND = 4;
    public static final int NOTIALBA = 5;
    public static final int NOTIRECOMMEND = 6;
    public static final int SETTING = 7;

    /**
     * Created with the activity on the main thread, so it posts to the main looper. ConnectThread
     * posts its parsed result here, and AdManView.init receives it in onCreate.
     */
    private Handler handler = new Handler();

    /**
     * Command number for ConnectThread, not an activity request code; its run method calls
     * responseMemberInfo only when this value was given.
     */
    public final int REQUEST_MEMBER_INFO = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three static references are set first because later calls in this method
        // (AdManView.init with mContext, MainPopup) and every static helper read them.
        mContext = this;
        instance = this;
        AvnotiToMe_activity = this;
        appVersion = ApplicationUtils.getAppVersionName(getBaseContext());
        // Removes every dot before parsing: "2.5.7" becomes "257". A version name containing any
        // other non-digit would make parseInt throw here.
        appVersion = appVersion.replaceAll("\\.", "");
        appVersionInt = Integer.parseInt(appVersion);

        // BuzzAdBenefit is initialized with a default config. offwal_click later reads its privacy
        // manager, user profile and preferences from it.
        BuzzAdBenefit.init(this, new BuzzAdBenefitConfig.Builder(this).build());

        // The Zenlero video SDK starts with the media and slot codes from resources. The listener
        // from setPlayerListener then awards points on SUCCESS or falls back to the movieArea
        // video on NOAD.
        ZenleroSDK.init(this, getResources().getString(R.string.VideoMediaCode), getResources().getString(R.string.VideoSlotCode), null);
        ZenleroSDK.setZenleroListener(setPlayerListener());

        setPreventTime(BACK_POSIBLE_TIME);

        // When a link is pending, the first fragment is skipped here. onResume routes the link,
        // and if moveCustomUrl rejects it, onResume opens the first fragment itself.
        if (Strings.isNullOrEmpty(getSchemeUrl(getIntent()))) {
            NotiFmManager.getInstance().fristFragment(getSupportFragmentManager());
        }

        // AdManView gets the application-wide context handle and the main-thread handler before
        // any banner is requested in onResume.
        AdManView.init(AvNotiToMe.mContext, handler);

		/*
		 * 배너 및 전면광고 추가소스
		 */
        AdInfo = new CaulyAdInfoBuilder(CAULY_APP_CODE).build();
        //배너
        Reward_text = (CustomTextView) findViewById(R.id.reward_text);
        // Looked up here because bannerSettingReward reads these static fields before it looks
        // them up again, and that would throw on null.
        Ad_save_money_layout = (LinearLayout) findViewById(R.id.ad_save_money_layout);
        bLayout = (LinearLayout) findViewById(R.id.mainlayout);
        //배너

        // 인터스티셜
        interstitialAd = new CaulyInterstitialAd();
        // The interstitial is only prepared here; nothing shows it until requestInter's fail path
        // requests it.
        interstitialAd.setAdInfo(AvNotiToMe.AdInfo);
        interstitialAd.setInterstialAdListener(this);
        // 인터스티셜

        /**
         * offerwall SDK init
         */
        NASWall.init(this, false);
        // Vellezo is set to the production server with debug off; offwal_click only sets the user
        // id before showing the offerwall.
        Vellezo.initialize(this, getString(R.string.Offerwal_Vellezo_pro_key));
        Vellezo.setServer(Server.Production);
        Vellezo.setDebugEnabled(false);
        // The AppAll offerwall needs the user key, so it is initialized only when checkLogin finds
        // one.
        if(checkLogin()) {
            AppAllOfferwallSDK.getInstance().initOfferWall(this, getString(R.string.Offerwal_Appall_key), LoginPrefManager.getInstance(this).getUserKey());
        }

        /**
         * ZENVITEC SDK
         */
        Log.d(TAG, "***************************************************************************");
        Log.d(TAG, "***************************************************************************");
        // Profile sync runs only for a user with a non-empty id, which is a different value from
        // the user key used by checkLogin.
        String strUserId = LoginPrefManager.getInstance(this).getUserId();

        if(strUserId != null && strUserId.length() > 0) {

            // A saved region means birth year, gender and region are already stored, so the
            // BuzzScreen profile can be pushed at once. Without a region the three fields are
            // fetched first.
            if(LoginPrefManager.getInstance(this).getRegion() != null && LoginPrefManager.getInstance(this).getRegion().length() > 0) {

                setBuzzActivate();
                Log.d(TAG, "***************** AvNotiToMe : setBuzzActivate() **************************");

            } else {
                String buzzMemberInfoUrl = ((MyGlobal)getApplicationContext()).getBuzzMemberInfoUrl();
                // authCode is the salted SHA-256 hex of the user id from doSHA256; the request
                // also carries the raw id and step=1.
                String authCode = doSHA256(LoginPrefManager.getInstance(this).getUserId());
                String reqestUrl = buzzMemberInfoUrl + "?userId=" + LoginPrefManager.getInstance(this).getUserId() + "&authCode=" + authCode + "&step=1";

                // Network access runs on this thread. The response is posted back through handler
                // to responseMemberInfo, which stores the fields and then calls setBuzzActivate.
                ConnectThread mConnectThread = new ConnectThread(REQUEST_MEMBER_INFO, reqestUrl);
                mConnectThread.start();

                Log.d(TAG, "***************** AvNotiToMe : REQUEST_MEMBER_INFO **************************");
            }

        }
        Log.d(TAG, "***************************************************************************");
        Log.d(TAG, "***************************************************************************");

        // The main popup opens over the main screen when AvIntro found it due today.
        MainPopup();
    }

    private void movieSetting() {

        // Called only from the Zenlero NOAD case. The three codes are parsed from string
        // resources, so a non-numeric value there would throw NumberFormatException.
        int PCODE = Integer.parseInt(getString(R.string.mezzo_pcode));
        int MCODE = Integer.parseInt(getString(R.string.mezzo_mcode));
        int SCODE = Integer.parseInt(getString(R.string.mezzo_scode_video));


        movieArea = (RelativeLayout) findViewById(R.id.movieArea);

        // Asks Navimanager for a 200 by 355 video inside movieArea, with the eight option strings
        // in field order.
        Navimanager.getInstance().requestMovie(this, PCODE, MCODE, SCODE, movieArea, 200, 355, autoPlayValue, autoReplayValue, clickFullAreaValue, mutedValue, soundBtnShowValue, clickBtnShowValue, skipBtnShowValue, closeShowValue);
    }

    /**
     * 배너 Destroy
     */
    public void onDestoryBanner(Context context) {
        // Works when bannerView is null, and clears the field in every case. The success path
        // checks that field, so a late success callback cannot add a banner that was destroyed.
        if (bannerView != null) {
            bannerView.onDestroy();
            Log.e("ADSDK", "-------> 띠배너 onDestoryBanner onDestroy bannerView");
        }
        bannerView = null;
    }

    /**
     * 배너
     */
    private void bannerSetting() {

        // Looks bLayout up again and requests a new AdManView banner into it. This runs on every
        // onResume and again from onFailedToReceiveAd, so a failed Cauly banner leads back to
        // another AdManView request.
        bLayout = (LinearLayout) findViewById(R.id.mainlayout);

        int PCODE = Integer.parseInt(getString(R.string.mezzo_pcode));
        int MCODE = Integer.parseInt(getString(R.string.mezzo_mcode));
        int SCODE = Integer.parseInt(getString(R.string.mezzo_scode_banner));

        requestBanner(mContext, PCODE, MCODE, SCODE, bLayout);
    }

    /**
     * 배너 request
     */
    private void requestBanner(final Context context, int PCODE, int MCODE, int SCODE, final ViewGroup bannerArea) {

        // The banner is requested as type "1" at 320 by 55, with package url, package name, app
        // name and the user's age level from LoginPrefManager.
        AdData data = new AdData();

        String appName = context.getString(R.string.app_name);
        //전체화면 : 1 , 팝업 : 2 , 팝업우회 : 3
        data.major("requestBanner", /* 전체 화면: 1, 팝업 : 2*/"1", PCODE, MCODE, SCODE, /* 패키지주소*/context.getString(R.string.notitome_package_url),/* 패키지명 */context.getString(R.string.notitome_package_name),/* 앱 이름 */appName,/*배너가로사이즈*/320, /*배너 세로 사이즈*/55);

        data.setUserAgeLevel(LoginPrefManager.getInstance(context).getAge());
        data.isPermission("0","0");

        // The field is replaced before the listener is attached. Callbacks of an older view still
        // refer to this field, so they act on the newest banner.
        bannerView = new AdManView(context);
        bannerView.setData(data, new AdListener() {
            @Override
            public void onAdSuccessCode(Object adView, String unitId, String type, String status, String jsonDataString) {
                // Success goes through this activity's onAdSuccessCode, which calls
                // dispatchMessage directly on the callback's thread. The view work is therefore
                // moved to the UI thread explicitly.
                AvNotiToMe.this.onAdSuccessCode(type, status, jsonDataString, new Handler() {
                    @Override
                    public void dispatchMessage(Message msg) {
                        String result = String.valueOf(msg.obj);
                        Log.i("ADSDK", result + "_banner");

                        ((Activity) context).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Only status "200" adds the banner to bannerArea; any other
                                // success status only logs.
                                if ("200".equals(status)) {
                                    if (bannerArea != null && bannerView != null) {
                                        bannerView.addBannerView(bannerArea);
                                    }
                                }
                            }
                        });

                    }
                });
            }

            @Override
            public void onAdFailCode(Object adView, String unitId, String type, String status, String jsonDataString) {

                // A fail destroys the AdManView banner. Navimanager's callback then replaces
                // bLayout's content with a CaulyAdView.
                onDestoryBanner(AvNotiToMe.this);

                Navimanager.getInstance().onAdFailCode(type, status, jsonDataString, new Handler() {
                    @Override
                    public void dispatchMessage(Message msg) {
                        String result = String.valueOf(msg.obj);
                        Log.i("ADSDK", result + "_banner");

                        Log.e("ADSDK", "-------> 카울리노출시작");

                        // bLayout is made visible first, because onReceiveAd, DisplayMezzoBanner
                        // or another page may have hidden it.
                        if (bLayout.getVisibility() == View.GONE) {
                            bLayout.setVisibility(View.VISIBLE);
                        }

                        // A new CaulyAdView is created on each failure and listens through
                        // instance, so this activity's onReceiveAd and onFailedToReceiveAd handle
                        // it.
                        CaulyAdViewJava = new CaulyAdView(AvNotiToMe.instance);
                        CaulyAdViewJava.setAdInfo(AdInfo);
                        CaulyAdViewJava.setAdViewListener(AvNotiToMe.instance);
                        if (CaulyAdViewJava != null) {

                            if (bLayout != null) {
                                // Removes the earlier AdManView or CaulyAdView, so each failure
                                // leaves a single Cauly banner in bLayout.
                                bLayout.removeAllViews();
                                Log.d("ADSDK", "메조 에서 자식 뷰 모두 지우기 3");
                            }

                            bLayout.addView(CaulyAdViewJava);
                        }

                    }
                });

            }

            @Override
            public void onAdErrorCode(Object adView, String unitId, String type, String streemitId, String jsonDataString) {

                // An error also destroys the banner, but it shows the Navimanager result text as a
                // toast and adds no fallback banner.
                onDestoryBanner(AvNotiToMe.this);

                Navimanager.getInstance().onAdErrorCode(type, streemitId, jsonDataString, new Handler() {
                    @Override
                    public void dispatchMessage(Message msg) {
                        String result = String.valueOf(msg.obj);
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                        Log.i("ADSDK", result + "_banner");
                    }
                });

            }

            @Override
            public void onAdEvent(Object adView, String unitId, String type, String status, String jsonDataString) {
                // Click and close both destroy the banner, and an impression changes nothing here.
                // Every event type is still forwarded to Navimanager, whose result is logged.
                if ("click".equals(type)) {
                    onDestoryBanner(AvNotiToMe.this);
                    // 클릭시 현재 뷰를 삭제 합니다.
                } else if ("close".equals(type)) {
                    onDestoryBanner(AvNotiToMe.this);
                } else if ("imp".equals(type)) {
                    // 노출시 로그 입니다.
                }
                Navimanager.getInstance().onAdEvent(type, status, jsonDataString, new Handler() {
                    @Override
                    public void dispatchMessage(Message msg) {
                        String result = String.valueOf(msg.obj);
                        Log.i("ADSDK", result + "_banner");
                    }
                });
            }

            @Override
            public void onPermissionSetting(Object adView, String unitId) {
                // The SDK's permission request is answered with Navimanager's settings alert shown
                // on the same context.
                Navimanager.getInstance().showSettingsAlert(context);
            }
        });
        // The request is made last, after the listener is attached, so no early callback can be
        // missed.
        bannerView.request(new Handler());
    }

    /**
     * 배너 Destroy
     */
    public static void onDestoryBannerReward(Context context) {
        // Static twin of onDestoryBanner for the reward banner. It works when the field is null
        // and clears it in every case; it is called from pause, destroy and the reward callbacks.
        if (bannerViewReward != null) {
            bannerViewReward.onDestroy();
            Log.e("ADSDK", "-------> 띠배너 onDestoryBannerReward onDestroy bannerViewReward");
        }
        bannerViewReward = null;
    }
    /**
     * 배너
     */
    public static void bannerSettingReward() {
        // Hides the area and caption before requesting, so they reappear only after a status "200"
        // success. It reads the static views first, so onCreate must have looked them up.
        Ad_save_money_layout.setVisibility(View.GONE);
        Reward_text.setVisibility(View.GONE);

        // Looks the views up again through instance, so later callbacks use the views of the
        // current activity.
        Reward_text = (CustomTextView) instance.findViewById(R.id.reward_text);
        Ad_save_money_layout = (LinearLayout) instance.findViewById(R.id.ad_save_money_layout);

        int PCODE = Integer.parseInt(mContext.getString(R.string.mezzo_pcode));
        int MCODE = Integer.parseInt(mContext.getString(R.string.mezzo_mcode));
        int SCODE = Integer.parseInt(mContext.getString(R.string.mezzo_scode_banner_reward));


        // Uses the reward-specific SCODE; the area passed in is the same Ad_save_money_layout the
        // callbacks show and hide.
        requestBannerReward(mContext, PCODE, MCODE, SCODE, Ad_save_money_layout);
    }

    /**
     * 리워드 배너 request
     */
    public static void requestBannerReward(final Context context, int PCODE, int MCODE,
                                           int SCODE, final ViewGroup bannerArea) {

        // Clears any earlier reward ad from the area without requesting a layout pass, before the
        // new AdManView is built.
        bannerArea.removeAllViewsInLayout();

        AdData data = new AdData();

        String appName = context.getString(R.string.app_name);
        //전체화면 : 1 , 팝업 : 2 , 팝업우회 : 3
        data.major("requestBannerReward", /* 전체 화면: 1, 팝업 : 2*/"1", PCODE, MCODE, SCODE, /* 패키지주소*/context.getString(R.string.notitome_package_url),/* 패키지명 */context.getString(R.string.notitome_package_name),/* 앱 이름 */appName,/*배너가로사이즈*/320, /*배너 세로 사이즈*/55);

        data.setUserAgeLevel(LoginPrefManager.getInstance(context).getAge());

        data.isPermission("0","0");

        // Replaces bannerViewReward before the listener is attached. onDestoryBannerReward nulls
        // it, and the success path checks for null before adding the view.
        bannerViewReward = new AdManView(context);
        bannerViewReward.setData(data, new AdListener() {
            @Override
            public void onAdSuccessCode(Object adView, String unitId, String type, String status, String jsonDataString) {

                // Goes through the activity's onAdSuccessCode via instance, then shows the area,
                // the caption and the ad on the UI thread only for status "200".
                instance.onAdSuccessCode(type, status, jsonDataString, new Handler() {
                    @Override
                    public void dispatchMessage(Message msg) {
                        String result = String.valueOf(msg.obj);
                        Log.i("ADSDK", result + ",_reward");

                        ((Activity) context).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if ("200".equals(status)) {
                                    if (Ad_save_money_layout.getVisibility() == View.GONE) {
                                        Ad_save_money_layout.setVisibility(View.VISIBLE);
                                    }

                                    if (Reward_text.getVisibility() == View.GONE) {
                                        Reward_text.setVisibility(View.VISIBLE);
                                    }

                                    if (bannerArea != null && bannerViewReward != null) {
                                        bannerViewReward.addBannerView(bannerArea);
                                    }
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onAdFailCode(Object adView, String unitId, String type, String status, String jsonDataString) {

                // A fail destroys the reward banner and hides its area and caption, so an empty
                // reward slot is not left on screen.
                onDestoryBannerReward(AvNotiToMe.mContext);

                Navimanager.getInstance().onAdFailCode(type, status, jsonDataString, new Handler() {
                    @Override
                    public void dispatchMessage(Message msg) {
                        String result = String.valueOf(msg.obj);
                        Ad_save_money_layout.setVisibility(View.GONE);
                        Reward_text.setVisibility(View.GONE);
                        Log.i("ADSDK", result + ",_reward");
                    }
                });

            }

            @Override
            public void onAdErrorCode(Object adView, String unitId, String type, String status, String jsonDataString) {

                // Same as the fail path, plus a toast with Navimanager's result text.
                onDestoryBannerReward(AvNotiToMe.mContext);

                Navimanager.getInstance().onAdErrorCode(type, status, jsonDataString, new Handler() {
                    @Override
                    public void dispatchMessage(Message msg) {
                        String result = String.valueOf(msg.obj);
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                        Ad_save_money_layout.setVisibility(View.GONE);
                        Reward_text.setVisibility(View.GONE);
                        Log.i("ADSDK", result + ",_reward");
                    }
                });
            }

            @Override
            public void onAdEvent(Object adView, String unitId, String type, String status, String jsonDataString) {
                if ("click".equals(type)) {
                    // A click ends this reward cycle: the banner is destroyed, the area hidden and
                    // a toast shown. The current time is then saved as adDate, which onResume
                    // compares with getAdDeleyDate before requesting the next reward banner.
                    onDestoryBannerReward(AvNotiToMe.mContext);

                    Ad_save_money_layout.setVisibility(View.GONE);
                    Reward_text.setVisibility(View.GONE);

                    Toast.makeText(AvNotiToMe.mContext, AvNotiToMe.mContext.getResources().getString(R.string.AdIng), Toast.LENGTH_SHORT).show();

                    Date date = new Date();
                    // Uses the same yyyy-MM-dd HH:mm:ss pattern that onResume parses; changing one
                    // without the other makes onResume hit its ParseException catch.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String shareTime = dateFormat.format(date);
                    LoginPrefManager.getInstance(AvNotiToMe.mContext).setAdDate(shareTime);

                    // A second toast from NotitomeUtils, built with instance and the
                    // Mezzo_Reward_Banner text.
                    NotitomeUtils.MezzoAdToastMessage(instance,AvNotiToMe.mContext.getResources().getString(R.string.Mezzo_Reward_Banner));

                    // 클릭시 현재 뷰를 삭제 합니다.
                } else if ("close".equals(type)) {
                    onDestoryBannerReward(AvNotiToMe.mContext);

                } else if ("imp".equals(type)) {
                    // 노출시 로그 입니다.
                }
                // Like the main banner, every event type is forwarded to Navimanager and its
                // result logged.
                Navimanager.getInstance().onAdEvent(type, status, jsonDataString,new Handler() {
                    @Override
                    public void dispatchMessage(Message msg) {
                        String result = String.valueOf(msg.obj);
                        Log.i("ADSDK", result + ",_reward");
                    }
                });
            }

            @Override
            public void onPermissionSetting(Object adView, String unitId) {
                Navimanager.getInstance().showSettingsAlert(context);
            }
        });

        bannerViewReward.request(new Handler());

    }


    /**
     * 전면광고 Destroy
     */
    public void destroyInter() {

        // Works when no interstitial was built, and clears the reference so a later interSetting
        // creates a fresh AdManPage.
        if (adManInterActivity != null) {
            adManInterActivity.onDestroy();
            adManInterActivity = null;
        }
    }

    /**
     * inter 전면 광고
     */
    public static void interSetting() {

        // interArea is only used on the in-layout path; the full-page path does not need it.
        RelativeLayout interArea = (RelativeLayout) instance.findViewById(R.id.interArea);

        int PCODE = Integer.parseInt(instance.getString(R.string.mezzo_pcode));
        int MCODE = Integer.parseInt(instance.getString(R.string.mezzo_mcode));
        int SCODE = Integer.parseInt(instance.getString(R.string.mezzo_scode_interstitial));

        // Worked case: inlayoutStylePosition 0 with interPosition 0 sends popup position "0" to
        // requestInter, while inlayoutStylePosition 2 skips requestInter and uses
        // Navimanager.requestInlayoutInter.
        if (inlayoutStylePosition == 0) {

            String ads_popup_position;
            if (interPosition == 0) {
                ads_popup_position = "0";
            } else {
                ads_popup_position = "1";
            }

            requestInter(instance, PCODE, MCODE, SCODE, ads_popup_position);

        } else {

            Navimanager.getInstance().requestInlayoutInter(instance, PCODE, MCODE, SCODE, interArea);
        }
    }

    /**
     * request
     */
    public static void requestInter(final Context context, int PCODE, int MCODE, int SCODE, String ads_popup_position) {

        // Builds a type "2" AdData with zero sizes, age level and permissions "0","0", plus the
        // popup position and the in-layout flag, then requests a full-page AdManPage.
        AdData data = new AdData();

        String appName = context.getString(R.string.app_name);
        // 인터스티셜 화면: 2 ,배너 : 1, 인레이아웃 지면: 3
        data.major("requestInter", /* 전면: 2, 배너 : 1, 인레이아웃 : 3 */"2", PCODE, MCODE, SCODE, /* 패키지주소 */context.getString(R.string.notitome_package_url),/* 패키지명 */context.getString(R.string.notitome_package_name),/* 앱 이름 */appName,/* InLayout : 가로 */0, /*InLayout 세로*/0);

        data.setUserAgeLevel(LoginPrefManager.getInstance(context).getAge());
        data.isPermission("0", "0");

        data.setPopup(ads_popup_position); // 팝업부터뜰경우 0, 전면으로 뜰경우 1

        data.setIsInLayout("0");// 인레이아웃에서 오류시 배너 추출 여부

        // The field is overwritten without destroying a previous AdManPage; destroyInter only
        // reaches the latest one.
        adManInterActivity = new AdManPage(context);
        adManInterActivity.setData(data, new AdListener() {

            @Override
            public void onAdSuccessCode(Object adView, String unitId, String type, String status, String jsonDataString) {
                // Unlike the banners, interstitial success goes through Navimanager's
                // onAdSuccessCode, not this activity's.
                Navimanager.getInstance().onAdSuccessCode(type, status, jsonDataString, new Handler() {
                    @Override
                    public void dispatchMessage(Message msg) {
                        String result = String.valueOf(msg.obj);
                        Log.i("ADSDK", result);
                    }
                });
            }

            @Override
            public void onAdFailCode(Object adView, String unitId, String type, String status, String jsonDataString) {
                Navimanager.getInstance().onAdFailCode(type, status, jsonDataString, new Handler() {
                    @Override
                    public void dispatchMessage(Message msg) {
                        String result = String.valueOf(msg.obj);
                        Log.i("ADSDK", result);
                        // When the AdManPage has no ad, the Cauly interstitial prepared in
                        // onCreate is requested, and onReceiveInterstitialAd shows it as soon as
                        // it arrives.
                        interstitialAd.requestInterstitialAd(instance);
                        Log.i("ADSDK", "CaulyInterstitial send");
                    }
                });
            }

            @Override
            public void onAdErrorCode(Object adView, String unitId, String type, String streemitId, String jsonDataString) {
                if ("click".equals(type)) {
                    // 클릭시 현재 뷰를 삭제 합니다.
                } else if ("close".equals(type)) {

                } else if ("imp".equals(type)) {
                    // 노출시 로그 입니다.
                }
                // The error text from Navimanager is shown as a toast; no fallback interstitial is
                // requested on this path.
                Navimanager.getInstance().onAdErrorCode(type, streemitId, jsonDataString, new Handler() {
                    @Override
                    public void dispatchMessage(Message msg) {
                        String result = String.valueOf(msg.obj);
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                        Log.i("ADSDK", result );
                    }
                });
            }

            @Override
            public void onAdEvent(Object adView, String unitId, String type, String status, String jsonDataString) {

                Navimanager.getInstance().onAdEvent(type, status, jsonDataString, new Handler() {
                    @Override
                    public void dispatchMessage(Message msg) {
                        String result = String.valueOf(msg.obj);
                        Log.i("ADSDK", result );
                    }
                });
            }

            @Override
            public void onPermissionSetting(Object adView, String unitId) {
                Navimanager.getInstance().showSettingsAlert(context);
            }
        });

        adManInterActivity.request(new Handler());
    }

    /**
     * Chooses one of two log texts by whether type is "house" and hands it to
     * handler.dispatchMessage. That call runs the caller's override right away on the current
     * thread, before this method returns.
     */
    public void onAdSuccessCode(String type, String status, String jsonDataString, Handler handler) {
        MzLog.d("onAdSuccessCode type : " + type);
        MzLog.d("onAdSuccessCode status : " + status);
        MzLog.d("onAdSuccessCode jsonDataString : " + jsonDataString);

        Message msg = new Message();

        if ("house".equals(type)) {
            msg.obj = "onAdSuccessCode [ " + type + " ] " + "광고 성공 : 무료";
            handler.dispatchMessage(msg);
        } else {
            msg.obj = "onAdSuccessCode [ " + type + " ] " + "광고 성공 : 유료";
            handler.dispatchMessage(msg);
        }
    }

    /**
     * Appends the fixed salt szSHAKey to input and returns the SHA-256 digest as 64 lowercase hex
     * characters, or null when the algorithm is unavailable.
     */
    public static String doSHA256(String input){

        String szSHAKey = "YOUR_SHA_SALT";

        MessageDigest mDigest;
        String szTemp = input + szSHAKey;
        String szSHA = null;
        try {
            mDigest = MessageDigest.getInstance("SHA-256");

            // getBytes uses the platform default charset, which is UTF-8 on Android, so the server
            // must hash the same bytes to match.
            mDigest.update(szTemp.getBytes());

            byte[] byteDate = mDigest.digest();
            StringBuffer szbHexString = new StringBuffer();

            for(int i = 0 ; i < byteDate.length ; i++) {
                // Adding 0x100 forces three hex digits, and substring(1) keeps the last two. For
                // example, byte 0x0A gives 266, "10a", "0a", and byte -1 gives 255+256=511, "1ff",
                // "ff".
                szbHexString.append(Integer.toString((byteDate[i]&0xff) + 0x100, 16).substring(1));
            }

            szSHA = szbHexString.toString();

        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
            szSHA = null;
        }

        return szSHA;
    }

    public void goMain() {
        Log.d(TAG, "refund_end goMain");
        // Calls setFirstStack before move, the same two-step pattern used by most routes in this
        // class, then opens the Point screen.
        NotiFmManager.getInstance().setFirstStack();
        NotiFmManager.getInstance().move(getSupportFragmentManager(), NotiFmManager.FragmentsName.Point);
    }

    public void money_change (String Location) {
        // Opens MainShop with Location in the bundle under "Main_Shop_Location" for a logged-in
        // user; otherwise it shows the login popup.
        if(checkLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("Main_Shop_Location", Location);
            NotiFmManager.getInstance().move(getSupportFragmentManager(), NotiFmManager.FragmentsName.MainShop, bundle);
        } else {
            DialogUtils.showLoginPopup(this);
        }
    }

    public void shopcategory (String Category_no , String Category_title) {
        Intent intent = new Intent(this, AvShopCategoryItem.class);
        intent.putExtra("CATEGORY_NO", Category_no);
        intent.putExtra("CATEGORY_TITLE", Category_title);
        // Uses request code 3456, which onActivityResult has no case for, so the returned result
        // changes no screen.
        startActivityForResult(intent, 3456);
    }

    public void noti_mainshop_link (String Title, String Link , String Url) {
        // A Link of "out" opens Url in an external viewer through ACTION_VIEW. Any other Link
        // treats Url as an ad id and loads it through goTodayDetail.
        if(Link.equals("out")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(Url));
            startActivity(intent);
        } else {
            goTodayDetail(Url);
        }
    }

    public OnPopUpShow mPopUpListenr = new OnPopUpShow() {

        @Override
        public void doPopUpOpen(String url) {
            // Reads query parameter T into the popup title and UL into the URL to load.
            // getQueryParameter gives null for a missing one, and that null is passed on as is.
            Uri uri = Uri.parse(url);

            String T = uri.getQueryParameter("T");
            mShopFragMent.setTitleText(T);
            String UL = uri.getQueryParameter("UL");
            mShopFragMent.loadUrlWeb(UL);

            // Showing the container is what marks the popup as open; onBackPressed or
            // doPopupClosed hides it again.
            mFragShopPopUpWebView.setVisibility(View.VISIBLE);
            mFragShopPopUpWebView.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.webview_popup_up));
        }

        @Override
        public void doAnimation() {
        }

    };


    public void offwal_click(String gubun) {
        // Requires login first, then an appVersionInt of at least 340. gubun is compared with
        // resource strings, and an unmatched gubun or an older version shows the market-location
        // dialog with new_version_message.
        if(checkLogin()) {
            if (appVersionInt >= 340) {
                if (gubun.equals(getString(R.string.Offerwal_Appall_gubun))) {
                    if (!AppAllOfferwallSDK.getInstance().showAppAllOfferwall(this)) {
                        Toast.makeText(this, getString(R.string.Offerwal_Appall_error1), Toast.LENGTH_SHORT).show();
                    }
                } else if (gubun.equals(getString(R.string.Offerwal_Nas_gubun))) {
                    // Each offerwall gets the trimmed user key as its user identity, in
                    // SDK-specific form.
                    NASWall.open(AvnotiToMe_activity, LoginPrefManager.getInstance(this).getUserKey().trim());
                } else if (gubun.equals(getString(R.string.Offerwal_Iscreen_gubun))) {
                    IveOfferwall.openActivity(this, new IveOfferwall.UserData(LoginPrefManager.getInstance(this).getUserKey().trim()));
                } else if (gubun.equals(getString(R.string.Offerwal_Flex_gubun))) {
                    // SecurityDigest.decrypt is applied to the trimmed user key with a fixed key
                    // string, and its result is what FlexTools receives as the user value.
                    String encryptAppkeyValue = SecurityDigest.decrypt(LoginPrefManager.getInstance(this).getUserKey().trim(), "YOUR_APP_KEY");

                    FlexTools.FlexAdList(this, getString(R.string.Offerwal_Flex_key), encryptAppkeyValue, getString(R.string.Offerwal_Flex_ScreenMode));
                } else if (gubun.equals(getString(R.string.Offerwal_Vellezo_gubun))) {
                    Vellezo.setUid(LoginPrefManager.getInstance(this).getUserKey().trim());
                    Vellezo.showOfferwall();
                } else if (gubun.equals(getString(R.string.Offerwal_Newspic_gubun))) {
                    // The Newspic offerwall opens only on KitKat or later, with MEM_NO and GUBUN
                    // parameters; older platforms get a toast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        NewspicOfferwall.setTestMode(false);
                        HashMap<String, String> param = new HashMap<String, String>();
                        param.put("MEM_NO", LoginPrefManager.getInstance(this).getUserKey().trim());
                        param.put("GUBUN", getResources().getString(R.string.Offerwal_Newspic_gubun));
                        NewspicOfferwall.setParameters(param);
                        NewspicOfferwall.openOfferwall(this);
                    } else {
                        Toast.makeText(this, getString(R.string.Offerwal_Newspic_Version_Sdk_Msg), Toast.LENGTH_SHORT).show();
                    }
                } else if (gubun.equals(getString(R.string.Offerwal_buzzad_gubun))) {

                    // Without granted consent, only the consent UI is shown; the feed opens on a
                    // later tap once consent is granted.
                    if(!BuzzAdBenefit.getPrivacyPolicyManager().isConsentGranted()){
                        BuzzAdBenefit.getPrivacyPolicyManager().showConsentUI(mContext, privacypolicyeventlistener);
                    }else {

                        // Gender_Chk is a field, so a gender other than "M" or "F" leaves whatever
                        // an earlier call set, or null on the first call.
                        if(LoginPrefManager.getInstance(this).getGender().equals("M")) {
                            Gender_Chk = UserProfile.Gender.MALE;
                        } else if(LoginPrefManager.getInstance(this).getGender().equals("F")) {
                            Gender_Chk =UserProfile.Gender.FEMALE;
                        }

                        // The SDK's current profile and preferences are copied and updated: user
                        // id, gender and birth year, then autoplay enabled.
                        UserProfile userProfile = new UserProfile.Builder(BuzzAdBenefit.getUserProfile())
                                .userId(LoginPrefManager.getInstance(this).getUserKey().trim())
                                .gender(Gender_Chk)
                                .birthYear(LoginPrefManager.getInstance(this).getBirthYear())
                                .build();
                        BuzzAdBenefit.setUserProfile(userProfile);

                        UserPreferences userPreferences = new UserPreferences.Builder(BuzzAdBenefit.getUserPreferences())
                                .autoplayType(AutoplayType.ENABLED)
                                .build();
                        BuzzAdBenefit.setUserPreferences(userPreferences);

                        FeedConfig feedConfig = new FeedConfig.Builder(this, getString(R.string.Offerwal_buzzad_unitId))
                                .feedHeaderViewAdapterClass(DefaultFeedHeaderViewAdapter.class)
                                .tabUiEnabled(true)
                                .feedToolbarHolderClass(CustomFeedToolbarHolder.class)
                                .autoLoadingEnabled(true)
                                .build();
                        final FeedHandler feedHandler = new FeedHandler(feedConfig);
                        // The feed activity starts only after preload succeeds; an AdError is
                        // logged and shown as a toast with Offerwal_buzzad_Message1.
                        feedHandler.preload(new FeedHandler.FeedPreloadListener() {
                            @Override
                            public void onPreloaded(){
                                feedHandler.getSize();
                                feedHandler.getTotalReward();
                                Log.i("buzzad_log", "yes");
                                feedHandler.startFeedActivity(mContext);

                            }

                            @Override
                            public void onError(AdError e){
                                Log.i("buzzad_log", "no"+","+e);
                                Toast.makeText(mContext, getString(R.string.Offerwal_buzzad_Message1), Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } else {
                    DialogUtils.showMarketLocationMessageDialog(instance, getResources().getString(R.string.new_version_message));
                }
            } else {
                DialogUtils.showMarketLocationMessageDialog(instance, getResources().getString(R.string.new_version_message));
            }
        } else {
            DialogUtils.showLoginPopup(this);
        }
    }

    public void goMainClose() {
        Log.d(TAG, "refund_end goClose");
        // Asks NotiFmManager to move to its BACK target without resetting the stack first.
        NotiFmManager.getInstance().move(getSupportFragmentManager(), NotiFmManager.FragmentsName.BACK);
    }

    private AvShopWebView.OnfunctionWeb mFunctionWebListenr = new AvShopWebView.OnfunctionWeb() {
        @Override
        public void doPopupClosed() {
            // Clears the popup WebView's history so a reopened popup cannot go back into the old
            // page, then hides the container.
            if (mFragShopPopUpWebView != null) {
                mShopFragMent.getWebView().clearHistory();
                mFragShopPopUpWebView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void doGotoBuyDetail() {
        }

        @Override
        public void doScriptP(String productNo) {
        }
    };

    @Override
    public void onResume() {
        // Opens the screen for a pending link, registers the push receiver, and requests the
        // banner plus, when due, the reward banner. onPause tears these down again.
        super.onResume();
        Log.d(TAG, "refund_end resume");
        // Only the app's own push service may send it: not exported where the platform has the
        // flag, else behind the app's own signature permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mHandleMessageReceiver, new IntentFilter("com.google.android.gcm.demo.app.DISPLAY_MESSAGE"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mHandleMessageReceiver, new IntentFilter("com.google.android.gcm.demo.app.DISPLAY_MESSAGE"), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        // Returns null both when there is no link and when an earlier resume blanked the
        // "customurl" extra.
        String mCustomScheme = getSchemeUrl(getIntent());

        if (!Strings.isNullOrEmpty(mCustomScheme)) {
            Log.d(TAG, "schemeUrl : " + mCustomScheme);
            Uri uri = Uri.parse(mCustomScheme);
            // The link is taken off the intent too (an avnotitome:// link comes as its data), so
            // that the next onResume, which reads the same intent, does not route to it again.
            getIntent().setData(null);

            // Both outcomes blank "customurl" on the intent, so later resumes do not route again;
            // a rejected link falls back to the first fragment.
            if (moveCustomUrl(uri)) {
                getIntent().putExtra("customurl", "");
            } else {
                getIntent().putExtra("customurl", "");
                NotiFmManager.getInstance().fristFragment(getSupportFragmentManager());
            }
        }

        // Lets the Zenlero SDK resume with the activity; onPause calls its matching onPause.
        ZenleroSDK.onResume(this);

        /**
         * 광고 추가 소스 Reward
         */
        bannerSetting();

        // The reward banner is scheduled only for a logged-in user on KitKat or later; onPause
        // destroys it under the same two checks.
        if(checkLogin()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // With no saved adDate the reward banner is requested at once; adDate is first
                // written when a reward banner is clicked.
                if (LoginPrefManager.getInstance(mContext).getAdDate() == null || LoginPrefManager.getInstance(mContext).getAdDate().length() == 0 || Strings.isNullOrEmpty(LoginPrefManager.getInstance(mContext).getAdDate())) {
                    /** 맨처음 메조를 첫걸일때 지연시간 해당없이 첫 발동 시킨다. */
                    bannerSettingReward();
                    Log.e("ADSDK", "-------> 띠배너 onResume Start bannerViewReward First");
                } else {

                    /** 메조광고 다음 시작 시간 지연 만들기 */
                    Date curDate = new Date();
                    SimpleDateFormat dateFormatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {

                        Date prevDate = dateFormatDate.parse(LoginPrefManager.getInstance(mContext).getAdDate());
                        // Elapsed whole minutes since the last reward click. For example,
                        // 1,200,000 ms gives 20, and with an AdDeleyDate of "30" the banner is not
                        // requested until 30 minutes have passed.
                        long diff = curDate.getTime() - prevDate.getTime();
                        long min = diff / (60 * 1000);

                        try {
                            // Reaching the stored delay (min >= delay) requests a new reward
                            // banner; a smaller value only logs.
                            if (min >= Integer.parseInt(LoginPrefManager.getInstance(mContext).getAdDeleyDate())) {
                                Log.i("ADSDK", "지났다." + Integer.parseInt(LoginPrefManager.getInstance(mContext).getAdDeleyDate()) + "," + min);
                                /** 넘었다면 메조 광고 다시 시작 */
                                bannerSettingReward();
                                Log.e("ADSDK", "-------> 띠배너 onResume Start bannerViewReward Second");
                            } else {
                                Log.i("ADSDK", "안지났다." + Integer.parseInt(LoginPrefManager.getInstance(mContext).getAdDeleyDate()) + "," + min);
                            }
                        } catch (NumberFormatException e) {

                            if (min >= 15) {
                                Log.i("ADSDK", "지났다. NumberFormatException" + Integer.parseInt(LoginPrefManager.getInstance(mContext).getAdDeleyDate()) + "," + min);
                                /** 넘었다면 메조 광고 다시 시작 */
                                bannerSettingReward();
                                Log.e("ADSDK", "-------> 띠배너 NumberFormatException onResume StartService m_adView");
                            } else {
                                Log.i("ADSDK", "안지났다. NumberFormatException" + Integer.parseInt(LoginPrefManager.getInstance(mContext).getAdDeleyDate()) + "," + min);
                            }

                        } catch (Exception e) {

                        }

                    } catch (ParseException e) {
                        // An adDate that does not match the pattern is only printed, and no reward
                        // banner is requested on this resume.
                        e.printStackTrace();
                    }
                }
            }
        }

        // The Cauly banner is paused in onPause and resumed here, if one was created.
        if (CaulyAdViewJava != null) {
            CaulyAdViewJava.resume();
        }

    }

    @Override
    void initView() {
        // Sets the layout that holds every view id looked up in this class, then builds the
        // drawers and the popup fragment.
        setContentView(R.layout.av_notitome);

        initDarwers();
        initPopUpWebFragment();

        String mCustomScheme = getSchemeUrl(getIntent());

        if (Strings.isNullOrEmpty(mCustomScheme)) {
        }

    }

    private void initPopUpWebFragment() {
        // Places a new FragShopPopUpWebView in the popup container with a fade transition and
        // wires mFunctionWebListenr so the fragment can close the popup.
        mFragShopPopUpWebView = (FrameLayout) findViewById(WEBPOPUP_FRAME_LAYOUT_ID);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mShopFragMent = new FragShopPopUpWebView();
        mShopFragMent.setOnfunctionWeb(mFunctionWebListenr);
        ft.replace(WEBPOPUP_FRAME_LAYOUT_ID, mShopFragMent);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    public void initDarwers() {
        // Connects the right drawer, the top bar and NotiFmManager: the side menu controller goes
        // to NotiFmManager, and the title listener redraws mTopmenu on each fragment change.
        mMenuMy = (WrapViewMenu) findViewById(R.id.right_drawer);
        mMenuMy.initialize(getSupportFragmentManager());

        FullDrawerLayout mDrawerLayout = (FullDrawerLayout) findViewById(R.id.drawer_layout);

        mTopmenu = (TopMenuView) findViewById(R.id.topNavi);
        mTopmenu.setOnclickListener(this);

        mSideMenuController = new SideMenuController(mDrawerLayout, mMenuMy);
        NotiFmManager.getInstance().setSideMenuController(mSideMenuController);

        // The notialba and notirecommend routes set this listener to null, after which mTopmenu
        // stops following fragment changes.
        NotiFmManager.getInstance().setChangeTopTitleListenr(new ChangeTopTitleListener() {

            @Override
            public void onChageUI(FragmentsName fragmentname) {
                if (mTopmenu != null) {
                    mTopmenu.changeUI(fragmentname);
                }
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Routes a link delivered to the running activity. The link is taken from the new intent's
        // avnotitome data when present, otherwise from getSchemeUrl.
        super.onNewIntent(intent);
        String mCustomScheme = getSchemeUrl(intent);
        Log.d(TAG, "schemeUrl : " + mCustomScheme);

        if (intent != null) {
            Uri data = intent.getData();
            // Checked here on the new intent because getSchemeUrl checks data on getIntent(),
            // which still returns the launching intent since setIntent is not called.
            if (data != null && data.getScheme().equals("avnotitome")) {
                mCustomScheme = data.toString();
            }
        }

        FragmentsName frame = null;
        if (NotiFmManager.getInstance().getCurrnetFragmentName() != null) {
            frame = NotiFmManager.getInstance().getCurrnetFragmentName();
        }

        if (intent != null) {
            if (!Strings.isNullOrEmpty(mCustomScheme)) {
                Uri uri = Uri.parse(mCustomScheme);
                // The blanked "customurl" extra is written to getIntent(), the launching intent,
                // not to the new intent passed in.
                if (moveCustomUrl(uri)) {
                    getIntent().putExtra("customurl", "");
                } else {
                    getIntent().putExtra("customurl", "");
                    NotiFmManager.getInstance().fristFragment(getSupportFragmentManager());
                }
            }
        }
    }

    private String getSchemeUrl(Intent intent) {

        // Returns the avnotitome data URI of the activity's current intent, otherwise the passed
        // intent's "customurl" extra, and null when either is empty.
        String mCustomScheme = null;

        if (intent == null) {
            return null;
        }

        // A data URI without a scheme makes getScheme return null, so this equals call needs a
        // scheme to be present.
        Uri data = getIntent().getData();
        if (data != null && data.getScheme().equals("avnotitome")) {
            mCustomScheme = data.toString();
        } else {
            mCustomScheme = intent.getStringExtra("customurl");
        }

        if (Strings.isNullOrEmpty(mCustomScheme)) {
            return null;
        } else {
            return mCustomScheme;
        }
    }

    private enum SchemeValue {
        /**
         * Hosts accepted in a link. moveCustomUrl matches the URI host against these names with
         * valueOf, which is exact and case-sensitive, so "Shop" is rejected while "shop" is
         * accepted.
         */
        ad, point, shop, notice, main, kakaostory, kakaolink, newrecommend, fashion, notialba, notirecommend, setting, ssendeal
    }

    private boolean moveCustomUrl(Uri uri) {
        // Returns false for a null URI, an empty host or a host with no SchemeValue; callers then
        // fall back to the first fragment.
        if (uri == null) {
            return false;
        }

        String scheme = uri.getHost();
        if (Strings.isNullOrEmpty(scheme)) {
            return false;
        }

        SchemeValue mSchemValue;
        try {
            mSchemValue = SchemeValue.valueOf(scheme);
        } catch (IllegalArgumentException e) {
            // 알 수 없는 host
            return false;
        }

        switch (mSchemValue) {
            case ad:
            case kakaostory:
            case kakaolink: {
                String requestSeq = uri.getQueryParameter("seq");
                if (Strings.isNullOrEmpty(requestSeq)) {
                    NotiFmManager.getInstance().setFirstStack();
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.MainToday);
                    break;
                }
                goTodayDetail(requestSeq);
                break;
            }
            case notice:
                NotiFmManager.getInstance().setFirstStack();
                NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.Notice);
                break;
            case point: {
                // Logged-in users go straight to Point. Others are sent to AvLogin with guest
                // extras and request code POINT, and onActivityResult then opens Point on
                // RESULT_OK or MainToday otherwise.
                if (checkLogin()) {
                    NotiFmManager.getInstance().setFirstStack();
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.Point);
                    break;
                }
                Intent tempIntent = new Intent(this, AvLogin.class);
                tempIntent.putExtra("memId", "guest");
                tempIntent.putExtra("memPw", "guest");
                startActivityForResult(tempIntent, POINT);
                break;
            }
            case shop:
                NotiFmManager.getInstance().setFirstStack();
                NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.MainShop);
                break;
            case main:
                NotiFmManager.getInstance().setFirstStack();
                NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.MainToday);
                break;
            case newrecommend: {
                if (checkLogin()) {
                    NotiFmManager.getInstance().setFirstStack();
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.RecommendInfo);
                    // Opens RecommendInfo at once, then after a one-second sleep on a new thread
                    // moves to NewRecommend, so RecommendInfo sits just before it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                NotiFmManager.getInstance().setFirstStack();
                                NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.NewRecommend);
                            } catch (Exception e) {

                            }
                        }
                    }).start();
                    break;
                }
                Intent tempIntent = new Intent(this, AvLogin.class);
                tempIntent.putExtra("memId", "guest");
                tempIntent.putExtra("memPw", "guest");
                startActivityForResult(tempIntent, NEWRECOMMEND);
                break;
            }
            case fashion:
                // From MainTodayDetail it goes back and selects page 1 of the today pager at once.
                // From anywhere else it opens MainToday and selects page 1 two seconds later on
                // the UI thread, provided the pager exists by then.
                if (NotiFmManager.getInstance().getCurrnetFragmentName() != null && NotiFmManager.getInstance().getCurrnetFragmentName() == FragmentsName.MainTodayDetail) {
                    NotiFmManager.getInstance().setFirstStack();
                    onBackPressed();

                    if (ExFragMainToday.mTodayViewPager != null) {
                        ExFragMainToday.mTodayViewPager.setCurrentItem(1);
                    }
                    break;
                }
                NotiFmManager.getInstance().setFirstStack();
                NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.MainToday);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ExFragMainToday.mTodayViewPager != null) {
                                        ExFragMainToday.mTodayViewPager.setCurrentItem(1);
                                    }
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                }).start();
                break;
            case notialba: {
                // A logged-in user on MainTodayDetail is taken back and then to Enliple. Elsewhere
                // the title listener is cleared and MainToday opens. Without login, AvLogin is
                // started with NOTIALBA.
                if (checkLogin()) {
                    if (NotiFmManager.getInstance().getCurrnetFragmentName() != null && NotiFmManager.getInstance().getCurrnetFragmentName() == FragmentsName.MainTodayDetail) {
                        NotiFmManager.getInstance().setFirstStack();
                        onBackPressed();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    NotiFmManager.getInstance().setFirstStack();
                                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.Enliple);
                                } catch (Exception e) {

                                }
                            }
                        }).start();
                        break;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Clearing the title listener means mTopmenu no longer changes
                                // with later fragment moves.
                                NotiFmManager.getInstance().setChangeTopTitleListenr(null);
                                NotiFmManager.getInstance().setFirstStack();
                                NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.MainToday);
                            } catch (Exception e) {

                            }
                        }
                    }).start();
                    break;
                }
                Intent tempIntent = new Intent(this, AvLogin.class);
                tempIntent.putExtra("memId", "guest");
                tempIntent.putExtra("memPw", "guest");
                startActivityForResult(tempIntent, NOTIALBA);
                break;
            }
            case notirecommend: {
                if (checkLogin()) {
                    // Same shape as notialba, with Notirecommend as the target and NOTIRECOMMEND
                    // as the login request code.
                    if (NotiFmManager.getInstance().getCurrnetFragmentName() != null && NotiFmManager.getInstance().getCurrnetFragmentName() == FragmentsName.MainTodayDetail) {
                        NotiFmManager.getInstance().setFirstStack();
                        onBackPressed();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    NotiFmManager.getInstance().setFirstStack();
                                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.Notirecommend);
                                } catch (Exception e) {

                                }
                            }
                        }).start();
                        break;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                NotiFmManager.getInstance().setChangeTopTitleListenr(null);
                                NotiFmManager.getInstance().setFirstStack();
                                NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.MainToday);
                            } catch (Exception e) {

                            }
                        }
                    }).start();
                    break;
                }
                Intent tempIntent = new Intent(this, AvLogin.class);
                tempIntent.putExtra("memId", "guest");
                tempIntent.putExtra("memPw", "guest");
                startActivityForResult(tempIntent, NOTIRECOMMEND);
                break;
            }
            case setting: {
                // Setting needs login; otherwise AvLogin is started with request code SETTING and
                // onActivityResult opens Setting on RESULT_OK.
                if (checkLogin()) {
                    NotiFmManager.getInstance().setFirstStack();
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.Setting);
                    break;
                }
                Intent tempIntent = new Intent(this, AvLogin.class);
                tempIntent.putExtra("memId", "guest");
                tempIntent.putExtra("memPw", "guest");
                startActivityForResult(tempIntent, SETTING);
                break;
            }
            case ssendeal:
                // Below version 257 a dialog is shown instead. Its button starts ACTION_VIEW on
                // the notitome_package_name string parsed as a URI.
                if(appVersionInt >= 257) {
                    if (NotiFmManager.getInstance().getCurrnetFragmentName() != null && NotiFmManager.getInstance().getCurrnetFragmentName() == FragmentsName.MainTodayDetail) {
                        NotiFmManager.getInstance().setFirstStack();
                        onBackPressed();

                        if (ExFragMainToday.mTodayViewPager != null) {
                            ExFragMainToday.mTodayViewPager.setCurrentItem(1);
                        }
                        break;
                    }
                    NotiFmManager.getInstance().setFirstStack();
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.MainToday);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ExFragMainToday.mTodayViewPager != null) {
                                            ExFragMainToday.mTodayViewPager.setCurrentItem(1);
                                        }
                                    }
                                });
                            } catch (Exception e) {

                            }
                        }
                    }).start();
                    break;
                }
                DialogUtils.showMessageDialog(instance, getResources().getString(R.string.ssendeal_version_message), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.notitome_package_name)));
                        instance.startActivity(intent);
                        dialog.dismiss();
                    }
                });
                break;
            default:
                return false;
        }

        // Every handled host returns true, including the login redirects and the ssendeal dialog,
        // so callers skip the first-fragment fallback.
        return true;
    }

    private View.OnClickListener leftClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // "Stay" choice: closes the exit dialog, drops the reference and destroys the ending
            // dialog's AdManPage-style ad if one exists.
            if (mEndingDialog != null) {
                mEndingDialog.dismiss();
                mEndingDialog = null;
            }

            /**
             * eding 광고 추가
             */
            if (EndingDialog.adManEnding != null) {
                EndingDialog.adManEnding.onDestroy();
            }

        }
    };

    private View.OnClickListener rightClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // "Exit" choice: pops the top entry, clears NotiFmManager's current name and stack,
            // finishes, and then ends the whole process with System.exit(0), so static state does
            // not survive into the next launch.
            getSupportFragmentManager().popBackStackImmediate();
            NotiFmManager.getInstance().setCurrnetFragmentName(null);
            NotiFmManager.getInstance().clearStack();

            finish();

            System.exit(0);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code starts the matching screen on RESULT_OK and MainToday otherwise.
        // NOTIPOPUP instead routes the returned link, and unknown codes change nothing.
        super.onActivityResult(requestCode, resultCode, data);

        Log.i(TAG, "onActivityResult " + requestCode);
        switch (requestCode) {
            case SHOP:
                if (resultCode == RESULT_OK) {
                    NotiFmManager.getInstance().setFirstStack();
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.MainShop);
                } else {
                    NotiFmManager.getInstance().setFirstStack();
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.MainToday);
                }
                break;
            case POINT:
                if (resultCode == RESULT_OK) {
                    NotiFmManager.getInstance().setFirstStack();
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.Point);
                } else {
                    NotiFmManager.getInstance().setFirstStack();
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.MainToday);
                }
                break;
            case NOTIPOPUP:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The popup's "LANDING" extra is treated as an avnotitome link and routed
                        // by moveCustomUrl. A missing extra leaves the screen unchanged, and a
                        // rejected link opens no fallback here.
                        String mCustomScheme = data.getStringExtra("LANDING");
                        if (mCustomScheme == null) {
                            return;
                        }
                        Uri uri = Uri.parse(mCustomScheme);
                        moveCustomUrl(uri);
                    }

                } else {
                    NotiFmManager.getInstance().setFirstStack();
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.MainToday);
                }
                break;
            case NEWRECOMMEND:
                if (resultCode == RESULT_OK) {
                    NotiFmManager.getInstance().setFirstStack();
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.NewRecommend);
                } else {
                    NotiFmManager.getInstance().setFirstStack();
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.MainToday);
                }
                break;
            case NOTIALBA:
                if (resultCode == RESULT_OK) {
                    NotiFmManager.getInstance().setFirstStack();
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.Enliple);
                } else {
                    NotiFmManager.getInstance().setFirstStack();
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.MainToday);
                }
                break;
            case NOTIRECOMMEND:
                if (resultCode == RESULT_OK) {
                    NotiFmManager.getInstance().setFirstStack();
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.Notirecommend);
                } else {
                    NotiFmManager.getInstance().setFirstStack();
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.MainToday);
                }
                break;
            case SETTING:
                if (resultCode == RESULT_OK) {
                    NotiFmManager.getInstance().setFirstStack();
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.Setting);
                } else {
                    NotiFmManager.getInstance().setFirstStack();
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.MainToday);
                }
                break;

        }
    }

    private void goTodayDetail(String adid) {

        // Fetches ad data for adid, parses it as TodayAdList and opens MainTodayDetail at index 0.
        // An empty DATA list, a parse failure or a network failure shows the expire notice, whose
        // button opens the first fragment.
        NotiDataManager.getInstance().getAdData(this, adid, new OnNetworkLoadedListener() {

            @Override
            public void onLoaded(String result) {
                Log.d(TAG, "result : " + result);
                ObjectMapper mapperApce = new ObjectMapper();

                try {
                    TodayAdList todayAdList = mapperApce.readValue(result, TodayAdList.class);

                    // An empty list is treated like a network failure by calling onFailed
                    // directly.
                    if (todayAdList.DATA.size() == 0) {
                        onFailed();
                        return;
                    }

                    NotiFmManager.getInstance().setFirstStack();
                    Bundle b = new Bundle();
                    b.putSerializable("DATA", todayAdList.DATA);
                    b.putInt("index", 0);
                    NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.MainTodayDetail, b);

                } catch (Exception e) {

                    // Any exception from parsing or moving lands here and shows the same expire
                    // popup as onFailed.
                    FragPopUp mFragPopUp = new FragPopUp();
                    mFragPopUp.setTitleText(getResources().getString(R.string.expire_noti));
                    mFragPopUp.setCancelable(true);
                    mFragPopUp.setPositiveButton(getString(R.string.popup_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            NotiFmManager.getInstance().fristFragment(getSupportFragmentManager());
                        }
                    });
                    mFragPopUp.show(getSupportFragmentManager(), "end_ad_dialog");
                }
            }

            @Override
            public void onFailed() {
                FragPopUp mFragPopUp = new FragPopUp();
                mFragPopUp.setTitleText(getResources().getString(R.string.expire_noti));
                mFragPopUp.setCancelable(true);
                mFragPopUp.setPositiveButton(getString(R.string.popup_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        NotiFmManager.getInstance().fristFragment(getSupportFragmentManager());
                    }
                });
                mFragPopUp.show(getSupportFragmentManager(), "end_ad_dialog");
            }
        });

    }

    public static void PopupgoTodayDetail(String adid) {

        // Static version of goTodayDetail that reaches the fragment manager and resources through
        // instance and mContext, so popups can open a detail without a reference to the activity.
        NotiDataManager.getInstance().getAdData(instance, adid, new OnNetworkLoadedListener() {

            @Override
            public void onLoaded(String result) {
                Log.d(TAG, "result : " + result);
                ObjectMapper mapperApce = new ObjectMapper();

                try {
                    TodayAdList todayAdList = mapperApce.readValue(result, TodayAdList.class);

                    if (todayAdList.DATA.size() == 0) {
                        onFailed();
                        return;
                    }

                    NotiFmManager.getInstance().setFirstStack();
                    Bundle b = new Bundle();
                    b.putSerializable("DATA", todayAdList.DATA);
                    b.putInt("index", 0);
                    NotiFmManager.getInstance().move(instance.getSupportFragmentManager(), FragmentsName.MainTodayDetail, b);

                } catch (Exception e) {

                    FragPopUp mFragPopUp = new FragPopUp();
                    mFragPopUp.setTitleText(mContext.getResources().getString(R.string.expire_noti));
                    mFragPopUp.setCancelable(true);
                    mFragPopUp.setPositiveButton(mContext.getString(R.string.popup_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            NotiFmManager.getInstance().fristFragment(instance.getSupportFragmentManager());
                        }
                    });
                    mFragPopUp.show(instance.getSupportFragmentManager(), "end_ad_dialog");
                }
            }

            @Override
            public void onFailed() {
                FragPopUp mFragPopUp = new FragPopUp();
                mFragPopUp.setTitleText(mContext.getResources().getString(R.string.expire_noti));
                mFragPopUp.setCancelable(true);
                mFragPopUp.setPositiveButton(mContext.getString(R.string.popup_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        NotiFmManager.getInstance().fristFragment(instance.getSupportFragmentManager());
                    }
                });
                mFragPopUp.show(instance.getSupportFragmentManager(), "end_ad_dialog");
            }
        });

    }

    public static void PopupgoTodayDetaildiff(String adid) {

        // Same as PopupgoTodayDetail but opens MainTodayDetaildiff; onBackPressed sends that
        // screen to Notirecommend instead of going back.
        NotiDataManager.getInstance().getAdData(instance, adid, new OnNetworkLoadedListener() {

            @Override
            public void onLoaded(String result) {
                Log.d(TAG, "result : " + result);
                ObjectMapper mapperApce = new ObjectMapper();

                try {
                    TodayAdList todayAdList = mapperApce.readValue(result, TodayAdList.class);

                    if (todayAdList.DATA.size() == 0) {
                        onFailed();
                        return;
                    }

                    NotiFmManager.getInstance().setFirstStack();
                    Bundle b = new Bundle();
                    b.putSerializable("DATA", todayAdList.DATA);
                    b.putInt("index", 0);
                    NotiFmManager.getInstance().move(instance.getSupportFragmentManager(), FragmentsName.MainTodayDetaildiff, b);

                } catch (Exception e) {

                    FragPopUp mFragPopUp = new FragPopUp();
                    mFragPopUp.setTitleText(mContext.getResources().getString(R.string.expire_noti));
                    mFragPopUp.setCancelable(true);
                    mFragPopUp.setPositiveButton(mContext.getString(R.string.popup_btn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            NotiFmManager.getInstance().fristFragment(instance.getSupportFragmentManager());
                        }
                    });
                    mFragPopUp.show(instance.getSupportFragmentManager(), "end_ad_dialog");
                }
            }

            @Override
            public void onFailed() {
                FragPopUp mFragPopUp = new FragPopUp();
                mFragPopUp.setTitleText(mContext.getResources().getString(R.string.expire_noti));
                mFragPopUp.setCancelable(true);
                mFragPopUp.setPositiveButton(mContext.getString(R.string.popup_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        NotiFmManager.getInstance().fristFragment(instance.getSupportFragmentManager());
                    }
                });
                mFragPopUp.show(instance.getSupportFragmentManager(), "end_ad_dialog");
            }
        });

    }


    @Override
    public void onBackPressed() {

        // From MainTodayDetaildiff, back moves to Notirecommend on a new thread and skips the
        // popup, exit and banner checks below.
        if (NotiFmManager.getInstance().getCurrnetFragmentName() != null && NotiFmManager.getInstance().getCurrnetFragmentName() == FragmentsName.MainTodayDetaildiff) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        NotiFmManager.getInstance().setFirstStack();
                        NotiFmManager.getInstance().move(getSupportFragmentManager(), FragmentsName.Notirecommend);
                    } catch (Exception e) {

                    }
                }
            }).start();
            return;


        }

        // An open shop popup is closed first and consumes the back press.
        if (mFragShopPopUpWebView.getVisibility() == View.VISIBLE) {
            mFragShopPopUpWebView.setVisibility(View.INVISIBLE);
            return;
        }
        // When NotiFmManager.back reports true, the exit dialog opens; its two listeners either
        // stay or end the process.
        if (NotiFmManager.getInstance().back(getSupportFragmentManager())) {
            mEndingDialog = new EndingDialog(mContext, "노티투미 종료하시겠습니까?", leftClickListener2, rightClickListener2);
            mEndingDialog.show();
        }
        // Reached after a normal back or the exit dialog, and shows bLayout again in case a detail
        // page hid it.
        if (bLayout.getVisibility() == View.GONE) {
            bLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Back and menu buttons hide the soft keyboard first. The title image does something only
        // on a non-release server build.
        switch (v.getId()) {
            case R.id.ib_noti_back:
                ApplicationUtils.hideSoftKeyboard(v);
                onBackPressed();
                break;
            case R.id.ib_noti_menu:
                ApplicationUtils.hideSoftKeyboard(v);
                mSideMenuController.toggleRightMenu();
                break;
            case R.id.tv_noti_title_image:

                // On a non-release build, a title tap clears the user key and re-enables the
                // intro, so the next start behaves like a first login.
                if (!AppConfig.RELEASE_SERVER) {
                    LoginPrefManager.getInstance(getBaseContext()).setUserKey(null);
                    AppInfoPrefManager.getInstance(getBaseContext()).setIsVisibleIntro(false); /* 인트로를 다시 보겠다는 뜻 */
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        // Undoes onResume's registrations and ads. While MainPopupChk is true, the receiver stays
        // registered and the reward banner is kept.
        super.onPause();

        if(!MainPopupChk)
        {
            unregisterReceiver(mHandleMessageReceiver);
        }

        /**
         * 추가 광고 소스
         */
        //reward
        if(checkLogin()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (bannerViewReward != null) {
                    if (!MainPopupChk) {
                        onDestoryBannerReward(mContext);
                    }
                }
            }
        }
        //banner
        if(bannerView != null) {
            // The main banner is destroyed on every pause with a banner present, and onResume
            // requests a new one.
            onDestoryBanner(AvNotiToMe.this);
        }
        if (CaulyAdViewJava != null) {
            CaulyAdViewJava.pause();
        }
        ZenleroSDK.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops data refresh, dismisses the exit dialog, and releases the banner, reward banner,
        // interstitial and Cauly views.
        super.onDestroy();

        NotiDataManager.getInstance().setRefresh(false);
        if(mEndingDialog != null)
            mEndingDialog.dismiss();

        /**
         * 광고 추가 소스
         */
        onDestoryBanner(AvNotiToMe.this);
        onDestoryBannerReward(AvNotiToMe.this);

        if( bLayout != null  )
        {
            // Removes whatever banner view bLayout still holds, since bLayout is static and
            // outlives this activity instance.
            bLayout.removeAllViews();
        }
        destroyInter();
        //cauly banner
        if (CaulyAdViewJava != null) {
            CaulyAdViewJava.destroy();
        }

    }

    private boolean checkLogin() {
        // Logged in means a non-empty user key in LoginPrefManager; the user id is checked
        // separately for profile sync.
        return !Strings.isNullOrEmpty(LoginPrefManager.getInstance(this).getUserKey());
    }

    public static void DisplayMezzoBanner(String state, String bannerUrl) {
        if (state == "on") {
            if (bLayout.getVisibility() == View.GONE) {
                bLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (bLayout.getVisibility() == View.VISIBLE) {
                bLayout.setVisibility(View.GONE);
            }
            bLayout.setVisibility(View.GONE);
        }
    }

    public static void InterViewTab() {
        // popup 1시간에 1번만 호출
        MyGlobal global = (MyGlobal) MyGlobal.getAppContext();
        long nowTime = System.currentTimeMillis();
        // For example, 1,800,000 ms since the last show gives 1800 seconds, which is under 3600,
        // so nothing is shown. At 3600 seconds or more the time is saved and interSetting runs.
        long diff = nowTime - global.getPopupShowTime();
        long diffTime = diff / 1000; // 초단위

        if (diffTime < 60 * 60) {
            return;
        }

        global.setPopupShowTime(nowTime);
        interSetting();
    }

    public static void InterViewShop() {
        // Runs the interstitial once while MyGlobal's shop flag is false, then sets the flag so
        // later calls return early.
        MyGlobal global = (MyGlobal) MyGlobal.getAppContext();

        if (global.isShowShop()) {
            return;
        }

        global.setShowShop(true);
        interSetting();
    }

    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Acts only while MainToday is the current fragment; on any other screen, or with no
            // current fragment, the broadcast is ignored.
            if (NotiFmManager.getInstance().getCurrnetFragmentName() == null) {
                return;
            }

            if (NotiFmManager.getInstance().getCurrnetFragmentName() != FragmentsName.MainToday) {
                return;
            }

            if (intent == null) {
                return;
            }
            // The broadcast's extras are handed to AvNotiDialog with action "RUNNING", and its
            // result returns through NOTIPOPUP to be routed as a link.
            Intent mrecEve = new Intent(AvNotiToMe.this, AvNotiDialog.class);
            mrecEve.setAction("RUNNING");
            mrecEve.putExtras(intent.getExtras());
            startActivityForResult(mrecEve, NOTIPOPUP);

        }
    };

    @Override
    public void onReceiveAd(CaulyAdView view, boolean isChargeableAd) {
        // Shows bLayout for a newly received Cauly banner, then hides it again if the current
        // screen is one of six pages listed below.
        if (bLayout.getVisibility() == View.GONE) {
            bLayout.setVisibility(View.VISIBLE);
        }
        if (!isChargeableAd) {
            Log.d("CaulyExample", "free banner AD received.");
        } else {
            Log.d("CaulyExample", "normal banner AD received.");
        }

        // The six pages are MainShop, MainTodayDetail, Notirecommend, RecommendInfo, Setting and
        // MainTodayDetaildiff. On any of them the banner stays hidden.
        if (NotiFmManager.getInstance().getCurrnetFragmentName() != null && (
                NotiFmManager.getInstance().getCurrnetFragmentName() == FragmentsName.MainShop ||
                NotiFmManager.getInstance().getCurrnetFragmentName() == FragmentsName.MainTodayDetail ||
                NotiFmManager.getInstance().getCurrnetFragmentName() == FragmentsName.Notirecommend ||
                NotiFmManager.getInstance().getCurrnetFragmentName() == FragmentsName.RecommendInfo ||
                NotiFmManager.getInstance().getCurrnetFragmentName() == FragmentsName.Setting || NotiFmManager.getInstance().getCurrnetFragmentName() == FragmentsName.MainTodayDetaildiff)) {
            if (bLayout.getVisibility() == View.VISIBLE) {
                bLayout.setVisibility(View.GONE);
                Log.i("CaulyExample", "onReceiveAd_Page_Not_GONE : " + isChargeableAd + ", " + NotiFmManager.getInstance().getCurrnetFragmentName());
            }
            Log.i("CaulyExample", "onReceiveAd_Page_Not : " + isChargeableAd + ", " + NotiFmManager.getInstance().getCurrnetFragmentName());
        }
    }

    @Override
    public void onFailedToReceiveAd(CaulyAdView view,int errorCode, String errorMsg) {
        Log.d("CaulyExample", "failed to receive banner AD.");
        // A failed Cauly banner starts another AdManView request, whose own failure creates a new
        // CaulyAdView, so the two can alternate while neither has an ad.
        bannerSetting();
    }

    @Override
    public void onShowLandingScreen(CaulyAdView view) {
        Log.d("CaulyExample", "banner AD landing screen opened.");
    }

    @Override
    public void onCloseLandingScreen(CaulyAdView view) {
        Log.d("CaulyExample", "banner AD landing screen closed.");
    }

    public void onReloadJavaAdView(View v) {
        // CaulyAdViewJava is null until a first AdManView failure has created it.
        CaulyAdViewJava.reload();
    }

    @Override
    public void onReceiveInterstitialAd(CaulyInterstitialAd ad, boolean isChargeableAd) {
        if (!isChargeableAd) {
            Log.d("CaulyExample", "free interstitial AD received.");
        } else {
            Log.d("CaulyExample", "normal interstitial AD received.");
        }
        // The interstitial is shown as soon as it arrives, free or paid.
        ad.show();
    }

    @Override
    public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad, int errorCode, String errorMsg) {
        Log.d("CaulyExample", "failed to receive interstitial AD." + errorCode + "." + errorMsg);
        Log.d("IgawSSPTestApp", "CaulyExample failed to receive interstitial AD." + errorCode + "." + errorMsg);
    }

    @Override
    public void onClosedInterstitialAd(CaulyInterstitialAd ad) {
        Log.d("CaulyExample", "interstitial AD closed.");
    }

    @Override
    public void onLeaveInterstitialAd(CaulyInterstitialAd ad) {
        // Leaving the interstitial, as when its landing opens elsewhere, cancels it.
        interstitialAd.cancel();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Implemented in initDarwers and handed to NotiFmManager, which reports each fragment change
     * so the top bar can redraw.
     */
    public interface ChangeTopTitleListener extends EventListener {
        void onChageUI(FragmentsName fragmentname);
    }

    /**
     * Implemented by mPopUpListenr, whose doPopUpOpen loads a URL into the shop popup and shows
     * it.
     */
    public interface OnPopUpShow extends EventListener {
        void doPopUpOpen(String url);
        void doAnimation();
    }

    public interface DrawerCloseListener extends EventListener {
        void onDrawerCloseFinish();
    }

    /** zenvitec 관련 로직 */
    private void responseMemberInfo(String rcvJson) {
        // Reads birthYear as an int plus gender and region strings, saves all three, then pushes
        // them through setBuzzActivate.
        try {
            // An empty response from ConnectThread.request, or one missing any key, throws
            // JSONException here; the error is only logged and no profile sync happens.
            JSONObject jsonRcvObj = new JSONObject(rcvJson);

            int strBirthYear = jsonRcvObj.getInt("birthYear");
            String strGender = jsonRcvObj.getString("gender");
            String strRegion = jsonRcvObj.getString("region");

            LoginPrefManager.getInstance(this).setBirthYear(strBirthYear);
            LoginPrefManager.getInstance(this).setGender(strGender);
            LoginPrefManager.getInstance(this).setRegion(strRegion);

            setBuzzActivate();

        } catch (JSONException e) {
            Log.d("JSON Error", "Member Info Parse Error");
        }
    }

    private void setBuzzActivate() {

        Log.d(TAG, "***************************************************************************");
        Log.d(TAG, "************************* setBuzzActivate() *******************************");

        // Copies the user id, birth year, gender and region from LoginPrefManager into the
        // BuzzScreen profile, then asks MigrationHost to sync it.
        com.zenvitec.buzzscreen.sdk.UserProfile userProfile = BuzzScreen.getInstance().getUserProfile();
        userProfile.setUserId(LoginPrefManager.getInstance(this).getUserId());
        userProfile.setBirthYear(LoginPrefManager.getInstance(this).getBirthYear());
        userProfile.setGender(LoginPrefManager.getInstance(this).getGender());
        userProfile.setRegion(LoginPrefManager.getInstance(this).getRegion());

        MigrationHost.requestUserProfileSync();

        Log.d(TAG, "***************************************************************************");
        Log.d(TAG, "***************************************************************************");

    }

    /**
     * Runs one GET request off the main thread and posts the body back to handler, so
     * responseMemberInfo runs on the main thread.
     */
    class ConnectThread extends Thread {
        private int mCmd = 0;
        private String mReqestUrl = "";

        public ConnectThread(int cmd, String reqestUrl) {
            mCmd = cmd;
            mReqestUrl = reqestUrl;
        }

        @Override
        public void run() {
            try {
                final String output = request(mReqestUrl);

                // The command check happens on the main thread after the request, so a thread made
                // with another command still performs the request and then ignores the result.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mCmd == REQUEST_MEMBER_INFO) {
                            responseMemberInfo(output);
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private String request(String reqestUrl) {
            // Returns the response body with a newline after each line. Any status other than 200,
            // or any exception, returns what was read so far, often an empty string.
            StringBuilder output = new StringBuilder();
            try {
                URL url = new URL(reqestUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                if (conn != null) {
                    // Only the connect timeout is set, at 10 seconds; reading has no timeout set
                    // here.
                    conn.setConnectTimeout(10000);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();

                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            output.append(line + "\n");
                        }
                        reader.close();
                        conn.disconnect();
                    }
                }

            } catch (Exception e) {
                Log.e("Request Error", "Exception in processing response.", e);
                e.printStackTrace();
            }
            return output.toString();
        }
    }

    private PrivacyPolicyEventListener privacypolicyeventlistener;

    /**
     * Kept between offwal_click calls, so a gender other than "M" or "F" reuses the last value
     * set.
     */
    UserProfile.Gender Gender_Chk = null;

    public static void MainPopup() {
        // Acts only when AvIntro left pop_param as "success"; it sets MainPopupChk, which changes
        // what onPause tears down.
        if(AvIntro.pop_param != null && AvIntro.pop_param.equals("success"))
        {
            MainPopupChk = true;


            new Thread(new Runnable() {
                public void run() {
                    try {

                        Intent intent = new Intent(mContext , MainPopupActivity.class);
                        // CLEAR_TOP with SINGLE_TOP reuses an existing MainPopupActivity at the
                        // top instead of stacking a second one; the start is issued from a new
                        // thread with mContext.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            }).start();
        }
    }

	/*
	 * Zenlero 동영상 광고 리스너
	 */

    onZenleroListener vl = null;

    public onZenleroListener setPlayerListener(){
        // Keeps the listener in vl as well as returning it. NOAD plays the fallback video, SUCCESS
        // asks NotiDataManager to grant video points with the user's key, id and name, and other
        // results show a toast.
        vl = new onZenleroListener() {
            @Override
            public void adcallbackmessage(ZenleroResult v) {
                switch (v) {
                    // When Zenlero has no ad, the Mezzo video in movieArea plays instead.
                    case NOAD: // 광고가없는 경우 메조 동영상광고 재생
                        movieSetting();
                        break;
                    case SKIP: // 광고 건너뛰기
                        Toast.makeText(mContext, getResources().getString(R.string.VideoSkip), Toast.LENGTH_SHORT).show();
                        break;
                    case SUCCESS: // 광고 정상재생 비즈니스로직 처리
                        // Points are granted only on a fully played Zenlero ad.
                        NotiDataManager.getInstance().giveVideoPoint(instance, LoginPrefManager.getInstance(mContext).getUserKey(), LoginPrefManager.getInstance(mContext).getUserId(), LoginPrefManager.getInstance(mContext).getUserName(), getResources().getString(R.string.Zenlero));
                        break;
                    case ERROR:
                        Toast.makeText(mContext, getResources().getString(R.string.VideoError), Toast.LENGTH_SHORT).show();
                        break;
                    default: // 나머지
                        Toast.makeText(mContext, getResources().getString(R.string.VideoOther), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        return vl;
    }

    private void getAppKeyHash() {
        try {
            // Logs the Base64 SHA-1 hash of each signing certificate of this package; Base64 flag
            // 0 is DEFAULT, which ends each value with a newline.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("Hashkey", new String(Base64.encode(md.digest(), 0)));
            }
        } catch (Exception e) {
            Log.e("name_not_found", e.toString());
        }
    }

    /*Offerwaill Appall Call back */

    @Override
    public void AppAllOfferwallSDKCallback(int errCode) {
        // Shows a toast for codes 0, -1, -2 and -3; any other code is ignored.
        switch (errCode) {
            case 0:
                Toast.makeText(AvNotiToMe.this, "성공", Toast.LENGTH_SHORT).show();
                break;

            case -2:
                Toast.makeText(AvNotiToMe.this, "오퍼월 KEY를 확인해주세요.", Toast.LENGTH_SHORT).show();
                break;

            case -1:
                Toast.makeText(AvNotiToMe.this, "잘못 된 유저아이디입니다.", Toast.LENGTH_SHORT).show();
                break;

            case -3:
                Toast.makeText(AvNotiToMe.this, "고객님의 폰으로는 무료충전소를 이용하실 수 없습니다. 고객센터에 문의해주세요.", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
