/*
 * Runs the notification settings screen: a master push switch, sound and vibration switches, the
 * allowed time window, the hourly maximum and a per-item subscription list. initView builds the
 * views, restores the switches from AppInfoPrefManager and, when push is on, loads the server
 * config through getNotiConfig, which fills the header texts, the list adapter and the cached time
 * and count values. Row taps and adapter checkbox taps both arrive as list positions that count
 * the header row as 0, and setOnItemClick maps them back to the subscription list before
 * setNotiSubscribe sends the change. The time and count editors are separate activities whose
 * results come back through onActivityResult and update both the header texts and the cached
 * values.
 */
package com.valmefen.notitome.ui.fragment.sidemenu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvitec.buzzscreen.migration.MigrationHost;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.AppInfoPrefManager;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.jsonbean.notisetting.GetNotiConfigList;
import com.valmefen.notitome.network.jsonbean.notisetting.GetNotiSubscribeList;
import com.valmefen.notitome.network.parameter.notisetting.GetNotiConfigParameter;
import com.valmefen.notitome.network.parameter.notisetting.SetNotiSubscribeParameter;
import com.valmefen.notitome.network.parameter.subscribe.SubscribeListParameter;
import com.valmefen.notitome.ui.activity.AvAlramCount;
import com.valmefen.notitome.ui.activity.AvAlramTimeSetting;
import com.valmefen.notitome.ui.adapter.AlramSettingListAdapter;
import com.valmefen.notitome.ui.dialog.FragPopUp;
import com.valmefen.notitome.ui.fragment.FmBase;
import com.valmefen.notitome.ui.widget.CustomCircleProgressBar;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.ApplicationUtils;
import com.valmefen.notitome.utill.NotitomeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FragAlramSetting extends FmBase implements View.OnClickListener {
	/**
	 * Callback given to the adapter so a checkbox tap is reported with the row's index in the
	 * subscription data, which starts at 0 and excludes the header row.
	 */
	public static interface CheckBoxClickListener{
		public void click(int position);
	}
	private static final String TAG = FragAlramSetting.class.getSimpleName();
	private ImageView mCheckBeconImageView;
	/**
	 * Request code for the maximum-count editor, matched again in onActivityResult.
	 */
	public static final int MAXALRAM = 4;
	/**
	 * Request code for the time window editor, matched again in onActivityResult.
	 */
	public static final int PUSH_TIME = 3;
	private ImageView mCheckPushImageView;
	private ImageView mDividedImageView;
	private ListView mLvAlramList;
	private FrameLayout mContentView;
	/**
	 * 알림 시간
	 */
	private CustomTextView mTvPushTime;
	/**
	 * 최대 횟수
	 */
	private CustomTextView mTvMaxCount;
	/**
	 * 알림 시간 컨테이너
	 */
	private LinearLayout mLlPushTime;
	/**
	 * 최대 횟수 컨테이너
	 */
	private LinearLayout mLlMaxAlram;
	/**
	 * 소리 알람 컨테이너
	 */
	private LinearLayout mLlSoundAlram;
	
	/**
	 * 진동 알람 컨테이너
	 */
	private LinearLayout mLlVibraAlram;
	/**
	 * 소리 알람 체크
	 */
	private ImageView mIvSoundCheck;
	/**
	 * 진동 알람 체크
	 */
	private ImageView mIvVibraCheck;

	/**
	 * GetNotiConfigList VO Data
	 */
	private GetNotiConfigList mGetNotiConfig;

	/**
	 * 수신 설정 List 어댑터
	 */
	private AlramSettingListAdapter mAlramListAdapter;

	/**
	 * 수신 설정 List Item
	 */
	private ArrayList<GetNotiSubscribeList> mSubItem;

	/**
	 * progressBar
	 */
	private CustomCircleProgressBar progressBar;

	/**
	 * These hold the server's first NOTI_TIME_CONFIG entry and are sent to the time and count
	 * editors. They stay null until getNotiConfig has loaded, so opening the time editor before
	 * then passes null and the count editor starts at its default.
	 */
	private String mStartTime, mEndTime, mNotiCount;
	
	public FragAlramSetting() {
	
	}
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no parent container no view is built, and none of the fields below are assigned.
		if ( container == null ) {
			return null;
		}

		View view = inflater.inflate(R.layout.av_alram_list, container, false);

		view.findViewById(R.id.llPushAgree).setOnClickListener(this);

		mCheckPushImageView = (ImageView)view.findViewById(R.id.ivPushCheck);

		mDividedImageView = (ImageView)view.findViewById(R.id.divided_line);
		
		view.findViewById(R.id.llBuzzAgree).setOnClickListener(this);
		
		LayoutInflater inflater01 = getActivity().getLayoutInflater();
		// The settings block is a list header, so it scrolls with the subscription rows and takes
		// list position 0.
		View headView = inflater01.inflate(R.layout.av_alram_setting_new, null, false);
		
		mLvAlramList = (ListView)view.findViewById(R.id.lvAlramList);
		mLvAlramList.addHeaderView(headView);
		
		mLlPushTime = (LinearLayout)headView.findViewById(R.id.llPushTime);
		mLlMaxAlram = (LinearLayout)headView.findViewById(R.id.llMaxAlram);
		mLlSoundAlram = (LinearLayout)headView.findViewById(R.id.llSoundAlram);
		mLlVibraAlram = (LinearLayout)headView.findViewById(R.id.llVibraAlram);
		mIvSoundCheck = (ImageView)headView.findViewById(R.id.ivSoundCheck);
		mIvVibraCheck = (ImageView)headView.findViewById(R.id.ivVibraCheck);
		mTvPushTime = (CustomTextView)headView.findViewById(R.id.tvPushTime);
		mTvMaxCount = (CustomTextView)headView.findViewById(R.id.tvMaxCount);

		mAlramListAdapter = new AlramSettingListAdapter(getActivity().getBaseContext(),new CheckBoxClickListener() {
			
			@Override
			public void click(int position) {
				// Adds 1 so the adapter's data index matches a ListView position that counts the
				// header; for example, data index 0 becomes position 1, which setOnItemClick maps
				// back to mSubItem index 0.
				setOnItemClick(position+1);
			}
		});
		mLvAlramList.setAdapter(mAlramListAdapter);

		mIvSoundCheck.setSelected(AppInfoPrefManager.getInstance(getActivity()).getNotiSound());
		mIvVibraCheck.setSelected(AppInfoPrefManager.getInstance(getActivity()).getNotiVibration());
		
		mIvSoundCheck.setOnClickListener(this);
		mIvVibraCheck.setOnClickListener(this);
		mLlPushTime.setOnClickListener(this);
		mLlMaxAlram.setOnClickListener(this);
		mLlSoundAlram.setOnClickListener(this);
		mLlVibraAlram.setOnClickListener(this);

		mCheckPushImageView.setOnClickListener(this);
		mLvAlramList.setOnItemClickListener(mItemClickListener);
		// Built once here and only shown while setNotiSubscribe waits for the server.
		progressBar = new CustomCircleProgressBar(getActivity().getBaseContext(), getActivity());

		progressBar.setVisibility(View.GONE);

		// The stored push flag decides the first state: when it is on the config is fetched, and
		// when it is off the list stays hidden and the divider shows in its place.
		if(AppInfoPrefManager.getInstance(getActivity()).getIsPushSevice()){

			mCheckPushImageView.setSelected(true);

			getNotiConfig(LoginPrefManager.getInstance(getActivity()).getUserKey());

		}else{

			mCheckPushImageView.setSelected(false);
			mLvAlramList.setVisibility(View.INVISIBLE);

			mDividedImageView.setVisibility(View.VISIBLE);
		}

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * 수신 설정 조회
	 */
	private void getNotiConfig(String memNo) {  

		GetNotiConfigParameter param = new GetNotiConfigParameter();

		param.changeParameterValue("MEM_NO", memNo);

		param.changeParameterValue("AI", AppConfig.getAI(getActivity()));

		// The reply is parsed on load; any parse error or missing entry is only logged, yet the
		// list is still made visible, so it can show with the values it had before.
		new JsonServerResultTask(getActivity(),SubscribeListParameter.SERVER_COMMEND, param.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {   

			@Override
			public void onLoaded(String json) {

				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
				try {

					mGetNotiConfig = mapper.readValue(json, GetNotiConfigList.class);
					setNotiConfigData(mGetNotiConfig);

					// mSubItem is the same list object the config holds, so later edits through
					// mSubItem are also seen through mGetNotiConfig.DATA.SUBSCRIBE_LIST.
					mSubItem = mGetNotiConfig.DATA.SUBSCRIBE_LIST;

					mAlramListAdapter.setData(mSubItem);

					// Only the first time config entry is used; an empty list throws here and is
					// caught below, leaving the cached values unchanged.
					mStartTime = mGetNotiConfig.DATA.NOTI_TIME_CONFIG.get(0).NOTI_MIN_HOUR;
					mEndTime = mGetNotiConfig.DATA.NOTI_TIME_CONFIG.get(0).NOTI_MAX_HOUR;
					mNotiCount = mGetNotiConfig.DATA.NOTI_TIME_CONFIG.get(0).NOTI_HOUR_MX;

				} catch (Exception ex) {
					Log.d(TAG, "Error : " + ex.toString());
				}
				mLvAlramList.setVisibility(View.VISIBLE);

				mDividedImageView.setVisibility(View.GONE);
			}

			@Override
			public void onFailed() {
				Toast.makeText(getActivity(), getResources().getString(R.string.err_noti_setting), Toast.LENGTH_SHORT).show();
			}
		}).execute();

	}

	/**
	 * 수신 설정 실행
	 */
	private void setNotiSubscribe(String asSeq, String isNoti, final int position) {

		// 프로그레스바 visible 처리
		progressBar.setVisibility(View.VISIBLE);

		// IS_NOTI carries the value the item should change to, worked out by setOnItemClick.
		SetNotiSubscribeParameter param = new SetNotiSubscribeParameter();
		LoginPrefManager m = LoginPrefManager.getInstance(getActivity());
		param.changeParameterValue("MEM_NO", m.getUserKey());
		param.changeParameterValue("AI", AppConfig.getAI(getActivity()));
		param.changeParameterValue("AS_SEQ", asSeq);
		param.changeParameterValue("IS_NOTI", isNoti);

		new JsonServerResultTask(getActivity(),SubscribeListParameter.SERVER_COMMEND, param.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {

			@Override
			public void onLoaded(String json) {
				progressBar.setVisibility(View.GONE);
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);

				try {
					// 수신 설정 Data Update
					if(mSubItem.get(position-1).IS_NOTI.equals("T")){
						mSubItem.get(position-1).IS_NOTI = "F";

					}else{
						mSubItem.get(position-1).IS_NOTI = "T";

					}
					mAlramListAdapter.setData(mGetNotiConfig.DATA.SUBSCRIBE_LIST);

				} catch (Exception ex) {
					Log.d(TAG, "Error : " + ex.toString());
				}
			}

			@Override
			public void onFailed() {
				progressBar.setVisibility(View.GONE);
				Toast.makeText(getActivity(), getResources().getString(R.string.err_set_noti_setting), Toast.LENGTH_SHORT).show();
			}
		}).execute();
	}

	/**
	 * 공통설정 Data
	 */
	private void setNotiConfigData(GetNotiConfigList config){
		// The count is shown as the raw NOTI_HOUR_MX text followed by a unit string, and the time
		// window is joined as "start&end" so remakeAlramTime can format it.
		mTvMaxCount.setText(config.DATA.NOTI_TIME_CONFIG.get(0).NOTI_HOUR_MX+getResources().getString(R.string.alram_count));
		mTvPushTime.setText(remakeAlramTime(config.DATA.NOTI_TIME_CONFIG.get(0).NOTI_MIN_HOUR+"&"+config.DATA.NOTI_TIME_CONFIG.get(0).NOTI_MAX_HOUR));
	}
	
	@Override
	public void onClick(View v) {
		// When doBtnClick returns false the click is ignored.
		if(!doBtnClick()){
			return;
		}

		switch(v.getId()){

		// 푸시 활성화 버튼
		case R.id.ivPushCheck :
		case R.id.llPushAgree :

			// The switch, the stored flag and the notification channel change at once, before the
			// server answers; onFailed below restores the switch and the flag.
			if(AppInfoPrefManager.getInstance(getActivity()).getIsPushSevice()){
				mCheckPushImageView.setSelected(false);
				AppInfoPrefManager.getInstance(getActivity()).setIsPushSevice(false);
				NotitomeUtils.createNotificationChannelDelete(getContext(),getString(R.string.alram_channel));
			}else{
				mCheckPushImageView.setSelected(true);
				AppInfoPrefManager.getInstance(getActivity()).setIsPushSevice(true);
				NotitomeUtils.createNotificationChannel(getContext(),getString(R.string.alram_channel),
						getString(R.string.alram_channel_name),
						getString(R.string.alram_channel_description));
			}

			/*
			API 서버 전송
			 */
			NotiDataManager.getInstance().getChkSvc(getActivity(), new JsonServerResultTask.OnNetworkLoadedListener() {
				@Override
				public void onLoaded(String json) {
					// Reads the flag again after the server call, so the list is reloaded or
					// hidden to match the state just stored.
					if(AppInfoPrefManager.getInstance(getActivity()).getIsPushSevice()){

						getNotiConfig(LoginPrefManager.getInstance(getActivity()).getUserKey());

					}else{

						mLvAlramList.setVisibility(View.INVISIBLE);

						mDividedImageView.setVisibility(View.VISIBLE);
					}

					Date date = new Date(); // 현재 날짜 구하기
					// Today's date is placed in front of the agree or revoke text in the popup.
					SimpleDateFormat format = new SimpleDateFormat("yyyy년 MM월 dd일");
					pushPopUpDialog(format.format(date)+"\n");
				}

				@Override
				public void onFailed() {

					// Flips the switch and stored flag back to their state before the tap, then
					// shows a toast.
					if(AppInfoPrefManager.getInstance(getActivity()).getIsPushSevice()){
						mCheckPushImageView.setSelected(false);
						AppInfoPrefManager.getInstance(getActivity()).setIsPushSevice(false);
					}else{
						mCheckPushImageView.setSelected(true);
						AppInfoPrefManager.getInstance(getActivity()).setIsPushSevice(true);
					}

					Toast.makeText(getActivity(), "네트워크 오류로 해제를 실패 하였습니다.", Toast.LENGTH_SHORT).show();
				}
			});

			break;
			// 버즈스크린 활성화 버튼
			case R.id.llBuzzAgree:

				// Activation is only requested when both the app's stored user id and the
				// BuzzScreen profile user id are non-empty; otherwise a toast asks the user to
				// contact support.
				if (Strings.isNullOrEmpty(LoginPrefManager.getInstance(getContext()).getUserId())
						|| LoginPrefManager.getInstance(getContext()).getUserId() == null
						|| LoginPrefManager.getInstance(getContext()).getUserId().length() < 0
						|| Strings.isNullOrEmpty(BuzzScreen.getInstance().getUserProfile().getUserId())
						|| BuzzScreen.getInstance().getUserProfile().getUserId() == null
						|| BuzzScreen.getInstance().getUserProfile().getUserId().length() < 0) {
					Toast.makeText(getContext(), "노티스크린 오류가 발생됐습니다.\n고객센터로 문의해주세요.", Toast.LENGTH_SHORT).show();
				} else {
					MigrationHost.requestActivationWithLaunch();
				}
				// This event check runs after either branch above, whether or not activation was
				// requested.
				if(!ApplicationUtils.isLockscreenAppInstalled(getContext())){
					BuzzScreen.getInstance().simpleEvent("InappSettingOptInButton");
				}


				break;
			
			case R.id.ivSoundCheck:
			case R.id.llSoundAlram:
				// The checkmark's selected state is the source of truth here; the stored sound
				// setting is written to match its new state.
				if(mIvSoundCheck.isSelected()){
					mIvSoundCheck.setSelected(false);
					AppInfoPrefManager.getInstance(getActivity()).setNotiSound(false);
				}else{
					mIvSoundCheck.setSelected(true);
					AppInfoPrefManager.getInstance(getActivity()).setNotiSound(true);
				}
				break;
			case R.id.ivVibraCheck:
			case R.id.llVibraAlram:
				// Same toggle as sound: the checkmark is flipped and the stored vibration setting
				// follows it.
				if(mIvVibraCheck.isSelected()){
					mIvVibraCheck.setSelected(false);
					AppInfoPrefManager.getInstance(getActivity()).setNotiVibration(false);
				}else{
					mIvVibraCheck.setSelected(true);
					AppInfoPrefManager.getInstance(getActivity()).setNotiVibration(true);
				}
				break;
		case R.id.llMaxAlram:
			Intent intentMax = new Intent(getActivity().getBaseContext(), AvAlramCount.class);
			// Before the config has loaded the editor starts at its own default. Throws
			// NumberFormatException if NOTI_HOUR_MX is not numeric.
			if(mNotiCount != null){
				intentMax.putExtra("COUNT", Integer.parseInt(mNotiCount));
			}
			// The result comes back to onActivityResult under MAXALRAM.
			startActivityForResult(intentMax, MAXALRAM);
			getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			break;
		case R.id.llPushTime :
			Intent intentTime = new Intent(getActivity().getBaseContext(), AvAlramTimeSetting.class);
			// Both extras are null until the config has loaded.
			intentTime.putExtra("START", mStartTime);
			intentTime.putExtra("END", mEndTime);
			startActivityForResult(intentTime, PUSH_TIME);
			getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case PUSH_TIME:
			// A null result, for example when the editor closes without setting one, leaves the
			// screen unchanged.
			if(data == null){
				return;
			}
			String time = data.getStringExtra("TIMESETTING");
			// Result code RESULT_OK carries the new value as "start&end"; any other code carries a
			// message, which is shown in a popup.
			if(resultCode == AvAlramTimeSetting.RESULT_OK){
				mTvPushTime.setText(remakeAlramTime(time));
				// Expects exactly one "&"; index 0 becomes the new start and index 1 the new end,
				// which are sent on the next time edit.
				String[] split = time.split("&");
				mStartTime = split[0];
				mEndTime = split[1];
			}else{
				openPopup(time);
			}
			break;
		case MAXALRAM:
			if(data == null){
				return;
			}
			String count = data.getStringExtra("NOTICOUNT");
			// Same rule as PUSH_TIME: code RESULT_OK carries the new count, any other code a message.
			if(resultCode == AvAlramCount.RESULT_OK){
				mTvMaxCount.setText(count+getResources().getString(R.string.alram_count));
				// The cached count is kept as text and parsed only when the count editor is opened
				// again.
				mNotiCount = count;
			}else{
				openPopup(count);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 알림 푸시 동의 팝업
	 */
	private void pushPopUpDialog(String dayStr){

		// Popup with no close button and no icon whose text depends on the push flag stored when
		// the server call returned.
		FragPopUp up = new FragPopUp();
		up.setXButtonvisibility(View.INVISIBLE);
		up.setIsIconImage(false);
		up.setCancelable(true);
		up.setTitleText(getString(R.string.alram_push_title));

		// 푸시 수신에 동의하신 경우
		if(AppInfoPrefManager.getInstance(getActivity()).getIsPushSevice()){
			// An agreeing user gets the agree text and any other user the revocation text, each
			// after the date prefix.
			up.setMiddleText(dayStr+getString(R.string.alram_push_agree));
		}else{
			up.setMiddleText(dayStr+getString(R.string.alram_push_revocation));
		}

		up.setPositiveButton(getString(R.string.popup_btn), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		up.show(getFragmentManager(), "push_agree");
	}
	
	/**
	 * Shows an editor's message as the popup title with a single dismiss button.
	 */
	private void openPopup(String msg){
		FragPopUp up = new FragPopUp();
		up.setIsIconImage(false);
		up.setTitleText(msg);
		up.setCancelable(true);
		up.setPositiveButton(getString(R.string.popup_btn), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		up.show(getFragmentManager(), "popup");
	}
	
	
	/**
	 * 알람 시간 출력
	 */
	private String remakeAlramTime(String time){
		// Deletes every "00" in each half before parsing, so hours written like "0900" become 9.
		// For example, "0900&2100" gives 9 and 21; 9 is not above 12 and gets the AM string with
		// 9, and 21 gets the PM string with 9. An hour of exactly 12 stays in the AM branch.
		String[] split = time.split("&");
		String start = split[0].replace("00", "");
		String end  = split[1].replace("00", "");
		int startTime = Integer.parseInt(start);
		int endTime = Integer.parseInt(end);
		StringBuffer stAM, endAM;
		stAM  = new StringBuffer();
		endAM = new StringBuffer();
		
		if(startTime > 12){
			stAM.append(getResources().getString(R.string.alram_pm));
			stAM.append(startTime-12);
		}else{
			stAM.append(getResources().getString(R.string.alram_am));
			stAM.append(String.valueOf(startTime));
		}
		
		if(endTime > 12){
			endAM.append(getResources().getString(R.string.alram_pm));
			endAM.append(String.valueOf(endTime-12));
		}else{
			endAM.append(getResources().getString(R.string.alram_am));
			endAM.append(String.valueOf(endTime));
		}
		return stAM.toString()+getResources().getString(R.string.alram_hour)+" ~ "+endAM.toString()+getResources().getString(R.string.alram_hour);
	}


	/**
	 * position counts the header row; 0 is the header itself and is ignored.
	 */
	private void setOnItemClick(int position) {

		if(position == 0){
			return;
		}

		// checked starts as "F": when the item is "T" the first replace finds no "T" and leaves
		// "F", otherwise the second turns it into "T", so the opposite of the current flag is
		// always sent.
		String checked = "F";

		// Null items are skipped and no request is made for them.
		if(mSubItem.get(position-1) != null){
			if(mSubItem.get(position-1).IS_NOTI.equals("T")){

				checked = checked.replace("T", "F");
			}else{
				checked = checked.replace("F", "T");
			}

			setNotiSubscribe(mSubItem.get(position-1).AS_SEQ, checked, position);
		}
	}


	/**
	 * Row taps deliver the ListView position, header included, which is the same numbering the
	 * adapter callback produces after adding 1.
	 */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			setOnItemClick(position);
		}
	};
}
