/*
 * Shows a shop page in a WebView and turns the page's navigation requests into app actions.
 * onCreate builds the start URL from NetworkConfig.TOME_URL, the SEQ extra, the member id and
 * today's point count, and initWebView loads it and registers a JavaScript bridge named "Android".
 * NotiWebViewClient catches pnoti: links to open or close a popup fragment in the
 * mobile_popup_view frame, finish with a "home" or "order" result, or call a page function. It
 * sends market, tel, mail and off-site links to other apps. The popup fragment reports back
 * through OnfunctionWeb, and the back key hides the popup before stepping back through web
 * history.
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
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.ui.fragment.shop.FragShopPopUpWebView;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.DeviceUtils;
import com.valmefen.notitome.utill.DialogUtils;
import com.valmefen.notitome.utill.security.SecurityDigest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.EventListener;

public class AvShopWebView extends AvBase implements View.OnClickListener {
	private WebView mWebView;
	private String mHostUrl;
	private MyJavaScriptInterface myJavaScriptInterface;
	
	private static final int WEBPOPUP_FRAME_LAYOUT_ID = R.id.mobile_popup_view;
	/**
	 * Static, so the SEQ of the last BUY request outlives this instance and bv_good_pw and
	 * bv_good_ci can rebuild the same shop URL after a login.
	 */
	private static String tseq;
	private String memId;
	private FragShopPopUpWebView mShopFragMent;
	
	/**
	 * Handed to the popup fragment in initView. doPopupClosed hides the frame and clears the
	 * popup's history, so a reopened popup cannot go back to an earlier page. doScriptP runs the
	 * popup's script in the main WebView.
	 */
	private OnfunctionWeb mFunctionWebListenr = new  OnfunctionWeb() {
		@Override
		public void doPopupClosed() {
			if(mFragShopPopUpWebView != null){
				mFragShopPopUpWebView.setVisibility(View.INVISIBLE);
				mShopFragMent.getWebView().clearHistory();
			}
		}
		@Override
		public void doScriptP(String reqStr) {
			if(mWebView != null){
				setEvaluateJavascript(mWebView , reqStr);
			}
		}
		// Nothing happens for this request in this activity.
		@Override
		public void doGotoBuyDetail() {
		}
	};
	
	/**
	 * On API 19 and above the script runs with no result callback. Below that it is loaded as a
	 * URL, so reqStr must be a "javascript:" URL to run there.
	 */
	public static void setEvaluateJavascript(WebView webview ,String reqStr ) {
		if (Build.VERSION.SDK_INT >= 19) {
			webview.evaluateJavascript(reqStr,null);
		} else {
			webview.loadUrl(reqStr);
		}
	}

	private FrameLayout mFragShopPopUpWebView;
	public class NotiWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// memId is appended only to pnoti: URLs, so a null member id becomes the text
			// "&memId=null".
			String noti_mi = "&memId=";
			noti_mi += memId;
			if (url.startsWith("pnoti:")) {
				url += noti_mi;
			}
			Uri uri = Uri.parse(url);
			Log.d("devlog : AvShopWebView", "url : " + url.toString());
			if (uri.getScheme().equals("pnoti") && uri.getHost() != null) {
				if (uri.getHost().equals("login")) {
					DialogUtils.showLoginPopup(AvShopWebView.this);
					return true;
				} else if (url.startsWith("https://m.shopapp.example/_include/terms.php")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					return true;
				} else if (uri.getHost().equals("popup")) {
					String parameterType = uri.getQueryParameter("T"); //타이틀
					mShopFragMent.setTitleText(parameterType);
					String parameterUrl = uri.getQueryParameter("UL"); //홈페이지주소
					
					mShopFragMent.loadUrlWeb(parameterUrl);
					onOpenAnimationPopUp();
					return true;
				}  else if (uri.getHost().equals("popupClose")) {
					onCloseAnimationPopUp();
					return true;
				} else if (uri.getHost().equals("goshop")) {
					Intent newIntent = new Intent();
					newIntent.putExtra("type", "home");
					setResult(RESULT_OK, newIntent);
					finish();
					return true;
				} else if (uri.getHost().equals("PopUpReturn")) {
					// S must be a dotted JavaScript name such as "app.refresh". Anything else, for
					// example text with spaces, quotes or parentheses, is dropped and the link is
					// still consumed. "app.refresh" becomes javascript:(function() {
					// app.refresh(); })().
					String RetrunParam = uri.getQueryParameter("S");
					if (RetrunParam == null || !RetrunParam.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*")) {
						return true;
					}
					String script = new StringBuilder()
					.append("javascript:(")
					.append("function() { ")
					.append(RetrunParam)
					.append("(); })()")
					.toString();
					view.loadUrl(script);
					return true;
				}  else if (uri.getHost().equals("orderlist")) {
					Intent newIntent = new Intent();
					newIntent.putExtra("type", "order");
					setResult(RESULT_OK, newIntent);
					finish();
					return true;
				}
			} else if (url.startsWith("market://")) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
				return true;
			} else if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(intent);
				return true;
			} else if (url.startsWith("mailto:")) {
				MailTo mt = MailTo.parse(url);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
				intent.putExtra(Intent.EXTRA_TEXT, mt.getBody());
				intent.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
				intent.putExtra(Intent.EXTRA_CC, mt.getCc());
				intent.setType("message/rfc822");
				startActivity(intent);
				return true;
			} else if (("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
					&& !Uri.parse(NetworkConfig.TOME_URL).getHost().equalsIgnoreCase(uri.getHost())) {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	public static Context mContext;
	/**
	 * Static flag: "1" means the login popup was shown from this screen. bv_good_pw and bv_good_ci
	 * read it to choose between reloading the shop and leaving for another screen.
	 */
	private static String isShop = "0";
	
	public void bv_good() {
		finish();
	}
	/**
	 * With no user key, sets the flag and shows the login popup. With a key and the flag unset,
	 * starts BvLoginWebView at step "1" and finishes. With the flag set, reloads the shop with a
	 * fresh member id and point count. The reload branch leaves the flag at "1".
	 */
	public void bv_good_pw() {
		if (LoginPrefManager.getInstance(AvShopWebView.this).getUserKey() == null) {
            isShop = "1";
            DialogUtils.showLoginPopup(AvShopWebView.this);
		} else {
			if(!isShop.equals("1")) {
				isShop = "0";
                BvLoginWebView.step = "1";
                Intent intent = new Intent(AvShopWebView.this, BvLoginWebView.class);
                startActivity(intent);
                finish();
			} else {
				int Point;
				Point = NotiDataManager.getInstance().getTodayList().NOTI_POINT;
				memId = LoginPrefManager.getInstance(AvShopWebView.this).getUserId();
				String noti_mi = "&memId=";
				noti_mi += memId;
				// The SEQ follows TOME_URL directly and each later parameter starts with '&'. With
				// SEQ "123", member "abc" and 50 points this gives TOME_URL +
				// "123&memId=abc&tPoint=50&tRefresh=1".
				mHostUrl = NetworkConfig.TOME_URL + tseq + noti_mi;
				String noti_point = "&tPoint=";
				noti_point += Point;
				mHostUrl += noti_point;
				String refresh = "&tRefresh=1";
				mHostUrl += refresh;
				initWebView(mContext, mWebView, mHostUrl, "POST", "");

			}
		}
	}
		
	/**
	 * Same flow as bv_good_pw, except that the no-flag branch opens BvMemberJoinWebView and sets
	 * no step.
	 */
	public void bv_good_ci() {
        if (LoginPrefManager.getInstance(AvShopWebView.this).getUserKey() == null) {
            isShop = "1";
            DialogUtils.showLoginPopup(AvShopWebView.this);
        } else {
            if (!isShop.equals("1")) {
                isShop = "0";
                Intent intent = new Intent(AvShopWebView.this, BvMemberJoinWebView.class);
                startActivity(intent);
                finish();
            } else {
                int Point;
                Point = NotiDataManager.getInstance().getTodayList().NOTI_POINT;
                memId = LoginPrefManager.getInstance(AvShopWebView.this).getUserId();
                String noti_mi = "&memId=";
                noti_mi += memId;
                mHostUrl = NetworkConfig.TOME_URL + tseq + noti_mi;
                String noti_point = "&tPoint=";
                noti_point += Point;
                mHostUrl += noti_point;
                String refresh = "&tRefresh=1";
                mHostUrl += refresh;
                initWebView(mContext, mWebView, mHostUrl, "POST", "");

            }
        }
    }

	//call Base Class Template Method
	@Override
	void initView(){
		// The layout must be set before any findViewById below. mContext is static and points at
		// the latest instance built.
		setContentView(R.layout.av_shopwebview);
		mContext = this;
		//top view 생성 
		View topView = findViewById(R.id.top_view);
		topView.setVisibility(View.VISIBLE);
		topView.findViewById(R.id.ib_noti_back).setOnClickListener(this);
		CustomTextView tv = (CustomTextView) topView.findViewById (R.id.tv_noti_title);       
		tv.setText (R.string.shop);
		topView.findViewById(R.id.ib_noti_menu).setVisibility(View.INVISIBLE);

		mWebView = (WebView)findViewById(R.id.common_webview);
		// JavaScript must be on both for the shop pages and for the javascript: URLs this activity
		// injects.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.setWebViewClient(new NotiWebViewClient());
		
		//공통 팝업용 fragment 기록 
		mFragShopPopUpWebView = (FrameLayout)findViewById(R.id.mobile_popup_view);
		FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mShopFragMent = new FragShopPopUpWebView();
        // The listener is set before the commit, so the fragment can report a close or a script
        // from its first use.
        mShopFragMent.setOnfunctionWeb(mFunctionWebListenr);
        transaction.replace(R.id.mobile_popup_view, mShopFragMent);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	private void onOpenAnimationPopUp(){
		 mFragShopPopUpWebView.setVisibility(View.VISIBLE);
		 mFragShopPopUpWebView.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.webview_popup_up));
	}
	/**
	 * Closing only hides the frame with no animation. The popup's history is kept, unlike in
	 * doPopupClosed.
	 */
	private void onCloseAnimationPopUp(){
		 mFragShopPopUpWebView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Point and member id are read before the extras are checked. A missing intent, TYPE or
		// SEQ shows a toast and finishes. BUY also keeps SEQ in tseq, ORDER builds the same URL
		// without keeping it, and any other TYPE loads nothing.
		int Point;
		Point = NotiDataManager.getInstance().getTodayList().NOTI_POINT;
		memId = LoginPrefManager.getInstance(this).getUserId();
		Intent intent = getIntent();
		if (intent == null) {
			Toast.makeText(getBaseContext(), "넘겨주는 데이터가 없습니다.", Toast.LENGTH_SHORT).show();
			finish();
			return;
		} else {
			String type = intent.getStringExtra("TYPE");
			if (Strings.isNullOrEmpty(type)) {
				Toast.makeText(getBaseContext(), "넘겨주는 데이터가 없습니다.", Toast.LENGTH_SHORT).show();
				finish();
				return;
			} else {
				if (type.equals("BUY")) {
					String seq = intent.getStringExtra("SEQ");
					tseq = intent.getStringExtra("SEQ");
					if (Strings.isNullOrEmpty(seq)) {
						Toast.makeText(getBaseContext(), "넘겨주는 데이터가 없습니다.", Toast.LENGTH_SHORT).show();
						finish();
						return;
					} else {
						String noti_mi = "&memId=";
						noti_mi += memId;
						mHostUrl = NetworkConfig.TOME_URL + seq + noti_mi;
						String noti_point = "&tPoint=";
						noti_point += Point;
						mHostUrl += noti_point;
						initWebView(mContext, mWebView, mHostUrl, "POST", "");
					}
				} else if (type.equals("ORDER")) {
					String seq = intent.getStringExtra("SEQ");
					if (Strings.isNullOrEmpty(seq)) {
						Toast.makeText(getBaseContext(), "넘겨주는 데이터가 없습니다.", Toast.LENGTH_SHORT).show();
						finish();
						return;
					} else {
						String noti_mi = "&memId=";
						noti_mi += memId;
						mHostUrl = NetworkConfig.TOME_URL + seq + noti_mi;
						String noti_point = "&tPoint=";
						noti_point += Point;
						mHostUrl += noti_point;
						initWebView(mContext, mWebView, mHostUrl, "POST", "");
					}
				}
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult (requestCode, resultCode, result);
    	// Request 3 with RESULT_OK re-authenticates the page.
    	if (requestCode == 3) {
    		if (resultCode == RESULT_OK){
				Log.d("devlog","resultCode == Activity.RESULT_OK");
    			String cookies = null;
    			try {
    				if(LoginPrefManager.getInstance(getBaseContext()).getWebCookies() != null){
    					cookies = LoginPrefManager.getInstance(getBaseContext()).getWebCookies();
    				}
    				// Joins the saved cookies and "|" with an appInfo record of app version, MD5
    				// of the device id and OS release, separated by "@@". URL-encoding turns a
    				// quote into %27, so the value cannot close the single-quoted argument passed
    				// to reAuth. UTF-8 is always supported, so the catch does not run in practice.
    				cookies = URLEncoder.encode((cookies != null ? cookies+"|" : "")+new String("appInfo=NotiToMe@@"+DeviceUtils.getAppVersionName(mContext) +"@@Android@@"+ SecurityDigest.md5(DeviceUtils.getDeviceID(mContext))+"@@"+ android.os.Build.VERSION.RELEASE+"@@null"), "UTF-8");
    			} catch (UnsupportedEncodingException e) {
    			}
    			String script = new StringBuilder()
        		.append("javascript:(")
        		.append("function() { ")
				.append("reAuth('")
        		.append(cookies)
        		.append("'); })()")
        		.toString();    
    			mWebView.loadUrl(script);
    		}
    		
    	}
	}
	
	@SuppressWarnings("deprecation")
	private void initWebView(Context mContext,WebView v , String murl , String de , String params){
		// Only v and murl are used. Each call loads the URL and binds a new MyJavaScriptInterface,
		// kept in myJavaScriptInterface, under the name "Android".
		v.loadUrl(murl);
		v.addJavascriptInterface  (myJavaScriptInterface=new MyJavaScriptInterface(this,v)  , "Android");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_noti_back:
      // The title-bar back button steps back in web history and finishes only when there is none.
      if (mWebView.canGoBack()) {
        mWebView.goBack();
      } else {
        finish();
      }
      break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {

		// A visible popup takes the back press and is only hidden. Otherwise the main page goes
		// back, and the activity closes when it has no history.
		if(mFragShopPopUpWebView.getVisibility() == View.VISIBLE){
			mFragShopPopUpWebView.setVisibility(View.INVISIBLE);
		}else{
	            if (mWebView.canGoBack()) {
	              mWebView.goBack();
	            } else {
	            	super.onBackPressed();
	            }
		}
		
	}



	/**
	 * Callbacks from the popup fragment to this activity, implemented by mFunctionWebListenr.
	 */
	public interface OnfunctionWeb extends EventListener{
		public void doPopupClosed(); // 팝업 닫음 
		public void doScriptP(String reqStr);
		public void doGotoBuyDetail();//구매 상세 보기로 이동 
	}
}
