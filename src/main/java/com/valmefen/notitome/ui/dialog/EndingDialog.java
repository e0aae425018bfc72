/*
 * Shows a translucent, dimmed dialog with a title, two buttons and an ad slot, and requests an ad
 * for it while it is being created. onCreate sets the layout, then setLayout finds the views,
 * sizes the ad from the screen and starts the request; the title and listeners are applied
 * afterwards because they need those views. Ad results reach AdListener callbacks that hand off to
 * Navimanager with a Handler: success adds the ad view to the slot, and failure falls back to
 * CaulyCustomAdManager and, if that fails too, shrinks the window. The ad view lives in a static
 * field that destroyEnding releases.
 */
package com.valmefen.notitome.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.CaulyCustomAdManager;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.mezzo.Navimanager;
import com.valmefen.notitome.ui.activity.AvNotiToMe;
import com.velviria.common.MZDisplayUtil;
import com.velviria.common.MZUtils;
import com.velviria.man.AdListener;
import com.velviria.man.data.AdData;
import com.velviria.man.view.AdManView;

public class EndingDialog extends Dialog {
	
	private TextView 			mTitleView;
	private Button				mLeftButton;
	private Button				mRightButton;
	
	private String 				mTitle;
	private View.OnClickListener mLeftClickListener;
	private View.OnClickListener mRightClickListener;
	RelativeLayout mezzo_layout = null;

	/**
	 * Static, so a dialog created later replaces the view an earlier one stored; destroyEnding
	 * both destroys and clears it.
	 */
	public static AdManView adManEnding;
	/**
	 * Bound to the looper of the thread that builds the dialog, so the success callback's addView
	 * is posted back to that thread.
	 */
	private Handler handler = new Handler();

	LinearLayout ending_layout = null;
	RelativeLayout cauly_layout = null;

	static final String APP_CODE = "YOUR_APP_CODE";

	public EndingDialog(Context context) {
		// 다이얼로그 배경을 투명 처리 해준다.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
	}


	/**
	 * With a single listener only the left button is wired; the right button gets none.
	 */
	public EndingDialog(Context context, String title, View.OnClickListener singleListener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mTitle = title;
		mLeftClickListener = singleListener;
	}
	
	/**
	 * 클릭 이벤트 연결하기 위한 생성자
	 * @param context
	 * @param title
	 * @param leftListener
	 * @param rightListener
	 */

	public EndingDialog(Context context, String title, View.OnClickListener leftListener, View.OnClickListener rightListener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mTitle = title;
		mLeftClickListener = leftListener;
		mRightClickListener = rightListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.8f;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.ending_dialog);
		// setLayout must run first: setTitle and setClickListener dereference the views it looks
		// up, and it also starts the ad request.
		setLayout();
		setTitle(mTitle);
		setClickListener(mLeftClickListener, mRightClickListener);
	}
	
	/**
	 * 다이얼로그 제목 설정해 주는 메소드
	 * @param title
	 */
	private void setTitle(String title) {
		mTitleView.setText(title);
	}
	/**
	 * 클릭 이벤트 설정해 주기 위한 메소드
	 * @param leftListener
	 * @param rightListener
	 */
	private void setClickListener(View.OnClickListener leftListener, View.OnClickListener rightListener) {
		// Both listeners set wires both buttons; only a left one wires the left button; any other
		// mix leaves both buttons without listeners.
		if( leftListener!=null && rightListener!=null ) {
			mLeftButton.setOnClickListener(leftListener);
			mRightButton.setOnClickListener(rightListener);
		} else if( leftListener!=null && rightListener==null ) {
			mLeftButton.setOnClickListener(leftListener);
		}
	}
	
	private void setLayout() {
		mTitleView = (TextView) findViewById(R.id.tv_title);
		mLeftButton = (Button) findViewById(R.id.bt_left);
		mRightButton = (Button) findViewById(R.id.bt_right);
		mezzo_layout = (RelativeLayout) findViewById(R.id.ending_ad);
		ending_layout = (LinearLayout) findViewById(R.id.ending_layout);
		cauly_layout = (RelativeLayout) findViewById(R.id.rl_ending_ad);

		// The codes come from string resources and must parse as integers, or Integer.parseInt
		// throws NumberFormatException and onCreate fails.
		int pcode = Integer.parseInt(getContext().getString(R.string.mezzo_pcode));
		int mcode = Integer.parseInt(getContext().getString(R.string.mezzo_mcode));
		int scode = Integer.parseInt(getContext().getString(R.string.mezzo_scode_ending));

		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		// 전면광고 다이얼로그의 가로 픽셀 길이 측정 		
		int dialogWidthPx = MZUtils.nearSize(160, screenWidth); 
		// Height is width times 1.5, truncated; a width of 480 px gives a height of 720 px.
		int dialogHeightPx = (int)(dialogWidthPx  * 1.5); // 세로 길이는 가로 길이의 1.5배로 지정 		

		// 광고 뷰의 기존 높이값이 디바이스 높이 값보다 클 경우 배너의 가로값을 다시 설정해주는 작업. 
		if(dialogHeightPx  > screenHeight ){ 		
			// When that height would exceed the screen, the height is taken from the screen
			// instead and the width is divided back by 1.5, keeping the 2:3 ratio; a height of 960
			// px gives a width of 640 px.
			dialogHeightPx  = MZUtils.nearSize(240, screenHeight); 		
			dialogWidthPx  = (int)(dialogHeightPx  / 1.5); 		
		}

		
		// The ad slot is shown up front; both fallback paths hide it again once the custom ad
		// loads or fails.
		mezzo_layout.setVisibility(View.VISIBLE);
		AdData data = new AdData();
		String appName = getContext().getString(R.string.app_name);

		// Pixel sizes go through MZDisplayUtil.convertPixelsToDp and are truncated to int before
		// being passed as the requested ad width and height.
		int dialogWidth = (int) MZDisplayUtil.convertPixelsToDp(getContext(), dialogWidthPx);
		int dialogHeight = (int) MZDisplayUtil.convertPixelsToDp(getContext(), dialogHeightPx);
		data.major("requestEnding", "3", pcode, mcode, scode, getContext().getString(R.string.notitome_package_url), getContext().getString(R.string.notitome_package_name), appName, dialogWidth, dialogHeight);
		// The age is read through the static AvNotiToMe.mContext rather than the dialog's own
		// context.
		data.setUserAgeLevel(LoginPrefManager.getInstance(AvNotiToMe.mContext).getAge());
		data.isPermission("0", "0");
		adManEnding = new AdManView(getContext());
		adManEnding.setData(data, new AdListener() {
			@Override
			public void onAdFailCode(Object s, String name, String status, String code, String message) {
				// Failure hands the status to Navimanager together with a Handler; each message
				// Navimanager dispatches to it is logged and triggers a request to
				// CaulyCustomAdManager for a replacement ad.
				Navimanager.getInstance().onAdFailCode(status, code, message, new Handler(){
					@Override
					public void dispatchMessage(Message msg) {
						super.dispatchMessage(msg);

						Log.i("ADSDK", msg.obj+",_Ending_onAdFail");

						CaulyCustomAdManager customAdManager = new CaulyCustomAdManager();
						customAdManager.requestAd(AvNotiToMe.mContext, new CaulyCustomAdManager.CustomAdListener() {
							@Override
							public void onCustomAdLoaded(View view) {
								// A loaded replacement swaps the slots: the primary ad slot is
								// hidden and the replacement view is added to the second slot.
								mezzo_layout.setVisibility(View.GONE);
								cauly_layout.setVisibility(View.VISIBLE);
								cauly_layout.addView(view);
                                Log.d("CaulyExample", "Ending onCustomAdLoaded");
							}

							@Override
							public void onCustomAdFailed(int errorCode, String message) {
								mezzo_layout.setVisibility(View.GONE);
								// With no ad at all, the dialog's root window is shrunk and
								// centred instead; if the root view has no window LayoutParams,
								// the window is left as it is.
								View viewRoot = getWindow().getDecorView().getRootView();

								WindowManager.LayoutParams params = (WindowManager.LayoutParams) viewRoot.getLayoutParams();
								if( params == null ) {
									Log.i("CaulyExample", "viewRoot.getLayoutParams is NULL");
									return;
								}
								// Android 4.4 미만 버전은 height 값을 다르게 지정
								if( Build.VERSION.SDK_INT < 19 ) {
									// Heights are in pixels: 200 below API 19 and 310 from API 19
									// on.
									params.height = 200;
								} else {
									params.height = 310;
								}


								params.gravity = Gravity.CENTER_VERTICAL;

								// The window manager comes from AvNotiToMe.mContext, and
								// updateViewLayout applies the new height and gravity to the
								// dialog's root view.
								WindowManager wm = (WindowManager) AvNotiToMe.mContext.getSystemService(Context.WINDOW_SERVICE);
								wm.updateViewLayout(viewRoot, params);

                                Log.d("CaulyExample", "Ending onCustomAdFailed " + errorCode + " " + message);
							}

							@Override
							public void onCustomAdClicked() {
                                Log.d("CaulyExample", "Ending onCustomAdClicked");
							}
						});
					}
				});

			}

			@Override
			public void onAdErrorCode(Object s, String name, String status, String code, String message) {
				// Errors are passed to Navimanager the same way; each message its handler receives
				// is shown as a short toast and logged.
				Navimanager.getInstance().onAdErrorCode(status, code, message, new Handler(){
					@Override
					public void dispatchMessage(Message msg) {
						super.dispatchMessage(msg);

						String tmpMsg = String.valueOf(msg.obj);
						Toast.makeText(getContext(), tmpMsg, Toast.LENGTH_SHORT).show();

						Log.i("ADSDK", tmpMsg+",_Ending_onAdError");
					}
				});

			}

			@Override
			public void onAdEvent(Object s, String name, String status, String code, String message) {
			}

			@Override
			public void onAdSuccessCode(Object s, String name, String status, String code, String message) {
				Navimanager.getInstance().onAdSuccessCode(status, code, message, new Handler(){
					@Override
					public void dispatchMessage(Message msg) {
						super.dispatchMessage(msg);

						Log.i("ADSDK", msg.obj+",_Ending_onAdSuccess");

						// The ad view is attached only when the success code is "200", and through
						// the dialog's handler, so the add runs on the thread that created the
						// dialog.
						handler.post(new Runnable() {
							@Override
							public void run() {
								if("200".equals(code)){
									mezzo_layout.addView(adManEnding);
								}
							}
						});
						
						
					}
				});

			}

			@Override
			public void onPermissionSetting(Object s, String name) {
				Navimanager.getInstance().showSettingsAlert(getContext());				
			}
		});
		adManEnding.request(new Handler());

	}
	
	/**
	 * 클릭 시 앱을 종료하는 리스너
	 */
	private View.OnClickListener leftClickListener2 = new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
			System.exit(0);
		}
	};	
	
	private View.OnClickListener rightClickListener2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Destroys the shared ad view if present and clears the static reference, so the next dialog
	 * starts without one.
	 */
	public void destroyEnding(){
		if(adManEnding != null){
			adManEnding.onDestroy();
		}
		adManEnding = null;
	}
}
