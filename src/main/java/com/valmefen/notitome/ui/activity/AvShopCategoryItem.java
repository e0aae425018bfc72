/*
 * Shows the goods of one shop category in a list, loaded from the server for the category number
 * passed in the starting intent. A web page sits as a footer under the list, and a web popup panel
 * can slide up over the list. initView builds the views and the popup fragment; onCreate then
 * reads the intent, sets the title and starts the request, and the parsed result fills the list
 * adapter. Links tapped in the footer go to the dialer, the browser, a mail app or the popup
 * panel. While the panel is visible, Back walks its web history first and then hides it.
 */
package com.valmefen.notitome.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.jsonbean.shop.TomeItemList;
import com.valmefen.notitome.ui.adapter.ShopGoodsListAdapter;
import com.valmefen.notitome.ui.fragment.shop.FragShopPopUpWebView;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.DeviceUtils;
import com.valmefen.notitome.utill.DialogUtils;
import com.valmefen.notitome.utill.security.SecurityDigest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AvShopCategoryItem extends AvBase {
	/**
	 * Category number from the CATEGORY_NO extra; it is sent with every list request, retries
	 * included.
	 */
	private String mCategoryTag;
	private WebView mFooterWebview ;

	private TomeItemList mTomeItemList;
	private CustomTextView mTitleText;
	private ListView mlvShop;
	private ShopGoodsListAdapter mListAdapter;
	
	private ImageView mTopMoveBtn;
	
	private FragShopPopUpWebView mShopFragMent;
	
	/**
	 * Callbacks given to the popup fragment, of which only closing acts, by hiding the popup
	 * container; the null check covers a call before initView has found that container.
	 */
	private AvShopWebView.OnfunctionWeb mFunctionWebListenr = new AvShopWebView.OnfunctionWeb() {
		@Override
		public void doPopupClosed() {
			if(mFragShopPopUpWebView != null){
				mFragShopPopUpWebView.setVisibility(View.INVISIBLE);
			}
		}
		@Override
		public void doGotoBuyDetail() {
		}
		@Override
		public void doScriptP(String reqStr) {
		}
	};
	
	/**
	 * Container hosting the popup fragment; onBackPressed reads its visibility to decide whether
	 * Back goes to the popup or to the activity.
	 */
	private FrameLayout mFragShopPopUpWebView;
	
	/**
	 * Finishes with a toast when there is no intent or the CATEGORY_NO extra is null or empty, so
	 * getShopSelectList never runs without a category. mTitleText is used right after
	 * super.onCreate, so this relies on initView having already run inside the base class's
	 * onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null) {
			Toast.makeText(getBaseContext(), "넘겨주는 데이터가 없습니다.", Toast.LENGTH_SHORT).show();
			finish();
			return;
		} else {
			mCategoryTag = intent.getStringExtra("CATEGORY_NO");
			if (Strings.isNullOrEmpty(mCategoryTag)) {
				Toast.makeText(getBaseContext(), "넘겨주는 데이터가 없습니다.", Toast.LENGTH_SHORT).show();
				finish();
				return;
			} else {
				String title = intent.getStringExtra("CATEGORY_TITLE");
				mTitleText.setText(title);
				getShopSelectList();
			}
		}
	}

	//call Base Class Template Method
	@Override
	void initView(){
		setContentView(R.layout.f_main_shop_all_product);

		View topView = findViewById(R.id.top_view);
		topView.findViewById(R.id.ib_noti_back).setVisibility(View.VISIBLE);
		topView.findViewById(R.id.ib_noti_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		topView.findViewById(R.id.ib_noti_menu).setVisibility(View.INVISIBLE);
		
		mTitleText = (CustomTextView) topView.findViewById(R.id.tv_noti_title);

		mlvShop = (ListView) findViewById(R.id.lv_shop_good);
		mListAdapter = new ShopGoodsListAdapter(AvShopCategoryItem.this);
		mlvShop.setAdapter(mListAdapter);

		LayoutInflater footerInflater = LayoutInflater.from(getBaseContext());
		// Inflated without a parent because ListView.addFooterView attaches it further down.
		View footerView = footerInflater.inflate(R.layout.v_footer_view, null);
		mFooterWebview = (WebView) footerView.findViewById(R.id.footer_view);
		mFooterWebview.getSettings().setJavaScriptEnabled(true);

		// Opens the footer page through the web gate as a POST with empty parameters, so the
		// stored cookies and app info reach it.
		initWebView(mFooterWebview, getBaseContext(),NetworkConfig.FOOTER_INFO_URL, "POST", "");
		mFooterWebview.setWebChromeClient(new WebChromeClient());
		// Returning true stops the footer from navigating itself; URLs that match no branch fall
		// through to the default handling.
		mFooterWebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					startActivity(intent);
					return true;
				} else if (url.startsWith("https://m.shopapp.example/_include/terms.php")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					return true;
				} else if (url.startsWith("https://m.shopapp.example/member/good_detail.php")) {
					// A goods-detail page needs a stored user key; without one only the login
					// popup appears and the link is not opened.
					if (LoginPrefManager.getInstance(AvShopCategoryItem.this).getUserKey() == null ) {
						DialogUtils.showLoginPopup(AvShopCategoryItem.this);
					} else {
						mShopFragMent.loadUrlWeb(url);
						onOpenAnimationPopUp();
					}
					return true;
				} else if (url.startsWith("mailto:")) {
					MailTo mt = MailTo.parse(url);
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
					intent.putExtra(Intent.EXTRA_TEXT, mt.getBody());
					intent.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
					intent.putExtra(Intent.EXTRA_CC, mt.getCc());
					// The rfc822 type keeps the send chooser to mail apps, filled from the to,
					// body, subject and cc parts of the mailto link.
					intent.setType("message/rfc822");
					startActivity(intent);
					return true;
				} else {
					// A link with host "popup", such as one ending in popup?T=Notice&UL=<page>,
					// sets the panel title to "Notice" and loads the UL address in the panel.
					Uri uri = Uri.parse(url);
					if ("popup".equals(uri.getHost())) {
						String parameterType = uri.getQueryParameter("T"); //타이틀
						mShopFragMent.setTitleText(parameterType);
						String parameterUrl = uri.getQueryParameter("UL"); //홈페이지주소
						
						mShopFragMent.loadUrlWeb(parameterUrl);
						onOpenAnimationPopUp();
						return true;
					}
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		mlvShop.addFooterView(footerView);
		
		mTopMoveBtn =  (ImageView) findViewById(R.id.top_move_scroll);
		mTopMoveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The zero-distance smooth scroll halts any fling in progress, so setSelection(0)
				// is not overridden by a scroll that is still moving.
				mlvShop.smoothScrollBy(0, 0);
				mlvShop.setSelection(0);
			}
		});
		
		//공통 팝업용 fragment 기록 
		mFragShopPopUpWebView = (FrameLayout)findViewById(R.id.mobile_popup_view);
		// The listener is set before commit so the fragment can hide the container when its page
		// closes; replace swaps out whatever the container already held.
		FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mShopFragMent = new FragShopPopUpWebView();
        mShopFragMent.setOnfunctionWeb(mFunctionWebListenr);
        transaction.replace(R.id.mobile_popup_view, mShopFragMent);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
	}
	
	/**
	 * Callers give the fragment its URL first, then this shows the container and plays the
	 * slide-up animation.
	 */
	private void onOpenAnimationPopUp(){
		Log.d("devlog","onOpenAnimationPopUp : ");
		
		mFragShopPopUpWebView.setVisibility(View.VISIBLE);
		mFragShopPopUpWebView.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.webview_popup_up));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Jackson parses the response into TomeItemList and its DATA goes to the adapter. A parse
	 * exception and a network failure show the same error dialog, whose button dismisses it and
	 * calls this method again, so retries repeat for as long as the user confirms.
	 */
	private void getShopSelectList(){
		NotiDataManager.getInstance().getShopSelectList(AvShopCategoryItem.this,mCategoryTag, new JsonServerResultTask.OnNetworkLoadedListener() {
			
			@Override
			public void onLoaded(String result) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					mTomeItemList = mapper.readValue(result, TomeItemList.class);
					mListAdapter.setmListItem(mTomeItemList.DATA);
				} catch (Exception e) {
					DialogUtils.showNetworkErrorPopUp(AvShopCategoryItem.this, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							getShopSelectList();
						}
					});
				}
			}
			
			@Override
			public void onFailed() {
				DialogUtils.showNetworkErrorPopUp(AvShopCategoryItem.this, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						getShopSelectList();
					}
				});
			}
		});
	}
	private void initWebView(WebView v , Context mContext,String murl , String de , String params){
		String cookies = null;

		if(LoginPrefManager.getInstance(mContext).getWebCookies()!=null){
			cookies = LoginPrefManager.getInstance(mContext).getWebCookies();
		}

		try
		{
			// UTF-8 is always supported on Android, so the empty catch is not reached in practice.
			cookies = URLEncoder.encode( (cookies != null ? cookies+"|" : "")+new String("appInfo=NotiToMe@@"+DeviceUtils.getAppVersionName(mContext) +"@@Android@@"+ SecurityDigest.md5(DeviceUtils.getDeviceID(mContext))+"@@"+ Build.VERSION.RELEASE+"@@null"), "UTF-8");
		}catch (UnsupportedEncodingException e)
		{
		}

		String url = NetworkConfig.WEB_GATE_URL + "?M=" + de + "&U=" + murl + "&P=" + params + "&C=" + cookies;
		v.loadUrl(url);
	}
	
	@Override
	public void onBackPressed() {
		// Inside the popup, Back moves through its web history, and the panel hides only once
		// there is no page left to go back to.
		if(mFragShopPopUpWebView.getVisibility() == View.VISIBLE){
			if (mShopFragMent.getWebView().canGoBack()) {
				mShopFragMent.getWebView().goBack();
			} else {
				mFragShopPopUpWebView.setVisibility(View.INVISIBLE);
			}
		}else{
			super.onBackPressed();
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// When the child returns RESULT_OK, its "type" extra is passed on to this activity's
		// caller and this screen closes; other results leave it open.
		if (requestCode == 3456) {
			if (resultCode == RESULT_OK) {
				Intent newIntent = new Intent();
				newIntent.putExtra("type", intent.getStringExtra("type"));
				setResult(RESULT_OK, newIntent);
				finish();
			}
		}
	}
}
