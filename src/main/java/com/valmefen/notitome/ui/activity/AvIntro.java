/*
 * Runs the launch screen. On first run it asks for push-notification consent, then requests
 * phone-state, accounts and storage permissions one at a time, and calls startIntro only once all
 * three are granted. startIntro either refreshes the Firebase token and app version in preferences
 * on a worker thread or goes straight to the service check, and both roads end in getChkSvc. The
 * check's JSON result decides, through delayed messages to the Handler, whether an event page
 * loads into the WebView or the main AvNotiToMe screen opens with any deep-link URL. A network
 * failure shows a retry popup that posts the check again.
 */
package com.valmefen.notitome.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.multidex.MultiDex;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.facebook.AppEventsLogger;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Strings;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.AppInfoPrefManager;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.jsonbean.intro.ChkSvc_Event;
import com.valmefen.notitome.ui.dialog.FragPopUp;
import com.valmefen.notitome.utill.ApplicationUtils;
import com.valmefen.notitome.utill.DeviceUtils;
import com.valmefen.notitome.utill.DialogUtils;
import com.valmefen.notitome.utill.NotitomeUtils;
import com.skplanet.rwd.RWD;
import com.tnkfactory.ad.TnkSession;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
인트로
 */
public class AvIntro extends AvBase implements View.OnClickListener, Handler.Callback {

    /**
     * Tag for every Log call in this activity.
     */
    private static final String TAG = AvIntro.class.getSimpleName();

    // 권한 요청을 위한 변수
    private final int MY_PERMISSION_REQUEST_READ_PHONE_STATE = 110;
    /**
     * Each request code is distinct so onRequestPermissionsResult can tell which of the three
     * chained requests answered.
     */
    private final int MY_PERMISSION_REQUEST_GET_ACCOUNTS = 120;
    private final int MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 130;

    /**
     * Values of Message.what that handleMessage dispatches on: 0 loads the event page, 1 opens the
     * main screen, 2 runs getChkSvc again.
     */
    private final static int HANDLER_MESSAGE_SUBMAIN = 0;
    private final static int HANDLER_MESSAGE_START = 1;
    private final static int HANDLER_MESSAGE_RESTART = 2;

    /**
     * Built with this activity as its callback, so every posted message lands in handleMessage on
     * the thread that created the Handler, here the main thread.
     */
    private Handler mHandler;

    /**
     * Holds the latest dialog built by isTestServer, pushPopUpDialog or the network-error path;
     * onCreate looks at it before starting the permission chain.
     */
    private FragPopUp mPopUp;

    /**
     * The two animations form a loop: when one ends, its listener starts the other on
     * mivCharacter, if that view is set.
     */
    private Animation mAniDownAnimation;
    private Animation mAniUpAnimation;

    /**
     * The main layout shows first; the sub layout replaces it when the event page finishes loading
     * in the WebView.
     */
    private RelativeLayout mRlIntroMain, mRlIntroSubMain;

    private ImageView mivCharacter;

    private WebView mWebView;
    /**
     * Set by getChkSvc from the event's PAGE_URL and loaded when HANDLER_MESSAGE_SUBMAIN arrives;
     * stays null when no event applies.
     */
    private String mLoadUrl;
    /**
     * Set at the end of onCreate: "success" when the stored main-popup day is empty or differs
     * from today, null when it equals today.
     */
    public static String pop_param;
    /**
     * Today's date as a yyyy-MM-dd string, compared as text with the stored main-popup day.
     */
    private String Today;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Handler is created lazily here and again in onResume, so messages posted later
        // always find a non-null Handler.
        if (mHandler == null) {
            mHandler = new Handler(this);
        }

        Log.d(TAG,"***************************************************************************");
        Log.d(TAG,"************ AvIntro : BuzzScreen.getInstance().launch() ******************");
        // Called on every creation, before the consent popup or any permission request.
        BuzzScreen.getInstance().launch();
        Log.d(TAG,"***************************************************************************");
        Log.d(TAG,"***************************************************************************");

        // While the intro flag is unset, the push-consent popup comes first and its buttons
        // continue into PermissionCheck; otherwise the chain starts at once unless a popup is
        // already showing.
        if (!AppInfoPrefManager.getInstance(this).getIsVisibleIntro()) {
            pushPopUpDialog();
        } else if (mPopUp == null || !mPopUp.getShowsDialog()) {
            PermissionCheck();
        }


        // Ad info is fetched only when a user key is stored and no ad date has been saved yet.
        if (checkLogin() &&
                LoginPrefManager.getInstance(this).getAdDate() == null && Strings.isNullOrEmpty(LoginPrefManager.getInstance(this).getAdDate())) {
            NotiDataManager.getInstance().getAdInfo(this, LoginPrefManager.getInstance(this).getUserKey());
        }


        // 오늘 날짜
        SimpleDateFormat mySimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Today = mySimpleDateFormat.format(date);


        // 이미지 다시보지 않기에서 날짜 업데이트 해야 하는지 체크 부분
        if (Strings.isNullOrEmpty(AppInfoPrefManager.getInstance(getBaseContext()).getMainPopupDay())){
            pop_param = "success";
        } else {
            if (!Today.equals(AppInfoPrefManager.getInstance(getBaseContext()).getMainPopupDay())) {
                pop_param = "success";
            } else {
                pop_param = null;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mHandler == null) {
            mHandler = new Handler(this);
        }

        // On a non-release configuration the server-choice popup appears on every resume, and its
        // buttons lead into the intro.
        if (!AppConfig.RELEASE_SERVER) {
            isTestServer();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // An empty result array (an interrupted request) returns without acting, so the screen
        // waits until PermissionCheck runs again.
        if(grantResults.length==0) {
            return;
        }

        // A phone or accounts grant calls PermissionCheck again to reach the next missing
        // permission; the storage grant is the last step and calls startIntro directly. Any denial
        // shows a toast and finishes the activity.
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_READ_PHONE_STATE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionCheck();
                } else {
                    Toast.makeText(this, "전화 권한 설정을 허용 하셔야 정상이용 가능합니다.\n 노티투미앱이 종료됩니다.", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case MY_PERMISSION_REQUEST_GET_ACCOUNTS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionCheck();
                } else {
                    Toast.makeText(this, "주소록 권한 설정을 허용 하셔야 정상이용 가능합니다.\n 노티투미앱이 종료됩니다.", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startIntro();
                } else {
                    Toast.makeText(this, "저장공간 권한 설정을 허용 하셔야 정상이용 가능합니다.\n 노티투미앱이 종료됩니다.", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }

    }

    private void isTestServer() {
        // Choosing "상용" sets RELEASE_SERVER to true; both buttons then show the push popup on
        // first run or call startIntro directly, without passing through PermissionCheck.
        mPopUp = new FragPopUp();
        mPopUp.setXButtonvisibility(View.INVISIBLE);
        mPopUp.setIsIconImage(false);
        mPopUp.setCancelable(true);
        mPopUp.setMiddleText("상용 서버로 가려면 상용 테스트 서버로 가면 테스트");
        mPopUp.setPositiveButton("상용", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppConfig.RELEASE_SERVER = true;
                if (!AppInfoPrefManager.getInstance(AvIntro.this).getIsVisibleIntro()) {
                    pushPopUpDialog();
                    dialog.dismiss();
                } else {
                    startIntro();
                    dialog.dismiss();
                }
            }
        });
        mPopUp.setNegativeButton("테스트",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!AppInfoPrefManager.getInstance(AvIntro.this).getIsVisibleIntro()) {
                    pushPopUpDialog();
                    dialog.dismiss();
                } else {
                    startIntro();
                    dialog.dismiss();
                }
            }
        });
        mPopUp.show(getSupportFragmentManager(), "test_check");
    }

    // 최초 1회 푸시 팝업창을 만듭니다
    private void pushPopUpDialog() {
        // Both answers store the push choice and then continue to PermissionCheck; only agreement
        // also creates the notification channel.
        mPopUp = new FragPopUp();
        mPopUp.setXButtonvisibility(View.INVISIBLE);
        mPopUp.setIsIconImage(false);
        mPopUp.setCancelable(true);
        mPopUp.setTitleText(getString(R.string.push_title));
        mPopUp.setMiddleGravity(Gravity.LEFT);
        mPopUp.setMiddleText(getString(R.string.push_message));
        mPopUp.setPositiveButton(getString(R.string.push_agree),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 동의 하게 되면 서비스 완료 함
                AppInfoPrefManager.getInstance(AvIntro.this).setIsPushSevice(true);
                // 알림 채널 추가
                NotitomeUtils.createNotificationChannel(getBaseContext(), getString(R.string.alram_channel), getString(R.string.alram_channel_name), getString(R.string.alram_channel_description));
                PermissionCheck();
                dialog.dismiss();
            }
        });
        mPopUp.setNegativeButton(getString(R.string.push_no_agree),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppInfoPrefManager.getInstance(AvIntro.this).setIsPushSevice(false);
                PermissionCheck();
                dialog.dismiss();
            }
        });
        mPopUp.show(getSupportFragmentManager(), "push_agree");
    }


    /**
     * Calls getChkSvc directly only when the stored version name equals the current one and a
     * token is stored; after an app update, or with no stored token, registerGCM refreshes both
     * and reaches getChkSvc through HANDLER_MESSAGE_RESTART.
     */
    private void startIntro() {

        startAnimation();

        String AppVersionInfo = AppInfoPrefManager.getInstance(getBaseContext()).getAPP_VERSION_INFO();
        if (AppVersionInfo != null) {
            String curr_appVer = ApplicationUtils.getAppVersionName(getBaseContext());
            if (curr_appVer.equals(AppVersionInfo) &&
                    AppInfoPrefManager.getInstance(getBaseContext()).getGCM_REG_ID() != null) {
                getChkSvc(); // 행사 여부 조회 (다음 화면 Loading or 메인화면)
            } else {
                registerGCM();
            }
        } else {
            registerGCM();
        }
    }



    private void PermissionCheck() {
        // Checks one permission per call in a fixed order: phone state, then accounts, then
        // storage. Each request's answer comes back to onRequestPermissionsResult, which calls
        // this method again. Both branches of the rationale check send the same request.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSION_REQUEST_READ_PHONE_STATE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSION_REQUEST_READ_PHONE_STATE);
            }
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS}, MY_PERMISSION_REQUEST_GET_ACCOUNTS);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS}, MY_PERMISSION_REQUEST_GET_ACCOUNTS);
            }
        } else if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }
        else {
            startIntro();
        }
    }

    /*
    scheme에 관해 처리함
     */
    private String getSchemeUrl() {

        // Returns the intent's data URI as a string when the scheme is "interparknotitome" or the
        // Kakao scheme from resources, and null when there is no intent, no scheme or another
        // scheme.
        Intent intent = getIntent();

        if (intent == null) {
            return null;
        }
        String param = null;

        String scheme = intent.getScheme();
        if (scheme == null) {
            return null;
        }

        if (scheme.equals("interparknotitome")) {
            Uri voteParam = intent.getData();
            param = voteParam.toString();
        }

        if(scheme.equals(getResources().getString(R.string.kakao_scheme))) {
            Uri appLinksParam = intent.getData();
            param = appLinksParam.toString();
        }

        return param;
    }

    @Override
    protected void onPause() {
        // Stops the character animation loop whenever the screen leaves the foreground.
        super.onPause();
        finishAnimation();
    }

    @Override
    void initView() {

        // The notification shown here is limited to API 16 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            NotitomeUtils.showNotify(getBaseContext());
        }

        // tnk 트래픽 발생 공식
        TnkSession.applicationStarted(getApplicationContext());


        // rwd 트래픽 발생
        RWD.initialize(getApplicationContext(), "YOUR_RWD_APP_ID","YOUR_RWD_APP_KEY");


        // for facebook traffic
        try {
            // Wrapped so that a Facebook SDK failure is only logged and the intro still starts.
            AppEventsLogger.activateApp(this, getResources().getString(R.string.facebook_app_id));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // the end point for facebook sdk

        setContentView(R.layout.av_intro);

        // The margins scale with the screen: on a 1080x1920 display, leftMargin is
        // (int)(1080*0.53)=572 and topMargin is (int)(1920*0.28)=537.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int)(DeviceUtils.getDeviceWidthInt(this) * 0.53);
        params.topMargin = (int)(DeviceUtils.getDeviceHeightInt(this) * 0.28);


        mAniUpAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.intro_anim_down);
        mAniDownAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.intro_anim_up);

        // Each listener starts the other animation when its own ends, which keeps the character
        // bouncing until finishAnimation cancels both.
        mAniUpAnimation.setAnimationListener(mDownListener);
        mAniDownAnimation.setAnimationListener(mUpListener);

        mWebView = findViewById(R.id.event_html);
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Returning true consumes long presses, so the WebView's default long-press handling does
        // not run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);

                if("external".equals(uri.getHost())) {
                    String externalUrl = uri.getQueryParameter("url");
                    if (externalUrl != null) {
                        Uri external = Uri.parse(externalUrl);
                        Intent externalBroswer = new Intent(Intent.ACTION_VIEW, external);
                        startActivity(externalBroswer);
                    }
                    return true;
                } else if ("interparknotitome".equals(uri.getScheme()) || getResources().getString(R.string.kakao_scheme).equals(uri.getScheme())) {
                    Intent IntroIntent = new Intent(AvIntro.this, AvNotiToMe.class);
                    IntroIntent.putExtra("customurl", uri.toString());
                    IntroIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(IntroIntent);
                    finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The layout swap happens only while the main layout is still visible, so later
                // page loads inside the WebView do not toggle it again.
                if (mRlIntroMain.getVisibility() == View.VISIBLE) {
                    finishAnimation();
                    mRlIntroMain.setVisibility(View.INVISIBLE);
                    mRlIntroSubMain.setVisibility(View.VISIBLE);
                }
                super.onPageFinished(view, url);
            }
        });

        mRlIntroMain = findViewById(R.id.av_intro_main);
        mRlIntroSubMain = findViewById(R.id.av_intro_sub_main);
        // The start button on the sub layout leads to the main screen; see onClick.
        findViewById(R.id.av_intro_btnStart).setOnClickListener(this);
    }

    private void finishAnimation() {
        // Null checks allow this to run from onPause even if the animations were never loaded.
        if (mAniUpAnimation != null) {
            mAniUpAnimation.cancel();
        }
        if (mAniDownAnimation != null) {
            mAniDownAnimation.cancel();
        }
    }

    private void startAnimation() {
    }

    private void getChkSvc() {
        NotiDataManager.getInstance().getChkSvc(this, new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override
            public void onLoaded(String result) {

                // chkTargetUser stays false when parsing throws or evt_yn is not "Y", which sends
                // the user to the main screen. Of the TARGET_USER codes, "A" matches everyone, "L"
                // matches only when a user key is stored, "O" only when none is, and "N" only
                // while the intro flag is unset; any other code matches no one.
                ObjectMapper om = new ObjectMapper();
                boolean chkTargetUser = false;

                try {
                    ChkSvc_Event item = om.readValue(result, ChkSvc_Event.class);

                    if (item.evt_info != null && item.evt_yn.equals("Y")) {
                        mLoadUrl = item.evt_info.PAGE_URL;
                        if (item.evt_info.TARGET_USER.equals("A")) {
                            chkTargetUser = true;
                        } else if (item.evt_info.TARGET_USER.equals("L")) {
                            if (!Strings.isNullOrEmpty(LoginPrefManager.getInstance(getBaseContext()).getUserKey())) {
                                chkTargetUser = true;
                            }
                        } else if (item.evt_info.TARGET_USER.equals("O")) {
                            if (Strings.isNullOrEmpty(LoginPrefManager.getInstance(getBaseContext()).getUserKey())) {
                                chkTargetUser = true;
                            }
                        } else if (item.evt_info.TARGET_USER.equals("N")) {
                            if (!AppInfoPrefManager.getInstance(getBaseContext()).getIsVisibleIntro()) {
                                chkTargetUser = true;
                            }
                        }
                    }


                } catch (Exception e) {
                    Log.d(TAG, "error : " + e.toString());
                }

                // 대상 사용자가 아니면 메인으로, 대상이면 행사 페이지를 띄움
                if (!chkTargetUser) {
                    finishAnimation();
                    // Both outcomes wait 2000 ms before the Handler acts, so the intro stays on
                    // screen for at least that long.
                    mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_START, 2000);
                } else {
                    mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SUBMAIN, 2000);
                }

            }

            @Override
            public void onFailed() {
                // A failure that arrives after the activity has begun finishing is ignored, so no
                // dialog is shown on a closing screen.
                if (isFinishing()) {
                    return;
                }
                finishAnimation();
                mPopUp = DialogUtils.showNetworkErrorPopUp(AvIntro.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The retry waits 1000 ms and then runs getChkSvc again through
                        // handleMessage, with no limit on the number of retries.
                        mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_RESTART, 1000);
                    }
                });
            }
        });
    }

    /*
    메세지 전송을 위해 디바이스 등록을 함
     */
    private void registerGCM() {

        // Tasks.await blocks, so it runs on this worker thread instead of the main thread. The
        // success listener is registered with this activity, so it is removed if the activity
        // stops, and the preferences are not updated in that case.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Tasks.await(FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(AvIntro.this, new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            String newToken = instanceIdResult.getToken();
                            AppInfoPrefManager.getInstance(getBaseContext()).setGCM_REG_ID(newToken);

                            String appVer = ApplicationUtils.getAppVersionName(getBaseContext());
                            AppInfoPrefManager.getInstance(getBaseContext()).setAPP_VERSION_INFO(appVer);
                        }
                    }));
                }catch (Exception e) {

                } finally {
                    // This runs in finally, once the token request has ended, after the listener's
                    // saving of the token and version: getChkSvc is reached even when token
                    // retrieval fails.
                    mHandler.sendEmptyMessage(HANDLER_MESSAGE_RESTART);
                }
            }
        });
        thread.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.av_intro_btnStart:

                // Pressing start marks the intro as seen and passes any deep-link URL to the main
                // screen as customurl.
                AppInfoPrefManager.getInstance(getBaseContext()).setIsVisibleIntro(true);
                Intent IntroIntent = new Intent(this, AvNotiToMe.class);
                if (getSchemeUrl() != null) {
                    IntroIntent.putExtra("customurl", getSchemeUrl());
                }
                IntroIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(IntroIntent);
                finish();

                break;
        }

    }

    @Override
    public boolean handleMessage(Message msg) {

        // Returning false lets the Handler also run its own handleMessage. SUBMAIN does nothing
        // when mLoadUrl is empty, which leaves the intro on screen. START sets the intro flag if
        // needed, opens the main screen with any scheme URL and finishes. RESTART repeats the
        // service check.
        switch (msg.what) {
            case HANDLER_MESSAGE_SUBMAIN:
                if (!Strings.isNullOrEmpty(mLoadUrl)) {
                    mWebView.loadUrl(mLoadUrl);
                }
                break;
            case HANDLER_MESSAGE_START:

                if (!AppInfoPrefManager.getInstance(getBaseContext()).getIsVisibleIntro()) {
                    AppInfoPrefManager.getInstance(getBaseContext()).setIsVisibleIntro(true);
                }

                Intent MainIntent = new Intent(getBaseContext(), AvNotiToMe.class);
                MainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (getSchemeUrl() != null) {
                    MainIntent.putExtra("customurl", getSchemeUrl());
                }
                startActivity(MainIntent);
                finish();
                break;
            case HANDLER_MESSAGE_RESTART:
                getChkSvc();
                break;
        }

        return false;
    }

    /**
     * True only when the stored user key is neither null nor empty.
     */
    private boolean checkLogin() {
        String userKey = LoginPrefManager.getInstance(this).getUserKey();

        if (Strings.isNullOrEmpty(userKey)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * When the animation it listens to ends, this starts the opposite animation on mivCharacter;
     * mUpListener does the reverse, and together they form the loop.
     */
    private Animation.AnimationListener mDownListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mivCharacter != null) {
                mivCharacter.startAnimation(mAniDownAnimation);
            }
        }
    };

    private Animation.AnimationListener mUpListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mivCharacter != null) {
                mivCharacter.startAnimation(mAniUpAnimation);
            }
        }
    };



    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs right after the base context is attached, so classes in secondary
        // dex files can be loaded before the activity uses them.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
