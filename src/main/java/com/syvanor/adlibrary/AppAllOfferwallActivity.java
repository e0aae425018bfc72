/*
 * Hosts an offerwall web page in a WebView and bridges it to native actions: joining an ad,
 * uploading a cropped gallery image, downloading an image, copying text and composing an inquiry
 * email. onCreate picks one of three modes from the launching intent. A non-empty ad key posts a
 * join straight to the server, an email address opens an inquiry mail and finishes, and otherwise
 * the WebView page loads keyed by an offerwall key and a user id. Background work runs on
 * HttpConnectionThread, which sends a Message whose what is its flag to handler on the main
 * thread, and results come back through shared fields such as AD_URL and download_url. Storage
 * permission checks gate image upload and download, and tmpFlag remembers which of the two to run
 * once permission is granted.
 */
package com.syvanor.adlibrary;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class AppAllOfferwallActivity extends Activity {

	
	/**
	 * Codes read from the result field of the join response. Handler gives some of them a specific
	 * toast, and the rest fall to the default toast showing the number. 0 means success and is
	 * handled on its own, while -401 and -402 are produced by HttpPostData itself rather than by
	 * the server.
	 */
	private final static int OFFERAPPAPI_RESULT_PARAM_ERROR = 100;
	private final static int OFFERAPPAPI_RESULT_FINISHED_AD = 200;
	private final static int OFFERAPPAPI_RESULT_COMPLETED_AD = 300;
	private final static int OFFERAPPAPI_RESULT_NO_CALLBACK_URL = 400;
	private final static int OFFERAPPAPI_RESULT_NOT_VALID_USERKEY2 = 500;
	private final static int OFFERAPPAPI_RESULT_NOT_LOGIN_USER = 600;
	private final static int OFFERAPPAPI_RESULT_NOT_AUTHORITY = 700;
	private final static int OFFERAPPAPI_RESULT_JOIN_TIME_OUT = 800;
	private final static int OFFERAPPAPI_RESULT_ERROR_DB = 900;
	private final static int OFFERAPPAPI_RESULT_ERROR_NETWORK = 910;
	private final static int OFFERAPPAPI_RESULT_NOT_JOIN_AD = 810;
	private final static int OFFERAPPAPI_RESULT_NOT_KOREA_IP = 820;
	private final static int OFFERAPPAPI_RESULT_CONFIRM_COMPLETE = 50;
	
	
	/**
	 * Can be overridden by a JVM system property, otherwise the default base is used. Every
	 * endpoint is built by appending a path such as "OfferApp" or "OfferAppApi/join_v2", so the
	 * value must end with a slash.
	 */
	private final static String SERVER_URL = System.getProperty("com.syvanor.adlibrary.host", "https://www.offerwall.example/index.php/offerapp/");
	/**
	 * Sent as the sdk_version field of the join POST.
	 */
	private final static String SERVER_VERSION = "410";
	
	
	/**
	 * Created by onCreateDialog for progress_bar_type and updated by DownloadFileFromURL as bytes
	 * arrive.
	 */
	private ProgressDialog pDialog;
	private WebView wvMain;

    /**
     * Intent extra names read in onCreate; they are public so a caller can build the launching
     * intent with the same keys.
     */
    public static String KEY_OFFERWALL_KEY = "offer_key";
    public static String KEY_USER_ID = "user_id";
    public static String KEY_GOOGLE_ADID = "APPALL_GOOGLE_ADID";
    
    private String USER_ID = null;
    private String OFFERWALL_KEY = null;
    private String GOOGLE_ADID = null;
    private String AD_KEY = null;
    private String PKG_NAME = null;
    private String OFFERWALL_USER_UID = null;
    /**
     * "NOT" is a sentinel checked by handler. When HttpPostData gets result 0 it overwrites this
     * with the server's url, and uploadBitmap overwrites it with the uploaded file name, so the
     * meaning depends on the last operation. If a join returns url "NOT", the page shows its
     * completion modal instead of opening a browser.
     */
    private String AD_URL = "NOT";
    private String AD_FOREIGN = "";
    /**
     * Replaced by joinAd with the page's pay_tp argument.
     */
    private String AD_TYPE = "4";
    /**
     * True in the intent-driven join and email modes. It makes the join POST send os=aw instead of
     * a and makes handler finish the activity after a join result, since no WebView exists to show
     * it.
     */
    private boolean isTracking = false;
    public static String KEY_AD_KEY = "ad_key";
    public static String KEY_PKG_NAME = "pkg_nm";
    public static String KEY_OFFERWALL_USER_UID = "offer_usr_uid";
    public static String KEY_EMAIL_ADDRESS = "email";
    public static String KEY_AD_FOREIGN = "ad_foreign";
    public static String KEY_PAY_TP = "pay_tp";
    
    /**
     * Set by the bridge's downloadImage and uploadImage. For a download it is the URL fetched.
     * After an upload, handler splices it unquoted as the first argument of set_image_filename.
     */
    private String download_url = "";
    /**
     * Remembers whether the permission chain ends in uploadFile (FLAG_UPLOAD_IMAGE) or
     * downloadFile (any other value), because the chain can pause for a system permission prompt.
     */
    private int tmpFlag = 0;
    /**
     * These values serve both as HttpConnectionThread.flag and as Message.what, so the worker and
     * handler dispatch on the same constants.
     */
    private static final int FLAG_NONE = 0;
    private static final int FLAG_AD_JOIN = 1;
    private static final int FLAG_OPEN_CROP = 2;
    private static final int FLAG_UPLOAD_IMAGE = 3;
    private static final int FLAG_COPY_TO_CLIPBOARD = 4;
    
    
    /**
     * Dialog id passed to showDialog and dismissDialog and matched in onCreateDialog.
     */
    public static final int progress_bar_type = 0;
    /**
     * Holds the most recently started worker; each request replaces it, and handler clears it when
     * a join result arrives.
     */
    private HttpConnectionThread downloadThread = null;
  
    /**
     * Static, so one spinner is shared by all instances. showProgress does nothing while it is
     * non-null, and closeProgress resets it to null.
     */
    private static ProgressDialog _progressDlg = null;
    
    /**
     * Built in a field initializer while the activity is constructed on the main thread, so the
     * no-argument Handler binds to the main looper. Messages posted from worker threads therefore
     * run here, where Toast and WebView calls are allowed.
     */
    private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 carries the value returned by HttpPostData.
			if ( msg.what == FLAG_AD_JOIN )
			{
				downloadThread = null;
				closeProgress();
				switch(msg.arg1)
				{
				// Success: with AD_URL still "NOT", the page's showEarnCompleteModal() runs;
				// otherwise the page is refreshed and the returned URL opens in an external viewer
				// through goWebUrl.
				case 0 :
					if ( AD_URL.equals("NOT") )
					{
						if ( wvMain != null ) wvMain.loadUrl("javascript:showEarnCompleteModal();");
					}
					else
					{
						refreshWebView();
						goWebUrl(AppAllOfferwallActivity.this, AD_URL);
					}
					break;
				case -401:
					Toast.makeText(AppAllOfferwallActivity.this, "서버연결이 실패하였습니다.", Toast.LENGTH_SHORT).show();
					break;
				case OFFERAPPAPI_RESULT_PARAM_ERROR:
					Toast.makeText(AppAllOfferwallActivity.this, "파라미터 오류입니다.", Toast.LENGTH_SHORT).show();
					break;
				case OFFERAPPAPI_RESULT_FINISHED_AD:
					Toast.makeText(AppAllOfferwallActivity.this, "광고가 종료되었습니다.", Toast.LENGTH_SHORT).show();
					refreshWebView();
					break;
				case OFFERAPPAPI_RESULT_COMPLETED_AD:
					Toast.makeText(AppAllOfferwallActivity.this, "이미 참여하였습니다.", Toast.LENGTH_SHORT).show();
					refreshWebView();
					break;
				case OFFERAPPAPI_RESULT_NOT_KOREA_IP:
					Toast.makeText(AppAllOfferwallActivity.this, "해당 국가에서는 이용할 수 없습니다. ", Toast.LENGTH_SHORT).show();
					break;
				case OFFERAPPAPI_RESULT_CONFIRM_COMPLETE:
					Toast.makeText(AppAllOfferwallActivity.this, "참여완료 확인중입니다.", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(AppAllOfferwallActivity.this, "error code: " + msg.arg1, Toast.LENGTH_SHORT).show();
					break;
				}
				
				// Tracking mode has no WebView, so the activity closes right after the toast for
				// any join result.
				if ( isTracking )
				{
					finish();
				}
			}
			else if ( msg.what == FLAG_UPLOAD_IMAGE )
			{
				closeProgress();
				if ( download_url != null && AD_URL != null && download_url.length() > 0 && AD_URL.length() > 0 )
				{
					// JSONObject.quote makes AD_URL a JS string literal, and % becomes %25 because
					// a javascript: URL is percent-decoded before it runs. For example, a%20b
					// becomes "a%2520b", so the script receives a%20b literally.
					String js = "javascript:set_image_filename(" + download_url + "," + JSONObject.quote(AD_URL).replace("%", "%25") + ");";
					wvMain.loadUrl(js);
				}
			}
			else if ( msg.what == FLAG_COPY_TO_CLIPBOARD )
			{
				Toast.makeText(AppAllOfferwallActivity.this, "클립보드에 보관되었습니다.", Toast.LENGTH_SHORT).show();
			}
		}
    };
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before any mode is chosen because both the join POST and the email body use these
        // values.
        OFFERWALL_KEY = getIntent().getStringExtra(KEY_OFFERWALL_KEY);
        GOOGLE_ADID = getIntent().getStringExtra(KEY_GOOGLE_ADID);
        
        // Join mode: a non-empty ad key posts a join at once without building any UI. The result
        // reaches handler, which finishes the activity because isTracking is set.
        try
        {
	        AD_KEY = getIntent().getStringExtra(KEY_AD_KEY);
	        if ( AD_KEY != null && AD_KEY.length() > 0 )
	        {
	        	isTracking = true;
	        	PKG_NAME = getIntent().getStringExtra(KEY_PKG_NAME);
	        	OFFERWALL_USER_UID = getIntent().getStringExtra(KEY_OFFERWALL_USER_UID);
	        	connectServer();
	        	return;
	        }
        }
        catch(Exception ex)
        {
        	// nothing to do
        }
        
        // Email mode needs an address longer than three characters. The activity finishes right
        // after handing the mail intent to the system, and any exception from startActivity is
        // swallowed here.
        try
        {
        	String email = getIntent().getStringExtra(KEY_EMAIL_ADDRESS);
        	if ( email != null && email.length() > 3 )
        	{
        		isTracking = true;
        		OFFERWALL_USER_UID = getIntent().getStringExtra(KEY_OFFERWALL_USER_UID);
        		sendEmail(email, OFFERWALL_USER_UID);
        		finish();
        		return;
        	}
        }
        catch(Exception ex)
        {
        	// nothing to do
        }
        
        isTracking = false;
        
        // Without a user_id extra, the device-derived hashed key from getUserAdvertiseKey is used;
        // if that is also empty, the device is treated as unsupported.
        USER_ID = getIntent().getStringExtra(KEY_USER_ID);
        if ( USER_ID == null || USER_ID.length() < 1 )
        {
        	USER_ID = getUserAdvertiseKey(this);
        }
        
        if ( USER_ID == null || USER_ID.length() < 1 )
        {
        	Toast.makeText(this, "이 폰에서는 이용할 수 없습니다.", Toast.LENGTH_LONG).show();
        	finish();
        	return;
        }
        
     // 웹뷰 선언
        wvMain = new WebView(this);
        setWebSettings(wvMain);
        
        // 웹뷰를 붙임
        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams paramlinear = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wvMain.setLayoutParams(paramlinear);
        layout.addView(wvMain);
        
        // requestWindowFeature must be called before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //title bar 없에기
        setContentView(layout, paramlinear);
        
        // 쿠키 지원
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        
        // 서드파티 쿠키도 허용한다.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	cookieManager.setAcceptThirdPartyCookies(wvMain, true);
        }
        
        // 웹뷰 클라이언트 선언
        wvMain.setWebViewClient(new MyBrowser());
               
        // 자바스크립트 인터페이스 연결
        wvMain.addJavascriptInterface(new JavaScriptInterface(this), "AppAllOfferwall");
        
        // 확대 비율
        wvMain.setInitialScale(1);
        
        // 웹페이지 호출
        String url = String.format("%s%s?offer_key=%s&user_id=%s", SERVER_URL, "OfferApp", OFFERWALL_KEY, USER_ID);
        wvMain.loadUrl(url);
    }

    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the client so navigation callbacks no longer reach a destroyed activity.
		if ( wvMain != null ) wvMain.setWebViewClient(null);
	}
	
	

	@Override
	public void onBackPressed() {
		// With a WebView present, back is handed to the page's backPressed(), which may call
		// closeWebview through the bridge. Only the WebView-less modes use the default behaviour.
		if ( wvMain != null ) 
		{
			wvMain.loadUrl("javascript:backPressed();");
		}
		else
		{
			super.onBackPressed();
		}
	}

	
	/**
	 * Applied before the client, the bridge and the first load are set in onCreate, so the first
	 * page runs with JavaScript and DOM storage enabled.
	 */
	private void setWebSettings(WebView aWebView) {
        //Webview Setting
        WebSettings webset = aWebView.getSettings();
        
        webset.setSaveFormData(false);
        webset.setGeolocationEnabled(false);
        
        // 자바 스크립트 사용
        webset.setJavaScriptEnabled(true);
        // 자바스크립트로 창 자동 열기 허용
        webset.setJavaScriptCanOpenWindowsAutomatically(true);
        // 다중 창 미지원
        webset.setSupportMultipleWindows(false);
        // 화면 꽉차게 보기 기능
        webset.setUseWideViewPort(true);
        // 줌 미지원
        webset.setSupportZoom(false);
        // 내장 줌 컨트롤 사용
        webset.setBuiltInZoomControls(true);
        // 컨텐츠를 꽉차게 보기 기능
        webset.setLoadWithOverviewMode(true);
        // 파일 접근 허용
        webset.setAllowFileAccess(true);
        
        // 기본 캐시 모드
        webset.setCacheMode(WebSettings.LOAD_DEFAULT);
        // DOM 스토리지 사용
        webset.setDomStorageEnabled(true);
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	// Allows http resources inside https pages from Lollipop on, where the setting exists.
        	webset.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }
	
	 @Override
    protected void onActivityResult(int requestCode, 
            int resultCode, Intent data) {
        
        // Second step of the upload flow. 444 is the gallery pick started by uploadFile, which
        // hands the image to openCrop. 555 is the crop started by HttpConnectionThread, after
        // which temp.jpg is uploaded and the result reaches handler as FLAG_UPLOAD_IMAGE.
        if (requestCode == 555 && resultCode == RESULT_OK && null != data) {
            // 갤러리 이미지 -> 이미지 크롭 -> 파일 업로드
        	showProgress(this, false);
        	downloadThread = new HttpConnectionThread();
    		downloadThread.flag = FLAG_UPLOAD_IMAGE;
    		downloadThread.start();
        }
        else if ( requestCode == 444 && resultCode == RESULT_OK && null != data ) {
            // 갤러리 선택후 이미지 크롭화면
            openCrop(data.getData());
        }
    }
	 
	 
	 // 광고 참여 요청 (서버 응답은 handler 의 FLAG_AD_JOIN 으로 온다)
	 private void connectServer()
	 {
		// The spinner cannot be cancelled by the user; handler closes it when the join message
		// arrives.
		showProgress(this, false);
		downloadThread = new HttpConnectionThread();
		downloadThread.flag = FLAG_AD_JOIN;
		downloadThread.start();
	 }
	 
	 /**
	  * The crop intent and the temp.jpg file are prepared on a worker thread. Its FLAG_OPEN_CROP
	  * message has no branch in handler, so nothing runs in the UI when it arrives.
	  */
	 private void openCrop(Uri imgUri)
	 {
		 downloadThread = new HttpConnectionThread();
 		downloadThread.flag = FLAG_OPEN_CROP;
 		downloadThread.picturePath = imgUri;
 		downloadThread.start();
	 }
	 
	 /**
	  * Returns early while a dialog exists, so overlapping calls share one spinner. Any exception
	  * from building or showing it is swallowed and leaves _progressDlg set.
	  */
	 public static void showProgress(Context context, boolean isCancelable)
	 {
		 if ( _progressDlg != null )
		 {
			 return;
		 }
		 
		 try
		 {
			 _progressDlg = new ProgressDialog(context);
			 _progressDlg.setIndeterminate(true);
			 _progressDlg.setMessage("잠시만 기다려주세요...");
			 _progressDlg.setCancelable(isCancelable);
			 _progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			 _progressDlg.show();
		 }
		 catch(Exception ex)
		 {
			 // do nothing.
		 }
	 }
	 
	 public static void closeProgress()
	 {
		 
		 try
		 {
			 // isShowing guards against dismissing a dialog that was already closed.
			 if ( _progressDlg != null && _progressDlg.isShowing() )
			 {
				 _progressDlg.dismiss();
			 }
		 }
		 catch(Exception e)
		 {
			 // nothing to do.
		 }
		 finally
		 {
			 // Runs in finally so the field is cleared even if dismiss throws, letting the next
			 // showProgress create a fresh dialog.
			 _progressDlg = null;
		 }
	 }
	 
	 /**
	  * Fills the body with the offerwall user id, both device keys and the advertising id, then
	  * lets the system choose a mail app. startActivity throws if no app handles the intent.
	  */
	 private void sendEmail(String email, String offer_user_key)
	 {
		 Intent i = new Intent(Intent.ACTION_SEND);
		 i.setType("plain/text");
		 i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
		 i.putExtra(Intent.EXTRA_SUBJECT, "[오퍼월] 포인트 적립 문의");
		 i.putExtra(Intent.EXTRA_TEXT, "----------기본정보----------\n"
				 							+ "1. 오퍼월 아이디 : " + offer_user_key + "\n"
				 					+ "2. USER_AD_KEY_1 : " + getUserAdvertiseKey(this) + "\n"
				 					+ "3. USER_AD_KEY_2 : " + getUserAdvertiseKey2(this) + "\n"
				 					+ "4. AD_ID : " + GOOGLE_ADID + "\n"
				 					+ "----------기본정보----------\n"
				 					+ "*기본정보는 삭제하면 안됩니다.*\n\n"
				 					+ "[여기에 문의내용 적어주세요]\n");
		 startActivity(i);
	 }
	 
	 private void checkWriteStoragePermission()
		{
			// First link of the chain write permission, then read permission, then upload or
			// download. Both branches make the same request with code 1000, and the answer arrives
			// in onRequestPermissionsResult.
			if ( ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED )
			{
			    // Should we show an explanation?
			    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			    {
			    	ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
			    } else 
			    {
			    // No explanation needed, we can request the permission.
			    	ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
			    }
			}
			else
			{
				checkReadStoragePermission();
			}
		}
	 
	 /**
	  * Second link; the request code 2000 is continued in onRequestPermissionsResult.
	  */
	 private void checkReadStoragePermission()
		{
			if ( ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED )
			{
			    // Should we show an explanation?
			    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))
			    {
			    	ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
			    } else 
			    {
			    // No explanation needed, we can request the permission.
			    	ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
			    }
			}
			else
			{
				// With the permission already held, tmpFlag picks the action: FLAG_UPLOAD_IMAGE
				// opens the gallery picker and anything else starts the download.
				if ( tmpFlag == FLAG_UPLOAD_IMAGE )
				{
					uploadFile();
				}
				else
				{
					downloadFile();
				}
			}
		}
	 @Override
		public void onRequestPermissionsResult(int requestCode,
	            String permissions[], int[] grantResults) {
	        // Only the first grant result is checked because each request asks for a single
	        // permission. A denial shows a toast and stops the chain.
	        switch (requestCode) {
	            case 1000: {
	                if (grantResults.length > 0
	                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	                	
	                	checkReadStoragePermission();
	                } else {
	                	Toast.makeText(this, "권한을 승인을 해주셔야 이용할 수 있습니다.", Toast.LENGTH_SHORT).show();
	                }
	                return;
	            }
	            case 2000: {
	                if (grantResults.length > 0
	                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	                	if ( tmpFlag == FLAG_UPLOAD_IMAGE )
	    				{
	    					uploadFile();
	    				}
	    				else
	    				{
	    					downloadFile();
	    				}    	
	                } else {
	                	Toast.makeText(this, "권한을 승인을 해주셔야 이용할 수 있습니다.", Toast.LENGTH_SHORT).show();
	                }
	                return;
	            }
	            default:
	            break;
	        }
	    }
	 
	 /**
	  * Inner class, so its methods reach the activity's fields and methods directly; _activity
	  * only serves as the Toast context.
	  */
	 class JavaScriptInterface
 {
 	
 	private Activity _activity;
 		
     public JavaScriptInterface(Activity activity)
     {
         _activity = activity;
     }
     
     
     
     @JavascriptInterface
     public void showToast(final String msg)
     {
         // toast창 띄우는 메시지 javascript interface
     	runOnUiThread(new Runnable(){
             public void run(){
             	Toast.makeText(_activity, msg, Toast.LENGTH_SHORT).show();
             }
         });
     	
     }
     
     
     @JavascriptInterface
     public void inquiry(final String email, final String offer_usr_uid)
     {
         // 문의하기 메시지 javascript interface
     	runOnUiThread(new Runnable(){
             public void run(){
             	// Runs on the UI thread because the bridge thread is not the main thread and
             	// sendEmail starts an activity.
             	sendEmail(email, offer_usr_uid);
             }
         });
     	
     }
     
     /**
      * Copies the page's arguments into the fields HttpPostData reads. Thread.start in
      * connectServer makes these writes visible to the worker.
      */
     @JavascriptInterface
     public void joinAd(final String pay_tp, final String ad_key, final String pkgname, final String offer_usr_uid, final String ad_foreign)
     {
         // 광고 참여 javascript interface
     	runOnUiThread(new Runnable(){
             public void run(){
             	AD_KEY = ad_key;
             	PKG_NAME = pkgname;
             	OFFERWALL_USER_UID = offer_usr_uid;
             	AD_FOREIGN = ad_foreign;
             	AD_TYPE = pay_tp;
             	
                 connectServer();
             }
         });
     	
     }
     
     @JavascriptInterface
     public void closeWebview()
     {
        // Called straight from the bridge thread without runOnUiThread.
        finish();
     }
     
     @JavascriptInterface
 	public void downloadImage(String download_url)
 	{
 		// Only stores the URL and selects download; the download itself starts once storage
 		// permission is held.
 		AppAllOfferwallActivity.this.download_url = download_url;
 		tmpFlag = FLAG_NONE;
 		
 		checkWriteStoragePermission();
 	}
     
     @JavascriptInterface
 	public void uploadImage(String download_url)
 	{
 		// Here the argument becomes the first argument of the set_image_filename call that handler
 		// builds after the upload.
 		AppAllOfferwallActivity.this.download_url = download_url;
 		tmpFlag = FLAG_UPLOAD_IMAGE;
 		
 		checkWriteStoragePermission();
 	}
     
     @JavascriptInterface
 	public void copyClipboard(String download_url)
 	{
 		String url = download_url;
 		// Below Honeycomb the older text ClipboardManager is used; from Honeycomb on the text goes
 		// in as a ClipData labelled "Copied URL".
 		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
             android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(AppAllOfferwallActivity.this.CLIPBOARD_SERVICE);
             clipboard.setText(url);
         }
         else {
             android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(AppAllOfferwallActivity.this.CLIPBOARD_SERVICE);
             android.content.ClipData clip = android.content.ClipData.newPlainText("Copied URL", url);
             clipboard.setPrimaryClip(clip);
         }
 		
 		
 		// The worker only relays FLAG_COPY_TO_CLIPBOARD so handler shows the confirmation toast on
 		// the main thread.
 		downloadThread = new HttpConnectionThread();
 		downloadThread.flag = FLAG_COPY_TO_CLIPBOARD;
 		downloadThread.start();
 	}
     
 }
 
 
 
 /*
     Server Connect Thread
 */
 class HttpConnectionThread extends Thread implements Runnable
 {
 	/**
 	 * Must be set before start(), because run() reads it once to pick the work and to tag the
 	 * message.
 	 */
 	private int flag;	// 1: 광고 참여, 2: 이미지 크롭, 3: 이미지 업로드, 4: 클립보드 복사
 	private Uri picturePath;
	    @Override
	public void run() {
		super.run();
		
		Message message = new Message();
		message.what = flag;		
		if ( flag == FLAG_AD_JOIN )
		{
			message.arg1 = HttpPostData();
		}
		else if ( flag == FLAG_OPEN_CROP )
		{
			// Asks the system crop activity for a 1:1 crop scaled to 800 by 800 without face
			// detection. The result is written to the file given in the output extra.
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(picturePath, "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 800);
            cropIntent.putExtra("outputY", 800);
            cropIntent.putExtra("scale", true);
            cropIntent.putExtra("noFaceDetection", true);
            
            // The child path resolves to temp.jpg directly under external storage. uploadBitmap
            // reads the same path, so both names must stay identical.
            File ff = new File(Environment.getExternalStorageDirectory(), "/temp.jpg");
    		try
    	 	{
    	 		   ff.createNewFile();
    	 	}
    	 	catch (IOException e)
    	 	{
    	 		Log.e("io", e.getMessage());
    	 	}
    	 	
            cropIntent.putExtra("output", Uri.fromFile(ff));
            // Request code 555 is the one onActivityResult treats as a finished crop.
            startActivityForResult(cropIntent, 555);
		}
		else if ( flag == FLAG_UPLOAD_IMAGE )
		{
			uploadBitmap();
		}
		
		
		// Sent only after the work is done, so handler sees the join result or the AD_URL written
		// by uploadBitmap.
		handler.sendMessage(message);
	}
 	
  }
 
 // SERVER POST DATA
     private int HttpPostData()
     {
     	// Returns the server's result value, -401 on a malformed URL and -402 on any I/O or JSON
     	// failure. Both device keys are computed before the request is opened.
     	String userAdKey = getUserAdvertiseKey(this).trim();
     	String userAdKey2 = getUserAdvertiseKey2(this).trim();
     	
     	try
         {
         	URL url = new URL( SERVER_URL + "OfferAppApi/join_v2");
             HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
             httpURLConnection.setDefaultUseCaches(false);
             httpURLConnection.setDoInput(true);
             httpURLConnection.setDoOutput(true);
             httpURLConnection.setRequestMethod("POST");
             httpURLConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
             
             // Body is form-encoded key=value pairs joined by &, with no trailing & after the last
             // field. Values are appended as they are.
             StringBuffer sb = new StringBuffer();
             
             // os distinguishes the two callers: aw for the intent-driven join and a for joins
             // started from the page.
             if ( isTracking )
             {
             	sb.append("os").append("=").append("aw");
             	sb.append("&");
             }
             else
             {
             	sb.append("os").append("=").append("a");
             	sb.append("&");
             }

             sb.append("ap_key").append("=").append(OFFERWALL_KEY);
             sb.append("&");

             sb.append("ad_key").append("=").append(AD_KEY);
             sb.append("&");
            
             sb.append("usr_ad_key").append("=").append(userAdKey);
             sb.append("&");
             
             sb.append("usr_ad_key2").append("=").append(userAdKey2);
             sb.append("&");
             
             sb.append("usr_ad_id").append("=").append(GOOGLE_ADID.trim());
             sb.append("&");

             sb.append("offer_usr_uid").append("=").append(OFFERWALL_USER_UID);
             sb.append("&");
             
             sb.append("ad_foreign").append("=").append(AD_FOREIGN);
             sb.append("&");
             
             sb.append("usr_d_model").append("=").append(Build.MODEL);
             sb.append("&");

             sb.append("usr_d_manu").append("=").append(Build.MANUFACTURER);
             sb.append("&");

             sb.append("usr_d_brand").append("=").append(Build.BRAND);
             sb.append("&");

             // Comma-separated Google account names from getGoogleAccount, or an empty value when
             // there are none.
             sb.append("usr_g_account").append("=").append(getGoogleAccount());
             sb.append("&");

             sb.append("usr_d_and_id").append("=").append(getAndroidID());
             sb.append("&");

             sb.append("usr_d_wifi_lte").append("=").append(getNetworkType());
             sb.append("&");

             sb.append("sdk_version").append("=").append(SERVER_VERSION);
             sb.append("&");
             
             sb.append("XDEBUG_SESSION_START").append("=").append(11502);
             sb.append("&");

             // 1 when PKG_NAME is installed and 2 when it is not, as returned by isInstalledApp.
             sb.append("install_flag").append("=").append("" + isInstalledApp(PKG_NAME));
             
             // The request body is written and the response read as EUC-KR.
             OutputStreamWriter outStream = new OutputStreamWriter(httpURLConnection.getOutputStream(), "EUC-KR");
             PrintWriter writer = new PrintWriter(outStream);
             writer.write(sb.toString());
             writer.flush();

             // start listening to the stream
             InputStreamReader tmp = new InputStreamReader(httpURLConnection.getInputStream(), "EUC-KR");
             BufferedReader reader = new BufferedReader(tmp);
             StringBuilder builder = new StringBuilder();
             String str;
             while ((str = reader.readLine()) != null) {
                 builder.append(str + "\n");
             }
             String myResult = builder.toString();

             
             Log.e("Debug code:", myResult);
             
             JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(myResult);
				int result = jsonObj.getInt("result");
	        	// Only a zero result carries a url, which handler then opens or treats as the
	        	// "NOT" sentinel.
	        	if ( result == 0 ) {
	        		AD_URL = jsonObj.getString("url");
	        	}
	        	
	        	return result;
			} catch (JSONException e) {
				e.printStackTrace();
			}
        	
         }
         catch (MalformedURLException e)
         {
             // 서버 연결 실패
             return -401;
         }
         catch (IOException e)
         {
         }
         // Reached when an IOException or JSONException is caught; handler shows it through the
         // default error toast.
         return -402;
     }
 
     /**
      * Sends temp.jpg as a single multipart part named user_file, using boundary "*****". On
      * result 0 it stores the server's file_name in AD_URL. Every exception is logged and
      * swallowed, so the FLAG_UPLOAD_IMAGE message is still sent.
      */
     private void uploadBitmap()
     {
     	int bytesRead, bytesAvailable, bufferSize;
     	byte[] buffer;
     	int maxBufferSize = 1024;
     	String boundary =  "*****";
     	
     	try {
     		URL url = new URL(SERVER_URL + "OfferAppApi/upload_img");
     		
 			HttpURLConnection httpUrlConnection = (HttpURLConnection)url.openConnection();
 			httpUrlConnection.setUseCaches(false);
 			httpUrlConnection.setDoInput(true);
 			
 			httpUrlConnection.setDoOutput(true);
 			
 			httpUrlConnection.setRequestMethod("POST");
 			httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
 			httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
 			 
 			DataOutputStream os = new DataOutputStream(httpUrlConnection.getOutputStream());
 			os.writeBytes("--" + boundary + "\r\n");
 			os.writeBytes("Content-Disposition: form-data; name=\"user_file\";filename=\"" + "temp.jpg" +"\"" + "\r\n");
 			os.writeBytes("\r\n");
 					
 			File ff = new File(Environment.getExternalStorageDirectory(), "/temp.jpg");
 			FileInputStream fis = new FileInputStream(ff.getPath());
 			bytesAvailable = fis.available();
 			// Chunks are sized from available() and capped at 1 KB. For a 2500-byte file the
 			// writes are 1024, 1024 and 452 bytes; then available() gives 0, a zero-length read
 			// returns 0 and the loop ends.
 			bufferSize = Math.min(bytesAvailable, maxBufferSize);
 			buffer = new byte[bufferSize];
 			
 			// Read file
 			bytesRead = fis.read(buffer, 0, bufferSize);
 			Log.d("Test", "image byte is " + bytesRead);
 			
 			// read image
 			while (bytesRead > 0){
 				os.write(buffer, 0, bufferSize);
 				bytesAvailable = fis.available();
 				bufferSize = Math.min(bytesAvailable, maxBufferSize);
 				bytesRead = fis.read(buffer, 0, bufferSize);
 			}
 			os.writeBytes("\r\n");
 			os.writeBytes("--" + boundary + "--" + "\r\n");
 			 
 			Log.e("Test", "File is written");
 			fis.close();
 			os.flush();
 			
 			// start listening to the stream
            InputStreamReader tmp = new InputStreamReader(httpUrlConnection.getInputStream(), "EUC-KR");
            BufferedReader reader = new BufferedReader(tmp);
            StringBuilder builder = new StringBuilder();
            String str;
            while ((str = reader.readLine()) != null) {
                builder.append(str + "\n");
            }
            String myResult = builder.toString();

            // The response must be JSON with an integer result field; a parse failure lands in the
            // catch below.
            JSONObject jso = new JSONObject(myResult);
            
            int resultCode = jso.getInt("result");
            
            // 업로드 성공 시 서버의 파일명을 보관
            if ( resultCode == 0 )
            {
            	AD_URL = jso.getString("file_name");
            }
 			os.close();
 		} catch (Exception e) {
 			Log.d("Test", "exception " + e.getMessage());
 		}     	
     	
 		
     }
     
 /**
  * Opens the gallery picker; the chosen image comes back under request 444 and goes on to the crop
  * step.
  */
 private void uploadFile()
 {
 	Intent intent = new Intent(Intent.ACTION_PICK);
 	intent.setType(android.provider.MediaStore.Images.Media.CONTENT_TYPE );
 	startActivityForResult(intent, 444);
 }
 
 private void downloadFile()
 {
 	// Runs DownloadFileFromURL on the URL most recently given by the page.
 	new DownloadFileFromURL().execute(download_url);
 }
 
 /**
  * From Android 10 on, the key is the MD5 of ANDROID_ID. Earlier versions use the MD5 of the
  * telephony device id when READ_PHONE_STATE is granted and getDeviceId yields a non-empty value
  * other than the one excluded below; otherwise the Wi-Fi MAC address is used. The result is 32
  * lowercase hex characters.
  */
 private String getUserAdvertiseKey(Context context)
 {
 	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
 		return MD5_getMessageDigest(getAndroidID().getBytes()).trim();
 	} else {
 		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
         String szImei = null;
         
         try {
             if ( ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE ) == PackageManager.PERMISSION_GRANTED )
             {
             	szImei = telManager.getDeviceId();
             }
         } catch(Exception ex) {
         	// permission exception.
         }
         
         if ( szImei != null && szImei.length() > 0 && !szImei.equals("000000000000000") )
         {
         	return MD5_getMessageDigest(szImei.getBytes()).trim();
         }
         else
         {
         	return MD5_getMessageDigest(getMacAddress(context).getBytes()).trim();
         }
 	}
 }
 
 /**
  * Uses the same sources as getUserAdvertiseKey but Base64 instead of MD5. trim removes the line
  * break that Base64.DEFAULT appends.
  */
 private String getUserAdvertiseKey2(Context context)
 {
 	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
 		return Base64.encodeToString(getAndroidID().getBytes(), Base64.DEFAULT).trim();
 	} else {
 		TelephonyManager telManager2 = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
         String szImei = null;
         
         try {
             if ( ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE ) == PackageManager.PERMISSION_GRANTED )
             {
             	szImei = telManager2.getDeviceId();
             }
         } catch(Exception ex) {
         	// permission exception.
         }
         
         if ( szImei != null && szImei.length() > 0 && !szImei.equals("000000000000000") )
         {
         	return Base64.encodeToString(szImei.getBytes(), Base64.DEFAULT).trim();
         }
         else
         {
         	return Base64.encodeToString(getMacAddress(context).getBytes(), Base64.DEFAULT).trim();
         }
 	}
 }
 
 /**
  * Reads the MAC address from the current Wi-Fi connection info.
  */
 private String getMacAddress(Context context)
 {
 	WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
 	WifiInfo wifiInfo = wifiMan.getConnectionInfo();
 	return wifiInfo.getMacAddress();
 }
 
 /**
  * Hex-encodes the 16-byte MD5 digest into 32 characters, or returns null if hashing throws.
  */
 private String MD5_getMessageDigest(byte[] mBytes) {
 	final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7',
 		    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' 
 		    };
 	
     try{ 
         MessageDigest digest = MessageDigest.getInstance("MD5"); 
         digest.update(mBytes);
         
         byte[] messageDigest = digest.digest();
         
         // Create Hex String 
         char buf[] = new char[messageDigest.length * 2];
 		for (int i = 0, j = 0, k; i < messageDigest.length; ) {
 			k = messageDigest[i++];
 			// Masking with 0x0F undoes sign extension. For byte 0xAB, k is -85, (k >>> 4) & 0x0F
 			// is 10 giving 'a', and k & 0x0F is 11 giving 'b'.
 			buf[j++] = DIGITS[(k >>> 4) & 0x0F];
 			buf[j++] = DIGITS[ k & 0x0F ];
 		}
 		
 		return new String(buf); 
     } 
     catch(Exception ex) { 
     	return null;
     } 
 }

 /**
  * Joins the names of accounts of type com.google with commas, for example two accounts give
  * "a,b", and none gives an empty string.
  */
 private String getGoogleAccount() {

 	String accounts = "";
 	
 	AccountManager aManager = AccountManager.get(this);

 	Account[] aList = aManager.getAccounts();
 	
 	for(Account account : aList) {
 		if(account.type.equals("com.google")) {
 			if (!accounts.equals("")) {
 				accounts += ",";
 			}
 			accounts += account.name;
 		}
 	}
 	return accounts;
 }
 
 /**
  * Returns an empty string when the secure setting cannot be read.
  */
 private String getAndroidID() {
 	String android_id = "";
 	
 	try
 	{
 		android_id = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
 	}
 	catch(Exception ex) {
 	}
 	return android_id;
 }
 
 /**
  * Returns the active network's type name. When no network is active, getActiveNetworkInfo returns
  * null, the dereference throws inside the try, and an empty string is returned.
  */
 private String getNetworkType() {
 	String networkType = "";
 	
 	try{
         ConnectivityManager manager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE); 
         NetworkInfo mobile = manager.getActiveNetworkInfo();
         networkType = mobile.getTypeName();
 	} catch(Exception ex) {
 	}
 	
     return networkType;
 }
 
 /**
  * A successful getPackageInfo means installed and returns 1; NameNotFoundException returns 2.
  * These are the values sent as install_flag.
  */
 private int isInstalledApp(String packageName)
 {
 	
 	try {
 		final PackageManager pm = this.getPackageManager();
         final ApplicationInfo ai = pm.getPackageInfo(packageName.trim(), PackageManager.GET_META_DATA).applicationInfo;
 		Log.d("AppAllOfferwallActivity", "패키지가 설치 되어 있습니다.");
         Log.d("AppAllOfferwallActivity", "" + ai.loadDescription(pm));
 		return 1;
 	} catch (NameNotFoundException e) {
 		return 2;
 	}
 }
 
 
 
 /**
  * Treats any exception from the permission check as not granted.
  */
 private boolean hasPermission(String perm) {
     int i = 0;
     try {
         i = ActivityCompat.checkSelfPermission(this, perm);

     } catch (Exception localException) {
         return false;
     }
     if (i == PackageManager.PERMISSION_GRANTED)
         return true;
     return false;
 }
 
 private void refreshWebView()
 {
 	// Asks the page's refreshPage() to reload its own content.
 	if ( wvMain != null ) wvMain.loadUrl("javascript:refreshPage();");
 }
 
 /**
  * 한페이지 띄우기.
  * 
  * @param _context
  * @param site
  */
 public static void goWebUrl(Context _context, String site) {
     // FLAG_ACTIVITY_NEW_TASK lets the call start an activity from a context that is not an
     // Activity. A failure, such as no app for the URL, is only printed.
     try {
     	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(site));
     	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 	    _context.startActivity(i);
     } catch (Exception ex) {
         ex.printStackTrace();
     }
 }
 
 /**
  * onPreExecute runs on the UI thread and shows dialog progress_bar_type, which onCreateDialog
  * builds the first time. The body runs in the background and onPostExecute dismisses the dialog.
  */
 class DownloadFileFromURL extends AsyncTask<String, String, String> {

     /**
      * Before starting background thread
      * Show Progress Bar Dialog
      * */
     @Override
     protected void onPreExecute() {
         super.onPreExecute();
         showDialog(progress_bar_type);
     }

     /**
      * Downloading file in background thread
      * */
     @Override
     protected String doInBackground(String... f_url) {
         int count;
         try {
             // The first connection is used only to read the content length; the data is read from
             // a second stream opened by url.openStream().
             URL url = new URL(f_url[0]);
             URLConnection connection = url.openConnection();
             connection.connect();

             // getting file length
             int lenghtOfFile = connection.getContentLength();

             // input stream to read file - with 8k buffer
             InputStream input = new BufferedInputStream(url.openStream(), 8192);
             // The file is named by the current time in milliseconds plus the extension from
             // download_url, giving for example 12345.png at the storage root. When the URL has no
             // extension, the name ends in a bare dot.
             File file_Output = new File(Environment.getExternalStorageDirectory().toString()
            		  + File.separator + System.currentTimeMillis() 
            		  + getExtension(download_url));
             file_Output.createNewFile();
             
             // Output stream
             OutputStream output = new FileOutputStream(file_Output);
                         
             byte data[] = new byte[1024];

             long total = 0;

             while ((count = input.read(data)) != -1) {
                 total += count;
                 // publishing the progress....
                 // After this onProgressUpdate will be called
                 publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                 // writing data to file
                 output.write(data, 0, count);
             }

             // flushing output
             output.flush();

             // closing streams
             output.close();
             input.close();

         } catch (Exception e) {
             Log.e("Error: ", e.getMessage());
         }

         // null is returned in every case, so onPostExecute shows its completion toast whether or
         // not the copy succeeded.
         return null;
     }

     /**
      * Updating progress bar
      * */
     @Override
     protected void onProgressUpdate(String... progress) {
         // setting progress percentage
         pDialog.setProgress(Integer.parseInt(progress[0]));
     }

     /**
      * After completing background task
      * Dismiss the progress dialog
      * **/
     @Override
     protected void onPostExecute(String file_url) {
         // dismiss the dialog after the file was downloaded
         dismissDialog(progress_bar_type);
         Toast.makeText(AppAllOfferwallActivity.this, "다운로드 완료되었습니다.", Toast.LENGTH_SHORT).show();
     }

 }

 private String getExtension(String url) {
 	return "." + MimeTypeMap.getFileExtensionFromUrl(url);
 }

 @Override
 protected Dialog onCreateDialog(int id) {
     switch (id) {
     // Only this id builds a dialog: a horizontal bar from 0 to 100 that the user can cancel.
     case progress_bar_type: // we set this to 0
         pDialog = new ProgressDialog(this);
         pDialog.setMessage("파일 다운로드 중...");
         pDialog.setIndeterminate(false);
         pDialog.setMax(100);
         pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
         pDialog.setCancelable(true);
         pDialog.show();
         return pDialog;
     default:
         return null;
     }
 }
 
 /**
  * Routes navigations from the offerwall WebView; the page callbacks only call the framework
  * defaults.
  */
 public class MyBrowser extends WebViewClient {
 	@Override
     public void onPageFinished(WebView view, String url) {
 		super.onPageFinished(view, url);
     }
 	
 	@Override
     public void onPageStarted(WebView view, String url, Bitmap favicon) {
 		super.onPageStarted(view, url, favicon);
     }
     
 	@Override
     public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
 		
     }
 
 	@Override
 	public boolean shouldOverrideUrlLoading(WebView view, String url) {
 		// Share links for the listed social sites open in an external viewer under request code
 		// 111, which onActivityResult does not handle.
 		if (url.contains("facebook.com/sharer") || url.contains("twitter.com/intent") || url.contains("share.naver.com/web")) {
 			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
 			startActivityForResult(i, 111);
 		} else if(url.contains("kakaolink://send")) {
 			// The "intent:" prefix is stripped before launching. If no app can open the link, the
 			// store page for the messenger app is opened instead.
 			try {
                 // intent 앱실행 되었으면 아무 처리 하지 않음
                 startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("intent:", ""))), 111);
             } catch(Exception e){ // 앱실행 안되었다면
                 // 앱설치하러 고고
                 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk")));
             }
             return true;
 		} else {
 			// Inside the main WebView, any URL outside the offerwall page path opens externally;
 			// other URLs load in the view that asked. Every branch reports the navigation as
 			// handled.
 			if(view == wvMain && !url.contains("offerwall.example/index.php/offerapp/OfferApp")) {
 				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
 				startActivityForResult(i, 111);
 				return true;
 			}
 			
 			view.loadUrl(url);
 			return true;
 		}
 		
 		return true;
 	}
 }
}
