/*
 * Hosts the member sign-up page in a WebView and bridges it to native screens. onCreate builds a
 * gate URL carrying the target page, method, parameters and a URL-encoded cookie string, loads it,
 * and registers a JavaScript interface named "Android". NotiWebViewClient turns pnoti links,
 * store, phone, mail and foreign web links into native actions or intents, and keeps the join and
 * gate hosts inside the WebView. bv_login_member reports the finished join to two reward SDKs and
 * passes the static credentials to the login screen. onActivityResult sends the cookie string
 * again to the page's reAuth function.
 */
package com.valmefen.notitome.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.DeviceUtils;
import com.valmefen.notitome.utill.DialogUtils;
import com.valmefen.notitome.utill.security.SecurityDigest;
import com.tnkfactory.ad.TnkSession;
import com.elbelor.sdk.offerwall.innoclick.InnovalueSDK;
import com.elbelor.sdk.offerwall.innoclick.listener.InnovalueListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BvMemberWebView extends AvBase implements View.OnClickListener {
	private WebView mWebView;
	/**
	 * Set in onCreate to the join page; NotiWebViewClient compares link hosts against its host.
	 */
	private String mHostUrl;
	private MyJavaScriptInterface myJavaScriptInterface;
	/**
	 * Static, so it holds the last activity that ran initView and is shared by every instance.
	 */
	public static Context mContext;
	public static String memId;
	public static String memPw;
	public static String type;
	InnovalueSDK mInnovalue = null;

	@Override
	void initView() {
		setContentView(R.layout.bv_loginwebview);

		// mContext and mWebView are assigned only in initView, so they must already be set when
		// onCreate calls initWebView.
		mContext = this;
		
		mInnovalue = InnovalueSDK.getInstance();
		mInnovalue.setUserName(getResources().getString(R.string.InnoCode));
		
		View headerview = findViewById(R.id.top_view);
		headerview.setVisibility(View.VISIBLE); // Header View Visible
		headerview.findViewById(R.id.ib_noti_back).setOnClickListener(this);

		CustomTextView titleText = (CustomTextView)headerview.findViewById(R.id.tv_noti_title);
		titleText.setText(R.string.register);
		headerview.findViewById(R.id.ib_noti_menu).setVisibility(View.INVISIBLE);
		
		mWebView = (WebView) findViewById(R.id.common_webview);
		mWebView.getSettings().setJavaScriptEnabled(true); // JavaScript사용허용
		mWebView.setWebChromeClient(new WebChromeClient()); // WebChromeClient
		mWebView.setWebViewClient(new NotiWebViewClient());
	}

	/**
	 * On API 19 and up the script runs through evaluateJavascript with no result callback. Older
	 * versions fall back to loadUrl, which only runs it if the string is a javascript: URL.
	 */
	public static void setEvaluateJavascript(WebView mWebView, String javascript){
		if(Build.VERSION.SDK_INT >= 19)
			mWebView.evaluateJavascript(javascript, null);
		else
			mWebView.loadUrl(javascript);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Both SDK calls come first. The login screen is then started right away, without waiting for
	 * any listener callback.
	 */
	public void bv_login_member(){
      // Of all the listener callbacks, only onJoined does anything, and it only logs.
      TnkSession.actionCompleted(mContext);
      mInnovalue.joinComplete(mContext, new InnovalueListener() {

			@Override
			public void onJoined() {
				Log.d("mInnovalue", "onJoined");

			}

			@Override
			public void onErrorJoin(String message) {

			}

			@Override
			public void onMissionCompleted() {

			}

			@Override
			public void onErrorMission(String message) {

			}

			@Override
			public void onPointByResult(String responseText, String errorText) {

			}

			@Override
			public void onExecuted() {

			}

			@Override
			public void onCustomCompleted() {

			}

			@Override
			public void onErrorCustom(String message) {

			}

			@Override
			public void onErrorExecute(String message) {

			}

			@Override
			public void onCheckedPointReceive(String responseText, String errorText) {
				
			}

			@Override
			public void onFailedCheckForPoint(String reviewBanner) {
				
			}

			@Override
			public void onFailedByPointBuy(String reviewBanner) {
				
			}
      });

		// memId and memPw are the static fields as they stand now. They are null if nothing
		// assigned them.
		Intent intent = new Intent(this, AvLogin.class);
		intent.putExtra("FirstMemberChk", "FirstMemberChk");
		intent.putExtra("memId", memId);
		intent.putExtra("memPw", memPw);
		startActivity(intent);
		// Finishing removes the sign-up page from the back stack, so Back on the login screen does
		// not return here.
		finish();
	}
	
	public void bv_login_member_fail(){
	}

	/**
	 * Opens the popup page with the static type as memType and leaves this activity running
	 * underneath.
	 */
	public void bv_popup(){
		Intent intent = new Intent(this, BvMemberPopupWebView.class);
		intent.putExtra("memType", type);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The gate URL gets this address unencoded as U, and the POST method and empty parameter
		// string as M and P.
		mHostUrl = "https://m.service.example/member/join_01.php";
		initWebView(mContext, mWebView, mHostUrl, "POST", "");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 3 with RESULT_OK triggers re-authentication. Any other result is
		// ignored apart from the super call.
		if(requestCode == 3 && resultCode == RESULT_OK){
			Log.d("MemberWebView", "resultCode == Activity.RESULT_OK");
			String auth = "javascript:(function() { reAuth(";
			String appInfo = null, jCookie = null;

			try {
				if(LoginPrefManager.getInstance(getBaseContext()).getWebCookies() != null)
					appInfo = LoginPrefManager.getInstance(getBaseContext()).getWebCookies() + "|";
				else
					appInfo = "";

				jCookie = "appInfo=NotiToMe@@" + DeviceUtils.getAppVersionName(mContext) + "@@Android@@"
						+ SecurityDigest.md5(DeviceUtils.getDeviceID(mContext)) + "@@" + android.os.Build.VERSION.RELEASE + "@@null";

				// When no cookies are stored, appInfo starts as "", so only the device string is
				// sent.
				appInfo += new String(jCookie);

			    // URLEncoder turns "|" into %7C, "=" into %3D and "@" into %40, so the value can
			    // sit inside the single-quoted JavaScript string.
			    appInfo = URLEncoder.encode(appInfo, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}

			// The result has the form javascript:(function() { reAuth('<encoded>'); })().
			auth += "'";
			auth += appInfo;
			auth += "');";// 인자로 COOKIE 전달
			auth += " })()";// JavaScript 구문 마무리

      		String mUrl = new StringBuilder(auth).toString();
	    	mWebView.loadUrl(mUrl);
		}
	}
	
	private void initWebView(Context context, WebView webView, String U, String mMethod, String mParam){
    	String phoneCookie = "";
    	String noitomeCookie = "";
		String jCookie = "";
		String enCookie = "";
		String serverUrl = "";

		// Stored cookies are joined to the app info with "|"
		if(LoginPrefManager.getInstance(context).getWebCookies() != null)
			phoneCookie = LoginPrefManager.getInstance(context).getWebCookies() + "|";

		try {
			noitomeCookie = "appInfo=NotiToMe@@" + DeviceUtils.getAppVersionName(mContext) + "@@Android@@"
					+ SecurityDigest.md5(DeviceUtils.getDeviceID(mContext)) + "@@" + android.os.Build.VERSION.RELEASE + "@@null";

			jCookie = new String(phoneCookie + noitomeCookie);

			enCookie = URLEncoder.encode(jCookie, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		
		// The cookie string is sent as C after URL encoding. For example, "a|b" becomes a%7Cb.
		serverUrl = NetworkConfig.WEB_GATE_URL + "?M=" + mMethod + "&U=" + U + "  &P=" + mParam + "&C=" + enCookie;
		webView.loadUrl(serverUrl);
		// The interface is registered after loadUrl has been issued, under the name "Android".
		myJavaScriptInterface = new MyJavaScriptInterface(this, webView);
		webView.addJavascriptInterface(myJavaScriptInterface, "Android");
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ib_noti_back:
			// Back in the header first walks back through the WebView history and closes the
			// screen only when there is none left.
			if(mWebView.canGoBack())
				mWebView.goBack();
			else
				finish();
			break;
		}	
	}
	
	public class NotiWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);
			Log.d("MemberWebView","url : " + url.toString());
			Intent intent;

			// For the pnoti scheme, the host selects the action. An unrecognised host falls
			// through to the checks below.
			if(uri.getScheme().equals("pnoti") && uri.getHost() != null) {
				if (uri.getHost().equals("login")) {

					DialogUtils.showLoginPopup(BvMemberWebView.this);

					return true;
				} else if (uri.getHost().equals("goshop")) {
					intent = new Intent();
					intent.putExtra("type", "home");
					setResult(RESULT_OK, intent);
					finish();
					return true;
				} else if (uri.getHost().equals("PopUpReturn")) {
					String S = uri.getQueryParameter("S");

					// Only a plain function name may be called back
					if (S != null && S.matches("[A-Za-z_$][A-Za-z0-9_$.]*")) {
						String auth = "javascript:(function() { " + S + "(); })()";
						String mUrl = new StringBuilder(auth).toString();

						view.loadUrl(mUrl);
					}

					// The link is consumed even when S fails the check, so nothing loads.
					return true;
				}
				else if(uri.getHost().equals("orderlist")) {
					intent = new Intent();
					intent.putExtra("type", "order");
					setResult(RESULT_OK, intent);
					finish();
					return true;
				}
			}
			if(url.startsWith("market://")){
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
				return true;
			}
			else if(url.startsWith("tel:")){
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(intent);
				return true;
			}
			else if(url.startsWith("mailto:")){
				// MailTo splits the address into recipient, subject, body and cc. The mail is sent
				// as an ACTION_SEND chooser of type message/rfc822, not loaded in the page.
				MailTo mt = MailTo.parse(url);
				intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
				intent.putExtra(Intent.EXTRA_TEXT, mt.getBody());
				intent.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
				intent.putExtra(Intent.EXTRA_CC, mt.getCc());
				intent.setType("message/rfc822");
				startActivity(intent);
				return true;
			}
			else if(("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
					&& !Uri.parse(mHostUrl).getHost().equalsIgnoreCase(uri.getHost())
					&& !Uri.parse(NetworkConfig.WEB_GATE_URL).getHost().equalsIgnoreCase(uri.getHost())){
				intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				return true;
			}
	
			// Anything not handled above goes to the default WebViewClient behaviour.
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
	
	@Override
	public void onBackPressed(){
		if(mWebView.canGoBack())
			mWebView.goBack();
		else
			super.onBackPressed();
	}
}
