/*
 * Lets the user pick a city and a sub-city on two wheels and saves the choice to the server. Both
 * lists arrive as intent extras. When the city wheel stops scrolling, the sub-city list is
 * refetched for the centred city and the sub-city wheel goes back to its first row. The save
 * button sends the sub-city's code with the data_type extra, and on success returns both names as
 * the City and SubCity extras with RESULT_OK. mCityCount and mSubCityCount hold the rows the
 * adapters highlight, and setIsEnable blocks a second save while one request is running.
 */
package com.valmefen.notitome.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.jsonbean.profile.GetLocationJson;
import com.valmefen.notitome.network.jsonbean.profile.SetLocationJson;
import com.valmefen.notitome.network.parameter.profile.GetLocationParameter;
import com.valmefen.notitome.network.parameter.profile.SetLocationParameter;
import com.valmefen.notitome.ui.bean.CityDataInfo;
import com.valmefen.notitome.ui.dialog.FragPopUp;
import com.valmefen.notitome.ui.widget.wheel.AbstractWheelTextAdapter;
import com.valmefen.notitome.ui.widget.wheel.OnWheelScrollListener;
import com.valmefen.notitome.ui.widget.wheel.WheelView;

import java.io.IOException;
import java.util.ArrayList;

/** 
 * 지역설정 화면 */
public class AvSelectCity extends AvBase implements View.OnClickListener{
    private LinearLayout mLlCitySetting;
    /**
     * Items of the city wheel; each entry's city_seq is the code sent to fetch its sub-cities.
     */
    private ArrayList<CityDataInfo> cityNameMap;
    /**
     * Items of the sub-city wheel; getLocation clears and refills this same list, so the adapter
     * reads the new rows.
     */
    private ArrayList<CityDataInfo> citySubNameMap;
    private ImageView mIvSelectClose;
    
    //default city
    private int mCityCount = 0;
    /**
     * Row drawn in the highlight color by SubCityAdapter; reset to 0 whenever the city changes.
     */
    private int mSubCityCount = 0;
    private CityAdapter mCityAdapter;
    private SubCityAdapter mSubCityAdapter;
    private WheelView mCityWheelView;
    private WheelView mSubCityWheelView;
    /**
     * Sent as DATA_TYPE when saving, so 1 becomes "1"; defaults to 1 when the extra is absent.
     */
    private int mData_Type = 1;
    
    public final int POPUP = 0;
    
    @Override
    void initView() {
        setContentView(R.layout.av_cities_layout);
        init();
    }
    
    @SuppressWarnings("unchecked")
    private void init() {
        cityNameMap = new ArrayList<>();
        citySubNameMap = new ArrayList<>();
        mLlCitySetting = (LinearLayout) findViewById(R.id.llCitySetting);
        mIvSelectClose = (ImageView) findViewById(R.id.ivSelectClose);
        
        // These extras replace the empty lists created above, so the caller supplies both lists.
        cityNameMap = (ArrayList<CityDataInfo>) getIntent().getSerializableExtra("cityNameMap");
        citySubNameMap = (ArrayList<CityDataInfo>) getIntent().getSerializableExtra("citySubNameMap");
        mData_Type = getIntent().getIntExtra("data_type", 1);
        
        mLlCitySetting.setOnClickListener(this);
        mIvSelectClose.setOnClickListener(this);
        
        setAdapter();
        
        // Starts enabled so the first save tap is accepted.
        setIsEnable(true);
    }
    
    /**
     * 지역선택 데이터 가져오기 위한 서버작업
     * @param code_seq 상위 지역 코드
     * */
    private void getLocation(String code_seq) {
    	
        // Asks the server for the sub-regions under code_seq.
        GetLocationParameter param = new GetLocationParameter();
        param.changeParameterValue("CODE_SEQ", code_seq);
        param.changeParameterValue("AI", AppConfig.getAI(this));
        new JsonServerResultTask(this, GetLocationParameter.SERVER_COMMEND, param.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override public void onLoaded(String result) {
                ObjectMapper mapper = new ObjectMapper();
                
                try {
                    GetLocationJson location = mapper.readValue(result, GetLocationJson.class);
                    // Only a res_code of 200 changes the list; any other code, or a parse error,
                    // leaves the previous sub-cities in place.
                    if (location.res_code.equals("200")) {
                        citySubNameMap.clear();
                        // With no sub-regions, one blank entry keeps a single row on the wheel, so
                        // reading the current item on save still finds an element and sends an
                        // empty code.
                        if (location.DATA == null) {
                        	CityDataInfo mCityDataInfo = new CityDataInfo();
                        	mCityDataInfo.city_seq = "";
                        	mCityDataInfo.city_name = "";
        					citySubNameMap.add(mCityDataInfo);
        				} else {
    						for (int i = 0; i < location.DATA.size(); i++) {
    							CityDataInfo mCityDataInfo = new CityDataInfo();
    							mCityDataInfo.city_seq = location.DATA.get(i).CODE_SEQ;
    							mCityDataInfo.city_name = location.DATA.get(i).CODE_NAME;
    							citySubNameMap.add(mCityDataInfo);
    						}
        				}
                        // Rebinding the adapter and moving to row 0 redraw the wheel with the new
                        // rows, matching mSubCityCount, which the city scroll listener reset to 0.
                        mSubCityWheelView.setViewAdapter(mSubCityAdapter);
                        mSubCityWheelView.setCurrentItem(0);
                    }
                } catch (IOException e) {
                	
                }
            }
			
			@Override
			public void onFailed() {
				Toast.makeText(AvSelectCity.this, getResources().getString(R.string.err_city_info), Toast.LENGTH_SHORT).show();
			}
        }).execute();
    }
    
    /**
     * 선택한 지역 저장한다.
     * @param data_type 데이터 타입
     * @param code_seq 선택한 지역 코드
     */
    private void setLocation(String data_type, String code_seq) {
        SetLocationParameter param = new SetLocationParameter();
        param.changeParameterValue("CODE_SEQ", code_seq);
        param.changeParameterValue("AI", AppConfig.getAI(this));
        param.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(this).getUserKey());
        param.changeParameterValue("DATA_TYPE", data_type);
        new JsonServerResultTask(this, SetLocationParameter.SERVER_COMMEND, param.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override public void onLoaded(String result) {
                ObjectMapper mapper = new ObjectMapper();
            	// Re-enabled on every response, success or not, so the save button works again.
            	setIsEnable(true);
                try {
                    SetLocationJson mLoc = mapper.readValue(result, SetLocationJson.class);
                    if (mLoc.res_code.equals("200")) {
                        Intent returnIntent = new Intent();
                        // Names are read from the wheels' current rows at the moment the response
                        // arrives.
                        returnIntent.putExtra("City", cityNameMap.get(mCityWheelView.getCurrentItem()).city_name);
                        returnIntent.putExtra("SubCity", citySubNameMap.get(mSubCityWheelView.getCurrentItem()).city_name);
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                    } else {
                        // Any other res_code shows the server's res_msg in a dismissable popup and
                        // keeps the screen open.
                        FragPopUp mFragPopUp = new FragPopUp();
                        mFragPopUp.setIsIconImage(false);
                        mFragPopUp.setTitleText(mLoc.res_msg);
                        mFragPopUp.setCancelable(true);
                        mFragPopUp.setPositiveButton(getString(R.string.popup_btn), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                        mFragPopUp.show(getSupportFragmentManager(), "popup");
                    }
                } catch (IOException e) {
                	
                }
            }
			
			@Override
			public void onFailed() {
				// Re-enabled here too, so a failed request does not lock the save button.
				setIsEnable(true);
				Toast.makeText(AvSelectCity.this, getResources().getString(R.string.err_city_info_save), Toast.LENGTH_SHORT).show();
			}
        }).execute();
    }
    
    /**
	 * 데이터 어댑터를 설정 처리한다. 시와,구 데이터 처리
	 */
	private void setAdapter() {
		// Each row uses the i_cityselect layout and writes its text into tvInterestTitle.
		mCityAdapter = new CityAdapter(this, R.layout.i_cityselect, R.id.tvInterestTitle);
		mCityWheelView = (WheelView) findViewById(R.id.wvCity);
		mCityWheelView.setViewAdapter(mCityAdapter);
		mCityWheelView.setCurrentItem(0);

		mSubCityAdapter = new SubCityAdapter(this, R.layout.i_cityselect, R.id.tvInterestTitle);
		mSubCityWheelView = (WheelView) findViewById(R.id.wvSubCity);
		mSubCityWheelView.setViewAdapter(mSubCityAdapter);
		mSubCityWheelView.setCurrentItem(0);
		// Both wheels start at row 0, so both highlight indexes start at 0.
		mCityCount = mCityWheelView.getCurrentItem();
		mSubCityCount = mSubCityWheelView.getCurrentItem();

		// The sub-city wheel is bound again, to a fresh adapter that shows five rows; this is the
		// adapter it keeps.
		mSubCityAdapter = new SubCityAdapter(this, R.layout.i_cityselect, R.id.tvInterestTitle);
		mSubCityWheelView = (WheelView) findViewById(R.id.wvSubCity);
		mSubCityWheelView.setVisibleItems(5);
		mSubCityWheelView.setViewAdapter(mSubCityAdapter);
		mSubCityWheelView.setCurrentItem(0);
		mCityWheelView.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			// When the city wheel stops, the new row is highlighted, the sub-city highlight goes
			// back to 0 and the sub-regions for the centred city are fetched.
			public void onScrollingFinished(WheelView wheel) {
				mCityCount = wheel.getCurrentItem();
				wheel.invalidateWheel(true);
				mSubCityCount = 0;

				getLocation(cityNameMap.get(mCityWheelView.getCurrentItem()).city_seq);
			}
		});

		mSubCityWheelView.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			// Only moves the highlight; nothing is sent until the save button is pressed.
			public void onScrollingFinished(WheelView wheel) {
				mSubCityCount = wheel.getCurrentItem();
				wheel.invalidateWheel(true);
				mSubCityWheelView.invalidate();
			}
		});
	}
    
	/**
	 * 지역 이름을 표시 하는 부분
	 */
    private class CityAdapter extends AbstractWheelTextAdapter {
		protected CityAdapter(Context context) {
			super(context);
		}

		public CityAdapter(Context context, int itemResource, int itemTextResource) {
			super(context, itemResource, itemTextResource);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			TextView textView = getTextView(view, itemTextResourceId);
			// Both branches set a color because cached views are reused and would otherwise keep
			// an old highlight; only the row at mCityCount gets the highlight color.
			if (index == mCityCount) textView.setTextColor(Color.rgb(223, 99, 99));
			else textView.setTextColor(Color.rgb(51, 51, 51));

			return view;
		}

		public int getItemsCount() {
			return cityNameMap.size();
		}

		protected CharSequence getItemText(int index) {
			return cityNameMap.get(index).city_name;
		}
	}

	/**
	 * 서브 지역 이름을 표시 하는 부분
	 */
	private class SubCityAdapter extends AbstractWheelTextAdapter {
		protected SubCityAdapter(Context context) {
			super(context);
		}

		public SubCityAdapter(Context context, int itemResource, int itemTextResource) {
			super(context, itemResource, itemTextResource);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			TextView textView = getTextView(view, itemTextResourceId);
			if (index == mSubCityCount) textView.setTextColor(Color.rgb(223, 99, 99));
			else textView.setTextColor(Color.rgb(51, 51, 51));

			return view;
		}

		public int getItemsCount() {
			return citySubNameMap.size();
		}

		protected CharSequence getItemText(int index) {
			return citySubNameMap.get(index).city_name;
		}
	}
    
    /**
	 * 클릭 이벤트 처리
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llCitySetting:
			// The flag is cleared before the request and set again in both callbacks, so repeated
			// taps send only one save at a time.
			if (getIsEnable()) {
				setIsEnable(false);
				// Only the sub-city's code is sent; the city itself is not part of the request.
				setLocation("" + mData_Type, citySubNameMap.get(mSubCityWheelView.getCurrentItem()).city_seq);
			}
			break;
		case R.id.ivSelectClose:
			// Closes without setting a result.
			finish();
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			break;
		}
	}
	
	@Override
    public void onBackPressed() {
		super.onBackPressed();
		// Back uses the same transition as the close button.
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
