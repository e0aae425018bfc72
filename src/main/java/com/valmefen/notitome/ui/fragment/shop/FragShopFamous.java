/*
 * Lists shop goods for one fixed category and checks whether the signed-in member still has to set
 * a password or complete identity verification. onCreate starts both server requests. Goods fill
 * ShopGoodsListAdapter, with a retry pop-up on failure, while the member check writes static flags
 * on BvLoginWebView and opens a completion screen when something is missing. onCreateView builds
 * the list, a scroll-to-top button driven by scroll position, and a footer WebView loaded through
 * a gateway URL carrying cookies and device details. Footer links go to the dialer, browser, mail
 * or the host's pop-up listener.
 */
package com.valmefen.notitome.ui.fragment.shop;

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
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.jsonbean.profile.GetMemInfoJson;
import com.valmefen.notitome.network.jsonbean.shop.TomeItemList;
import com.valmefen.notitome.network.parameter.profile.GetMemInfoParameter;
import com.valmefen.notitome.ui.activity.AvBase;
import com.valmefen.notitome.ui.activity.AvNotiToMe;
import com.valmefen.notitome.ui.activity.BvLoginWebView;
import com.valmefen.notitome.ui.activity.BvMemberJoinWebView;
import com.valmefen.notitome.ui.adapter.ShopGoodsListAdapter;
import com.valmefen.notitome.ui.dialog.FragPopUp;
import com.valmefen.notitome.ui.fragment.NotiFmManager;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.DeviceUtils;
import com.valmefen.notitome.utill.DialogUtils;
import com.valmefen.notitome.utill.security.SecurityDigest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FragShopFamous extends Fragment {

	private static final String TAG = FragShopFamous.class.getSimpleName();
	
	/**
	 * Fixed category value sent with every goods-list request in getShopSelectList.
	 */
	private static final String TOME_CATEGORY = "103";	
	
	private TomeItemList mTomeItemList;
	private ShopGoodsListAdapter mListAdapter;

	private ListView mlvShop;
	private CustomTextView mTvNoListItem;
	private ImageView mTopMoveBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AvNotiToMe.DisplayMezzoBanner("off","FragShopFamous");
		AvNotiToMe.InterViewShop();
		View mView = inflater.inflate(R.layout.f_main_shop_famous, container, false);

		mlvShop = (ListView)mView.findViewById(R.id.lv_shop_good);

		mListAdapter = new ShopGoodsListAdapter(getActivity());
		mlvShop.setAdapter(mListAdapter);
		mTvNoListItem = (CustomTextView)mView.findViewById(R.id.no_item_text);
		mTopMoveBtn = (ImageView)mView.findViewById(R.id.top_move_scroll);
		mTopMoveBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v){
				// smoothScrollBy(0, 0) halts any scroll in progress so the jump to the first row
				// by setSelection(0) is not carried on by leftover momentum.
				mlvShop.smoothScrollBy(0,0);
				mlvShop.setSelection(0);
			}
		});


		// Added as the list footer, the page scrolls into view after the last goods row instead of
		// occupying a fixed area.
		WebView webView = new WebView(getActivity());
		mlvShop.addFooterView(webView);
		initWebView(webView, getActivity(), NetworkConfig.FOOTER_INFO_URL, "POST", "");
		webView.getSettings().setJavaScriptEnabled(true);	/** 자바 스크립트 설정 */
		webView.setWebChromeClient(new NotiChromeClient());
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.d("footer_log", "url : " + url.toString());
				String link_url = url;
				// Every link other than tel: and mailto: gets the member id appended before
				// routing, so the terms and popup branches below see it; with user id 42 a link
				// gains &memId=42.
				if(!url.startsWith("tel:") && !url.startsWith("mailto:"))
					link_url += ("&memId="+ LoginPrefManager.getInstance(getActivity()).getUserId());

				if(link_url.startsWith("tel:")){
					Intent tel = new Intent(Intent.ACTION_DIAL, Uri.parse(link_url));
					startActivity(tel);
					return true;
				}
				else if(link_url.startsWith("https://m.shop.example/_include/terms.php")){
					// The terms page opens in whatever app handles ACTION_VIEW rather than inside
					// the footer.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_url));
					startActivity(intent);
					return true;
				}else if(link_url.startsWith("mailto:")){
					// The mailto link is split into recipient, body, subject and cc for a send
					// intent typed message/rfc822, so mail apps are offered to handle it.
					MailTo mt = MailTo.parse(link_url);
					Intent i = new Intent(Intent.ACTION_SEND);
					i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
					i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
					i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
					i.putExtra(Intent.EXTRA_CC, mt.getCc());
					i.setType("message/rfc822");
					startActivity(i);
					return true;
				}else if("popup".equals(Uri.parse(link_url).getHost())){
					// A link whose host is popup is handed whole to the host activity's pop-up
					// listener; it is consumed even when the activity is not an AvBase, and then
					// nothing opens.
					FragmentActivity mActivity =  getActivity();
					if( mActivity instanceof AvBase)
						((AvNotiToMe) mActivity).mPopUpListenr.doPopUpOpen( link_url);
					return true;

				}else{
					return super.shouldOverrideUrlLoading(view, link_url);
				}

			}
		});

		mlvShop.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// The button appears once the first visible row index passes 2 (for example index
				// 3) and goes INVISIBLE at 2 or less, keeping its layout space. The visibility
				// checks avoid setting the same state again on each scroll callback.
				if(firstVisibleItem>2){
					if(mTopMoveBtn.getVisibility()!=View.VISIBLE)
						mTopMoveBtn.setVisibility(View.VISIBLE);
				}else if(firstVisibleItem<=2){
					if(mTopMoveBtn.getVisibility()==View.VISIBLE)
						mTopMoveBtn.setVisibility(View.INVISIBLE);
				}

			}
		});
		return mView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both requests start here, before onCreateView; the flags set right after are defaults of
		// 1 that the member-info callback may later change to 0.
		getMemInfo(LoginPrefManager.getInstance(getActivity()).getUserKey());	//본인인증 정보가져오기.
		getShopSelectList();	//상품목록 가져오기
		BvLoginWebView.isPwd = "1";
		BvLoginWebView.isAuth = "1";
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void getShopSelectList() {
		NotiDataManager.getInstance().getShopSelectList(getActivity(), TOME_CATEGORY, new JsonServerResultTask.OnNetworkLoadedListener() {

			@Override
			public void onLoaded(String result) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					// The parsed DATA replaces the adapter's items. Any exception while mapping
					// shows the network-error pop-up, whose button dismisses it and requests
					// again, so each tap is one more attempt with no cap.
					mTomeItemList = mapper.readValue(result, TomeItemList.class);
					mListAdapter.setmListItem(mTomeItemList.DATA);


				} catch (Exception e) {
					DialogUtils.showNetworkErrorPopUp(getActivity(), new DialogInterface.OnClickListener() {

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
				// A network failure goes through the same retry pop-up as a parse failure.
				DialogUtils.showNetworkErrorPopUp(getActivity(), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						getShopSelectList();
					}
				});
			}
		});
	}

	
	
	private void initWebView(WebView mWebView, Context context, String url,
			String mode, String postData) {
		
		//쿠기전달.
		String cookies = null;
		
		// Stored web cookies, when present, are joined with a pipe to an app-info segment made of
		// name, version, platform, an md5 of the device id, OS release and a literal null,
		// separated by @@. The whole string is URL-encoded as UTF-8 so it fits in one query
		// parameter.
		if(LoginPrefManager.getInstance(context).getWebCookies() !=null)
			cookies = LoginPrefManager.getInstance(context).getWebCookies();
		try {
			
			cookies = URLEncoder.encode( (( cookies!= null ) ? cookies + "|" : "") + new String("appInfo=" + "NotiToMe@@" + DeviceUtils.getAppVersionName(context) + "@@Android@@"
					+ SecurityDigest.md5(DeviceUtils.getDeviceID(context)) 
					+ "@@" + Build.VERSION.RELEASE + "@@" + "null" ) , "UTF-8");
		} catch (UnsupportedEncodingException e) {
			
		}
			// The gateway receives mode, target URL, post data and cookies as M, U, P and C; with
			// no stored cookies C holds only the encoded app-info segment.
			mWebView.loadUrl(NetworkConfig.WEB_GATE_URL+"?M="+mode+"&U="+url+"&P="+postData+"&C="+cookies);	
		 
	}



	/**
	 * Asks the server for member info using the stored user key as MEM_NO plus the app identifier,
	 * then inspects each returned entry.
	 */
	private void getMemInfo(String mem_no){
		GetMemInfoParameter mMem = new GetMemInfoParameter();
		mMem.changeParameterValue("MEM_NO",mem_no );
		mMem.changeParameterValue("AI", AppConfig.getAI(getActivity()));
		JsonServerResultTask mGetMemInfo = new JsonServerResultTask(getActivity(), GetMemInfoParameter.SERVER_COMMEND, mMem.getListParameters(),
				new JsonServerResultTask.OnNetworkLoadedListener() {
					@Override
					public void onLoaded(String result){
						ObjectMapper mapper = new ObjectMapper();
						try{

							GetMemInfoJson mGetMem = mapper.readValue(result,GetMemInfoJson.class);
							// Entries are read only when res_code is 200; other codes, IO errors
							// while parsing and network failures leave the onCreate defaults
							// unchanged.
							if(mGetMem.res_code.equals("200")){
								for(int i = 0; i<mGetMem.DATA.size();i++){
									Log.d(TAG,"mGetMem.DATA.get(i).MEM_PWD set: "+(mGetMem.DATA.get(i).MEM_PW != null));
									// A null or empty password sets memId, isPwd 0, isAuth 0 when
									// MEM_CI is also empty, and step 1, then opens BvLoginWebView,
									// which reads these static fields.
									if(mGetMem.DATA.get(i).MEM_PW ==null || mGetMem.DATA.get(i).MEM_PW.equals("")){
										//비번이 업으면 비밀번호 요청 팝업 띄우기.

										// 비번정보 설정 하고,.
										BvLoginWebView.memId = mGetMem.DATA.get(i).MEM_ID;
										BvLoginWebView.isPwd = "0";
										if(mGetMem.DATA.get(i).MEM_CI  ==null || mGetMem.DATA.get(i).MEM_CI.equals(""))
											BvLoginWebView.isAuth = "0";
										BvLoginWebView.step = "1";
										Intent mVideoActivity = new Intent(getActivity(), BvLoginWebView.class);
										startActivity(mVideoActivity);

									}else{
										// With a password present, a non-empty MEM_CI only sets
										// isAuth 1. An empty MEM_CI sets isAuth 0 and step 1,
										// passes memId to BvMemberJoinWebView and opens that
										// screen.
										BvLoginWebView.isPwd = "1";
										if(mGetMem.DATA.get(i).MEM_CI  !=null && !mGetMem.DATA.get(i).MEM_CI.equals("")){
											//본인인증도 있으면 넘어감.
											BvLoginWebView.isAuth = "1";
										}else{
											//본인인증이 없으면 본인인증 입력.
											BvLoginWebView.isAuth = "0";
											BvLoginWebView.step = "1";
											BvMemberJoinWebView.memId = mGetMem.DATA.get(i).MEM_ID;
											Intent mVideoActivity = new Intent(getActivity(), BvMemberJoinWebView.class);
											startActivity(mVideoActivity);
										}
									}

								}
							}
						}catch(IOException Ex){

						}
					}
					@Override
					public void onFailed() {
					}
				});
		mGetMemInfo.execute();

	}
	/**
	 * Marks BACK as the next stack item in NotiFmManager, then commits a transaction with no
	 * fragment changes that adds a back-stack entry named MainToday.
	 */
	public void goClose() {

		NotiFmManager.getInstance().setStackItem(NotiFmManager.FragmentsName.BACK);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.addToBackStack(NotiFmManager.FragmentsName.MainToday.toString());
		ft.commit();

	}

	public class NotiWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri.parse(url);

			Log.d("BvLoginWebView", "url : " + url.toString());
			if(url.startsWith("https://")){
				Intent tel = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(tel);
				return true;
			}else{
				return super.shouldOverrideUrlLoading(view, url);
			}
		}

	}
	
	/**
	 * Both hooks return true, so the footer page waits until a FragPopUp button calls confirm or
	 * cancel on the JsResult.
	 */
	public class NotiChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			OneButtonPopUp(message, result);
			return true;
		}
		
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			twoButtonPopUp(message, result);
			return true;
		}
		
		/**
		 * Alert form with one button; here the message goes in the middle text, not the title.
		 */
		private void OneButtonPopUp(String message, final JsResult result) {
			FragPopUp mFragPopUp = new FragPopUp();
			mFragPopUp.setXButtonvisibility(View.INVISIBLE);
			mFragPopUp.setIsIconImage(false);
			mFragPopUp.setCancelable(true);
			mFragPopUp.setMiddleText(message);
			mFragPopUp.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
					dialog.dismiss();
				}
			});
			
			mFragPopUp.show(getFragmentManager(), "web_alert");
		}
		
		/**
		 * Confirm form: the confirm button makes the page's confirm() return true and the cancel
		 * button makes it return false.
		 */
		private void twoButtonPopUp(String message, final JsResult result) {
			FragPopUp mFragPopUp = new FragPopUp();
			mFragPopUp.setXButtonvisibility(View.INVISIBLE);			
			mFragPopUp.setIsIconImage(false);
			mFragPopUp.setCancelable(true);
			mFragPopUp.setMiddleText(message);
			mFragPopUp.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
					dialog.dismiss();
				}
			});
			
			mFragPopUp.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
					dialog.dismiss();
				}
			});
			
			mFragPopUp.show(getFragmentManager(), "web_alert");
		}
	}
}
