/*
 * Signs a user in from an ID/password form and carries the session through follow-up server checks
 * before the screen closes with RESULT_OK. login() sends encrypted credentials as an XML request.
 * getLoginData() parses the reply and turns its result code into an encrypted member number, a
 * web-view redirect or an error message. checkAgree() then asks the server whether the member has
 * accepted the terms: accepted members have their data stored by storeLoginInfo(), which also
 * fetches profile details on a ConnectThread, and members who still must agree go to AvClause,
 * whose result resumes the flow in onActivityResult(). Background work returns to the UI thread
 * through mHandler, which onResume() creates and which registerGCM() and ConnectThread both post
 * to.
 */
package com.valmefen.notitome.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Strings;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.valmefen.notitome.MyGlobal;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.AppInfoPrefManager;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.XmlServerResultTask;
import com.valmefen.notitome.network.jsonbean.intro.ChkSvc_Event;
import com.valmefen.notitome.network.jsonbean.login.ChkAgreeJson;
import com.valmefen.notitome.network.jsonbean.notisetting.GetNotiConfigList;
import com.valmefen.notitome.network.jsonbean.notisetting.GetNotiSubscribeList;
import com.valmefen.notitome.network.parameter.login.ChkAgreeParameter;
import com.valmefen.notitome.network.parameter.login.ChkRegParameter;
import com.valmefen.notitome.network.parameter.login.LoginParameter;
import com.valmefen.notitome.ui.adapter.AlramSettingListAdapter;
import com.valmefen.notitome.ui.bean.LoginInfoBean;
import com.valmefen.notitome.ui.dialog.FragPopUp;
import com.valmefen.notitome.ui.widget.CustomButton;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.ApplicationUtils;
import com.valmefen.notitome.utill.DeviceUtils;
import com.valmefen.notitome.utill.DialogUtils;
import com.valmefen.notitome.utill.security.SecurityDigest;
import com.syvanor.adlibrary.AppAllOfferwallSDK;
import com.skplanet.rwd.RWD;
import com.skplanet.rwd.RWDAdCompleteListener;
import com.tnkfactory.ad.TnkSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Implements Handler.Callback so that mHandler, built with this activity as its callback, routes
 * HANDLER_MESSAGE_RESTART back into checkAgree().
 */
public class AvLogin extends AvBase implements View.OnClickListener, Handler.Callback {

    private static final String TAG = AvLogin.class.getSimpleName();

    private CustomTextView mTvFindId;
    private CustomTextView mTvFindPw;
    private CustomButton mBtnLogin;
    private ImageView mIvJoinInterpark;
    private Context mContext;

    /**
     * Server message from the last getLoginData() reply whose code was not 200, 600 or 700;
     * login() shows it in the popup when no member number came back.
     */
    private String mResMsg = null;

    private EditText mEtId;
    private EditText mEtPw;

    /**
     * Filled by getLoginData() on a 200 reply, then read by storeLoginInfo() and handed to
     * AvClause, so it has to be set before checkAgree() reaches either path.
     */
    private LoginInfoBean mLoginInfolbean;

    /**
     * Request code for AvClause; onActivityResult() only continues the login when this code comes
     * back with RESULT_OK.
     */
    public final int CLAUSE = 1;
    /**
     * Command id given to ConnectThread; its run() only hands a response to responseMemberInfo()
     * when the id equals this value.
     */
    public final int REQUEST_MEMBER_INFO = 10;

    /**
     * The what value that registerGCM() posts, so that handleMessage() calls checkAgree() with the
     * member number carried in msg.obj.
     */
    private static final int HANDLER_MESSAGE_RESTART = 0;
    private Handler mHandler;

    private ArrayList<GetNotiSubscribeList> mSubItem;
    private GetNotiConfigList mGetNotiConfig;
    private AlramSettingListAdapter mAlramListAdapter;

    private String mStartTime;
    private String mEndTime;
    private String mNotiCount;

    @Override
    void initView() {
        setContentView(R.layout.av_login);
        // mContext is the base context, and storeLoginInfo() uses it for its LoginPrefManager
        // writes.
        mContext = this.getBaseContext();
        init();
    }

    private void init(){

        mTvFindId = (CustomTextView)findViewById(R.id.tv_findId);
        mTvFindPw = (CustomTextView)findViewById(R.id.tv_findPw);
        mBtnLogin = (CustomButton)findViewById(R.id.btn_login);
        mIvJoinInterpark = (ImageView)findViewById(R.id.iv_main);

        mEtId = (EditText)findViewById(R.id.etId);
        mEtPw = (EditText)findViewById(R.id.etPw);

        mTvFindId.setOnClickListener(this);
        mTvFindPw.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mIvJoinInterpark.setOnClickListener(this);

        // setTextSize(float) takes scaled pixels, the same unit the watcher below sets explicitly,
        // so this starting size matches what the watcher restores for an empty field.
        mEtId.setTextSize(getFontSize(26));
        mEtPw.setTextSize(getFontSize(26));

        mEtId.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field uses the larger divisor 26, giving smaller text, and typed text
                // uses 22, giving larger text; on a 1080 px wide, 480 dpi screen that is about
                // 13.8 sp versus 16.4 sp.
                if(s.length() == 0){
                    mEtId.setTextSize(TypedValue.COMPLEX_UNIT_SP, getFontSize(26));
                }else{
                    mEtId.setTextSize(TypedValue.COMPLEX_UNIT_SP, getFontSize(22));
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Three web-view screens can leave credentials in their static memId/memPw fields. Each
        // source is checked in turn and prefills the form, and each one with both values non-empty
        // triggers its own login() call, so several filled sources start several requests.
        if (BvLoginWebView.memId!=null && !BvLoginWebView.memId.equals("")){
            String tmpId = BvLoginWebView.memId;
            String tmpPw = BvLoginWebView.memPw;

            if (tmpId!=null && !tmpId.equals("")){
                mEtId.setText(tmpId);
            }
            if (tmpPw!=null && !tmpPw.equals("")){
                mEtPw.setText(tmpPw);
            }
            if (tmpId!=null && !tmpId.equals("")){
                if (tmpPw!=null && !tmpPw.equals("")){
                    login();
                }
            }

        }

        if (BvMemberWebView.memId!=null && !BvMemberWebView.memId.equals("")){
            String tmpId = BvMemberWebView.memId;
            String tmpPw = BvMemberWebView.memPw;

            if (tmpId!=null && !tmpId.equals("")){
                mEtId.setText(tmpId);
            }
            if (tmpPw!=null && !tmpPw.equals("")){
                mEtPw.setText(tmpPw);
            }
            if (tmpId!=null && !tmpId.equals("")){
                if (tmpPw!=null && !tmpPw.equals("")){
                    login();
                }
            }

        }

        if (BvMemberJoinWebView.memId!=null && !BvMemberJoinWebView.memId.equals("")){
            String tmpId = BvMemberJoinWebView.memId;
            String tmpPw = BvMemberJoinWebView.memPw;

            if (tmpId!=null && !tmpId.equals("")){
                mEtId.setText(tmpId);
            }
            if (tmpPw!=null && !tmpPw.equals("")){
                mEtPw.setText(tmpPw);
            }
            if (tmpId!=null && !tmpId.equals("")){
                if (tmpPw!=null && !tmpPw.equals("")){
                    login();
                }
            }

        }



        // Enables the login button on entry; this runs after any auto-login started above.
        setIsEnable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // mHandler is only created here, and registerGCM() and ConnectThread post to it from
        // background threads, so both depend on onResume() having run; the null check keeps the
        // same handler across repeated resumes.
        if(mHandler == null) {
            mHandler = new Handler(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.btn_login:
                // The enabled flag blocks a second tap while a login is pending; the failure paths
                // in login() and checkAgree() set it back to true.
                if(!getIsEnable())
                    return;

                setIsEnable(false);
                login();
                break;
            case R.id.iv_main:
                // The image opens the member web view instead of logging in.
                startActivity(new Intent(AvLogin.this, BvMemberWebView.class));
                break;
            case R.id.tv_findId:
                // The find-ID and find-password pages go to whichever app handles ACTION_VIEW, and
                // this activity stays on the back stack.
                startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.member.example/member/id_find.php?fromSVC=book&fromApp=App")));
                break;
            case R.id.tv_findPw:
                startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.member.example/member/pw_find.php?fromSVC=book&fromApp=App")));
                break;
        }
    }


    /**
     * Derives a text size in sp from the screen width: width in pixels divided by fontsize, then
     * scaled by 160 / densityDpi to undo density. The result grows with screen width and shrinks
     * as the divisor grows.
     */
    private float getFontSize(float fontsize) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        display.getMetrics(metrics);

        float deviceWidth = 0;
        int density = 0;

        // Display.getSize() is used on newer SDKs and the older getWidth() otherwise; both give
        // the width in pixels, and the density comes from the same metrics either way.
        if (DeviceUtils.isHigherLevelSDKThan(13)) {
            Point point = new Point();
            display.getSize(point);
            deviceWidth = point.x;
            density = metrics.densityDpi;
        }else{
            deviceWidth = display.getWidth();
            density = metrics.densityDpi;
        }

        // A densityDpi of 320 gives 0.5, so a 720 px wide screen with fontsize 26 yields about
        // 27.7 * 0.5 = 13.8.
        float divide = DEFAULT_STANDARD_DPI / (float) density;
        float ratioWidth = deviceWidth / fontsize; // 해상도 비율
        return ratioWidth * divide;
    }
    private static final float DEFAULT_STANDARD_DPI = 160.0f;

    /**
     * Validates both fields, sends them encrypted with SecurityDigest together with the AppConfig
     * AI value as an XML request, and branches on what getLoginData() makes of the reply.
     */
    private void login() {
        final String userId = mEtId.getText().toString();
        final String userPw = mEtPw.getText().toString();

        // An empty field shows its hint as a toast and re-enables the button, because onClick()
        // disabled it before calling here.
        if (Strings.isNullOrEmpty(userId)) {
            Toast.makeText(this, this.getResources().getString(R.string.login_idhint), Toast.LENGTH_SHORT).show();
            setIsEnable(true);
            return;
        }

        if (Strings.isNullOrEmpty(userPw)) {
            Toast.makeText(this, this.getResources().getString(R.string.login_pwhint), Toast.LENGTH_SHORT).show();
            setIsEnable(true);
            return;
        }

        LoginParameter loginParameter = new LoginParameter();
        loginParameter.changeParameterValue("USER_ID", SecurityDigest.encrypt(userId, "YOUR_APP_KEY"));
        loginParameter.changeParameterValue("USER_PASSWORD", SecurityDigest.encrypt(userPw, "YOUR_APP_KEY"));
        loginParameter.changeParameterValue("AI", AppConfig.getAI(this));

        XmlServerResultTask task = new XmlServerResultTask(this, LoginParameter.SERVER_COMMEND, loginParameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override
            public void onLoaded(String xmlData) {
                // getLoginData() returns one of three things. On code 200 it returns the encrypted
                // member number. On 600 or 700 it returns that literal after opening the matching
                // web view. On any other code, or when encryption throws, it returns null, with
                // mResMsg set for other codes.
                String memNo = getLoginData(xmlData);
                // A null or empty result ends here with the server-message popup, so the code
                // below only sees a non-empty string.
                if(memNo==null || memNo.equals("")){
                    if(Strings.isNullOrEmpty(memNo)){
                        setIsEnable(true);
                        openPopup(mResMsg);
                        return;
                    }
                    if(AppInfoPrefManager.getInstance(getBaseContext()).getGCM_REG_ID() == null) {
                        registerGCM(memNo);
                    }else {
                        checkAgree(memNo);
                    }
                }

                // On 600 the login web view was already started by getLoginData(), so this screen
                // just closes. On 700 the join web view is open and the button is re-enabled for
                // when the user returns.
                if (memNo.equals("600")){
                    finish();

                } else if (memNo.equals("700")){
                    setIsEnable(true);

                } else {
                    if(Strings.isNullOrEmpty(memNo)){
                        setIsEnable(true);
                        openPopup(mResMsg);
                        return;
                    }
                    // Without a stored push token, registerGCM() fetches one first and then
                    // reaches checkAgree() through mHandler; with a token, checkAgree() is called
                    // directly so the PUSH_KEY it sends is already available.
                    if(AppInfoPrefManager.getInstance(getBaseContext()).getGCM_REG_ID() == null) {
                        registerGCM(memNo);
                    }else {
                        checkAgree(memNo);
                    }
                }

            }

            @Override
            public void onFailed() {
                setIsEnable(true);
            }
        });

        task.execute();

    }

    /**
     * Posts the member number, the AI value and, only when push service is enabled, the stored
     * token as PUSH_KEY. It then routes on res_code and DATA.RET_CODE of the JSON reply.
     */
    private void checkAgree(final String mem_no) {
        // 동의여부 전문 요청
        ChkAgreeParameter chkAgreeParameter = new ChkAgreeParameter();
        chkAgreeParameter.changeParameterValue("MEM_NO", mem_no);
        chkAgreeParameter.changeParameterValue("AI", AppConfig.getAI(this));
        chkAgreeParameter.changeParameterValue("PUSH_KEY", (AppInfoPrefManager.getInstance(this).getIsPushSevice() ? AppInfoPrefManager.getInstance(this).getGCM_REG_ID() : null));

        JsonServerResultTask task = new JsonServerResultTask(this, ChkRegParameter.SERVER_COMMEND, chkAgreeParameter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override
            public void onLoaded(String jsonData) {
                // Re-enabled before parsing, so every outcome below leaves the button usable,
                // including a parse failure caught at the end.
                setIsEnable(true);

                ObjectMapper objectMapper = new ObjectMapper();
                // Unquoted field names are accepted, so replies with bare keys still map onto
                // ChkAgreeJson.
                objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
                ChkAgreeJson chkAgreeJson;
                try {
                    chkAgreeJson = objectMapper.readValue(jsonData, ChkAgreeJson.class);
                    if (chkAgreeJson.res_code.equals("200")) {
                        // RET_CODE 200 or 201 means the member may proceed: login data is
                        // persisted and the today tab list is loaded. Only when that load succeeds
                        // does the activity set RESULT_OK and close; if it fails, nothing further
                        // happens.
                        if (chkAgreeJson.DATA.RET_CODE.equals("200") || chkAgreeJson.DATA.RET_CODE.equals("201")) {
                            storeLoginInfo();
                            NotiDataManager.getInstance().getAllTodayTabList(AvLogin.this, new NotiDataManager.OnNetworkListener() {
                                @Override
                                public void onSuccess() {
                                    AvLogin.this.setResult(RESULT_OK);
                                    // getChkSvc() is started with empty callbacks, and the
                                    // activity does not wait for it before finishing.
                                    NotiDataManager.getInstance().getChkSvc(AvLogin.this, new JsonServerResultTask.OnNetworkLoadedListener() {
                                        @Override
                                        public void onLoaded(String jsonData) {
                                        }

                                        @Override
                                        public void onFailed() {

                                        }
                                    });
                                    // Selects the first tab index in NotiDataManager so the
                                    // refreshed list starts at index 0.
                                    NotiDataManager.getInstance().setTodayIndex(0);

                                    if(getIntent() != null){
                                        String chk = getIntent().getStringExtra("FirstMemberChk");
                                        if(!TextUtils.isEmpty(chk)){
                                            chk.equals("FirstMemberChk");
                                        }
                                    }

                                    finish();

                                }

                                @Override
                                public void onFailed() {

                                }
                            });
                        } else if(chkAgreeJson.DATA.RET_CODE.equals("-200")){
                            // RET_CODE -200 sends the member to AvClause with the parsed login
                            // bean; the flow continues in onActivityResult() once it returns
                            // RESULT_OK under CLAUSE.
                            Intent intent = new Intent(AvLogin.this, AvClause.class);
                            intent.putExtra("LOGININFO", mLoginInfolbean);
                            startActivityForResult(intent, CLAUSE);
                        }
                    } else if (chkAgreeJson.res_code.equals("600")) {
                        // res_code 600 and 700 mirror getLoginData(): the typed ID is left in
                        // BvLoginWebView.memId and the login or join web view opens without
                        // finishing this activity.
                        BvLoginWebView.memId = mEtId.getText().toString();
                        Intent intent = new Intent(AvLogin.this, BvLoginWebView.class);
                        startActivity(intent);

                    } else if (chkAgreeJson.res_code.equals("700")) {
                        BvLoginWebView.memId = mEtId.getText().toString();
                        Intent intent = new Intent(AvLogin.this, BvMemberJoinWebView.class);
                        startActivity(intent);
                    } else {
                        // Any other res_code shows the server's message; the IOException catch
                        // below drops replies that cannot be mapped, with no message.
                        openPopup(chkAgreeJson.res_msg);
                    }
                } catch (IOException e) {
                }
            }

            @Override
            public void onFailed() {
                setIsEnable(true);
                // A network failure shows a toast and leaves the typed credentials in place for a
                // retry.
                Toast.makeText(AvLogin.this, AvLogin.this.getResources().getString(R.string.err_chk_agree), Toast.LENGTH_SHORT).show();
            }
        });
        task.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from AvClause continues here. It reports the completed action
        // to TnkSession and RWD, sends a recommend event when a recommend ID was stored, then
        // loads the today list and the login message.
        if(requestCode == CLAUSE && resultCode == RESULT_OK) {

            TnkSession.actionCompleted(getApplicationContext());
            RWD.notifyAdComplete("YOUR_AD_PLACEMENT_ID", new RWDAdCompleteListener() {

                @Override
                public void onNotifyAdComplete() {
                    Log.d(TAG, "onNotifyAdComplete call !!");
                }

                @Override
                public void onFailedToNotifyAdComplte(int errCode, String errMessage) {
                    Log.d(TAG, "errorCode -> errorMsg : " + errCode + " -> " + errMessage);
                }
            });

            String userId = AppInfoPrefManager.getInstance(AvLogin.this).getRecommendId();
            if(!Strings.isNullOrEmpty(userId)) {
                NotiDataManager.getInstance().recommendEvent(AvLogin.this, userId);
            }

            getTodayListData();
        }
    }

    /**
     * Fetches the post-login message and always ends by setting RESULT_OK and finishing. It
     * finishes at once when there is no ALERT_MSG, when parsing throws or when the request fails,
     * and after the dialog's button when a message is shown.
     */
    private void getLoginSuccessMessage() {
        NotiDataManager.getInstance().getChkLoginMessage(AvLogin.this, new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override
            public void onLoaded(String jsonData) {
                AvLogin.this.setResult(RESULT_OK);
                ChkSvc_Event chkSvcEvent;
                ObjectMapper objectMapper = new ObjectMapper();
                try {
                    chkSvcEvent = objectMapper.readValue(jsonData, ChkSvc_Event.class);
                    if(chkSvcEvent.evt_info != null && !Strings.isNullOrEmpty(chkSvcEvent.evt_info.ALERT_MSG)) {
                        DialogUtils.showEventMessageDialog(AvLogin.this, chkSvcEvent.evt_info.ALERT_MSG, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                    }else {
                        finish();
                    }
                } catch (Exception e) {
                    android.util.Log.d(TAG, "error : " + e.toString());
                    finish();
                }
            }

            @Override
            public void onFailed() {
                AvLogin.this.setResult(RESULT_OK);
                finish();
            }
        });

    }

    /**
     * Loads every today tab, then resets the index and moves on to the login message; a failed
     * load leaves the activity open with no feedback.
     */
    private void getTodayListData() {
        NotiDataManager.getInstance().getAllTodayTabList(AvLogin.this, new NotiDataManager.OnNetworkListener() {
            @Override
            public void onSuccess() {
                NotiDataManager.getInstance().setTodayIndex(0);
                getLoginSuccessMessage();
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Walks the XML reply with a pull parser and keeps the text of each recognised tag; a later
     * occurrence of a tag overwrites an earlier one, and a parse error stops the walk with
     * whatever was read so far.
     */
    public String getLoginData(String xml) {
        String res_code = null;
        String res_message = null;
        String user_name = null;
        String mem_no = null;
        String session_id = null;
        String user_id = null;
        String webcookies = null;

        try {
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser xmlParser = xmlFactoryObject.newPullParser();
            xmlParser.setInput(new StringReader(xml));

            int eventType = xmlParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = xmlParser.getName();

                        // nextText() reads the element's text and moves to its end tag, so the
                        // loop's next() continues after the element.
                        if (name.equals("RES_CODE")) {
                            res_code = xmlParser.nextText();
                        }else if(name.equals("MEM_NO")){
                            mem_no = xmlParser.nextText();
                        }else if(name.equals("RES_MESSAGE")){
                            res_message = xmlParser.nextText();
                        }else if (name.equals("USER_NAME")) {
                            user_name = xmlParser.nextText();
                        }else if (name.equals("SESSION_ID")) {
                            session_id = xmlParser.nextText();
                        }else if (name.equals("USER_ID")) {
                            user_id = xmlParser.nextText();
                        }else if (name.equals("COOKIE_VAL")) {
                            webcookies = xmlParser.nextText();
                        }
                        break;
                }
                eventType = xmlParser.next();
            }
        } catch (Exception e) {

        }

        // Codes are compared with the literal on the left, so a reply without RES_CODE, or one
        // that failed to parse, falls through to the final else and returns null.
        if ("200".equals(res_code)) {
            String tmpKey = mem_no;
            // stays null if encryption fails
            mem_no = null;
            try {
                // The raw member number is encrypted before it is returned or stored. The same
                // encrypted value seeds the offerwall and the ad-info request, and the first popup
                // info is requested here too.
                mem_no = SecurityDigest.encrypt(tmpKey, "YOUR_APP_KEY");

                Log.d(TAG, "mem_no_enc : "+tmpKey);
                Log.d(TAG, "mem_no_enc : "+URLDecoder.decode(tmpKey, "UTF-8"));
                Log.d(TAG, "mem_no_enc : "+SecurityDigest.decrypt(URLDecoder.decode(tmpKey, "UTF-8"),"YOUR_DECRYPT_KEY"));
                Log.d(TAG, "mem_no_enc : "+SecurityDigest.encrypt(tmpKey, "YOUR_APP_KEY"));


                AppAllOfferwallSDK.getInstance().initOfferWall(AvNotiToMe.mContext, getString(R.string.Offerwal_Appall_key),SecurityDigest.encrypt(tmpKey, "YOUR_APP_KEY"));

                NotiDataManager.getInstance().getAdInfo(this, SecurityDigest.encrypt(tmpKey, "YOUR_APP_KEY"));

                NotiDataManager.getInstance().getPopupInfo(this, "first");
            } catch (Exception e) {

            }

            // The bean is built even if encryption threw; it then holds a null mem_no, and the
            // null return sends login() to its error popup.
            mLoginInfolbean = new LoginInfoBean();
            mLoginInfolbean.mem_no = mem_no;
            mLoginInfolbean.user_name = user_name;
            mLoginInfolbean.session_id = session_id;
            mLoginInfolbean.user_id = user_id;
            mLoginInfolbean.webcookies = webcookies;

            return mem_no;

        } else if ("600".equals(res_code)){
            BvLoginWebView.memId = mEtId.getText().toString();
            // step "0" is set only on this path, before the login web view opens; login() then
            // closes this activity on "600".
            BvLoginWebView.step = "0";
            Intent intent = new Intent(AvLogin.this, BvLoginWebView.class);
            startActivity(intent);

            return "600";
        } else if ("700".equals(res_code)){
            BvLoginWebView.memId = mEtId.getText().toString();
            Intent intent = new Intent(AvLogin.this, BvMemberJoinWebView.class);
            startActivity(intent);

            return "700";
        } else {
            // Kept for login(), which shows it in the popup after the null return; it is null when
            // the reply had no RES_MESSAGE.
            mResMsg = res_message;
            return null;
        }
    }

    private void clearEditBox() {
        mEtId.setText("");
        mEtPw.setText("");
    }


    /**
     * Shows a cancelable popup titled with the message; pressing its button dismisses it and
     * clears both fields, so the user retypes the credentials.
     */
    private void openPopup(String desc) {

        FragPopUp popUp = new FragPopUp();
        popUp.setIsIconImage(false);
        popUp.setTitleText(desc);
        popUp.setCancelable(true);
        popUp.setPositiveButton(getResources().getString(R.string.popup_btn),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                clearEditBox();
            }
        });
        popUp.show(getSupportFragmentManager(), "popup");
    }

    /**
     * Copies the parsed login bean into LoginPrefManager, then requests member info for the user
     * ID read back through LoginPrefManager. The URL carries that ID, an authCode of doSHA256 over
     * it and step=0, and ConnectThread fetches it off the main thread.
     */
    private void storeLoginInfo() {

        LoginPrefManager.getInstance(mContext).setSessionId(mLoginInfolbean.session_id);
        LoginPrefManager.getInstance(mContext).setUserName(mLoginInfolbean.user_name);
        LoginPrefManager.getInstance(mContext).setUserKey(mLoginInfolbean.mem_no);
        LoginPrefManager.getInstance(mContext).setUserId(mLoginInfolbean.user_id);
        LoginPrefManager.getInstance(mContext).setWebCookies(mLoginInfolbean.webcookies);

        String requestUrl = ((MyGlobal)getApplicationContext()).getBuzzMemberInfoUrl();
        String mAuthCode = doSHA256(LoginPrefManager.getInstance(this).getUserId());
        requestUrl = requestUrl + "?userId=" + LoginPrefManager.getInstance(this).getUserId() + "&authCode=" + mAuthCode + "&step=0";
        ConnectThread thread = new ConnectThread(REQUEST_MEMBER_INFO, requestUrl);
        thread.start();
    }

    /**
     * Returns the lowercase hex SHA-256 of the input with a fixed suffix appended: 64 characters
     * for the 32-byte digest, or null if SHA-256 is unavailable. A null input becomes the text
     * "null" before the suffix.
     */
    public static String doSHA256(String salt){
        String hasText = null;
        salt = salt + "096";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(salt.getBytes());

            byte[] mb = md.digest();
            StringBuffer sb = new StringBuffer();

            for(int i = 0; i < mb.length; i++) {
                byte temp = mb[i];
                // Bytes widen to int with sign extension, so 0x80 becomes "ffffff80" and is cut to
                // "80" below, while 0x0a becomes "a" and is padded to "0a".
                String s = Integer.toHexString(new Byte(temp));
                while(s.length() < 2) {
                    s = "0" + s;
                }
                s = s.substring(s.length() - 2);
                sb.append(s);
            }
            hasText = sb.toString();

        }catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hasText;
    }

    /**
     * Fetches a Firebase instance ID token on a background thread so that Tasks.await() does not
     * block the UI; the success listener stores the token and the current app version name.
     */
    private void registerGCM(final String mem_no) {

        Thread background = new Thread(new Runnable() {
            public void run() {

                try {
                    Tasks.await(FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(AvLogin.this, new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            String newToken = instanceIdResult.getToken();
                            AppInfoPrefManager.getInstance(AvLogin.this.getBaseContext()).setGCM_REG_ID(newToken);
                            String currentVersion = ApplicationUtils.getAppVersionName(AvLogin.this.getBaseContext());
                            AppInfoPrefManager.getInstance(AvLogin.this.getBaseContext()).setAPP_VERSION_INFO(currentVersion);
                            Log.e("newToken", newToken);


                        }
                    }));


                } catch (Exception e) {

                } finally {
                    // The finally block posts HANDLER_MESSAGE_RESTART whether or not the token
                    // fetch succeeded, so checkAgree() runs either way, possibly with no stored
                    // token. The one-second sleep comes after the message is sent and does not
                    // delay it.
                    Message msg = mHandler.obtainMessage();
                    msg.what = HANDLER_MESSAGE_RESTART;
                    msg.obj = mem_no;
                    mHandler.sendMessage(msg);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        background.start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets Handler.handleMessage() also run after this callback.
        if(msg.what == HANDLER_MESSAGE_RESTART){
            checkAgree((String)msg.obj);
            return false;
        }
        return false;
    }

    /**
     * Parses birthYear, gender and region from the member-info JSON, saves them, and passes them
     * on to the profile. A missing key, or the empty body from a failed request, raises
     * JSONException, which is logged and skips setBuzzActivate().
     */
    private void responseMemberInfo(String result){
        Log.d(TAG, "***************************************************************************");
        Log.d(TAG, "********************* AvLogin : responseMemberInfo() **********************");

        try {
            JSONObject myJson = new JSONObject(result);
            int mBirthYear;
            String mGender;
            String mRegion;
            mBirthYear = myJson.getInt("birthYear");
            mGender = myJson.getString("gender");
            mRegion = myJson.getString("region");

            LoginPrefManager.getInstance(this).setBirthYear(mBirthYear);
            LoginPrefManager.getInstance(this).setGender(mGender);
            LoginPrefManager.getInstance(this).setRegion(mRegion);

            setBuzzActivate();

        } catch (JSONException e) {
            Log.d("JSON Error", "Member Info Parse Error");
        }
    }

    /**
     * Copies the saved user ID, birth year, gender and region from LoginPrefManager into the
     * UserProfile taken from BuzzScreen, so responseMemberInfo() must save them first.
     */
    private void setBuzzActivate(){
        Log.d(TAG, "***************************************************************************");
        Log.d(TAG, "********************** setBuzzActivate() **********************************");

        UserProfile userProfile = BuzzScreen.getInstance().getUserProfile();
        userProfile.setUserId(LoginPrefManager.getInstance(this).getUserId());
        userProfile.setBirthYear(LoginPrefManager.getInstance(this).getBirthYear());
        userProfile.setGender(LoginPrefManager.getInstance(this).getGender());
        userProfile.setRegion(LoginPrefManager.getInstance(this).getRegion());

        Log.d(TAG, "***************************************************************************");
        Log.d(TAG, "***************************************************************************");
    }

    /**
     * Performs one GET on a worker thread and hands the body back to the UI thread through
     * mHandler.post(), dispatching on mCmd.
     */
    class ConnectThread extends Thread {
        private int mCmd;
        private String mReqestUrl;

        public ConnectThread(int cmd, String url) {
            mCmd = cmd;
            mReqestUrl = url;
        }

        @Override
        public void run() {
            try {
                final String output = request(mReqestUrl);

                // Posting to mHandler runs responseMemberInfo() on the main thread, where the
                // LoginPrefManager writes and the profile update happen.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCmd == REQUEST_MEMBER_INFO) {
                            responseMemberInfo(output);
                        }
                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Returns the body with a newline after each line, or an empty string when the status is
         * not 200 or any exception occurs; the connect attempt gives up after 10 seconds.
         */
        private String request(String url) {
            StringBuilder output = new StringBuilder();
            try {
                URL mURL = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
                if (conn != null) {
                    conn.setConnectTimeout(10000);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();

                    int resCode = conn.getResponseCode();
                    // A non-200 response is not read, so the caller gets an empty string, which
                    // responseMemberInfo() then fails to parse.
                    if (resCode == HttpURLConnection.HTTP_OK) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line = null;
                        while (true) {
                            line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            output.append(line + "\n");
                        }
                        reader.close();
                        conn.disconnect();
                    }
                }
            } catch (Exception ex) {
                Log.e("Request Error", "Exception in processing response.", ex);
                ex.printStackTrace();
            }
            return output.toString();
        }
    }

}
