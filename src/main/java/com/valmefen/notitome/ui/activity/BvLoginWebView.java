/*
 * Shows a member login page in a WebView and hands links the page should not open itself to other
 * apps. Public static fields (memId, memPw, type, step, isPwd, isAuth, mContext) carry values
 * between this screen and others: step and memId build the start URL, and the bv_ methods copy the
 * credentials or type onward. A JavaScript interface named "Android" is attached right after the
 * first load. When request code 3 returns OK, stored cookies plus a device string are URL-encoded
 * and passed to the page's reAuth function.
 */
package com.valmefen.notitome.ui.activity;

import android.app.Activity;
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
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.DeviceUtils;
import com.valmefen.notitome.utill.security.SecurityDigest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BvLoginWebView extends AvBase implements View.OnClickListener {

	/**
	 * Log lines tagged with TAG show JsonServerResultTask's simple name, not this class's.
	 */
	private static final String TAG = JsonServerResultTask.class.getSimpleName();	

	/**
	 * Start URL built in onCreate; its host decides which http/https links stay inside the
	 * WebView.
	 */
	private  String mHostUrl;
	private	 WebView mWebView;

    /**
     * Reassigned in both initView and onCreate, so it points at the most recently created
     * instance.
     */
    public static Context mContext;

    public static String memId;
	public static String memPw;

    /**
     * Sent to BvMemberPopupWebView as the "memType" extra.
     */
    public static String type;

    /**
     * Appended as the step query value of the start URL.
     */
    public static String step;

    /**
     * Both login methods set isPwd to "1"; only bv_login_join also sets isAuth.
     */
    public static String isPwd;
    public static String isAuth;

    private MyJavaScriptInterface myJavaScriptInterface;

	@Override
	void initView() {
		setContentView(R.layout.bv_loginwebview);
        mContext = this;

		View topView = findViewById(R.id.top_view);
		topView.setVisibility(View.VISIBLE);
		((CustomTextView)topView.findViewById(R.id.tv_noti_title)).setText(R.string.login);
		topView.findViewById(R.id.ib_noti_menu).setVisibility(View.INVISIBLE);
		topView.findViewById(R.id.ib_noti_back).setOnClickListener(this);

		/**
		 * WebView Setting
		 */
		mWebView = (WebView) findViewById(R.id.common_webview);
		// JavaScript is required for the reAuth call and the "Android" interface.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.setWebViewClient(new NotiWebViewClient());
	}

	public class NotiWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the URL itself; the URL goes to
			// another app instead.
			Uri uri = Uri.parse(url);
			Log.d("BvLoginWebView", "url : " + url.toString());
			if (url.startsWith("market://")) {
				// 마켓URL 호출

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
				return true;
			} else if (url.startsWith("tel:")) {
				// 화면을 전화걸기 화면으로 전환한다.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(intent);

				return true;
			} else if (url.startsWith("mailto:")) {
				// 메일 url 일겨우 메일을 쓸수 있게 해준다
				MailTo mt = MailTo.parse(url);
				Intent i = new Intent(Intent.ACTION_SEND);
				i.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { mt.getTo() });
				i.putExtra(android.content.Intent.EXTRA_TEXT, mt.getBody());
				i.putExtra(android.content.Intent.EXTRA_SUBJECT,
						mt.getSubject());
				i.putExtra(android.content.Intent.EXTRA_CC, mt.getCc());
				// Setting message/rfc822 offers the send intent to apps that handle email.
				i.setType("message/rfc822");
				startActivity(i);

				return true;
			} else if (("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
					&& !Uri.parse(mHostUrl).getHost().equalsIgnoreCase(uri.getHost())) {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				return true;
			}

			return super.shouldOverrideUrlLoading(view, url);
		}
	};
	
	/**
	 * API 19 and later runs the command directly; older versions push it through loadUrl, which
	 * needs a "javascript:" prefix.
	 */
	public static void setEvaluateJavascript(WebView webView, String command) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	webView.evaluateJavascript(command, null);
        } else {
        	webView.loadUrl(command);
        }
    }

    public void bv_login(){
        isPwd = "1";
        Intent intent = new Intent(this, AvLogin.class);
        // The credentials travel as extras, and finish() removes this screen from the back stack.
        intent.putExtra("memId", BvLoginWebView.memId);
        intent.putExtra("memPw", BvLoginWebView.memPw);
        startActivity(intent);
        finish();
    }

    public void bv_login_join(){
        isPwd = "1";
        isAuth = "1";
        Intent intent = new Intent(this, BvMemberJoinWebView.class);
        // The join screen receives the credentials through its own static fields rather than
        // extras.
        BvMemberJoinWebView.memId = BvLoginWebView.memId;
        BvMemberJoinWebView.memPw = BvLoginWebView.memPw;
        startActivity(intent);
        finish();
    }
    public void bv_popup_login(){
        Intent intent = new Intent(this, BvMemberPopupWebView.class);
        intent.putExtra("memType", BvLoginWebView.type);
        // No finish(), so this screen stays beneath the popup.
        startActivity(intent);
    }

    @Override
	public void onStart() {
		super.onStart();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mContext = this;

		// Values are joined as they are, e.g. memId "abc" and step "2" give
		// "...?memId=abc&step=2"; a null field becomes the text "null".
		mHostUrl = "https://m.member-portal.example/member/login.php?memId=" + BvLoginWebView.memId + "&step=" + BvLoginWebView.step;
		initWebView(mContext, mWebView, mHostUrl, "POST", "");
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 3:
	            if (resultCode == Activity.RESULT_OK) {
	                Log.d("BvLoginWebView", "resultCode == Activity.RESULT_OK");
	
	                String webCookies = null;
	                String strCookies = "";
	                try {
	                    if (LoginPrefManager.getInstance(getBaseContext()).getWebCookies() != null) {
	                        webCookies = LoginPrefManager.getInstance(getBaseContext()).getWebCookies();
	                    }
	                    // With version "1.0" and release "10" this gives
	                    // "appInfo=NotiToMe@@1.0@@Android@@<md5 of device id>@@10@@null", prefixed
	                    // by "stored|" when cookies exist.
	                    strCookies += "appInfo=NotiToMe@@" + DeviceUtils.getAppVersionName(mContext)
	                            + "@@Android" + "@@" + SecurityDigest.md5(DeviceUtils.getDeviceID(mContext)) + "@@"
	                            + Build.VERSION.RELEASE + "@@null";
	
	                    if (webCookies != null)
	                        strCookies = webCookies + "|" + strCookies;
	                    // If encoding throws, webCookies keeps the stored value or null.
	                    webCookies = URLEncoder.encode(strCookies, "UTF-8");
	                } catch (UnsupportedEncodingException e) {
	                }
	
	                // After URL encoding no single quote is left, so the value cannot end the
	                // quoted argument early.
	                final String reAuth = new StringBuilder("javascript:(function() { reAuth('")
	                        .append(webCookies).append("'); })()").toString();

	                mWebView.loadUrl(reAuth);
	            }
	            break;
        }
    }

    // 웹뷰 로딩 및 자바스크립트 인터페이스 설정
	private void initWebView(Context mContext, WebView mWebView, String url, String M, String P) {
        mWebView.loadUrl(url);

        // The page's scripts reach this object through the name "Android".
        myJavaScriptInterface = new MyJavaScriptInterface(this, mWebView);
        mWebView.addJavascriptInterface(myJavaScriptInterface, "Android");              // 자바스크립트 인터페이스 설정

    }

    @Override
    public void onClick(View v) {

        switch(v.getId()) {

            case R.id.ib_noti_back : {
	            // Both branches open AvNotiToMe. With history, the view also steps back and this
	            // screen stays; without history, this screen finishes.
	            if (mWebView.canGoBack()) {
	                Log.d(TAG, "back 1");
                    Intent intent = new Intent(this, AvNotiToMe.class);
                    startActivity(intent);
	                mWebView.goBack();
	            } else {
	                Log.d(TAG, "back 2");
                    Intent intent = new Intent(this, AvNotiToMe.class);
                    startActivity(intent);
	                finish();
	            }
            }
            break;
        }
    }


    @Override
    public void onBackPressed() {
        // Without WebView history, the default back handling runs and AvNotiToMe is not started.
        if (mWebView.canGoBack()) {
            Log.d(TAG, "back 3");
            Intent intent = new Intent(this, AvNotiToMe.class);
            startActivity(intent);
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
