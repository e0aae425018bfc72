/*
 * Shows a popup-style screen where the user sets the maximum number of push alerts and saves it on
 * the server. initView loads the layout and the starting count from the COUNT extra, and init
 * wires the buttons and sizes the root layout. The setting button checks the typed text and sends
 * it through setNotiHourRange. Its callback returns the outcome to the caller through setResult
 * and closes the screen, while the inherited enable flag allows only one request at a time.
 */
package com.valmefen.notitome.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.jsonbean.ResultWrapper;
import com.valmefen.notitome.network.parameter.login.ChkRegParameter;
import com.valmefen.notitome.network.parameter.notisetting.SetNotiHourMxParameter;
import com.valmefen.notitome.ui.widget.CustomButton;
import com.valmefen.notitome.utill.DeviceUtils;

import java.io.IOException;

/**
 * 푸쉬 알림 최대 개수 설정 화면
 */
public class AvAlramCount extends AvBase implements View.OnClickListener {	
	// debug
	private static final String TAG = AvAlramCount.class.getSimpleName();
	
	// constant
	public static final int RESULT_OK		= 0;	
	/**
	 * Result codes passed to setResult. The NOTICOUNT extra carries either the saved count or the
	 * server's error message.
	 */
	public static final int RESULT_ERROR	= 1;	
	public static final String NOTICOUNT	= "NOTICOUNT";	
	
	// data
	private Context mContext;	
	/**
	 * Starts at 1 and is replaced by the COUNT extra when one is present. The minus button keeps
	 * it at 0 or above.
	 */
	private int mAlramCount	= 1;
	
	// view
	private LinearLayout mLlRootView;	
	private CustomButton mBtnSetting;	
	private Button mBtnMinus;
	private Button mBtnPlus;
	private EditText mEtAlramCount;
	private ImageView mBtnClose;
	
	/**
	 * Fraction of the screen width given to the root layout. On a screen 1080 pixels wide, the
	 * width becomes (int)(1080 * 0.92) = 993.
	 */
	private final float WIDTHSIZE = 0.92f;
	
	@Override
	void initView() {
		setContentView(R.layout.av_alert_alramcount);
		
		mContext = getBaseContext();
		if(getIntent() != null) {
			mAlramCount = getIntent().getIntExtra("COUNT", 1);
		}
		init();
	}
	
	/**
	 * 기본적인 데이터 및 초기화
	 */
	private void init() {
		mEtAlramCount = (EditText) findViewById(R.id.etAlramCount);		
		mEtAlramCount.setGravity(Gravity.CENTER);
		mEtAlramCount.setText(String.valueOf(mAlramCount));
		// Puts the cursor at index 1, after the first character, which is the end of the text for
		// a one-digit count.
		mEtAlramCount.setSelection(1);
		mLlRootView = (LinearLayout)findViewById(R.id.llRootView);
		mBtnMinus  = (Button) findViewById(R.id.btnMinus);
		mBtnPlus  = (Button) findViewById(R.id.btnPlus);
		mBtnClose = (ImageView) findViewById(R.id.btnClose);
		mBtnSetting = (CustomButton) findViewById(R.id.btnSetting);
		mBtnMinus.setOnClickListener(this);
		mBtnPlus.setOnClickListener(this);
		mBtnClose.setOnClickListener(this);
		mBtnSetting.setOnClickListener(this);		
		setLayoutWidth(mLlRootView);
		
		// Opens the guard checked by the setting button so the first save can go through.
		setIsEnable(true);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btnMinus:
			if(mAlramCount > 0) {
				mAlramCount--;
				mEtAlramCount.setText(String.valueOf(mAlramCount));				
			}
			break;
		case R.id.btnPlus:
			// There is no upper bound here; the limit of 10 is checked only when saving.
			mAlramCount++;
			mEtAlramCount.setText(String.valueOf(mAlramCount));			
			break;
		case R.id.btnClose:
			finish();
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			break;
		case R.id.btnSetting:
			// Reads the typed text, not mAlramCount, so manual edits count; empty or non-numeric
			// text is ignored and nothing is sent.
			try {
				// For example, 11 shows the max-count toast and keeps the screen open, while 10
				// passes and is sent.
				if(Integer.parseInt(mEtAlramCount.getText().toString()) > 10) {
					Toast.makeText(AvAlramCount.this, getResources().getString(R.string.push_alram_count_max), Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (NumberFormatException e) {
				return;
			}
			// Closing the flag before the request stops repeated taps from sending duplicates, and
			// both network callbacks reopen it.
			if(getIsEnable()) {				
				setIsEnable(false);				
				setNotiHourRange(mEtAlramCount.getText().toString());
			}
			break;
		default:
			
			break;
		}
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
	}
	
	/**
	 * 레이아웃 너비 설정
	 * @param rll
	 */
	@SuppressLint("NewApi")
	private void setLayoutWidth(LinearLayout rll) {		
		// 디바이스 화면크기를 구한다.
		Display display = getWindowManager().getDefaultDisplay();
		int nDeviceWidth = 0;
		// Newer versions read the width through getSize, and older ones fall back to
		// Display.getWidth.
		if(DeviceUtils.isHigherLevelSDKThan(Build.VERSION_CODES.HONEYCOMB_MR2)) {
			Point size = new Point();
			display.getSize(size);
			nDeviceWidth = size.x;
		}
		else {
			nDeviceWidth = display.getWidth();
		}

		ViewGroup.LayoutParams paramsRllLogin = rll.getLayoutParams();
		paramsRllLogin.width	= (int)(nDeviceWidth * WIDTHSIZE);

		rll.setLayoutParams(paramsRllLogin);
	}

	
	/**
	 * 푸쉬 알림개수 설정
	 */
	private void setNotiHourRange(final String strMaxCount) {		

		SetNotiHourMxParameter params = new SetNotiHourMxParameter();
		
		params.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(mContext).getUserKey()); 
		params.changeParameterValue("MAX_CNT", strMaxCount);
		params.changeParameterValue("AI", AppConfig.getAI(AvAlramCount.this));					
	
		// Sends the request to the server address held by ChkRegParameter. The execute() call at
		// the end starts the task, and the listener below receives the response.
		new JsonServerResultTask(AvAlramCount.this,
				ChkRegParameter.SERVER_COMMEND,	params.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {

					@Override
					public void onLoaded(final String data) {
						final ObjectMapper jsonObjectMapper = new ObjectMapper();
						jsonObjectMapper.configure(
								JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES,
								true);
						
						// The flag is reopened before parsing, so the button works again even if
						// the response cannot be read.
						setIsEnable(true);
						
						// If readValue throws, no result is set and the screen stays open.
						try {
							ResultWrapper jsonObj = jsonObjectMapper.readValue(data, ResultWrapper.class);							
							Intent data1 = new Intent();
							
							// On success the caller gets RESULT_OK with the count as a String.
							// Otherwise it gets RESULT_ERROR with res_msg under the same key, and
							// the screen closes without the custom animation.
							if (jsonObj.isSuccess()) {
								data1.putExtra(NOTICOUNT, strMaxCount);
								setResult(RESULT_OK, data1);
								finish();
								overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
							} else {
								data1.putExtra(NOTICOUNT, jsonObj.res_msg);
								setResult(RESULT_ERROR, data1);
								finish();								
							}
						} catch (IOException e) {
						}
						
					}

					@Override
					public void onFailed() {
						// On a network failure the screen stays open, the button is enabled again,
						// and a toast shows the err_alramcount message.
						setIsEnable(true);
						Toast.makeText(AvAlramCount.this, getResources().getString(R.string.err_alramcount), Toast.LENGTH_SHORT).show();
					}
		}).execute();
	}
}
