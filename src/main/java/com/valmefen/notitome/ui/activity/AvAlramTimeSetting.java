/*
 * Lets the user pick a start and an end hour for notifications and sends that range to the server.
 * Each end has two wheels: one for AM/PM and one for the hours 1 to 12. initView reads the current
 * range as four-digit strings from the intent, and setCurrentDate positions the wheels to match.
 * Each wheel's scroll listener copies its settled index into a count field, and the matching
 * adapter reads that field to paint the selected row red. Tapping the setting row turns each wheel
 * pair back into a string through caculateAlramTime, requires the start to be earlier than the
 * end, and posts both through setNotiHourRange, which hands the outcome back to the caller.
 */
package com.valmefen.notitome.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.jsonbean.common.RequestDataList;
import com.valmefen.notitome.network.parameter.login.ChkRegParameter;
import com.valmefen.notitome.network.parameter.notisetting.SetNotiHourRangeParameter;
import com.valmefen.notitome.ui.widget.wheel.AbstractWheelTextAdapter;
import com.valmefen.notitome.ui.widget.wheel.OnWheelScrollListener;
import com.valmefen.notitome.ui.widget.wheel.WheelView;

import java.io.IOException;
import java.util.ArrayList;

public class AvAlramTimeSetting extends AvBase implements View.OnClickListener {
	/**
	 * Extra key for the result: on success it holds "start&end", such as "0900&1900"; on failure
	 * it holds the server's message.
	 */
	public static final String TIMESETTING = "TIMESETTING";
	/**
	 * Result codes passed to setResult; callers must compare with these values, not
	 * Activity.RESULT_OK, which is -1.
	 */
	public static final int RESULT_OK = 0;
	public static final int RESULT_ERROR = 1;

	private Context mContext;
	private ImageView mIvClose;
	private LinearLayout mLlSetting;
	private boolean scrolling = false;
	private String mStartTime;
	private String mEndTime;
	WheelView mStartHour;
	WheelView mStartMin;
	WheelView mEndHour;
	WheelView mEndMin;
	/**
	 * Labels for both AM/PM wheels. Index 0 is AM and index 1 is PM, which caculateAlramTime and
	 * setCurrentDate both rely on.
	 */
	private ArrayList<String> mAmpmArray;
	/**
	 * Hours 1 to 12 shown on both hour wheels, so wheel index i means hour i+1.
	 */
	private ArrayList<Integer> mTimeArray;

	/**
	 * Index each wheel last settled on; the adapters compare rows against these fields to choose
	 * the highlight, so a field must change before its wheel is redrawn.
	 */
	private int mStartAmCount = 0;
	private int mStartTimeCount = 0;
	private int mEndAmCount = 0;
	private int mEndTimeCount = 0;
	private StartAmPmAdapter mStartAmAdapter;
	private StartTimeAdapter mStartTimeAdapter;
	private EndAmPmAdapter mEndAmAdapter;
	private EndTimeAdapter mEndTimeAdapter;


	@Override
	void initView() {
		setContentView(R.layout.av_alramtime_setting);

		// Context handed to LoginPrefManager when the request is built.
		mContext = getBaseContext();

		// Start and end arrive as four-digit 24-hour strings such as "0900"; setCurrentDate parses
		// them, so both extras must be present.
		if(getIntent() != null) {
			mStartTime = getIntent().getStringExtra("START");
			mEndTime = getIntent().getStringExtra("END");
		} else {
			mStartTime = "0900";
			mEndTime = "1900";
		}

		// The exception is swallowed so the screen still opens if the platform refuses a fixed
		// orientation.
		try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (IllegalStateException e) {
		}
		init();
	}


	private void init() {
		mLlSetting = (LinearLayout) findViewById(R.id.llSetting);
		mIvClose = (ImageView) findViewById(R.id.ivClose);

		mLlSetting.setOnClickListener(this);
		mIvClose.setOnClickListener(this);

		// Lets the first tap on the setting row through; onClick clears the flag while a request
		// is pending.
		setIsEnable(true);

		// The lists must exist before the adapters are built, because the adapters read their
		// sizes and labels.
		setItem();
		setAdapter();
	}

	private void setItem() {
		mAmpmArray = new ArrayList<String>();
		mAmpmArray.add(getResources().getString(R.string.alram_am));
		mAmpmArray.add(getResources().getString(R.string.alram_pm));
		
		mTimeArray = new ArrayList<Integer>();
		for (int i = 1; i < 13; i++) {
			mTimeArray.add(i);
		}

	}

	private void setAdapter() {
		mStartAmAdapter = new StartAmPmAdapter(AvAlramTimeSetting.this,
				R.layout.i_cityselect, R.id.tvInterestTitle);
		mStartTimeAdapter = new StartTimeAdapter(AvAlramTimeSetting.this,
				R.layout.i_cityselect, R.id.tvInterestTitle);
		mEndAmAdapter = new EndAmPmAdapter(AvAlramTimeSetting.this,
				R.layout.i_cityselect, R.id.tvInterestTitle);
		mEndTimeAdapter = new EndTimeAdapter(AvAlramTimeSetting.this,
				R.layout.i_cityselect, R.id.tvInterestTitle);


		mStartHour = (WheelView) findViewById(R.id.startHour);
		mStartHour.setVisibleItems(5);
		mStartHour.setViewAdapter(mStartAmAdapter);

		mStartMin = (WheelView) findViewById(R.id.startMin);
		mStartMin.setViewAdapter(mStartTimeAdapter);
		mStartMin.setVisibleItems(5);

		mEndHour = (WheelView) findViewById(R.id.endHour);
		mEndHour.setVisibleItems(5);
		mEndHour.setViewAdapter(mEndAmAdapter);

		mEndMin = (WheelView) findViewById(R.id.endMin);
		mEndMin.setVisibleItems(5);
		mEndMin.setViewAdapter(mEndTimeAdapter);

		// When a wheel settles, its index is recorded and the wheel is redrawn so the red
		// highlight moves to the new row; the other three wheels repeat this with their own
		// fields.
		mStartHour.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				mStartAmCount = mStartHour.getCurrentItem();
				mStartHour.invalidateWheel(true);
			}
		});

		mStartMin.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				mStartTimeCount = mStartMin.getCurrentItem();
				mStartMin.invalidateWheel(true);
			}
		});

		mEndHour.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				mEndAmCount = mEndHour.getCurrentItem();
				mEndHour.invalidateWheel(true);
			}
		});

		mEndMin.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				mEndTimeCount = mEndMin.getCurrentItem();
				mEndMin.invalidateWheel(true);
			}
		});

		
		setCurrentDate(mStartTime, mEndTime);
	}

	/**
	 * Maps 24-hour values onto the wheels. "1900" becomes 19, which is above 12, so the AM/PM
	 * wheel goes to PM (1) and the hour wheel to index 19-12-1 = 6, which shows 7. "0900" becomes
	 * 9, giving AM (0) and index 8.
	 */
	private void setCurrentDate(String startTime, String endTime) {
		
		// strip only the trailing minutes so that e.g. "2000" stays "20"
		startTime = startTime.endsWith("00") ? startTime.substring(0, startTime.length() - 2) : startTime;
		endTime = endTime.endsWith("00") ? endTime.substring(0, endTime.length() - 2) : endTime;
		
	        // Input must be a whole hour; a value such as "0930" keeps its minutes and parses as
	        // 930, which maps to no wheel index.
	        int stime = Integer.parseInt(startTime);
	        int etime = Integer.parseInt(endTime);
	      
	        if (stime > 12) {
			mStartHour.setCurrentItem(1);
			stime=stime-12;
		} else {
			mStartHour.setCurrentItem(0);
		}

		if (etime > 12) {
			mEndHour.setCurrentItem(1);
			etime=etime-12;
		} else {
			mEndMin.setCurrentItem(0);
		}
	    
	        mStartMin.setCurrentItem(stime-1);
	        mEndMin.setCurrentItem(etime-1);
	        // Copies the positions just set into the highlight fields so the first rows draw red
	        // before any scroll happens.
	        mStartAmCount = mStartHour.getCurrentItem();
	        mStartTimeCount = mStartMin.getCurrentItem();
	        mEndAmCount = mEndHour.getCurrentItem();
	        mEndTimeCount = mEndMin.getCurrentItem();
	       
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llSetting:
			// The flag blocks repeated taps while a request is in flight; it is restored when
			// validation fails and in both network callbacks.
			if (getIsEnable()) {

				setIsEnable(false);
				int[] startTime = new int[2];
				int[] endTime = new int[2];
				// Each pair is [AM/PM index, hour index], the shape caculateAlramTime expects.
				startTime[0] = mStartHour.getCurrentItem();
				startTime[1] = mStartMin.getCurrentItem();
				endTime[0] = mEndHour.getCurrentItem();
				endTime[1] = mEndMin.getCurrentItem();

				// Compared as integers: "0900" against "1900" gives 900 < 1900, which is accepted.
				// Equal or reversed hours show a toast and re-enable the button.
				if(Integer.parseInt(caculateAlramTime(startTime)) >= Integer.parseInt(caculateAlramTime(endTime))) {
					Toast.makeText(this, getResources().getString(R.string.alertalram2), Toast.LENGTH_SHORT).show();
					setIsEnable(true);
					return;
				}

				setNotiHourRange(caculateAlramTime(startTime),
						caculateAlramTime(endTime));

			}
			break;
			
		case R.id.ivClose:
			finish();
			// Called after finish so the closing animation replaces the default one.
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			break;

		default:
			break;
		}
	}

	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    // Uses the same exit animation as the close button.
	    overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
	}

	/**
	 * Turns [AM/PM index, hour index] into a four-digit 24-hour string. AM index 8 gives (8+1)*100
	 * = 900, padded to "0900"; PM index 6 gives (6+13)*100 = 1900. PM index 11 gives 2400.
	 */
	private String caculateAlramTime(int[] time) {
		String lastTime;
		int time1 = time[0];
		int time2 = time[1];
		int timesetting;
		if (time1 == 0) {
			timesetting = (time2 + 1) * 100;
			
		} else {
			timesetting = (time2 + 13) * 100;	
		}
		
		// Only three-digit values (100 to 900) need a leading zero to reach four characters.
		if (getNumberOfDecimal(timesetting)<4) {
			lastTime = "0"+timesetting;
		} else {
			lastTime = timesetting+"";
		}
			
		return lastTime;
	}
	

	/**
	 * Counts decimal digits as 1 + floor(log10(|n|)): 900 gives 1 + 2 = 3 and 1900 gives 4. Zero
	 * is handled first because log10(0) is negative infinity.
	 */
	public int getNumberOfDecimal(int aNum) {
		int decimal = 1;
		if (aNum == 0) {
			return decimal;
		} else {
			decimal += Math.floor(Math.log10((double)Math.abs(aNum)));
			return decimal;
		}
	}


	/**
	 * Sends the chosen range together with the stored user key and the app identifier. The
	 * activity closes only after the server answers, and every callback path re-enables the
	 * button.
	 */
	private void setNotiHourRange(final String minhour, final String maxhour) {

		SetNotiHourRangeParameter parameterData = new SetNotiHourRangeParameter();
		parameterData.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(mContext).getUserKey());
		parameterData.changeParameterValue("MIN_HOUR", minhour);
		parameterData.changeParameterValue("MAX_HOUR", maxhour);
		parameterData.changeParameterValue("AI", AppConfig.getAI(this));

		// The command name comes from ChkRegParameter, while the parameter list comes from
		// SetNotiHourRangeParameter.
		JsonServerResultTask gson = new JsonServerResultTask(AvAlramTimeSetting.this, ChkRegParameter.SERVER_COMMEND,
				parameterData.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
					public void onLoaded(String jsonString) {
						ObjectMapper om = new ObjectMapper();
						// The response may use unquoted field names, so the parser is told to
						// accept them.
						om.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);

						// Re-enabled before parsing, so an IOException still leaves the button
						// usable.
						setIsEnable(true);
						try {
							RequestDataList mRequestDataList = om.readValue(jsonString, RequestDataList.class);
							Intent resultIntent = new Intent();
							// res_code 200 means the range was accepted: return it to the caller
							// and close. Any other code returns the server message with
							// RESULT_ERROR.
							if (mRequestDataList.res_code == 200) {
								resultIntent.putExtra(TIMESETTING, minhour + "&" + maxhour);
								setResult(RESULT_OK, resultIntent);
								finish();
								overridePendingTransition(R.anim.anim_in, R.anim.anim_out);

							} else {
								resultIntent.putExtra(TIMESETTING, mRequestDataList.res_msg);
								setResult(RESULT_ERROR, resultIntent);
								finish();
							}
						} catch (IOException e) {
						}

					}

					// On network failure the screen stays open so the user can retry.
					public void onFailed() {
						Toast.makeText(AvAlramTimeSetting.this, getResources().getString(R.string.err_alramtimesetting), Toast.LENGTH_SHORT).show();
						
						setIsEnable(true);
					}
				});
		gson.execute();
	}

	/**
	 * Text adapter for the start AM/PM wheel: getItem paints the row at mStartAmCount red and
	 * every other row dark grey. The other three adapters repeat this with their own count field
	 * and list.
	 */
	private class StartAmPmAdapter extends AbstractWheelTextAdapter {

		protected StartAmPmAdapter(Context context) {
			super(context);
		}

		public StartAmPmAdapter(Context context, int itemResource,
				int itemTextResource) {
			super(context, itemResource, itemTextResource);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			View view = super.getItem(index, convertView, parent);
			TextView mTvInterest = getTextView(view, itemTextResourceId);
			if (index == mStartAmCount) {
				mTvInterest.setTextColor(Color.rgb(223, 99, 99));
			} else {
				mTvInterest.setTextColor(Color.rgb(51, 51, 51));
			}

			return view;
		}

		@Override
		public int getItemsCount() {
			return mAmpmArray.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return mAmpmArray.get(index).toString();
		}
	}

	/**
	 * Same as the start AM/PM adapter, but it highlights the row at mEndAmCount.
	 */
	private class EndAmPmAdapter extends AbstractWheelTextAdapter {

		protected EndAmPmAdapter(Context context) {
			super(context);
		}

		public EndAmPmAdapter(Context context, int itemResource,
				int itemTextResource) {
			super(context, itemResource, itemTextResource);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			View view = super.getItem(index, convertView, parent);
			TextView mTvInterest = getTextView(view, itemTextResourceId);
			if (index == mEndAmCount) {
				mTvInterest.setTextColor(Color.rgb(223, 99, 99));
			} else {
				mTvInterest.setTextColor(Color.rgb(51, 51, 51));
			}

			return view;
		}

		@Override
		public int getItemsCount() {
			return mAmpmArray.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return mAmpmArray.get(index).toString();
		}
	}

	/**
	 * Hour adapter for the start wheel; it highlights the row at mStartTimeCount.
	 */
	private class StartTimeAdapter extends AbstractWheelTextAdapter {

		protected StartTimeAdapter(Context context) {
			super(context);
		}

		public StartTimeAdapter(Context context, int itemResource,
				int itemTextResource) {
			super(context, itemResource, itemTextResource);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			View view = super.getItem(index, convertView, parent);
			TextView mTvInterest = getTextView(view, itemTextResourceId);
			if (index == mStartTimeCount) {
				mTvInterest.setTextColor(Color.rgb(223, 99, 99));
			} else {
				mTvInterest.setTextColor(Color.rgb(51, 51, 51));
			}

			return view;
		}

		@Override
		public int getItemsCount() {
			return mTimeArray.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Each label is the hour number followed by the localized hour suffix.
			return mTimeArray.get(index).toString()+ getResources().getString(R.string.alram_hour);
		}
	}

	/**
	 * Hour adapter for the end wheel; it highlights the row at mEndTimeCount.
	 */
	private class EndTimeAdapter extends AbstractWheelTextAdapter {

		protected EndTimeAdapter(Context context) {
			super(context);
		}

		public EndTimeAdapter(Context context, int itemResource,
				int itemTextResource) {
			super(context, itemResource, itemTextResource);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			View view = super.getItem(index, convertView, parent);
			TextView mTvInterest = getTextView(view, itemTextResourceId);
			if (index == mEndTimeCount) {
				mTvInterest.setTextColor(Color.rgb(223, 99, 99));
			} else {
				mTvInterest.setTextColor(Color.rgb(51, 51, 51));
			}

			return view;
		}

		@Override
		public int getItemsCount() {
			return mTimeArray.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return mTimeArray.get(index).toString() + getResources().getString(R.string.alram_hour);
			
			
		}
	}


}
