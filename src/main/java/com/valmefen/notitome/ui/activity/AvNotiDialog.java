/*
 * Shows a push notification as a dialog-style activity that can appear over the lock screen,
 * filled from the launching intent's extras. initView parses the extras into string fields with
 * getNotiData, then init binds the views and calls setParam, which picks either a plain layout or
 * a full layout with title, icon and savings row. While the activity is resumed, a broadcast
 * receiver forwards new push extras through a Handler to handleMessage, which parses them again
 * and re-runs setParam on the same views. Taps on the go or save buttons first report the push as
 * read to the server using the collapse key, then open a URI, return the landing value to the
 * caller, or just close.
 */
package com.valmefen.notitome.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.NetworkImageLoader;
import com.valmefen.notitome.network.parameter.gcm.SetPushReadParameter;
import com.valmefen.notitome.ui.widget.CropCircleImageView;
import com.valmefen.notitome.ui.widget.CustomButton;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.DeviceUtils;

public class AvNotiDialog extends AvBase implements View.OnClickListener, Handler.Callback {
	private static final String TAG = AvNotiDialog.class.getSimpleName();
	/**
	 * The only message code handleMessage acts on; the receiver tags every broadcast it forwards
	 * with it.
	 */
	private static final int HANDLER_MESSAGE_RELOAD = 0;
	/**
	 * These fields hold raw bundle strings and are all overwritten on every reload, so a reload
	 * bundle missing a key resets that field to its default: null, or "0" for mAndroid_can_price.
	 */
	private String mPrice;
	private String mSvc_name;
	private String mImg;
	private String mAndroid_can_price;
	private String mLand;
	private String mAd_type;
	private String mMsg;
	private String mCollapse_key;
	private NetworkImageLoader mNetImageLoader;
	private Handler mHandler;
	private CropCircleImageView mNotiIcon;
	private CustomTextView mTvTodaySaveMoney;
	private CustomTextView mTvContents;
	private CustomTextView mTvTitle;
	private CustomButton mBtnSave;
	private ImageView mIvBtnGo;
	private LinearLayout mRoot;
	private ImageView mIvClosePop;
	private LinearLayout mRlSaveLayout;
	private LinearLayout mLlTitleLayout;

	@Override
	void initView() {
		setContentView(R.layout.av_dialog_noti);
		// Without extras init never runs, so no view is bound and no click listener is set;
		// handleMessage guards on mBtnSave for this case.
		if (getIntent().getExtras() != null) {
			getNotiData(getIntent().getExtras());
			init();
		}
	}

	private void getNotiData(Bundle data) {
		//Parsing Value
		mPrice = data.getString("price", null);
		mSvc_name = data.getString("svc_name", null);
		mImg = data.getString("img", null);
		mAndroid_can_price = data.getString("android_can_price", "0");
		// Keys are matched case-sensitively, and this one is upper case while the others are lower
		// case.
		mLand = data.getString("LAND", null);
		mAd_type = data.getString("ad_type", null);
		mMsg = data.getString("msg", null);
		mCollapse_key = data.getString("collapse_key", null);
	}

	private void init() {
		mNetImageLoader = new NetworkImageLoader(this);
		mNotiIcon = (CropCircleImageView) findViewById(R.id.noti_icon);
		mTvTodaySaveMoney = (CustomTextView) findViewById(R.id.tvTodaySaveMoney);
		mTvTitle = (CustomTextView) findViewById(R.id.tvTitle);
		mTvContents = (CustomTextView) findViewById(R.id.tvContents);
		mBtnSave = (CustomButton) findViewById(R.id.btnSave);
		mIvBtnGo = (ImageView) findViewById(R.id.ivBtnGo);
		mRoot = (LinearLayout) findViewById(R.id.root);
		mIvClosePop = (ImageView) findViewById(R.id.ivClosePop);
		mRlSaveLayout = (LinearLayout) findViewById(R.id.rlSaveLayout);
		mLlTitleLayout = (LinearLayout) findViewById(R.id.llTitleLayout);

		mIvBtnGo.setOnClickListener(this);
		mBtnSave.setOnClickListener(this);
		mIvClosePop.setOnClickListener(this);

		// setParam needs every view field, so it must run after the findViewById calls above.
		setParam();

		// The screen state picks the theme, and only the screen-off branch paints the root black;
		// both branches add the same window flags.
		if (DeviceUtils.isScreenOn(getApplicationContext())) {
			setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON); // 잠금화면 위에 보이도록 플래그 설정
		} else {
			mRoot.setBackgroundColor(Color.BLACK);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON); // 잠금화면 위에 보이도록 플래그 설정
			setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		}
	}

	private void setParam() {
		// mCollapse_key defaults to null, so a bundle without "collapse_key" gets the regular
		// layout. Any key containing "EXT" gets the plain layout with no title, icon
		// or savings row.
		if (mCollapse_key != null && mCollapse_key.indexOf("EXT") > -1) {
			mRlSaveLayout.setVisibility(View.GONE);
			mLlTitleLayout.setGravity(Gravity.CENTER);
			mTvContents.setGravity(Gravity.CENTER);
			mRlSaveLayout.setVisibility(View.GONE);
			mTvTitle.setVisibility(View.GONE);
			mBtnSave.setText(getResources().getString(R.string.popup_btn));
			mNotiIcon.setVisibility(View.GONE);
		} else {
			mTvTitle.setVisibility(View.VISIBLE);
			mRlSaveLayout.setVisibility(View.VISIBLE);
			mTvContents.setGravity(Gravity.LEFT);
			// An empty service name leaves the current title text, so after a reload the previous
			// title stays on screen.
			if (!Strings.isNullOrEmpty(mSvc_name)) {
				mTvTitle.setText(mSvc_name);
			}

			// "PAID" puts the price in front of the save_money text, e.g. price "500" gives "500"
			// followed by that string; any other non-empty type uses popup_btn, and a null or
			// empty type leaves the button text as it was.
			if (!Strings.isNullOrEmpty(mAd_type)) {
				if (mAd_type.equals("PAID"))
					mBtnSave.setText(mPrice + getResources().getString(R.string.save_money));
				else
					mBtnSave.setText(getResources().getString(R.string.popup_btn));
			}

			mNotiIcon.setVisibility(View.VISIBLE);
			// The bundled logo is set first, and drawImage is asked to load mImg into the same
			// view only when a URL is present.
			mNotiIcon.setImageResource(R.drawable.logo_sample_s);
			if (!Strings.isNullOrEmpty(mImg)) {
				mNetImageLoader.drawImage(mImg, mNotiIcon);
			}

			mLlTitleLayout.setGravity(Gravity.LEFT);

			// Launching with action "RUNNING" hides the savings row here and makes btnSave hand
			// the landing value back as a result instead of opening it.
			if (getIntent().getAction() != null && getIntent().getAction().equals("RUNNING")) {
				mRlSaveLayout.setVisibility(View.GONE);
			} else {
				mRlSaveLayout.setVisibility(View.VISIBLE);
				// today_income is formatted with mAndroid_can_price and then parsed as HTML, so
				// the resource string can style the amount.
				mTvTodaySaveMoney.setText(Html.fromHtml(getResources().getString(R.string.today_income, mAndroid_can_price)));
			}
		}

		// The message is applied in both layouts; an empty one keeps the text already shown.
		if (!Strings.isNullOrEmpty(mMsg)) {
			mTvContents.setText(mMsg);
		}
	}

	//===========================================================
	// @Override
	//===========================================================
	@Override
	protected void onResume() {
		super.onResume();

		/*
		Message
		 */
		if (mHandler == null) {
			// Created once and reused across resumes; onResume runs on the main thread, so the
			// handler delivers there.
			mHandler = new Handler(this);
		}
		// Registered in onResume and unregistered in onPause, so the dialog reloads from
		// broadcasts only while it is in the foreground. The handler is created first because the
		// receiver posts to it.
		// androidx.core 1.6 (the newest this build's resource tool reads) has no registerReceiver
		// with flags, so the platform call takes the flag where it exists; on older platforms the
		// app's own signature permission lets only the app itself (its push service) send to it.
		if (android.os.Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mHandleMessageReceiver, new IntentFilter("com.google.android.gcm.demo.app.DISPLAY_MESSAGE"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mHandleMessageReceiver, new IntentFilter("com.google.android.gcm.demo.app.DISPLAY_MESSAGE"), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false lets the Handler's own handleMessage run as well, which is the default
		// no-op for a Handler built from a callback.
		switch (msg.what) {
			case HANDLER_MESSAGE_RELOAD:
				getNotiData(msg.getData());
				if (mBtnSave != null) {
					setParam();
				}
				break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBtnGo:
				// The collapse key is sent to the server as the push sequence.
				setPushRead(mCollapse_key);
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("interparknotitome://main"));
				startActivity(i);
				finish();
				break;

			case R.id.btnSave:
				setPushRead(mCollapse_key);
				// With the "RUNNING" action the caller receives mLand under "LANDING" through
				// setResult; otherwise mLand is parsed as a URI and opened with ACTION_VIEW.
				if (getIntent().getAction() != null && getIntent().getAction().equals("RUNNING")) {
					Intent intent = new Intent();
					intent.putExtra("LANDING", mLand);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(mLand));
					startActivity(intent2);
				}
				finish();

				break;

			case R.id.ivClosePop:
				finish();
				break;

			default:
				break;
		}
	}

	/**
	 * Builds the member key, AI value and push sequence into the request and starts it; both
	 * listener methods are empty, so callers finish without waiting for the outcome.
	 */
	private void setPushRead(String key) {
		SetPushReadParameter param = new SetPushReadParameter();
		param.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(this).getUserKey());
		param.changeParameterValue("AI", AppConfig.getAI(this));
		param.changeParameterValue("PUSH_SEQ", key);

		JsonServerResultTask task = new JsonServerResultTask(this, SetPushReadParameter.SERVER_COMMEND, param.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
			@Override
			public void onLoaded(String result) {

			}

			@Override
			public void onFailed() {

			}
		});
		task.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so the receiver is registered only between
		// resume and pause.
		unregisterReceiver(mHandleMessageReceiver);
	}

	/**
	 * Receiving push messages
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// The broadcast's extras become the message's data bundle, which handleMessage
				// then passes to getNotiData.
				Message msg = Message.obtain(mHandler, HANDLER_MESSAGE_RELOAD);
				msg.setData(intent.getExtras());
				mHandler.sendMessage(msg);
			}
		}
	};
}
