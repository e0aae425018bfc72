/*
 * Shows a popup with two close buttons. One just finishes. The other first stores today's date in
 * AppInfoPrefManager as the main-popup day, then finishes. Pausing the activity resets
 * AvNotiToMe.MainPopupChk to false. On creation it also reads the default display's pixel width
 * and height into fields.
 */
package com.valmefen.notitome.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.AppInfoPrefManager;
import com.valmefen.notitome.manager.LoginPrefManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainPopupActivity extends FragmentActivity implements View.OnClickListener {

    private ImageButton btnClosed;
    private ImageButton btnDayClosed;

	// 기기 스크린 크기
	private int mDeviceScreenWidth;
	private int mDeviceScreenHeight;

	private LinearLayout bLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_popup_activity);

		// getWidth and getHeight on Display are deprecated calls; they give the default display's
		// size in pixels.
		@SuppressWarnings("deprecation")
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		mDeviceScreenWidth = display.getWidth();
		mDeviceScreenHeight = display.getHeight();

		btnClosed = (ImageButton) findViewById(R.id.ib_noti_closed);
        btnClosed.setOnClickListener(this);

        btnDayClosed = (ImageButton) findViewById(R.id.ib_noti_day_close);
        btnDayClosed.setOnClickListener(this);
		
		bLayout = (LinearLayout) findViewById(R.id.MainPopup_mainlayout);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_noti_closed:
                finish();
                break;
            case R.id.ib_noti_day_close:
                // The pattern gives year, month and day with zero-padded month and day, formatted
                // with the device's default locale and time zone.
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                java.util.Date now1 = new java.util.Date();
                String CurrentDate1 = format1.format(now1);

                // Saving the date before finish means the stored value is in place even though the
                // activity closes right after.
                AppInfoPrefManager.getInstance(this).setMainPopupDay(CurrentDate1);
                finish();
                break;
        }

	}

	/**
	 * True only when a stored user key exists and is not empty.
	 */
	private boolean checkLogin() {
		return !Strings.isNullOrEmpty(LoginPrefManager.getInstance(MainPopupActivity.this).getUserKey());
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Runs on every pause, including the pause that follows finish(), so the flag is cleared
		// however the popup closes.
		AvNotiToMe.MainPopupChk = false;
	}

	/**
	 * Both callbacks just defer to the base WebViewClient.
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
