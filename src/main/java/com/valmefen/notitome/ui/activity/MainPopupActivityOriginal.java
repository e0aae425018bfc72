/*
 * Shows a popup whose image is downloaded from a URL passed in the launching intent, with buttons
 * to close it, close it for the day, or follow its link. onCreate reads the link extras, wires the
 * three buttons to onClick, and starts a background thread that fetches, downsamples and resizes
 * the image into the shared bitmap field. A handler then sets that image on the button on the main
 * thread, or finishes the activity if no image was produced. onPause clears the static
 * MainPopupChk flag.
 */
package com.valmefen.notitome.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.AppInfoPrefManager;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.ui.dialog.EndingDialog;
import com.valmefen.notitome.utill.ApplicationUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainPopupActivityOriginal extends FragmentActivity implements View.OnClickListener{
	private WebView MainPopupWebview;

	private ImageButton btnAuth;

	/**
	 * These link values come from intent extras; MainLinkIdx, MainLinkGubun and MainLinkUrl are
	 * passed on when the image is clicked.
	 */
	private String MainLinkIdx;
	private String MainLinkGubun;
	private String MainImgUrl;
	private String MainLinkUrl;
	private String PopupGubun;
	private ImageButton btnClosed;
	private ImageButton btnDayClosed;
	/**
	 * Written by the download thread and read in the handler callback on the main thread; it stays
	 * null if the connection or the decode fails.
	 */
	private Bitmap bitmap;
	

	// 엔딩 앱 다이얼로그
	private EndingDialog mEndingDialog;

	// 기기 스크린 크기
	private int mDeviceScreenWidth;
	private int mDeviceScreenHeight;

	// 레이아웃의 드로우블 이미지 줄이기
	private float drawrate;

	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_popup_activity);

		Intent intent = getIntent();
		MainLinkIdx = intent.getExtras().getString("MainLinkIdx");
		MainLinkGubun = intent.getExtras().getString("MainLinkGubun");
		MainImgUrl = intent.getExtras().getString("MainImgUrl");
		MainLinkUrl = intent.getExtras().getString("MainLinkUrl");
		PopupGubun = intent.getExtras().getString("PopupGubun");

		@SuppressWarnings("deprecation")
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		mDeviceScreenWidth = display.getWidth();
		mDeviceScreenHeight = display.getHeight();

		btnClosed = (ImageButton) findViewById(R.id.ib_noti_closed);
        btnClosed.setOnClickListener(this);

        btnDayClosed = (ImageButton) findViewById(R.id.ib_noti_day_close);
        btnDayClosed.setOnClickListener(this);

		btnAuth = (ImageButton) findViewById(R.id.imgbtn_do_sth);
        btnAuth.setOnClickListener(this);

        // 메인 팝업이 아닐 때
        if(!PopupGubun.equals("main")) {
            btnDayClosed.setVisibility(View.GONE);
        }


		/** 버튼 이미지*/
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Averages the width and height ratios against a 720x1280 reference, e.g. 1080x1920 gives
		// (1.5 + 1.5) / 2 = 1.5, which later enlarges the capped image size.
		drawrate = (metrics.widthPixels / 720.0f + metrics.heightPixels / 1280.0f) / 2.0f;



		Thread mThread = new Thread() {
			@Override
			public void run() {
				try {
					URL url = new URL(MainImgUrl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes at half width and half height, a quarter of the pixels, before the
					// size caps below are applied.
					options.inSampleSize = 2;
					bitmap = BitmapFactory.decodeStream(is, null, options);
					is.close();

					// 디코딩 실패 시 중단
					if (bitmap == null) {
						return;
					}
					
					// 이미지 사이즈 줄이기
					float scalW;
					float scalH;
					float widSize = bitmap.getWidth();
					float heiSize = bitmap.getHeight();
					
					float Scale = 0;
					// Landscape images are capped at 450 wide and all others at 600 high, keeping
					// the aspect ratio; e.g. 900x600 gives Scale = (450 / 9) / 100 = 0.5, so
					// 450x300, then 675x450 after a drawrate of 1.5.
					if(widSize > heiSize) {
						if(widSize > 450) {
							Scale = (450 / (widSize / 100)) / 100;
							scalW = widSize * Scale;
							scalH = heiSize * Scale;
						}
						else {
							scalW = widSize;
							scalH = heiSize;
						}
					}
					else {
						if(heiSize > 600) {
							// E.g. 400x1200 gives (600 / 12) / 100 = 0.5, so 200x600.
							Scale = (600 / (heiSize / 100)) / 100;
							scalW = widSize * Scale;
							scalH = heiSize * Scale;
						}
						else {
							scalW = widSize;
							scalH = heiSize;
						}
					}
					
					scalW = (scalW * drawrate);
					scalH = (scalH * drawrate);
					
					// Sizes are truncated to int, and the field is replaced by the scaled copy.
					bitmap = Bitmap.createScaledBitmap(bitmap, (int)scalW, (int)scalH, true);
				} catch (IOException e) {
				} finally {
					// handler was created on the main thread with the activity, so the image is
					// set (or the popup closed) there once the download ends.
					handler.post(new Runnable() {
						@Override
						public void run() {
							btnAuth.setImageBitmap(bitmap);
							
							if(bitmap != null && !bitmap.isRecycled()){
							}
							
							// A null bitmap means the URL, the connection or the decode failed, so
							// the popup closes instead of showing an empty button.
							if (bitmap == null) { 
								finish();
							}
						}
					});
				}
			}
		};

		mThread.start();
	}
	
	private void recycleBitmap(ImageView iv){
	    if( bitmap != null && !(bitmap.isRecycled())){
	    	Drawable d = iv.getDrawable();
	    	if(d instanceof BitmapDrawable){
		        ((BitmapDrawable)d).getBitmap().recycle(); //Bitmap의 리소스를 반환
	        }
	        d.setCallback(null);
	    }
	}



	@Override
	public void onClick(View v) {

        switch(v.getId()) {

            // 닫기
            case R.id.ib_noti_closed:

                finish();

                break;

            // 오늘 하루 닫기
            case R.id.ib_noti_day_close:
                // Saves today's date as yyyy-MM-dd in the app preferences before closing.
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                java.util.Date now1 = new java.util.Date();

                String CurrentDate1 = format1.format(now1);

                AppInfoPrefManager.getInstance(this).setMainPopupDay(CurrentDate1);
                finish();
                break;

            // 팝업 이미지 클릭
            case R.id.imgbtn_do_sth:

                // Reports the click with the link data; this branch does not finish the activity.
                NotiDataManager.getInstance().givePopupClick(this, MainLinkIdx, MainLinkGubun, MainLinkUrl);

                // The extra event fires only when the link points to the store page of the lock
                // screen app and that app is not installed.
                if(MainLinkUrl.startsWith("https://play.google.com/store/apps/details?id=com.valmefen.notitome.lock") && !ApplicationUtils.isLockscreenAppInstalled(this)) {
                    BuzzScreen.getInstance().simpleEvent("InappPopup");
                }
            break;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes a down event with non-negative coordinates by returning true; every other event
		// falls through as unhandled.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int action_x = (int) event.getX();
            int action_y = (int) event.getY();

            Bitmap temp_image = Bitmap.createBitmap(mDeviceScreenWidth, mDeviceScreenHeight, Bitmap.Config.ARGB_8888);

            if (action_x >= 0 && action_y >= 0) {
                int ARGB = temp_image.getPixel(action_x, action_y);

                Color.alpha(ARGB);
                return true;
            }
		}

		return false;
	}

	private boolean checkLogin() {
		return !Strings.isNullOrEmpty(LoginPrefManager.getInstance(MainPopupActivityOriginal.this).getUserKey());
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Cleared whenever the popup leaves the foreground, not only when it finishes.
		AvNotiToMe.MainPopupChk = false;
	}

	/**
	 * Only forwards page start and page finish to the base client.
	 */
	public class NotiWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onPageFinished(WebView webView, String url) {

			super.onPageFinished(webView, url);
		}
	}
}
