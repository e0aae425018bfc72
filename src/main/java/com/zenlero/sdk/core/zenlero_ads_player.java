/*
 * Plays one video ad from an ad-server response and reports the outcome to an onZenleroListener.
 * checkAvailableAd requests and parses the ad tag on a worker thread, then moves adCount through
 * the per-ad lists until an ad passes its frequency cap and has a complete local video file.
 * setPlay copies that ad's URLs into fields and posts prerollviewEgg, which builds the views and
 * plays the file through the static MediaPlayer. Timers and a polling thread drive the skip
 * countdown, quartile tracking and a hidden end-card WebView; skip, click, completion and end-card
 * scripts lead to adcallbackmessage, which tears down and notifies.
 */
package com.zenlero.sdk.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlero.sdk.ZenleroResult;
import com.zenlero.sdk.onZenleroListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 기본 VIEW
 *
 */

class zenlero_ads_player extends LinearLayout implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        onZenleroListener {

    /**
     * Shared by every instance because it is static. It becomes true once the paid tracking URL in
     * media_end_url has been queued, whether payCheck, the 14-second skip rule in
     * sendImpressionCheck or the last-second check sent it, so that URL goes out once per play.
     * initVariable sets it back to false.
     */
    private static Boolean isPayed = false; //PAY CHECK
    private static final boolean USE_FILE_CACHE = false;
    /** VIEW 변수들 */
    public FrameLayout  ad_view;
    /**
     * Bottom-left click button built by setVideoOnButtons; it sits inside clickLayout, which stays
     * hidden until the skip countdown reaches zero.
     */
    public ImageView    clickImageView;
    TextView   TV;
    TextView   skipMessage;

    /**
     * Six countdown images, one per remaining second from 5 down to 0. getMessageHandler keeps
     * exactly one of them visible per poll message, and only skip0ImageView has a click listener,
     * which ends playback. They exist only when skip_use was true when the views were built.
     */
    public ImageView    skip0ImageView;
    public ImageView    skip1ImageView;
    public ImageView    skip2ImageView;
    public ImageView    skip3ImageView;
    public ImageView    skip4ImageView;
    public ImageView    skip5ImageView;
    public FrameLayout  skipFrameLayout;
    private LinearLayout clickLayout;
    private LinearLayout skipLayout;
    public FrameLayout  w_main;
    private LinearLayout w_lineback;
    SurfaceView  iPreview;
    SurfaceHolder mHolder;
    public FrameLayout frameCount;
    public FrameLayout web;
    /**
     * Recreated on each setPlay or setPlay2 call and configured for the end card later in
     * sendImpressionCheck; DownloadHtml posts the end-card form into it.
     */
    private WebView  webView;
    Context      _this;
    Activity     _activity;
    Display      thisDisplay;

    ArrayList<String[]> prerollList ;

    /**
     * Polling thread started by prerollviewEgg; wpreroll_stop and the skip handler interrupt it,
     * which ends its loop.
     */
    Thread currentTimeThread;
    Bitmap bMap = null;
    /**
     * Static, so all instances share one player. readyMediaPlayer reuses it through reset() or
     * creates it when null, and wpreroll_stop releases it and sets it back to null, which other
     * code checks before touching it.
     */
    static MediaPlayer mPlayer;
    DownloadHtml DH;

    /**
     * Decoder frame size, refreshed in onVideoSizeChanged, onPrepared and reArrangVideo; used to
     * size the surface buffer and keep the aspect ratio.
     */
    int videoHeight;
    int videoWidth;
    int mVideoHeight;
    int mVideoWidth;
    /**
     * Per-play one-shot guards: each goes from 0 to 1 when its tracking URL or step has fired, so
     * the roughly 500 ms ticks do not repeat it; initVariable resets them all to 0.
     */
    int start_flag = 0;
    int first_flag = 0;
    int skip_flag = 0;
    int mid_flag = 0;
    int third_flag = 0;
    int end_flag = 0;
    int cardTrack_flag = 0;
    int endcard_flag = 0;
    /**
     * Filled per ad from the parsed extensions. skip_use decides whether the skip and click
     * overlay exists and how the result and the paid log are settled; endcard_use decides whether
     * the hidden end-card WebView is built and later shown.
     */
    boolean skip_use = true;
    boolean endcard_use = true;
    int progress_flag = 0;
    /**
     * 1 marks a replay started from the end card: setPlay then keeps the fields already copied for
     * the current ad instead of reading them again from vasttype.
     */
    int request_flag = 0;
    int endcard_imp_flag = 0;
    /**
     * Set to 1 by the polling thread when less than one whole second of video remains;
     * isWebViewError reports a page error only after that.
     */
    int webview_flag = 0;
    int replay_flag = 0;
    int reward_flag = 0;
    int onCompletion_flag = 0;
    int icon_cnt = 0;
    String webViewString;
    String clickThrough;
    String media_cre_url;
    /** 기본 링크 */
    String server_url = System.getProperty("com.zenlero.sdk.ads.host", "https://ads.adserver.example") + "/cgi-bin/adserver.fcgi/";

    String media_start_url;
    String media_first_url;
    String media_mid_url;
    String media_third_url;
    String media_end_url;
    String media_imp_url;
    String media_complete_url;
    String media_ext_url;
    String media_custom_tag;
    String media_click_url;
    String media_viewprogress_url;

    String media_clickprogress_url;
    String video_click;
    String endcard_progress;
    String endcard_imp;
    String endcard_click;
    String endcard_type;
    String strPackageName = "";
    String marketURL = "https://play.google.com/store/apps/details?id=";
    /**
     * Index into the parser's parallel per-ad lists; the frequency and file checks advance it, and
     * the no-ad branches put it back to 0.
     */
    int adCount = 0;
    /**
     * Parts of the end-card extension split on '^': indexes 0 and 2 are posted as end-card images
     * by DownloadHtml, and index 1 becomes the package name in sendImpressionCheck.
     */
    String[] extArray = new String[5];
    URL clickURL;
    boolean useDownBtn = false;
    String FileName = "";
    String media = "";
    String slot = "";
    String cate1 = "";
    String cate2 = "";
    String addQuery = "";
    boolean useDebugMode = false;
    /**
     * Ad length in milliseconds as set by setPlay or checkAdAndPlay; the quartile points, the
     * countdown text and setCallbackMessage all derive from it.
     */
    int duration;
    int length = 0;
    impCheck track;
    long startTime;
    String state = Environment.getExternalStorageState();
    String mediaFileURL = "";
    String conurl;
    String packageName;

    String appTitle;       //광고 앱 명칭
    String appIcon;        //광고 앱 아이콘
    String appDescription1; //앱 상세 설명 파트1
    String appDescription2; //앱 상세 설명 파트2
    String appDescription3; //앱 상세 설명 파트3
    String appDescription4; //앱 상세 설명 파트4
    String appDescription5; //앱 상세 설명 파트5
    String appDescription6; //앱 상세 설명 파트6
    String appRating;      //앱 별점
    String appDeveloper;   //앱 개발사
    String reviewsNum;     //앱 리뷰 개수

    private boolean bVideo = false;
    private boolean bPrepared = false;
    String adid;
    public String _CALLTYPE_ = "vast";
    public String ads_no = "";
    int dpi;
    int marginScale = 0;
    /**
     * Whole seconds played, refreshed on each impression tick through getTime; compared with the
     * quartile points and used by setCallbackMessage.
     */
    int currentDuration = 0;
    getMessageHandler sHandler = null;
    zenlero_vastParser vasttype;
    zenlero_file vf = null;
    /**
     * Outcome handed to the listener. prerollviewEgg starts it at SKIP, onError and a failed
     * prepareMP set ERROR, and setCallbackMessage leaves ERROR in place.
     */
    ZenleroResult mZenleroResult = ZenleroResult.SKIP;
    onZenleroListener mZenleroListner;
    boolean devType = false;
    int fileSize = 0;
    Thread fileCheckThread;
    boolean isfirst = false;
    private AttributeSet mAttr;
    private boolean isWebViewError;
    private Handler mHandler;
    Context mContext;

    /** 프리퀀시 변수들 */
    String freq = "";
    /**
     * Namespace used together with the ad number when reading and writing frequency counts: "d",
     * "p" or, for any other rule type, the media id.
     */
    String freqType = "";
    int freqPeriod = 0;
    boolean isAbuse = false;
    int freq_limit_count = 0;
    /**
     * View counts for the rule's window (total) and for today (current). checkFrequency fills them
     * and, on a pass that is not a recall, adds one to the current count, which checkAvailableAd
     * then stores.
     */
    int freq_total_count;
    int freq_current_count;
    /**
     * Formats today as yyyyMMdd digits so the day can be compared numerically with the rule's day
     * bounds.
     */
    SimpleDateFormat protoFormat = new SimpleDateFormat("yyyyMMdd");
    String protocolType;
    int skipBtnPosition = 0;
    /**
     * Seconds left before skipping is allowed, recomputed on each poll message as 5 minus the
     * whole seconds played.
     */
    int skip_cnt = 5;
    /**
     * impTimer drives sendImpressionCheck during playback; pauseTimer reports ERROR when a pause
     * lasts ten seconds without restartAds cancelling it.
     */
    private CountDownTimer impTimer;
    private CountDownTimer pauseTimer;

    /**
     * Queue of tracking URLs waiting to be sent, head first: checkLog appends, requestLog takes
     * the head, and AdTagThread puts a failed URL back at the head.
     */
    private ArrayList<String> mLogUrlList = new ArrayList<>();
    int download_flag = 0;

    /**
     * Device identifier read through zenlero_file; it is prefixed with '$' and appended directly
     * after the slot in the ad-tag and reporting URLs.
     */
    String UUID;
    //이미지 캐시
    private static LruCache<String, Bitmap> mMemoryCache;

    static {
        // The budget is one eighth of the heap limit in KiB; with a 256 MiB limit that is 262144 /
        // 8 = 32768 KiB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;

        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {

                // Measures entries in KiB to match the budget's unit, so a 200 x 100 ARGB_8888
                // bitmap (80000 bytes) counts as 78.
                return value.getByteCount() / 1024;
            }
        };
    }

    /**
     * Reads the advertising id when __zenlero_sdk already has it, and binds mHandler to the main
     * looper; UI work started from worker threads is posted through that handler.
     */
    public zenlero_ads_player(Context context) {
        super(context);
        mContext = context;
        vf = new zenlero_file(mContext);
        dpi = mContext.getResources().getDisplayMetrics().densityDpi;
        if (__zenlero_sdk.getInstance().getAdverInfo() != null){
            adid = __zenlero_sdk.getInstance().getAdverInfo().advertisingId;
        }
        mHandler = new Handler(context.getMainLooper());
    }

    /**
     * Layout-inflation variant; unlike the one-argument constructor it leaves adid empty, and
     * checkAvailableAd fills it later from __zenlero_sdk.
     */
    public zenlero_ads_player(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttr = attrs;
        mContext = context;
        vf = new zenlero_file(mContext);
        dpi = mContext.getResources().getDisplayMetrics().densityDpi;
        mHandler = new Handler(context.getMainLooper());
    }

    public void setMargin(int margin) {
        marginScale = margin;
    }
    public void setMedia(String media){
        this.media = media;
    }
    public void setSlot(String slot){
        this.slot = slot;
    }
    public void setDebugMode(boolean boolean1){
        useDebugMode = boolean1;
    }
    public void setCate1(String cate1){
        this.cate1 = cate1;
    }
    public void setCate2(String cate2){
        this.cate2 = cate2;
    }
    double skipButtonScale = 5;
    double downButtonScale = 5;
    public void setSkipScale(int skipButtonScale){
        this.skipButtonScale = skipButtonScale;
    }
    public void setDownScale(int downButtonScale){
        this.downButtonScale = downButtonScale;
    }

    String getMedia(){
        return media;
    }
    String getSlot(){
        return slot;
    }

    String getCate1(){
        return cate1;
    }
    String getCate2(){
        return cate2;
    }
    double getSkipScale(){
        return skipButtonScale;
    }
    double getDownScale(){
        return downButtonScale;
    }
    public void setAddQuery(String addQuery){this.addQuery = addQuery;}
    public void setDevType(boolean b){ devType = b;}
    /**
     * Runs the ad request and selection on a new thread and answers through startChecker on the
     * main thread. It builds the URL, parses the reply, picks the first ad from adCount onward
     * that passes checkFrequency, requires its video file through checkCreativeFile, then stores
     * the view count. recall=true adds check=1 to the URL and neither counts nor stores a view, so
     * readiness can be checked again without spending the cap. Any exception ends in a no-ad
     * callback.
     */
    public void checkAvailableAd(final adStateListener startChecker, final boolean recall) {
        Utils.ExceptionHandler.register(mContext);
        downloadImages(mContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 조건에 맞게 AdTag URL을 만들고 데이터를 가지고부터
                    String cardType = "";
                    // Maps a few known carrier names to numeric vendor codes and sends any other
                    // name trimmed; an empty operator name goes out as an empty vendor value.
                    String media_type = ((TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
                    if(media_type.equals("SKTelecom")){
                        cardType = "1";
                    }
                    else if(media_type.equals("olleh")||media_type.equals("KT")){
                        cardType = "2";
                    }
                    else if(media_type.equals("LG U+")){
                        cardType = "4";
                    }
                    else{
                        cardType = media_type.trim();
                    }
                    // First makes sure a stored identifier exists, writing one when the read
                    // returns null. The block after it reads it again and prefixes '$'; both
                    // blocks fall back to a fixed value on I/O errors.
                    try {
                        UUID = vf.readUUID();
                        if (UUID == null) {
                            vf.writeUUID();
                            UUID = vf.readUUID();
                        }
                    } catch (IOException e1) {
                        UUID = "$e96ed6d4-a6af-11e0-be42-00188b8f4058";
                    }
                    try {
                        UUID = "$"+vf.readUUID();
                    } catch (IOException e1) {
                        UUID = "$e96ed6d4-a6af-11e0-be42-00188b8f4058";
                    }
                    if(TextUtils.isEmpty(adid)) {
                        if (__zenlero_sdk.getInstance().getAdverInfo() != null) {
                            adid = __zenlero_sdk.getInstance().getAdverInfo().advertisingId;
                        }
                    }
                    String device = Build.MODEL;
                    String encDeviceName = "";
                    try {
                        encDeviceName = URLEncoder.encode(device, "UTF-8");
                    } catch(Exception e911) {}
                    // cate2, ads_no and addQuery are appended verbatim, so ads_no and addQuery
                    // must already begin with '&' to form separate parameters, as the '&ads_no='
                    // value set by rePlay does.
                    StringBuilder sb = new StringBuilder();
                    sb.append(server_url).append(media).append("/")
                            .append(slot).append(UUID).append("?xml=")
                            .append(_CALLTYPE_).append("&cat2=")
                            .append(cate2).append(ads_no)
                            .append(addQuery).append("&vendor=")
                            .append(cardType).append("&osv=")
                            .append(Build.VERSION.RELEASE).append("&device=")
                            .append(encDeviceName).append("&vdid=")
                            .append(adid).append("&sdk=")
                            .append(zenlero_constant.SDK_VERSION).append("&ac=10")
                            .append(recall ? "&check=1" : "");
                    // Parses the reply into per-ad lists that the later code indexes with adCount;
                    // an empty list or a first ad number of "-1" means no campaign is running.
                    vasttype = new zenlero_vastParser(null, sb.toString(), 3000);
                    if(vasttype.getAdsNo().size() == 0 || vasttype.getAdsNo().get(0).equals("-1")) {
                        VLog.e("zenlero", "진행중인 캠페인이 없음");
                        sendAdCheckCallback(false, startChecker);
                        adCount = 0;
                        return;
                    }
                    // When the current ad is capped, the next ones are tried. With three ads,
                    // starting at 0, and ad 0 capped, the loop runs at most twice, checking ad 1
                    // and then ad 2; a pass stops it with adCount on the passing ad.
                    boolean pass = checkFrequency(recall);
                    if(!pass && adCount < vasttype.getDuration().size()-1) {
                        for (int i = 0; i < vasttype.getDuration().size()-1; i++) {
                            adCount++;
                            pass = checkFrequency(recall);
                            if(pass) {
                                break;
                            }
                        }
                    }
                    if(!pass){
                        VLog.e("zenlero", "프리퀀시 NoAD");
                        sendAdCheckCallback(false, startChecker);
                        adCount = 0;
                        return;
                    }
                    else{
                        // checkCreativeFile returns true when no usable local file was found. It
                        // may also have moved adCount to a later ad whose file is present, and it
                        // starts downloads for missing files so that a later call can succeed.
                        if(checkCreativeFile()) {
                            VLog.e("zenlero", "동영상 파일이 없음 NoAD");
                            sendAdCheckCallback(false, startChecker);
                            adCount = 0;
                            return;
                        }
                        else{
                            // Guards against checkCreativeFile having moved adCount past the end
                            // of the media list.
                            if(adCount > vasttype.getMediaFileUrl().size()-1){
                                VLog.e("zenlero", "현재 볼수 있는 광고가 없음 1");
                                sendAdCheckCallback(false, startChecker);
                                adCount = 0;
                                return;
                            }else{
                                // Stores the incremented count for today only on a real request,
                                // so a recall check leaves the cap untouched.
                                if(!recall){
                                    try {
                                        vf.writeFreqFile(freqType, vasttype.getAdsNo().get(adCount) , "i", Integer.toString(freq_current_count));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                sendAdCheckCallback(true, startChecker);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendAdCheckCallback(false, startChecker);
                }
            }
        }).start();
    }
    /**
     * isAdReady is set immediately on the calling worker thread, while the listener call is posted
     * to the main looper; with a null startChecker only isAdReady changes.
     */
    private void sendAdCheckCallback(final boolean result, final adStateListener startChecker) {
        isAdReady = result;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (startChecker != null) {
                    if(result) {
                        startChecker.onBackgoundAdReady();
                    } else {
                        startChecker.onBackgoundNoAd();
                    }
                }
            }
        });
    }
    /**
     * Must follow a successful checkAvailableAd, because it reads the per-ad lists at adCount from
     * the vasttype that call parsed. It resets endcard_flag so a new end card gets built, creates
     * the poll handler and a fresh WebView, copies the ad's URLs and settings into fields unless
     * request_flag marks a replay, and posts prerollviewEgg to the main looper.
     */
    public void setPlay() throws Exception {
        VLog.e("zenlero", zenlero_constant.SDK_VERSION);
        endcard_flag = 0;
        sHandler = new getMessageHandler();
        webView = new WebView(mContext);
        if(request_flag==1){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        prerollviewEgg();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        else{
            media_imp_url = vasttype.getImpressionTrackerUrl().get(adCount); //임피던스 로그
            media_ext_url = vasttype.getExtensionsETC().get(adCount);   //엔드카드 이미지,링크
            media_custom_tag = vasttype.getExtensionsETC().get(adCount);   //엔드카드 이미지,링크
            media_cre_url = vasttype.getMediaFileUrl().get(adCount);    //creative url , file Name 추출
            String[] c = media_cre_url.split("\\/");
            // The local file name is the last '/' segment of the media URL, e.g. .../v/ad01.mp4
            // gives ad01.mp4; prepareMP opens that name under the media path.
            FileName = media_cre_url.split("\\/")[c.length-1];

            // An hh:mm:ss(.fff) duration becomes milliseconds with the fraction dropped, e.g.
            // 00:01:05.500 gives (0 + 60 + 5) x 1000 = 65000. Any other shape is read as a plain
            // integer from the first ad's entry and used as it is.
            String[] dur = vasttype.getDuration().get(adCount).split("\\:");  //동영상 길이
            if(dur.length == 3){
                duration = (Integer.parseInt(dur[0])*60*60 + Integer.parseInt(dur[1])*60 + Integer.parseInt(dur[2].split("\\.")[0])) * 1000;
            }
            else{
                duration = Integer.parseInt(vasttype.getDuration().get(0));
            }
            // Tracking types 2 to 6 fill the start, 1/4, 1/2, 3/4 and end URLs that
            // sendImpressionCheck fires at those points; media_end_url also serves as the paid
            // log.
            media_start_url = vasttype.getTrackingByType(2).get(adCount);
            media_first_url = vasttype.getTrackingByType(3).get(adCount);
            media_mid_url = vasttype.getTrackingByType(4).get(adCount);
            media_third_url = vasttype.getTrackingByType(5).get(adCount);
            media_end_url = vasttype.getTrackingByType(6).get(adCount);
            media_clickprogress_url = vasttype.getExtensionsClickProgress().get(adCount);//카드클릭.
            video_click = vasttype.getExtensionsVideoClick().get(adCount);//동영상 클릭 URL
            endcard_progress = vasttype.getExtensionsEndcardProgress().get(adCount); //엔드카드 종료
            endcard_imp = vasttype.getExtensionsImp().get(adCount);
            endcard_click = vasttype.getExtensionsClick().get(adCount);
            endcard_type = vasttype.getExtensionsClickType().get(adCount);
            clickThrough = vasttype.getExtensionsClickThrough().get(adCount);
            media_complete_url =vasttype.getExtensionsComplete().get(adCount);  //광고 완전재생
            // Boolean.parseBoolean gives true only for "true" in any letter case; null or any
            // other text turns skipping or the end card off.
            skip_use = Boolean.parseBoolean(vasttype.getExtensionsSkipUse().get(adCount));  //스킵광고 적용 유무
            endcard_use = Boolean.parseBoolean(vasttype.getExtensionsEndcardUse().get(adCount));
            extArray = media_ext_url.split("\\^");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        prerollviewEgg();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * Starts ImagesDownload with the seven button image URLs under the CDN host; downloadImage
     * fetches the same paths itself when they are missing from the memory cache.
     */
    public static void downloadImages(Context mContext) {
        String uri = System.getProperty("com.zenlero.sdk.cdn.host", "https://cdn.adserver.example") + "/";
        String[] filePath = { uri+"button/"+"0_skip.png",
                uri+"button/"+"1_skip.png",
                uri+"button/"+"2_skip.png",
                uri+"button/"+"3_skip.png",
                uri+"button/"+"4_skip.png",
                uri+"button/"+"5_skip.png",
                uri+"button/"+"click.png"};
        ImagesDownload images1 = new ImagesDownload(mContext,filePath);
        images1.execute(filePath);
    }

    @Deprecated
    public void setPlay2() throws Exception {
        VLog.e("zenlero", zenlero_constant.SDK_VERSION);
        endcard_flag = 0;
        sHandler = new getMessageHandler();
        boolean abuse = checkAbuse();
        try {
            UUID = vf.readUUID();
            if (UUID == null) {
                vf.writeUUID();
                UUID = vf.readUUID();
            }
        } catch (IOException e1) {
            UUID = "$e96ed6d4-a6af-11e0-be42-00188b8f4058";
        }
        try {
            UUID = "$" + vf.readUUID();
        } catch (IOException e1) {
            UUID = "$e96ed6d4-a6af-11e0-be42-00188b8f4058";
        }
        if (!abuse) {
            String cardType = "";
            String media_type = ((TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
            if(media_type.equals("SKTelecom")){
                cardType = "1";
            }
            else if(media_type.equals("olleh")||media_type.equals("KT")){
                cardType = "2";
            }
            else if(media_type.equals("LG U+")){
                cardType = "4";
            }
            else{
                cardType = media_type.trim();
            }
            if(TextUtils.isEmpty(adid)) {
                if (__zenlero_sdk.getInstance().getAdverInfo() != null){
                    adid = __zenlero_sdk.getInstance().getAdverInfo().advertisingId;
                }
            }
            String device = Build.MODEL;
            String encDeviceName = "";
            try {
                encDeviceName = URLEncoder.encode(device, "UTF-8");
            } catch(Exception e911) {}
            StringBuilder sb = new StringBuilder();
            sb.append(server_url).append(media).append("/")
                    .append(slot).append(UUID).append("?xml=")
                    .append(_CALLTYPE_).append("&cat2=")
                    .append(cate2).append(ads_no)
                    .append(addQuery).append("&vendor=")
                    .append(cardType).append("&osv=")
                    .append(Build.VERSION.RELEASE).append("&device=")
                    .append(encDeviceName).append("&vdid=")
                    .append(adid).append("&sdk=")
                    .append(zenlero_constant.SDK_VERSION).append("&ac=10");
            VLog.i("#DEBUG#", "adid : " + adid);
            final String ad_url = sb.toString();
            webView = new WebView(mContext);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        checkAdAndPlay(ad_url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
    @Deprecated
    private void checkAdAndPlay(final String ad_url) {
        // Same selection as checkAvailableAd without the recall option, but no-ad outcomes go
        // straight to adcallbackmessage(NOAD), and success copies the ad's fields and posts
        // prerollviewEgg itself. A non-zero request_flag skips the request and replays the current
        // ad.
        if (request_flag == 0) {
            vasttype = new zenlero_vastParser(null,ad_url, 3000);
            if(vasttype.getAdsNo().size() == 0 || vasttype.getAdsNo().get(0).equals("-1")) {
                VLog.e("zenlero", "현재 볼수 있는 광고가 없음 2");
                adcallbackmessage(ZenleroResult.NOAD);
                adCount = 0;
            }
            else{
                boolean pass = checkFrequency(false);
                if(pass==false && adCount < vasttype.getDuration().size()-1) {
                    for (int i = 0; i < vasttype.getDuration().size()-1; i++) {
                        adCount++;
                        pass = checkFrequency(false);
                        if(pass==true) {
                            break;
                        }
                    }
                }
                if(pass==false){
                    VLog.e("zenlero", "프리퀀시 NoAD");
                    adcallbackmessage(ZenleroResult.NOAD);
                    adCount = 0;
                }
                else{
                    if(checkCreativeFile()) {
                        VLog.e("zenlero", "동영상 파일이 없음 NoAD");
                        adcallbackmessage(ZenleroResult.NOAD);
                        adCount = 0;
                    }
                    else{
                        if(adCount > vasttype.getMediaFileUrl().size()-1){
                            VLog.e("zenlero", "현재 볼수 있는 광고가 없음 1");
                            adcallbackmessage(ZenleroResult.NOAD);
                            adCount = 0;
                        }else{
                            media_imp_url = vasttype.getImpressionTrackerUrl().get(adCount); //임피던스 로그
                            media_ext_url = vasttype.getExtensionsETC().get(adCount);   //엔드카드 이미지,링크
                            media_custom_tag = vasttype.getExtensionsETC().get(adCount);   //엔드카드 이미지,링크
                            media_cre_url = vasttype.getMediaFileUrl().get(adCount);    //creative url , file Name 추출
                            String[] c = media_cre_url.split("\\/");
                            FileName = media_cre_url.split("\\/")[c.length-1];

                            String[] dur = vasttype.getDuration().get(adCount).split("\\:");  //동영상 길이
                            if(dur.length == 3){
                                duration = (Integer.parseInt(dur[0])*60*60 + Integer.parseInt(dur[1])*60 + Integer.parseInt(dur[2].split("\\.")[0])) * 1000;
                            }
                            else{
                                duration = Integer.parseInt(vasttype.getDuration().get(0));
                            }
                            media_start_url = vasttype.getTrackingByType(2).get(adCount);
                            media_first_url = vasttype.getTrackingByType(3).get(adCount);
                            media_mid_url = vasttype.getTrackingByType(4).get(adCount);
                            media_third_url = vasttype.getTrackingByType(5).get(adCount);
                            media_end_url = vasttype.getTrackingByType(6).get(adCount);
                            media_clickprogress_url = vasttype.getExtensionsClickProgress().get(adCount);//카드클릭.
                            video_click = vasttype.getExtensionsVideoClick().get(adCount);//동영상 클릭 URL
                            endcard_progress = vasttype.getExtensionsEndcardProgress().get(adCount); //엔드카드 종료
                            endcard_imp = vasttype.getExtensionsImp().get(adCount);
                            endcard_click = vasttype.getExtensionsClick().get(adCount);
                            endcard_type = vasttype.getExtensionsClickType().get(adCount);
                            clickThrough = vasttype.getExtensionsClickThrough().get(adCount);
                            media_complete_url =vasttype.getExtensionsComplete().get(adCount);  //광고 완전재생
                            skip_use = Boolean.parseBoolean(vasttype.getExtensionsSkipUse().get(adCount));  //스킵광고 적용 유무
                            endcard_use = Boolean.parseBoolean(vasttype.getExtensionsEndcardUse().get(adCount));
                            extArray = media_ext_url.split("\\^");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        prerollviewEgg();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
        else{
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        prerollviewEgg();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    boolean isAdReady = false;
    /**
     * Returns whether ad adCount may be shown under its frequency rule, a '|'-separated string
     * whose first field picks the type. A null or empty rule, an unknown type and any exception
     * all pass. On a pass that is not a recall, freq_current_count rises by one for
     * checkAvailableAd to store. It also sets ads_no and freqType as side effects.
     */
    private boolean checkFrequency(boolean recall) {
        try {
            freq = vasttype.getExtensionsFrequency1().get(adCount);
            if(freq == null || freq==""){return true;}
            else{ ads_no = vasttype.getAdsNo().get(adCount);}
            if(freq.split("\\|")[0].equals("d")){
                freqType = "d";
            }else if(freq.split("\\|")[0].equals("p")) {
                freqType = "p";
            }else {
                freqType = media;
            }
            // Day rule: the fields are type, first day, last day and limit, with days as yyyyMMdd.
            // Outside first..last the rule does not apply and the ad passes; inside it, the total
            // over that window must stay below the limit. For a rule "d|D1|D2|3", two counted
            // views pass and three fail.
            if(freq.split("\\|")[0].equals("d")){
                freq_limit_count = Integer.parseInt((freq.split("\\|")[3]));
                Date day = new Date();
                String freqEndDay = freq.split("\\|")[1];
                String today = protoFormat.format(day);
                String freqStartDay = freq.split("\\|")[2];
                if(Integer.parseInt(freqEndDay) > Integer.parseInt(today) || Integer.parseInt(freqStartDay) < Integer.parseInt(today)){
                    return true;
                }
                else{
                    try {
                        // Counts come back as strings; a null or empty read means no views yet.
                        String total = vf.readFreqFile(freqType, vasttype.getAdsNo().get(adCount), "i",freq.split("\\|")[1],freq.split("\\|")[2]);
                        String current = vf.readTodayFreqFile(freqType, vasttype.getAdsNo().get(adCount), "i");
                        if(total==null || total.equals("") || total==""){
                            freq_total_count = 0;
                        }else{
                            freq_total_count = Integer.parseInt(total);
                        }
                        if(current==null || current.equals("") || current==""){
                            freq_current_count = 0;
                        }else {
                            freq_current_count = Integer.parseInt(current);
                        }
                    } catch (IOException e) {
                        // On a read failure a zero count is written for the ad and the counts are
                        // read again; if that second read also fails, the count fields keep their
                        // previous values.
                        vf.writeFreqFile(freqType, vasttype.getAdsNo().get(adCount) , "i","0");
                        try {
                            String total = vf.readFreqFile(freqType, vasttype.getAdsNo().get(adCount), "i",freq.split("\\|")[1],freq.split("\\|")[2]);
                            String current = vf.readTodayFreqFile(freqType, vasttype.getAdsNo().get(adCount), "i");
                            freq_total_count = Integer.parseInt(total);
                            freq_current_count = Integer.parseInt(current);
                        } catch (NumberFormatException e1) {
                            e1.printStackTrace();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // A zero total always passes; otherwise the total must be below the limit,
                    // e.g. with limit 5 a total of 4 passes and 5 fails.
                    if(freq_total_count==0 || freq_total_count < freq_limit_count){
                        if(recall == false) {
                            freq_current_count++;
                        }
                        return true;
                    }else{
                        return false;
                    }
                }
            }
            else if(freq.split("\\|")[0].equals("p")){
                // Period rule: the fields are type, a period handed to readFreqFile1, and the
                // limit; the same total-below-limit test follows.
                freq_limit_count = Integer.parseInt((freq.split("\\|")[2]));
                try {
                    String total = vf.readFreqFile1(freqType, vasttype.getAdsNo().get(adCount), "i",Integer.parseInt(freq.split("\\|")[1]));
                    String current = vf.readTodayFreqFile(freqType, vasttype.getAdsNo().get(adCount), "i");
                    if(total==null || total.equals("") || total==""){
                        freq_total_count = 0;
                    }else{
                        freq_total_count = Integer.parseInt(total);
                    }
                    if(current==null || current.equals("") || current==""){
                        freq_current_count = 0;
                    }else {
                        freq_current_count = Integer.parseInt(current);
                    }
                } catch (IOException e) {
                    vf.writeFreqFile(freqType, vasttype.getAdsNo().get(adCount) , "i","0");
                    try {
                        String total = vf.readFreqFile(freqType, vasttype.getAdsNo().get(adCount), "i",freq.split("\\|")[1],freq.split("\\|")[2]);
                        String current = vf.readTodayFreqFile(freqType, vasttype.getAdsNo().get(adCount), "i");
                        freq_total_count = Integer.parseInt(total);
                        freq_current_count = Integer.parseInt(current);
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }

                if(freq_total_count==0 || freq_total_count < freq_limit_count){
                    if(recall == false) {
                        freq_current_count++;
                    }
                    return true;
                }else{
                    return false;
                }
            }
        } catch (Exception e) {}
        return true;
    }
    /**
     * Returns false when ad adCount has a local file whose size matches the server's, and true
     * when none can be used. An empty media URL skips to the next ad. A missing or incomplete file
     * starts a download unless one is running, then the next ad is tried; at the last ad it
     * returns true. With ads 0 and 1, 0 missing and 1 present, it downloads 0, sets adCount to 1
     * and returns false. An index past the end throws inside the try and yields true.
     */
    public boolean checkCreativeFile(){
        try {
            String creUrl = vasttype.getMediaFileUrl().get(adCount);
            if(TextUtils.isEmpty(creUrl)) {
                VLog.e("zenlero", "MediaFileUrl is NULL!!!");
                adCount++;
                return checkCreativeFile();
            }
            String[] c = creUrl.split("\\/");
            FileName = creUrl.split("\\/")[c.length-1];
            // creativeFind waits for a network size check, so this call blocks the calling thread
            // for as long as that request takes.
            boolean b = creativeFind(creUrl,FileName);
            if(b==true) {
                VLog.e("zenlero", "파일이 존재함 "+FileName);
                return false;
            }else{
                VLog.e("zenlero", "파일이 없음 "+FileName);
                if(adCount<vasttype.getMediaFileUrl().size()){
                    VLog.e("[checkCreativeFile]");
                    if(vf.checkDownaloading(creUrl) == false){
                        vf.creativeDownload(creUrl,FileName);
                    }
                    if(adCount==vasttype.getMediaFileUrl().size()-1){
                        return true;
                    }else{
                        adCount++;
                        return checkCreativeFile();
                    }
                }
            }
        } catch (Exception e) {}
        return true;
    }
    /**
     * Sets the isAbuse field when a running service's process name contains a fixed marker or the
     * build manufacturer contains one of two others; once true it stays true for this instance.
     * The manufacturer test sits inside the loop, so it is reached only when at least one running
     * service is returned.
     */
    private boolean checkAbuse() {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(mContext.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = manager.getRunningServices(Integer.MAX_VALUE);
        for(int i = 0; i < runningServiceInfos.size(); i++){
            if((runningServiceInfos.get(i).process.indexOf("bluestack") != -1) || (Build.MANUFACTURER.indexOf("Windroy") != -1) || (Build.MANUFACTURER.indexOf("Genymotion") != -1))
                isAbuse = true;
        }
        return isAbuse;
    }
    /**
     * Builds the view tree on the main thread: this view holds w_main, which holds the black
     * w_lineback column with ad_view and the SurfaceView, the remaining-time text at the top
     * right, the skip and click overlays when skip_use is set, and later the end-card frame. The
     * player is readied before the surface so prepareMP finds its listeners in place, and the
     * polling thread starts last.
     */
    public void prerollviewEgg() throws IOException {
        mZenleroResult = ZenleroResult.SKIP;
        w_main = new FrameLayout(mContext);
        w_main.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ad_view = new FrameLayout(mContext);
        w_main.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TV = new TextView(mContext);
        TV.setTypeface(Typeface.MONOSPACE);
        FrameLayout.LayoutParams ltext = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ltext.gravity = Gravity.RIGHT | Gravity.TOP;
        ltext.setMargins(0, 14, 9, 0);
        TV.setTextSize(16);
        frameCount = new FrameLayout(mContext);
        frameCount.setLayoutParams(ltext);
        TV.setPaintFlags(TV.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        TV.setTextColor(Color.parseColor("#FFFFFF"));
        TV.setLayoutParams(ltext);
        frameCount.addView(TV);

        w_lineback = new LinearLayout(mContext);
        w_lineback.setOrientation(LinearLayout.VERTICAL);
        w_lineback.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams v1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        w_lineback.setBackgroundColor(Color.BLACK);
        v1.weight = 1;
        w_lineback.setLayoutParams(v1);
        w_lineback.setGravity(Gravity.CENTER);
        addView(this.w_main);
        w_main.addView(w_lineback);

        iPreview = new SurfaceView(mContext);
        // An empty listener still makes the surface clickable, so taps on the video are consumed
        // and do nothing.
        iPreview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        readyMediaPlayer();
        ad_view.addView(iPreview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        w_main.addView(frameCount);
        w_lineback.addView(ad_view);
        // The new surface has not been laid out yet, so both values read 0; reArrangVideo sets the
        // real size when the surface changes.
        mVideoWidth = iPreview.getWidth();
        mVideoHeight = iPreview.getHeight();
        readySurfaceview(mVideoWidth, mVideoHeight);
        w_lineback.setVisibility(View.VISIBLE);
        iPreview.setVisibility(View.VISIBLE);
        if (skip_use == true) {
            setVideoOnButtons();
        }
        // 재생 중 남은 시간을 0.5초마다 핸들러로 전달
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each message sent while playing is followed by a 500 ms sleep; an interrupt,
                    // either seen by the loop check or raised during the sleep, ends the thread.
                    while (!Thread.currentThread().isInterrupted()) {
                        if (mPlayer != null && mPlayer.isPlaying()) {
                            Message msg = sHandler.obtainMessage();

                            // what=0 is sent once, when under one whole second remains, and it
                            // also sets webview_flag; e.g. duration 30000 and position 29600 leave
                            // 400 ms, so millis is 0. Every other message is what=1.
                            int point = (duration - mPlayer.getCurrentPosition());
                            int millis = point / 1000;
                            if (millis == 0 && webview_flag == 0) {
                                webview_flag = 1;
                                msg.what = 0;
                            } else {
                                msg.what = 1;
                            }
                            sHandler.sendMessage(msg);
                            Thread.sleep(500);
                        }
                    }

                } catch (InterruptedException e) {
                    VLog.i("#DEBUG#", "Video Interrupted");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        currentTimeThread = t;
        if (currentTimeThread != null && !currentTimeThread.isAlive()) {
            currentTimeThread.start();
        }
    }

    /**
     * Sends the paid log only while isPayed is false; the return value is always true and
     * onCompletion ignores it.
     */
    private boolean payCheck() {
        if(isPayed != true){
            checkLog(media_end_url);
            isPayed = true;
        }
        return true;
    }
    /**
     * Clears bVideo and bPrepared and reuses the static player through reset() so it can take a
     * new data source, registering this view for its callbacks before prepareMP runs.
     */
    private void readyMediaPlayer() {
        bVideo = false;
        bPrepared = false;
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        } else {
            mPlayer.reset();
        }
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnSeekCompleteListener(this);
        mPlayer.setOnInfoListener(this);
        mPlayer.setScreenOnWhilePlaying(true);
        mPlayer.setVolume(1.0f, 1.0f);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
    }
    /**
     * Prepares at once when the Android release's major number is above 3, otherwise waits for
     * surfaceCreated; e.g. release "13" gives 13 and prepares immediately, and "8.1.0" gives 8.
     */
    private void readySurfaceview(int width, int height) {
        mHolder = iPreview.getHolder();
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        int sdk_int = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]);
        if (sdk_int > 3) {
            prepareMP();
        }
        // surfaceCreated attaches the player to the holder. surfaceDestroyed drops mHolder, and a
        // later surfaceChanged with no holder re-acquires it, re-attaches the player and resumes
        // through restartAds, so a recreated surface continues playback. Each change ends in
        // reArrangVideo to refit the aspect ratio.
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mHolder = null;
            }
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if(iPreview.getVisibility() == View.VISIBLE){
                    isfirst = true;
                    int sdkInt = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]);
                    if(sdkInt < 4){
                        prepareMP();
                    }
                    try{
                        mPlayer.setDisplay(mHolder);
                    }catch (Exception e){}
                }
            }
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int canvasWidth, int canvasHeight) {
                if (mHolder == null) {
                    mHolder = iPreview.getHolder();
                    mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                    mPlayer.setDisplay(mHolder);
                    restartAds();
                }
                VLog.e("surfaceChanged !!!");
                reArrangVideo();
            }
        });
    }

    /**
     * Opens FileName under the media path and prepares synchronously on the calling thread;
     * playback itself starts in onPrepared. impTimer then runs for duration + 5 s with 500 ms
     * ticks, e.g. 35000 ms and about 70 ticks for a 30 s ad, each tick running sendImpressionCheck
     * while playing; onFinish restarts it if the video still plays. A missing file or failed
     * prepare sets ERROR.
     */
    private void prepareMP() {
        try {
            if(mPlayer != null){
                File file = new File(vf._MEDIA_PATH_ +"/"+FileName);
                VLog.e("visucuit", "[prepareMP] "+file.getAbsolutePath());
                FileInputStream fis = new FileInputStream(file);
                if(!mPlayer.isPlaying()){
                    mPlayer.setDataSource(fis.getFD());
                    fis.close();
                    mPlayer.prepare();
                }
            }
            impTimer = null;
            impTimer = new CountDownTimer(duration+5000, 500) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        sendImpressionCheck();
                    }
                }
                @Override
                public void onFinish() {
                    if(mPlayer!=null && mPlayer.isPlaying()){
                        impTimer.start();
                    }
                }
            };
            impTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
            mZenleroResult = ZenleroResult.ERROR;
        }
    }

    private void playMP() {
        if (bVideo && bPrepared) {
            if (!mPlayer.isPlaying()) {
                try{
                    if(mPlayer != null) {
                        mPlayer.start();
                    }
                }
                catch(Exception e){}
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    /**
     * Sets the surface buffer to the decoder's frame size and requests a new layout; bVideo
     * records that a video track exists.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        bVideo = true;
        videoWidth = width;
        videoHeight = height;
        mHolder.setFixedSize(videoWidth, videoHeight);

        requestLayout();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int arg1, int arg2) {
        return false;
    }

    /**
     * Takes the frame size, sizes the surface buffer only when a holder exists and both sides are
     * positive, marks the player ready and starts playback right away.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();

        if (mHolder != null && videoHeight > 0 && videoWidth > 0) {
            mHolder.setFixedSize(videoWidth, videoHeight);
        }

        bPrepared = true;
        bVideo = true;

        if (mp != null) {
            mp.start();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    private String calcOffset(String timeDuration){
        String timeOffset = "";
        String[] dur = timeDuration.split("\\:");  //동영상 길이
        if(dur.length == 3){
            timeOffset = String.valueOf(Integer.parseInt(dur[0])*60*60 + Integer.parseInt(dur[1])*60 + Integer.parseInt(dur[2].split("\\.")[0]) * 1000);
        }else{
            timeOffset = "";
        }
        return timeOffset;
    }
    /**
     * Runs on the looper of the thread that created it in setPlay or setPlay2 and turns poll
     * messages into UI. While the remaining-time text is visible it shows the skip image for the
     * seconds left when skip_use is set, then updates that text. It touches the skip views only
     * when skip_use is true, matching prerollviewEgg, which builds them only then.
     */
    @SuppressLint("HandlerLeak")
    class getMessageHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg!=null && mPlayer != null){
                if(TV.getVisibility() == View.VISIBLE){
                    if(skip_use == true){
                        if(msg.what == 0){	//동영상 완전 재생
                        }else if(msg.what == 1){
                            // skip_cnt is 5 minus the whole seconds played, e.g. 2300 ms gives 5 -
                            // 2 = 3 and shows skip3ImageView; from 5000 ms on it is 0 or less,
                            // which shows skip0ImageView together with the click button.
                            skip_cnt = 5 - (mPlayer.getCurrentPosition() / 1000);
                            if(skip_cnt == 5){
                                skip4ImageView.setVisibility(View.GONE);
                                skip3ImageView.setVisibility(View.GONE);
                                skip2ImageView.setVisibility(View.GONE);
                                skip1ImageView.setVisibility(View.GONE);
                                skip0ImageView.setVisibility(View.GONE);
                                clickLayout.setVisibility(View.GONE);
                                skip5ImageView.setVisibility(View.VISIBLE);
                            } else if (skip_cnt == 4){
                                skip5ImageView.setVisibility(View.GONE);
                                skip3ImageView.setVisibility(View.GONE);
                                skip2ImageView.setVisibility(View.GONE);
                                skip1ImageView.setVisibility(View.GONE);
                                skip0ImageView.setVisibility(View.GONE);
                                clickLayout.setVisibility(View.GONE);
                                skip4ImageView.setVisibility(View.VISIBLE);
                            } else if (skip_cnt == 3){
                                skip5ImageView.setVisibility(View.GONE);
                                skip4ImageView.setVisibility(View.GONE);
                                skip2ImageView.setVisibility(View.GONE);
                                skip1ImageView.setVisibility(View.GONE);
                                skip0ImageView.setVisibility(View.GONE);
                                clickLayout.setVisibility(View.GONE);
                                skip3ImageView.setVisibility(View.VISIBLE);
                            } else if (skip_cnt == 2){
                                skip5ImageView.setVisibility(View.GONE);
                                skip4ImageView.setVisibility(View.GONE);
                                skip3ImageView.setVisibility(View.GONE);
                                skip1ImageView.setVisibility(View.GONE);
                                skip0ImageView.setVisibility(View.GONE);
                                clickLayout.setVisibility(View.GONE);
                                skip2ImageView.setVisibility(View.VISIBLE);
                            } else if (skip_cnt == 1){
                                skip5ImageView.setVisibility(View.GONE);
                                skip4ImageView.setVisibility(View.GONE);
                                skip3ImageView.setVisibility(View.GONE);
                                skip2ImageView.setVisibility(View.GONE);
                                skip0ImageView.setVisibility(View.GONE);
                                clickLayout.setVisibility(View.GONE);
                                skip1ImageView.setVisibility(View.VISIBLE);
                            } else {
                                skip5ImageView.setVisibility(View.GONE);
                                skip4ImageView.setVisibility(View.GONE);
                                skip3ImageView.setVisibility(View.GONE);
                                skip2ImageView.setVisibility(View.GONE);
                                skip1ImageView.setVisibility(View.GONE);
                                clickLayout.setVisibility(View.VISIBLE);
                                skip0ImageView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Remaining whole seconds followed by a seconds suffix, e.g. duration 30000
                    // and position 12400 give 17.
                    int currentTime = mPlayer.getCurrentPosition();
                    int m = (duration-currentTime)/1000;
                    TV.setText(m + "초");
                }
            }
        }
    }
    /**
     * Does no background work; onPostExecute runs on the main thread and posts the end-card form
     * to the page chosen by endcard_type, so the page loads into the still hidden WebView while
     * the video plays.
     */
    class DownloadHtml extends AsyncTask<Integer, Integer, Integer> {
        StringBuilder htmltxt = new StringBuilder();
        String html_url;

        DownloadHtml(String url) {
            html_url = url;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Integer... arg0) {
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            try {
                String postData;
                // type1-1 and type1-2 send version, ad number, package, media and slot only; every
                // other type also sends extArray[0] and extArray[2] as the two end-card images.
                if (endcard_type.equals("type1-1") || endcard_type.equals("type1-2")) {
                    postData = "version=" + zenlero_constant.SDK_VERSION + "&ads_no=" + vasttype.getAdsNo().get(adCount) + "&package=" + strPackageName + "&media=" + media + "&slot=" + slot;
                } else {
                    postData = "version=" + zenlero_constant.SDK_VERSION + "&ads_no=" + vasttype.getAdsNo().get(adCount) + "&package=" + strPackageName + "&media=" + media + "&slot=" + slot + "&endcardImg1=" + extArray[0] + "&endcardImg2=" + extArray[2];
                }
                String endcardUrl;
                // type3 loads a fixed index_ssl.html page; any other type loads
                // host/card/android/<type>/index.html, e.g. type2 gives
                // .../card/android/type2/index.html. An exception, such as from a null
                // endcard_type, is logged and no page is posted.
                if ("type3".equals(endcard_type)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(System.getProperty("com.zenlero.sdk.ads.host", "https://ads.adserver.example") + "/card/android/")
                            .append("type3/index_ssl.html");
                    endcardUrl = sb.toString();
                } else {
                    endcardUrl = System.getProperty("com.zenlero.sdk.ads.host", "https://ads.adserver.example") + "/card/android/" + endcard_type + "/index.html";
                }
                VLog.e("[EndCard Url] " + endcardUrl);
                VLog.e("[EndCard postData] " + postData);
                webView.postUrl(endcardUrl, postData.getBytes());
            } catch (Exception e) {
                VLog.i("#DEBUG#", "webview error");
            }
        }
    }
    /**
     * Returns true only when the local file exists and its length equals the server's
     * Content-Length. The size request runs on its own thread that is joined at once, so the call
     * is synchronous. A 200 reply gives the advertised length, which is -1 when none is sent; any
     * other reply or a failure leaves fileSize at 0, so a non-empty local file then counts as
     * missing. A name without a '.' throws on cc[1] and returns false.
     */
    public boolean creativeFind(final String fileURL, final String fName){
        try {
            String filePath = "";
            String[] cc = fName.split("\\.");
            if(cc[1].equals("mp4")){
                filePath =  vf._MEDIA_PATH_+"/"+fName;
            }
            else{
                filePath =  vf._MEDIA_PATH_+"/"+fName;
            }
            File file = new File(filePath);
            // 서버의 파일 크기를 받아 로컬 파일과 비교
            fileCheckThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    fileSize = 0;
                    try {
                        int serverFileSize = 0;
                        URL mUrl = new URL(fileURL);
                        VLog.e("[request] " + fileURL);
                        HttpURLConnection conn = (HttpURLConnection)mUrl.openConnection();
                        if(conn != null) {
                            conn.setConnectTimeout(3000);
                            conn.setReadTimeout(3000);
                            conn.setDoOutput(false);
                            int responseCode = conn.getResponseCode();
                            if(responseCode == HttpURLConnection.HTTP_OK) {
                                serverFileSize = conn.getContentLength();
                            }
                            conn.disconnect();
                        }
                        fileSize = serverFileSize;
                        VLog.e("[response] fileSize " + fileSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            if(fileCheckThread != null) {
                try {
                    if(!fileCheckThread.isAlive()) {
                        fileCheckThread.start();
                        fileCheckThread.join();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            VLog.e("zenlero", "[fileSize] : " + file.length() + "   server size : " + fileSize);
            if(file.exists() && file.length() == fileSize) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Builds two overlays over the video: clickLayout at the bottom left and skipLayout at the
     * bottom right, holding six skip images that share one LayoutParams. Sizes scale from the
     * downloaded bitmaps by density band: up to 320 dpi the click image is 0.8x and the skip
     * images keep wrap_content; below 560 dpi 1.2x and 1.5x; above that 1.5x and 2x. A 100 x 40
     * click bitmap at 480 dpi becomes 120 x 48. If either bitmap is missing, both stay
     * wrap_content.
     */
    private void setVideoOnButtons()
            throws IOException {
        FrameLayout frameLayout1 = new FrameLayout(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        frameLayout1.setLayoutParams(layoutParams);

        LinearLayout skipBtnLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams skipBtnLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        skipBtnLayout.setLayoutParams(skipBtnLayoutParam);

        clickLayout = new LinearLayout(mContext);
        skipLayout = new LinearLayout(mContext);

        FrameLayout.LayoutParams l1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams clickParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        l1.gravity = Gravity.RIGHT | Gravity.END | Gravity.BOTTOM;
        l1.setMargins(0, 0, 9, 24);
        clickParam.gravity = Gravity.LEFT | Gravity.BOTTOM;
        clickParam.setMargins(24, 0, 0, 24);

        // downloadImage blocks this main-thread call until each image is fetched, unless it is
        // already in the memory cache.
        Bitmap clickBtn = downloadImage("/button/click.png");
        Bitmap skipBtn5 = downloadImage("/button/5_skip.png");
        if(clickBtn == null || skipBtn5 == null) {
            VLog.i("#DEBUG#", "button image unavailable");
        } else if(dpi <= 320) {
            VLog.i("#DEBUG#", "dpi < 320");
            clickParam.width = (int) (clickBtn.getWidth() * 0.8);
            clickParam.height = (int) (clickBtn.getHeight() * 0.8);
        } else if (320 < dpi && dpi < 560) {
            clickParam.width = (int) (clickBtn.getWidth() * 1.2);
            clickParam.height = (int) (clickBtn.getHeight() * 1.2);
            l1.width = (int) (skipBtn5.getWidth() * 1.5);
            l1.height = (int) (skipBtn5.getHeight() * 1.5);
        } else {
            clickParam.width = (int) (clickBtn.getWidth() * 1.5);
            clickParam.height = (int) (clickBtn.getHeight() * 1.5);
            l1.width = skipBtn5.getWidth() * 2;
            l1.height = skipBtn5.getHeight() * 2;
            VLog.i("#DEBUG#", "dpi > 320");
        }
        VLog.i("#DEBUG#", "dpi : " + dpi);

        clickImageView = new ImageView(mContext);
        clickImageView.setLayoutParams(clickParam);
        clickImageView.setImageBitmap(clickBtn);
        clickImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    clickURL = new URL(clickThrough);
                    protocolType = clickURL.getProtocol();
                } catch (Exception e) {
                    protocolType = "deeplink";
                }
                // For a skippable ad the first click before the paid log sends the click-progress
                // URL once; later clicks, clicks after payment and clicks on non-skippable ads
                // send video_click.
                if (skip_use == true) {
                    if (cardTrack_flag == 0 && isPayed != true) {
                        checkLog(media_clickprogress_url);
                        cardTrack_flag = 1;
                    }else{
                        checkLog(video_click);
                    }
                }else{
                    checkLog(video_click);
                }
                // Opens the landing target, settles the result, posts the callback and releases
                // the player; the posted callback runs after prerollEnding and then removes the
                // remaining views.
                startLandingActivity(true);
                setCallbackMessage();
                adcallbackmessage(mZenleroResult);
                prerollEnding();
            }
        });
        clickLayout.addView(clickImageView);
        // Hidden until the countdown in getMessageHandler reaches zero.
        clickLayout.setVisibility(View.GONE);

        skipLayout.setLayoutParams(l1);
        clickLayout.setLayoutParams(clickParam);

        skip5ImageView = new ImageView(mContext);
        skip5ImageView.setLayoutParams(l1);
        skip5ImageView.setImageBitmap(skipBtn5);
        skip5ImageView.setVisibility(View.GONE);

        Bitmap skipBtn4 = downloadImage("/button/4_skip.png");
        skip4ImageView = new ImageView(mContext);
        skip4ImageView.setLayoutParams(l1);
        skip4ImageView.setImageBitmap(skipBtn4);
        skip4ImageView.setVisibility(View.GONE);

        Bitmap skipbtn3 = downloadImage("/button/3_skip.png");
        skip3ImageView = new ImageView(mContext);
        skip3ImageView.setLayoutParams(l1);
        skip3ImageView.setImageBitmap(skipbtn3);
        skip3ImageView.setVisibility(View.GONE);

        Bitmap skipbtn2 = downloadImage("/button/2_skip.png");
        skip2ImageView = new ImageView(mContext);
        skip2ImageView.setLayoutParams(l1);
        skip2ImageView.setImageBitmap(skipbtn2);
        skip2ImageView.setVisibility(View.GONE);

        Bitmap skipbtn1 = downloadImage("/button/1_skip.png");
        skip1ImageView = new ImageView(mContext);
        skip1ImageView.setLayoutParams(l1);
        skip1ImageView.setImageBitmap(skipbtn1);
        skip1ImageView.setVisibility(View.GONE);

        Bitmap skipbtn0 = downloadImage("/button/0_skip.png");
        skip0ImageView = new ImageView(mContext);
        skip0ImageView.setLayoutParams(l1);
        skip0ImageView.setImageBitmap(skipbtn0);
        skip0ImageView.setVisibility(View.GONE);

        skipLayout.addView(skip5ImageView);
        skipLayout.addView(skip4ImageView);
        skipLayout.addView(skip3ImageView);
        skipLayout.addView(skip2ImageView);
        skipLayout.addView(skip1ImageView);
        skipLayout.addView(skip0ImageView);

        // Skip tap: the result is settled first so SUCCESS or SKIP reflects the time watched. With
        // an end card, it logs the end-card impression once, reveals the preloaded web frame and
        // stops playback, leaving the final callback to the end-card scripts; without one, it
        // stops playback and reports SKIP directly.
        skip0ImageView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setCallbackMessage();
                if(endcard_use){
                    if (endcard_imp_flag == 0) {
                        endcard_imp_flag = 1;
                        checkLog(endcard_imp);
                    }
                    web.setVisibility(View.VISIBLE);
                    if (mPlayer != null) {
                        if (currentTimeThread != null && currentTimeThread.isAlive()) {
                            currentTimeThread.interrupt();
                        }
                        ads_no = "";
                        mPlayer.reset();
                        mPlayer.release();
                        mPlayer = null;
                    }
                    iPreview.setVisibility(View.GONE);
                    removeView(w_lineback);
                }else{
                    if (mPlayer != null) {
                        if (currentTimeThread != null && currentTimeThread.isAlive()) {
                            currentTimeThread.interrupt();
                        }
                        ads_no = "";
                        mPlayer.reset();
                        mPlayer.release();
                        mPlayer = null;
                    }
                    iPreview.setVisibility(View.GONE);
                    removeView(w_lineback);
                    adcallbackmessage(ZenleroResult.SKIP);
                }
            }
        });

        w_main.addView(clickLayout);
        w_main.addView(skipLayout);
    }

    /**
     * Fits the surface to the screen's real size: full width in portrait and full height in
     * landscape, keeping the video's ratio. A 1080 x 2340 portrait screen with a 1920 x 1080 video
     * gives 1080 x 607 (1080 x 1080 / 1920); a 2340 x 1080 landscape screen gives 1920 x 1080. A
     * zero video side falls back to the full screen size.
     */
    public void reArrangVideo() {
        if (mContext != null) {
            WindowManager winMgr = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
            if (winMgr == null) {
                return;
            }
            Display display = winMgr.getDefaultDisplay();
            Point screenResolution = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                display.getRealSize(screenResolution);
            } else {
                display.getSize(screenResolution);
            }

            ViewGroup.LayoutParams lp = iPreview.getLayoutParams();
            int windowWidth = screenResolution.x ;
            int windowHeight= screenResolution.y ;
            if (mPlayer != null) {
                videoWidth = mPlayer.getVideoWidth();
                videoHeight = mPlayer.getVideoHeight();
            }
            int rotation = winMgr.getDefaultDisplay().getRotation();

            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                lp.width = windowWidth;
                lp.height = videoWidth > 0 ? windowWidth * videoHeight / videoWidth : windowHeight;
            } else {
                lp.width = videoHeight > 0 ? videoWidth * windowHeight / videoHeight : windowWidth;
                lp.height = windowHeight;
            }
            iPreview.setLayoutParams(lp);
        }
    }

    /**
     * Marks completion for setCallbackMessage, sends the paid log if still due, hides the surface
     * and shows the end card when one is used. The end-card impression is logged once; when the
     * page reported an error after webview_flag was set, or no end card is used, the result goes
     * out at once, otherwise the end-card scripts report it. The player is released last.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        VLog.i("#DEBUG#", "onCompletion!!!");
        onCompletion_flag = 1;
        setCallbackMessage();
        payCheck();
        iPreview.setVisibility(View.GONE);
        if(web != null && endcard_use){
            web.setVisibility(View.VISIBLE);
        }
        removeView(w_lineback);
        if(endcard_imp_flag == 0 && endcard_use){
            if(isWebViewError()){
                adsComplete();
            }else{
                checkLog(endcard_imp);
            }
        }else if(!endcard_use){
            adsComplete();
        }
        wpreroll_stop();
    }

    /**
     * Resumes the player from a new thread and cancels pauseTimer, so a pause that has ended does
     * not report ERROR; surfaceChanged also calls it after the surface is recreated. Errors are
     * ignored.
     */
    public void restartAds() {
        final Thread restartTread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mPlayer != null) {
                        mPlayer.start();
                        if (pauseTimer != null) {
                            pauseTimer.cancel();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        if (restartTread.isAlive()) {
            restartTread.interrupt();
        }
        restartTread.start();
    }
    /* 광고 재생 중지 */
    public void pauseAds() {
        // Only a playing ad is paused: a ten-second timer starts whose onFinish reports ERROR if
        // the player still exists, unless restartAds cancels it first.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                pauseTimer = new CountDownTimer(10000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }
                    public void onFinish() {
                        if (mPlayer != null) {
                            adcallbackmessage(ZenleroResult.ERROR);
                        }
                    }
                }.start();
                mPlayer.pause();
            }
        }
    }
    /**
     * Called about every 500 ms by impTimer while playing. On its first call with an end card in
     * use it builds the hidden end-card frame; then it applies the paid rule for skippable ads and
     * fires at most one quartile event per call. Exceptions are swallowed, so a failing step only
     * loses that tick.
     */
    private void sendImpressionCheck() {
        try {
            if (mPlayer.isPlaying()) {
                if (mPlayer != null) {
                    currentDuration = getTime(mPlayer.getCurrentPosition());
                }
                if ((endcard_flag == 0) && (endcard_use)) {
                    endcard_flag = 1;
                    if(endcard_type.equals("type1-1")||endcard_type.equals("type1-2")){
                        packageName = extArray[1];
                    }else{
                        packageName = extArray[1];
                    }
                    // If the extension split has fewer than two parts, indexing throws, the outer
                    // catch absorbs it, and since endcard_flag is already 1 no frame is built for
                    // this play.
                    if (extArray[1] == null) {
                        packageName = "";
                    }
                    strPackageName = packageName;
                    web = new FrameLayout(mContext);
                    webView.getSettings().setJavaScriptEnabled(true);
                    // Exposes AndroidBridge to the page's scripts as the global object Android,
                    // through which the end card calls clickEvent, rePlay and closeEndcard.
                    webView.addJavascriptInterface(new AndroidBridge(mContext), "Android");
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.getSettings().setDefaultTextEncodingName("UTF-8");
                    webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (Build.VERSION.SDK_INT >= 19 && useDebugMode) {
                            webView.setWebContentsDebuggingEnabled(true);
                        }
                    }
                    webView.clearCache(true);
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webView.setWebViewClient(new EndCardPopup(packageName,endcard_type));
                    webView.setWebChromeClient(new WebChromeClient() {
                    });
                    VLog.e("WebView  : " + marketURL + strPackageName);

                    DH = new DownloadHtml(marketURL + strPackageName);
                    if (DH != null && DH.getStatus() == AsyncTask.Status.RUNNING) {
                        DH.cancel(true);
                    }
                    DH.execute();
                    FrameLayout.LayoutParams l1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    l1.gravity = Gravity.CENTER;
                    web.setLayoutParams(l1);
                    w_main.addView(web);
                    web.addView(webView);
                    // Added invisible so the page loads during playback; onCompletion or the skip
                    // tap makes it visible.
                    web.setVisibility(View.INVISIBLE);
                }
                // Skippable ads count as paid once more than 14 whole seconds have played, that is
                // from second 15 on, and the paid log is sent once.
                if ((skip_use == true) && (skip_flag == 0) && (currentDuration > 14) && isPayed!=true) {
                    skip_flag = 1;
                    checkLog(media_end_url);
                    isPayed = true;
                }
                // Quartile points are whole-second positions from duration: for 30000 ms, start at
                // 0, first at 30 / 4 = 7, mid at 15, third at 90 / 4 = 22 and end at 29. Ticks
                // every 500 ms see each second about twice; the flags keep each event to one send,
                // and the else-if chain allows one event per tick.
                if ((currentDuration == 0) && (start_flag == 0)) {
                    start_flag = 1;
                    checkLog(media_start_url);
                } else if ((currentDuration == Math.floor(((duration / 1000) / 4))) && (first_flag == 0)) {
                    first_flag = 1;
                    checkLog(media_first_url);
                } else if ((currentDuration == Math.floor((duration / 1000) / 2)) && (mid_flag == 0)) {
                    mid_flag = 1;
                    checkLog(media_mid_url);
                } else if ((currentDuration == Math.floor(((duration / 1000) * 3) / 4)) && (third_flag == 0)) {
                    third_flag = 1;
                    checkLog(media_third_url);
                } else if ((currentDuration == Math.floor((duration) / 1000) - 1) && (end_flag == 0)) {
                    end_flag = 1;
                    // Non-skippable ads are paid at the last second; the complete URL is sent at
                    // that point for both kinds.
                    if(skip_use != true && isPayed!=true){
                        checkLog(media_end_url);
                        isPayed = true;
                    }
                    checkLog(media_complete_url);
                }
            } else {
                if (currentTimeThread != null && currentTimeThread.isAlive()) {
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * Returns the bitmap for a CDN path, from the memory cache when present; otherwise it fetches
     * it on a daemon thread and joins that thread, so the caller waits, then caches a non-null
     * result under the same path key.
     */
    private Bitmap downloadImage(String s){
        Bitmap mBitmap = getBitmapFromMemCache(s);
        if(mBitmap != null) {
            VLog.e("zenlero", "[downloadImage] : Using Cache");
            return mBitmap;
        }
        String downPath = s;
        vf.getButtonPath(downPath).exists();
        // 버튼 이미지를 받을 때까지 대기
        CreativeUrlThread cUrlThread = new CreativeUrlThread(System.getProperty("com.zenlero.sdk.cdn.host", "https://cdn.adserver.example") + downPath);
        cUrlThread.setDaemon(true);
        cUrlThread.start();
        try {
            cUrlThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        VLog.e("zenlero", "[downloadImage] : Download Finish");
        mBitmap = cUrlThread.getResult();
        addBitmapToMemoryCache(s, mBitmap);
        return mBitmap;
    }
    /**
     * True when mobile or Wi-Fi reports connected; any exception, including a missing manager or
     * network entry, also returns true so sending is still tried.
     */
    public boolean getCheckNetwordState() {
        try{
            ConnectivityManager cm =(ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if(mobile.isConnected() || wifi.isConnected()){
                return true;
            }else{
                return false;
            }
        } catch (Exception e){
            return true;
        }
    }
    /* 프리롤 광고 VIEW 종료 */
    public void prerollEnding() {
        // Stops the impression timer, empties w_main, interrupts track and releases the player; it
        // does not notify the listener, which callers do through adcallbackmessage.
        if (impTimer != null) {
            impTimer.cancel();
        }
        if (w_main != null) {
            w_main.removeAllViews();
        }
        if (track != null && track.isAlive()) {
            track.interrupt();
        }
        wpreroll_stop();
    }
    /**
     * Reports the current mZenleroResult, so callers settle it first through setCallbackMessage or
     * onError.
     */
    public void adsComplete() {
        adcallbackmessage(mZenleroResult);
    }

    /**
     * Marks the play as ERROR; returning false makes MediaPlayer call onCompletion next, where
     * setCallbackMessage keeps ERROR.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mZenleroResult = ZenleroResult.ERROR;
        return false;
    }

    /* 프리롤 광고 MediaPlayer 일시정지 */
    public void wpreroll_pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }
    /**
     * Interrupts the polling thread, clears ads_no and releases the shared static player, setting
     * it to null so other code sees it is gone; errors are ignored. Because mPlayer is static,
     * this also stops a player another instance may be using.
     */
    public void wpreroll_stop() {
        try {
            if (mPlayer != null) {
                if ((currentTimeThread != null) && (currentTimeThread.isAlive())) {
                    currentTimeThread.interrupt();
                }
                ads_no = "";
                mPlayer.reset();
                mPlayer.release();
                mPlayer = null;
            }
        } catch (Exception e) {
        }
    }
    /**
     * Like prerollEnding, but removes every child of this view instead of only emptying w_main.
     */
    public void removeAllview() {
        if (impTimer != null) {
            impTimer.cancel();
        }
        if (w_main != null) {
            this.removeAllViews();
        }
        if ((track != null) && (track.isAlive())) {
            track.interrupt();
        }
        wpreroll_stop();
    }
    public void setOnZenleroListener(onZenleroListener l) {
        this.mZenleroListner = l;
    }

    /**
     * True only when the polling thread has set webview_flag near the end and EndCardPopup has
     * recorded a load error since the last page start.
     */
    public boolean isWebViewError(){
        return webview_flag==1 ? isWebViewError ? true : false : false;
    }

    /**
     * Posts teardown and notification to the main looper: removeAllview, initVariable, then the
     * listener. The result is captured at call time, so later changes to mZenleroResult do not
     * alter what is reported.
     */
    @Override
    public void adcallbackmessage(final ZenleroResult msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                removeAllview();
                initVariable();
                VLog.d("zenlero", "[adcallbackmessage]" + msg.name());
                if(mZenleroListner != null) {
                    mZenleroListner.adcallbackmessage(msg);
                }
            }
        });
    }

    /**
     * Multiplies by the integer part of dpi / 160, e.g. 480 dpi gives 3 and 420 dpi gives 2.
     */
    public int getDpToPixel(int dp) {
        int dpi = mContext.getResources().getDisplayMetrics().densityDpi;
        return dp * (dpi / 160);
    }
    /**
     * Returns whole seconds, truncating, e.g. 14999 ms gives 14.
     */
    private int getTime(int msec) {
        int second = msec / 1000;
        int h = second / 3600;
        int m = (second % 3600) / 60;
        int s = (second % 3600) % 60;

        return second;
    }
    /**
     * Appends the URL and sends at most the queue's head now; a failed head is put back in front
     * and goes out again on the next checkLog call.
     */
    public void checkLog(String trackingURL) {
        mLogUrlList.add(trackingURL);
        requestLog();
    }
    /**
     * Sends one GET to its URL with 3 s timeouts and only logs the response code.
     */
    class impCheck extends Thread {
        String tracking = "";
        impCheck(String s) {
            this.tracking = s;
        }
        public void run() {
            try {
                URL mUrl = new URL(tracking);
                VLog.e("[Tracking request] : "+tracking);
                HttpURLConnection conn = (HttpURLConnection)mUrl.openConnection();
                if(conn != null) {
                    conn.setConnectTimeout(3000);
                    conn.setReadTimeout(3000);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("GET");
                    int responseCode = conn.getResponseCode();
                    VLog.e("[Tracking response] code : "+responseCode);
                    conn.disconnect();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Synchronized so concurrent callers take different heads; each call removes one URL and sends
     * it on a daemon AdTagThread.
     */
    private synchronized void requestLog() {
        if(mLogUrlList.size() > 0) {
            String url = mLogUrlList.remove(0);
            AdTagThread adTagThread = new AdTagThread(url);
            adTagThread.setDaemon(true);
            adTagThread.start();
        }
    }
    /**
     * Sends one tracking GET with 3 s timeouts and treats only HTTP 200 as success. On success it
     * calls requestLog to send the next queued URL, so a run of successes drains the queue; any
     * other code, no network or an exception puts the URL back at the head.
     */
    public class AdTagThread extends Thread {
        HttpURLConnection conn;
        int statuscode = 404;
        String adurl = "";
        public AdTagThread(String adurl) {
            this.adurl = adurl;
        }
        @Override
        public void run() {
            try {
                if (getCheckNetwordState() == true) {
                    // String.replace rewrites every "http:" in the URL, including any inside query
                    // values, and the rewritten form is what gets re-queued on failure.
                    adurl = adurl.replace("http:", "https:");
                    URL mUrl = new URL(adurl);
                    VLog.e("[AdTag reqeust] " + adurl);
                    conn = (HttpURLConnection) mUrl.openConnection();
                    if (conn != null) {
                        conn.setConnectTimeout(3000);
                        conn.setReadTimeout(3000);
                        conn.setUseCaches(false);
                        conn.setRequestMethod("GET");
                        int responseCode = conn.getResponseCode();
                        VLog.e("[AdTag response] code : " + responseCode);
                        if (responseCode == 200) {
                            statuscode = 200;
                        } else {
                            statuscode = 404;
                        }
                    } else {
                        statuscode = 404;
                    }
                } else {
                    statuscode = 404;
                }
            } catch (Exception e) {
                statuscode = 404;
            }
            // 실패한 URL은 목록 맨 앞에 다시 넣음
            if (statuscode == 200) {
                requestLog();
            } else {
                mLogUrlList.add(0, adurl);
            }
        }
        public int getResult() {
            return statuscode;
        }
    }
    private void startLandingActivity(final boolean _Browser) {
        Context context = getContext();
        PackageManager pm = context.getPackageManager();
        VLog.e("zenlero", "startLandingActivity : " + clickThrough);
        try {
            if(protocolType.equals("http") || protocolType.equals("https")){
                Intent intent = null;
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickThrough));
                intent.setPackage("com.android.chrome");
                if (_Browser) {
                    Bundle data = null;
                    data = new Bundle();
                    data.putBoolean("new_window", true);
                    intent.putExtras(data);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }else{
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickThrough));
                // 액티비티가 실행될 수 있는지 먼저 확인한 후 액티비티를 실행합니다.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(pm) != null) {
                    mContext.startActivity(intent);
                    return;
                }

                if(clickThrough.startsWith("tel:")) {
                    Intent telIntent = new Intent(Intent.ACTION_DIAL);
                    telIntent.setData(Uri.parse(clickThrough));
                    telIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(telIntent);
                }
                else if(clickThrough.startsWith("sms:")) {
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
                    smsIntent.setData(Uri.parse(clickThrough));
                    smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(smsIntent);
                }
                else if(clickThrough != null && clickThrough.startsWith("intent://")) {
                    try {
                        // Component and selector are cleared so the parsed intent is resolved from
                        // its action, data and package rather than an explicit target; a package
                        // with no launch intent leads to its store page instead.
                        Intent parsedIntent = Intent.parseUri(clickThrough, Intent.URI_INTENT_SCHEME);
                        parsedIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        parsedIntent.setComponent(null);
                        parsedIntent.setSelector(null);
                        Intent appIntent = mContext.getPackageManager().getLaunchIntentForPackage(parsedIntent.getPackage());
                        if (appIntent != null) {
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(parsedIntent);
                        } else {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                            marketIntent.setData(Uri.parse("market://details?id=" + parsedIntent.getPackage()));
                            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(marketIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(clickThrough != null && clickThrough.startsWith("market://")) {
                    try {
                        Intent marketIntent = Intent.parseUri(clickThrough, Intent.URI_INTENT_SCHEME);
                        if (marketIntent != null) {
                            marketIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            marketIntent.setComponent(null);
                            marketIntent.setSelector(null);
                            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(marketIntent);
                        }
                    } catch (URISyntaxException use) {
                        use.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            try{
                //크롬 실행 실패 시 Default Browser로 링크
                Intent intent = null;
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickThrough));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }catch (Exception e1){}
        }
    }

    /**
     * Resets the per-play guards, ads_no and the static isPayed; adCount, the copied URLs,
     * skip_use and endcard_use stay as they are for the next setPlay to overwrite.
     */
    private void initVariable() {
        start_flag = 0;
        first_flag = 0;
        mid_flag = 0;
        third_flag = 0;
        end_flag = 0;
        endcard_flag = 0;
        webview_flag = 0;
        download_flag = 0;
        request_flag = 0;
        endcard_imp_flag = 0;
        cardTrack_flag = 0;
        progress_flag = 0;
        reward_flag = 0;
        skip_flag=0;
        ads_no = "";
        isPayed = false;
        onCompletion_flag = 0;
    }
    /**
     * ERROR stays once set. Otherwise skippable ads over 60 s succeed once 60 s were watched,
     * skippable ads of 60 s or less succeed only after onCompletion, and non-skippable ads always
     * succeed; the rest are SKIP. A 90 s ad skipped at 61 s is SUCCESS and at 45 s SKIP; a 30 s ad
     * skipped at 20 s is SKIP.
     */
    public void setCallbackMessage() {
        if (mZenleroResult == ZenleroResult.ERROR) {
            return;
        }

        if (skip_use && Math.floor(duration / 1000) > 60 && currentDuration >= 60) {
            mZenleroResult = ZenleroResult.SUCCESS;
        } else if (skip_use && Math.floor(duration / 1000) <= 60 && onCompletion_flag == 1) {
            mZenleroResult = ZenleroResult.SUCCESS;
        } else if (!skip_use) {
            mZenleroResult = ZenleroResult.SUCCESS;
        } else {
            mZenleroResult = ZenleroResult.SKIP;
        }
        VLog.i("set CallBack : " + mZenleroResult.name());
    }

    /**
     * Same base and parameters as the ad-tag URL except the vendor and recall flag; "&ads_no" is
     * appended with no value and is followed directly by addQuery.
     */
    public String getReportingParams() {
        String device = Build.MODEL;
        String encDeviceName = "";
        try {
            encDeviceName = URLEncoder.encode(device, "UTF-8");
        } catch(Exception e911) {}
        StringBuilder sb = new StringBuilder();
        sb.append(server_url).append(media).append("/")
                .append(slot).append(UUID).append("?xml=")
                .append(_CALLTYPE_).append("&cat2=")
                .append(cate2).append("&ads_no")
                .append(addQuery).append("&osv=")
                .append(Build.VERSION.RELEASE).append("&device=")
                .append(encDeviceName).append("&vdid=")
                .append(adid).append("&sdk=")
                .append(zenlero_constant.SDK_VERSION).append("&ac=10");
        return sb.toString();
    }

    /**
     * Stores only non-null bitmaps under non-empty keys and keeps an existing entry instead of
     * replacing it.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (!TextUtils.isEmpty(key) && getBitmapFromMemCache(key) == null && bitmap != null){
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return mMemoryCache.get(key);
    }
    /**
     * Downloads and decodes one image into the player's bMap field, which getResult returns;
     * callers join the thread before reading it.
     */
    public class CreativeUrlThread extends Thread {
        StringBuilder sb = new StringBuilder();
        String creURL = "";

        public CreativeUrlThread(String creURL) {
            sb = new StringBuilder();
            this.creURL = creURL;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            BufferedInputStream bis = null;
            try {
                conn = (HttpURLConnection) new URL(creURL).openConnection();
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                conn.setUseCaches(false);
                conn.setRequestMethod("GET");
                int contentLength = conn.getContentLength();
                bis = new BufferedInputStream(conn.getInputStream(), contentLength);
                bMap = BitmapFactory.decodeStream(bis);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {}
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        public Bitmap getResult() {
            return bMap;
        }
    }
    /**
     * Readiness callbacks for checkAvailableAd, delivered on the main looper by
     * sendAdCheckCallback.
     */
    interface adStateListener {
        void onBackgoundAdReady();
        void onBackgoundNoAd();
    }
    /**
     * Page scripts call these methods on a WebView background thread, so each one posts its work
     * to mHandler before touching views or player state.
     */
    private class AndroidBridge {
        Context thisContext;

        AndroidBridge(Context c) {
            thisContext = c;
        }

        /**
         * Settles protocolType from clickThrough as the video click does, then branches on
         * endcard_type: type1 and type2 variants open the landing with the new_window extra, type3
         * variants without it, and any other type only ends the preroll. The current result is
         * reported afterwards in each case.
         */
        @JavascriptInterface
        public void clickEvent() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (skip_use && !isPayed) {
                        int t = currentDuration;
                    }
                    try {
                        clickURL = new URL(clickThrough);
                        VLog.e("[ClickThrough]  : " + clickThrough);
                        VLog.e("[protocalType] : " + clickURL.getProtocol());
                        protocolType = clickURL.getProtocol();
                    } catch (Exception e) {
                        protocolType = "deeplink";
                    }
                    if (endcard_type.equals("type1-1") || endcard_type.equals("type1-2")) {
                        landingWebBrowser(true);
                    } else if (endcard_type.equals("type2") || endcard_type.equals("type2-1") || endcard_type.equals("type2-2")) {
                        landingWebBrowser(true);
                    } else if (endcard_type.equals("type3") || endcard_type.equals("type3-1") || endcard_type.equals("type3-2")) {
                        landingWebBrowser(false);
                    } else {
                        prerollEnding();
                    }
                    adcallbackmessage(mZenleroResult);
                }
            });
        }

        @JavascriptInterface
        public void rePlay() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Replays the current ad: ads_no gets '&ads_no=' plus its number, request_flag
                    // makes setPlay keep the copied fields, endcard_imp_flag stops a second
                    // end-card impression, and the end-card and web flags are cleared so a new end
                    // card is built. Quartile flags are not reset here, so tracking already sent
                    // is not repeated.
                    ads_no = "&ads_no=" + vasttype.getAdsNo().get(adCount);
                    webView.setVisibility(View.INVISIBLE);
                    w_main.removeAllViews();
                    removeView(w_main);
                    request_flag = 1;
                    endcard_imp_flag = 1;
                    endcard_flag = 0;
                    webview_flag = 0;
                    download_flag = 0;
                    try {
                        setPlay();
                    } catch (Exception e) {
                        VLog.i("#DEBUG#", "ads_player Exception");
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void closeEndcard() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeView(webView);
                    removeView(web);
                    // initVariable runs before adsComplete posts the callback, and prerollEnding
                    // then releases what remains; the reported result is the one current at this
                    // point.
                    initVariable();
                    adsComplete();
                    onCompletion_flag = 0;
                    prerollEnding();
                }
            });
        }

        /**
         * The end-card click log shares cardTrack_flag with the video click-progress log, so it is
         * sent only when neither has fired in this play.
         */
        private void landingWebBrowser(final boolean _Browser) {
            if (cardTrack_flag == 0) {
                checkLog(endcard_click);
                cardTrack_flag = 1;
            }
            startLandingActivity(_Browser);
            prerollEnding();
        }
    }
    /**
     * Keeps navigation inside the end-card WebView and tracks whether loading failed:
     * onPageStarted clears isWebViewError and onReceivedError sets it. The WebResourceRequest
     * variant is called on API 23 and later for any failed resource, not only the main page.
     */
    class EndCardPopup extends WebViewClient {
        String strPackageName = "";
        String strEndCardType = "";

        EndCardPopup(String strPackageName, String strEndCardType) {
            this.strPackageName = strPackageName;
            this.strEndCardType = strEndCardType;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            isWebViewError = false;
        }

        /**
         * Each link the page follows is loaded in the same WebView instead of being handed to
         * another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            isWebViewError = true;
        }
    }
}
