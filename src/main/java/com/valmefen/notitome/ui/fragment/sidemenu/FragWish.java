/*
 * Shows the member's saved ads (the wish list) in a paged ListView and lets the user tick rows and
 * delete them on the server. getZZimList fetches one page through JsonServerResultTask: page 1
 * replaces the list and later pages append to it. After a page-1 load, mArrToday and WishAdapter's
 * mList are the same ArrayList object, so ticks made in the adapter are what the fragment reads
 * when deleting. WishAdapter.getView binds each row and also requests the next page when the last
 * row of a list of 50 or more is drawn. Leaving edit mode with rows ticked sends one delete
 * request, after which the list is fetched again from page 1.
 */
package com.valmefen.notitome.ui.fragment.sidemenu;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AdConfigData;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.NetworkImageLoader;
import com.valmefen.notitome.network.jsonbean.common.RequestData;
import com.valmefen.notitome.network.jsonbean.common.RequestDataList;
import com.valmefen.notitome.network.jsonbean.today.TodayAdItemZZim;
import com.valmefen.notitome.network.jsonbean.today.TodayAdListZZim;
import com.valmefen.notitome.network.parameter.subscribe.GetZzimParameter;
import com.valmefen.notitome.network.parameter.subscribe.SetZzimParameter;
import com.valmefen.notitome.ui.dialog.FragPopUp;
import com.valmefen.notitome.ui.fragment.FmBase;
import com.valmefen.notitome.ui.fragment.NotiFmManager;
import com.valmefen.notitome.ui.widget.CropCircleImageView;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.NotitomeUtils;
import com.valmefen.notitome.utill.RegexUtils;

import java.io.IOException;
import java.util.ArrayList;

public class FragWish extends FmBase implements View.OnClickListener {


	private FrameLayout mContentView;

	private View mVFooter;
	private ImageView mIvFooterCheck;

	private ListView mListView;

	private RelativeLayout mRltitle;
	private LinearLayout mRlList;
	private LinearLayout mLlEmptyView;

	private Button mBtnEdit;

	private CustomTextView mTvLeftTitle;
	/**
	 * Current 1-based page sent as PAGE_NUM. It goes up before each next-page fetch and back down
	 * by one when that page comes back empty.
	 */
	private int mPage_Num;
	/**
	 * True while rows show checkboxes. The button toggles it, and the false-going toggle triggers
	 * the delete.
	 */
	private boolean mIsEdit = false;

	/**
	 * Guards next-page loading so that drawing the last row again while a page is in flight does
	 * not start a second fetch. Only the later-page paths and onFailed clear it.
	 */
	private boolean mIsRefreshing = false;
	private WishAdapter mZzimAdapter;
	/**
	 * Last parsed server reply. Only its DATA list is used.
	 */
	private TodayAdListZZim mTodayAdList;
	/**
	 * Starts as an empty list so that setCheckSelectItem and makeZZimList work before the first
	 * reply. After a page-1 load it is the same object as the adapter's list.
	 */
	private ArrayList<TodayAdItemZZim> mArrToday;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a parent container no view is built, and the fragment shows nothing.
		if (container == null) {
			return null;
		}
		View contentView = inflater.inflate(R.layout.f_wish, container, false);

		mTvLeftTitle = (CustomTextView) contentView.findViewById(R.id.tvLeftTitle);
		mBtnEdit = (Button) contentView.findViewById(R.id.btnEdit);
		// The footer is inflated with no parent and is attached later by setBottomLayout, which
		// first gives it LinearLayout params.
		mVFooter = inflater.inflate(R.layout.v_row_wish_footer, null);
		mIvFooterCheck = (ImageView) mVFooter.findViewById(R.id.ivCheck);

		mListView = (ListView) contentView.findViewById(R.id.ListView);

		mRltitle = (RelativeLayout) contentView.findViewById(R.id.rltitle);
		mRlList = (LinearLayout) contentView.findViewById(R.id.rlList);
		mLlEmptyView = (LinearLayout) contentView.findViewById(R.id.llEmptyView);

		mBtnEdit.setOnClickListener(this);

		mArrToday = new ArrayList<TodayAdItemZZim>();

		setBottomLayout(mVFooter);
		// Page must be 1 before onActivityCreated runs the first fetch, so that the reply takes
		// the replace branch.
		setPage_Num(1);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter is created before getZZimList because the reply handler calls mZzimAdapter
		// directly.
		mZzimAdapter = new WishAdapter(getActivity());
		mListView.setAdapter(mZzimAdapter);
		getZZimList();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * 찜 리스트를 가져오는
	 */

	private void getZZimList() {
		GetZzimParameter param = new GetZzimParameter();

		// The request carries the member key, the device value from AppConfig.getAI and the page
		// number as strings.
		param.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(getActivity()).getUserKey());
		param.changeParameterValue("AI", AppConfig.getAI(getActivity()));
		param.changeParameterValue("PAGE_NUM", String.valueOf(getPage_Num()));

		new JsonServerResultTask(getActivity(), GetZzimParameter.SERVER_COMMEND, param.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
			@Override
			public void onLoaded(String result) {
				ObjectMapper mapper = new ObjectMapper();
				// Lets the reply contain field names without quotes, which a default ObjectMapper
				// rejects.
				mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);

				try {
					mTodayAdList = mapper.readValue(result, TodayAdListZZim.class);

					// Page 1 replaces the whole list. addList stores this same object, so
					// mArrToday and the adapter share it from here on.
					if (getPage_Num() == 1) {
						mArrToday = mTodayAdList.DATA;
						mZzimAdapter.addList(mArrToday);
						if (mArrToday.size() == 0) {
							setEmptyView(true);
						}
					} else {
						if (mTodayAdList.DATA.size() == 0) { // 마지막 Row에서는 가져온 데이터가 없음.
							setPage_Num(getPage_Num() - 1);
							mIsRefreshing = false;
						} else {
							// Items are appended one by one to the adapter's list, which is also
							// mArrToday. Only one notifyDataSetChanged is sent, after the loop.
							for (int i = 0; i < mTodayAdList.DATA.size(); i++) {

								TodayAdItemZZim dataItem = mTodayAdList.DATA.get(i);
								mZzimAdapter.addItemZZim(dataItem);
							}
							mZzimAdapter.notifyDataSetChanged();
							mIsRefreshing = false;
						}
					}
				} catch (Exception e) {
				}

			}

			@Override
			public void onFailed() {
				mIsRefreshing = false;
				// The answer may come after the user has left the app and the fragment is detached.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), getResources().getString(R.string.err_zzim_load), Toast.LENGTH_SHORT).show();
				}
			}
		}).execute();
	}

	/**
	 * 찜 목록에서 삭제+ 서버에 삭제
	 */

	private void setZZimList(String[] selectData) {
		SetZzimParameter param = new SetZzimParameter();
		param.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(getActivity()).getUserKey()); // 회원번호
		param.changeParameterValue("AI", AppConfig.getAI(getActivity()));  // 디바이스 아이디
		// AD_SEQ carries every ticked ad number joined by "|" in a single request, as built by
		// makeZZimList.
		param.changeParameterValue("AD_SEQ", selectData[0]);							// 찜 광고 번호
		param.changeParameterValue("SET_FLAG", "D");    									// 입력 코드 - Delete : D


		new JsonServerResultTask(getActivity(), SetZzimParameter.SERVER_COMMEND,param.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
			@Override
			public void onLoaded(String result) {
				// The answer may come after the user has left the app and the fragment is detached:
				// then there is no screen for the reply popup or the reloaded list.
				if (getActivity() == null) {
					NotiDataManager.getInstance().setRefresh(true);
					return;
				}
				if (result != null) {
					// Shows the server's RET_MSG in a popup before the list is reloaded.
					printLogText(result);
				}
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);

				try {
					// After a delete the list is fetched again from page 1, which replaces the
					// adapter's list. setRefresh(true) marks notification data as stale for other screens.
					setPage_Num(1);
					getZZimList();
					NotiDataManager.getInstance().setRefresh(true);

				} catch (Exception e) {
				}

			}

			@Override
			public void onFailed() {
				// The answer may come after the user has left the app and the fragment is detached.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), getResources().getString(R.string.err_zzim_save), Toast.LENGTH_SHORT).show();
				}
			}
		}).execute();
	}

	/**
	 * Walks the list and joins AD_SEQ and the row index of each ticked item with "|", then drops
	 * the trailing separator. For example, rows 0 and 2 ticked with AD_SEQ "11" and "33" give
	 * {"11|33", "0|2"}. With nothing ticked, both entries stay "".
	 */
	private String[] makeZZimList(ArrayList<TodayAdItemZZim> mArrToday) {
		StringBuffer selectedSubscribe = new StringBuffer();
		StringBuffer selectdIndex = new StringBuffer();
		String[] sendData = new String[2];

		for (int i = 0; i < mArrToday.size(); i++) {
			if (mArrToday.get(i).isCheck) {
				selectedSubscribe.append(mArrToday.get(i).AD_SEQ + "|");
				selectdIndex.append(i + "|");
			}
		}

		String selected = "";
		String selectedIndexes = "";

		// The trailing "|" is cut only when something was appended; substring on an empty buffer
		// would end at -1 and throw.
		if(!Strings.isNullOrEmpty(selectedSubscribe.toString())){
			selected = selectedSubscribe.toString().substring(0, selectedSubscribe.toString().length() - 1); // 선택된 노티아이들 " | "로 연결
			selectedIndexes = selectdIndex.toString().substring(0, selectdIndex.toString().length() - 1);
		}

		// 지워야할 아이템 구독 번호 / 리스트에 반영할 아이템 인덱스
		sendData[0] = selected;
		sendData[1] = selectedIndexes;

		return sendData;
	}

	@Override
	public void onClick(View v) {
		// Taps are dropped whenever the base class's isPreventBtn reports true.
		if (isPreventBtn()) {
			return;
		}

		switch (v.getId()) {
			case R.id.btnEdit: {
				// Every tap flips the mode, and the title, button label, footer check and adapter
				// follow it. Entering edit mode makes the footer check INVISIBLE so it keeps its
				// space; leaving it makes the check GONE.
				mIsEdit = !mIsEdit;
				mTvLeftTitle.setText(mIsEdit ? "찜리스트 편집" : "나의 찜리스트");
				mBtnEdit.setText(mIsEdit ? "삭제완료" : "편집");
				mIvFooterCheck.setVisibility(mIsEdit ? View.INVISIBLE : View.GONE);
				mZzimAdapter.setEditMode(mIsEdit);

				// Deletion happens only on the tap that leaves edit mode, and only if at least one
				// row is ticked. Otherwise the mode still switches back but nothing is sent.
				if (mIsEdit == false) {
					if (setCheckSelectItem()) {
						setZZimList(makeZZimList(mArrToday));
					} else {
						return;
					}
				}
			}
			break;
		}
	}

	/**
	 * 선택된 항목이 있는지 확인
	 */
	private boolean setCheckSelectItem() {
		// Scans the whole list, without stopping early, and returns true if any item has isCheck
		// set.
		boolean isFlag = false;
		for (int i = 0; i < mArrToday.size(); i++) {
			if (mArrToday.get(i).isCheck) {
				isFlag = true;
			}
		}
		return isFlag;
	}

	private void setBottomLayout(View mVFooter) {

		// Width WRAP_CONTENT, height MATCH_PARENT and weight 1 let the footer take the space left
		// over in mRlList after the list.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		layoutParams.weight = 1.0f;
		mVFooter.setLayoutParams(layoutParams);

		mRlList.addView(mVFooter);
		// The footer shows the same default logo that rows use before their own icon loads.
		ImageView footer = (ImageView) mVFooter.findViewById(R.id.tvLogo);
		footer.setImageResource(R.drawable.logo_sample_s);
	}

	/**
	 * true hides the title bar and list area and shows the empty view; false restores them. The
	 * only call passes true, after an empty page 1.
	 */
	private void setEmptyView(boolean isEmpty) {
		if (isEmpty) {
			mRltitle.setVisibility(View.GONE);
			mRlList.setVisibility(View.GONE);
			mLlEmptyView.setVisibility(View.VISIBLE);
		} else {
			mRltitle.setVisibility(View.VISIBLE);
			mRlList.setVisibility(View.VISIBLE);
			mLlEmptyView.setVisibility(View.GONE);
		}
	}

	private void printLogText(String result) {

		// Uses a default mapper, so unlike the list parser it does not accept unquoted field
		// names. A reply it cannot parse is only logged, and no popup appears.
		ObjectMapper mapper = new ObjectMapper();
		try {
			RequestDataList body = mapper.readValue(result, RequestDataList.class);
			RequestData data = body.DATA;

			FragPopUp frag = new FragPopUp();
			frag.setTitleText(data.RET_MSG);
			frag.setCancelable(true);
			frag.setPositiveButton(getString(R.string.popup_btn), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			// The popup has a single button that just dismisses it.
			frag.show(getFragmentManager(), "test_dialog");
		} catch (JsonParseException e1) {
			e1.printStackTrace();
		} catch (JsonMappingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	private void setPage_Num(int page) {
		mPage_Num = page;
	}

	private int getPage_Num() {
		return mPage_Num;
	}

	public class WishAdapter extends BaseAdapter {

		/**
		 * Row data. It stays null until addList runs, which getCount and getItem treat as an empty
		 * list.
		 */
		private ArrayList<TodayAdItemZZim> mList;
		private boolean mIsEditMode = false;

		private final NetworkImageLoader mImageLoader;
		private final FragmentActivity mActivity;

		/**
		 * Arrow width measured once by the first holder and reused as the content area's left
		 * margin for later rows.
		 */
		private int mArrowWidth = 0;
		private int mLogoCenter = 0;
		private int mContentsTop = 0;

		public WishAdapter(final FragmentActivity activity) {
			mActivity = activity;
			// Read from a dimension resource at construction and not used by getView.
			mContentsTop = (int) mActivity.getResources().getDimension(R.dimen.subscribe_title_padding_left);
			mImageLoader = new NetworkImageLoader(mActivity);
		}

		public void addList(final ArrayList<TodayAdItemZZim> list) {
			try {

				// Stores the caller's list itself rather than a copy, which is what keeps it
				// shared with the fragment's mArrToday.
				mList = list;
			} catch (Exception e) {
				e.printStackTrace();
			}
			notifyDataSetChanged();
		}

		public void addItemZZim(final TodayAdItemZZim item) {
			try {
				// Adds without notifying; the caller sends notifyDataSetChanged after a batch.
				mList.add(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			// Null and empty both give 0 rows, so the ListView draws nothing before the first
			// reply.
			return mList != null && mList.size() > 0 ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList != null && mList.size() > 0 ? mList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ZZimItemHolder holder;
			// Row views are recycled: a new view and holder are made only when none is handed in,
			// and the holder is kept in the view's tag.
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(getResources().getLayout(R.layout.v_row_wish), null);
				holder = new ZZimItemHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ZZimItemHolder) convertView.getTag();
			}

			final TodayAdItemZZim item = mList.get(position);

			// The default logo is set first because a recycled view may still show an earlier
			// row's icon. The network image then replaces it when IMG_ICON is set.
			holder.getTvLogo().setImageResource(R.drawable.logo_sample_s);
			if (!Strings.isNullOrEmpty(item.IMG_ICON)) {
				mImageLoader.drawImage(item.IMG_ICON, holder.getTvLogo());
			}
			holder.getIvCheck().setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
			if(mIsEditMode){
				if(item.isCheck){
					holder.getIvCheck().setSelected(true);
				}else{
					holder.getIvCheck().setSelected(false);
				}
				// Flips the tick on the shared item object, so the fragment sees it in mArrToday.
				// The remove and add at the same position leave the list order unchanged before
				// the redraw.
				holder.getIvCheck().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						item.isCheck = !item.isCheck;
						mList.remove(position);

						mList.add(position, item);
						notifyDataSetChanged();


					}
				});
			}

			if (!Strings.isNullOrEmpty(item.AD_TYPE)) {
				// Type "1" rows show a time icon and text derived from start_timestamp. Type "2"
				// rows get an icon and label chosen from AD_GOOD_TYPE.
				if (item.AD_TYPE.equals("1")) {
					holder.getTvType().setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_pay_time, 0, 0, 0);
					holder.getTvType().setTextColor(mActivity.getResources().getColor(R.color.lv_today_adtype_text1));

					// AD_TYPE 1일때만  시간 체크를 해야함
					holder.getTvType().setText(NotitomeUtils.getIntervalTimestamp(item.start_timestamp));
				} else if (item.AD_TYPE.equals("2")) {
					holder.getTvType().setTextColor(mActivity.getResources().getColor(R.color.lv_today_adtype_text));
					if (!Strings.isNullOrEmpty(item.AD_GOOD_TYPE)) {
						// valueOf throws IllegalArgumentException when AD_GOOD_TYPE matches no
						// enum constant; such codes are shown as the default branch.
						try {
						switch (AdConfigData.AD_TYPE.valueOf(item.AD_GOOD_TYPE)) {
							case CPCS:
							case CPCC: // 대량문자
								holder.getTvType().setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_pay_mass, 0, 0, 0);
								holder.getTvType().setText(R.string.ad_type_message);
								break;
							case CPCP: // 쿠폰발송
								holder.getTvType().setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_pay_coupon, 0, 0, 0);
								holder.getTvType().setText(R.string.ad_type_coupon);
								break;
							case CPIA: // 앱설치
								holder.getTvType().setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_pay_install, 0, 0, 0);
								holder.getTvType().setText(R.string.ad_type_app_down);
								break;
							case CPIE: // 앱실행
								holder.getTvType().setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_pay_action, 0, 0, 0);
								holder.getTvType().setText(R.string.ad_type_app_doing);
								break;
							case CPAA: // 회원가입
							case CPAW:
								holder.getTvType().setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_pay_join, 0, 0, 0);
								holder.getTvType().setText(R.string.ad_type_membership_agree);
								break;
							case CPPA: // 참여
							case CPPW:
							case KAKL:
							case SNSP:
								holder.getTvType().setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_pay_participation, 0, 0, 0);
								holder.getTvType().setText(R.string.ad_type_doing);
								break;
							default:
								holder.getTvType().setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_pay_time, 0, 0, 0);
								holder.getTvType().setText(R.string.ad_type_no_type);
								break;
						}
						} catch (IllegalArgumentException e) {
							holder.getTvType().setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_pay_time, 0, 0, 0);
							holder.getTvType().setText(R.string.ad_type_no_type);
						}
					}
				}
			}

			if (Strings.isNullOrEmpty(item.AD_TITLE)) {
				holder.getTvTitle().setText("");
			} else {
				holder.getTvTitle().setText(item.AD_TITLE);
			}

			if (Strings.isNullOrEmpty(item.AD_DESC)) {
				holder.getTvMessage().setText("");
			} else {
				holder.getTvMessage().setText(item.AD_DESC);
			}

			// ZZIM_INFO is read without a null check, so every item must carry it.
			if (Strings.isNullOrEmpty(item.ZZIM_INFO.CNT)) {
				holder.getTvCount().setText("");
			} else {
				holder.getTvCount().setText(item.ZZIM_INFO.CNT);
				
			}
			
			// Reward area. A row with IS_JOIN "T" shows the completed badge. A type "2" row that
			// is not joined shows the formatted REWARD_PRICE, unless the price is empty or "0",
			// which hides the area. For example, "1500" is shown through
			// RegexUtils.changeNumberFormat, and "0" leaves both views INVISIBLE.
			if (!Strings.isNullOrEmpty(mList.get(position).AD_TYPE)) {
				if (mList.get(position).AD_TYPE.equals("1")){
					if(mList.get(position).IS_JOIN.equals("T")){ // 참여여부
						holder.getSaveMoneyLayout().setVisibility(View.GONE);
						holder.getIvSaveMoneyBg().setVisibility(View.VISIBLE);
						holder.getIvSaveMoneyBg().setBackgroundResource(R.drawable.noti_reward_ok);

					}else{
						holder.getSaveMoneyLayout().setVisibility(View.INVISIBLE);
						holder.getIvSaveMoneyBg().setVisibility(View.INVISIBLE);
					}
				}else if(mList.get(position).AD_TYPE.equals("2")){
					if(mList.get(position).IS_JOIN.equals("T")){
						holder.getSaveMoneyLayout().setVisibility(View.GONE);
						holder.getIvSaveMoneyBg().setVisibility(View.VISIBLE);
						holder.getIvSaveMoneyBg().setBackgroundResource(R.drawable.noti_reward_ok);
					}else{


						if (Strings.isNullOrEmpty(mList.get(position).REWARD_PRICE)) {
							holder.getSaveMoneyLayout().setVisibility(View.INVISIBLE);
							holder.getIvSaveMoneyBg().setVisibility(View.INVISIBLE);
						} else if(mList.get(position).REWARD_PRICE.equals("0")){
							holder.getSaveMoneyLayout().setVisibility(View.INVISIBLE);
							holder.getIvSaveMoneyBg().setVisibility(View.INVISIBLE);

						}else{
							holder.getSaveMoneyLayout().setVisibility(View.VISIBLE);
							holder.getIvSaveMoneyBg().setVisibility(View.VISIBLE);
							holder.getIvSaveMoneyBg().setBackgroundResource(R.drawable.noti_reward_bg);
							holder.getTvSaveMoney().setText(RegexUtils.changeNumberFormat(mList.get(position).REWARD_PRICE));
						}

					}
				}
			}

			// Runs after the reward block so that an ended ad (status "EXP") hides the reward
			// views whatever that block chose. Moving it earlier would let the reward views
			// reappear.
			if (mList.get(position).AD_STATUS.equals("EXP")) { // 광고종료
				holder.getTvAdEndText().setVisibility(View.VISIBLE);
				holder.getSaveMoneyLayout().setVisibility(View.INVISIBLE);
				holder.getIvSaveMoneyBg().setVisibility(View.INVISIBLE);
			} else {
				holder.getTvAdEndText().setVisibility(View.GONE);
			}

			/* 찜하기 count */
			holder.getTvCount().setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_m_wish_on, 0, 0, 0);

			/** 저장해놓은 찜리스트 클릭시 상세 페이지 이동 **/
			holder.getLlContentArea().setTag(position);
			// The tag holds this row's position for the click. The whole list and that index go to
			// the detail screen, and Wish is pushed on the fragment stack first.
			holder.getLlContentArea().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					NotiFmManager.getInstance().setStackItem(NotiFmManager.FragmentsName.Wish);
					mActivity.getSupportFragmentManager().beginTransaction().commit();
					Bundle bundle = new Bundle();
					bundle.putSerializable("DATA", mList);
					bundle.putInt("index", (Integer) v.getTag());
					NotiFmManager.getInstance().move(mActivity.getSupportFragmentManager(), NotiFmManager.FragmentsName.MainTodayDetail, bundle);
				}
			});

			// Paging depends on list size, not on the page count. For example, with 50 items,
			// binding position 49 while no fetch is running raises the page to 2 and fetches it.
			// mIsRefreshing blocks repeat fetches until the reply clears it.
			if (mList.size() >= 50) { // 마지막 페이지까지 왔을때, 새로운 페이지에 가져온 데이터가 있을 경우에만 페이징 처리
				if (mIsRefreshing == false && position == mList.size() - 1) {
					mIsRefreshing = true;
					setPage_Num(getPage_Num() + 1);
					getZZimList();
				}
			}

			return convertView;
		}

		/**
		 * Toggling redraws every row so checkboxes appear or hide at once.
		 */
		public void setEditMode(boolean mode) {
			mIsEditMode = mode;
			notifyDataSetChanged();
		}

		private class ZZimItemHolder {

			private View mContentView;

			private ImageView ivCheck;
			private ImageView ivArrow;
			private CropCircleImageView tvLogo;
			private LinearLayout llContentArea;
			private CustomTextView tvTitle;
			private CustomTextView tvMessage;
			private CustomTextView tvType;
			private CustomTextView tvCount;
			private LinearLayout llSaveMoneyLayout; // 적립금액 영역
			private ImageView ivSaveMoneyBg; // 적립금액 배경이미지
			private CustomTextView tvSaveMoney; // 적립금액
			private CustomTextView tvAdEndText; // 광고종료 문구

			public ZZimItemHolder(View contentView) {
				mContentView = contentView;

				// The arrow's width is known only after layout, so the first holder reads it in a
				// posted Runnable and stores it in the adapter. Holders made after that apply the
				// stored width directly.
				if (mArrowWidth == 0) {
					getIvArrow().post(new Runnable() {
						@Override
						public void run() {
							mArrowWidth = getIvArrow().getWidth();
							RelativeLayout.LayoutParams info_layoutParams = (RelativeLayout.LayoutParams) getLlContentArea().getLayoutParams();

							info_layoutParams.leftMargin = mArrowWidth;

							getLlContentArea().setLayoutParams(info_layoutParams);
						}
					});
				} else {
					RelativeLayout.LayoutParams info_layoutParams = (RelativeLayout.LayoutParams) getLlContentArea().getLayoutParams();

					info_layoutParams.leftMargin = mArrowWidth;

					getLlContentArea().setLayoutParams(info_layoutParams);
				}
			}

			/**
			 * Each getter looks its view up once and caches it in the holder.
			 */
			public ImageView getIvCheck() {
				if (ivCheck == null) {
					ivCheck = (ImageView) mContentView.findViewById(R.id.ivCheck);
				}
				return ivCheck;
			}

			public ImageView getIvArrow() {
				if (ivArrow == null) {
					ivArrow = (ImageView) mContentView.findViewById(R.id.ivArrow);
				}
				return ivArrow;
			}

			public CropCircleImageView getTvLogo() {
				if (tvLogo == null) {
					tvLogo = (CropCircleImageView) mContentView.findViewById(R.id.tvLogo);
				}
				return tvLogo;
			}

			public LinearLayout getLlContentArea() {
				if (llContentArea == null) {
					llContentArea = (LinearLayout) mContentView.findViewById(R.id.llContentArea);
				}
				return llContentArea;
			}

			public CustomTextView getTvTitle() {
				if (tvTitle == null) {
					tvTitle = (CustomTextView) mContentView.findViewById(R.id.tvTitle);
				}
				return tvTitle;
			}

			public CustomTextView getTvMessage() {
				if (tvMessage == null) {
					tvMessage = (CustomTextView) mContentView.findViewById(R.id.tvMessage);
				}
				return tvMessage;
			}

			public CustomTextView getTvType() {
				if (tvType == null) {
					tvType = (CustomTextView) mContentView.findViewById(R.id.tvType);
				}
				return tvType;
			}

			public CustomTextView getTvCount() {
				if (tvCount == null) {
					tvCount = (CustomTextView) mContentView.findViewById(R.id.tvCount);
				}
				return tvCount;
			}

			public LinearLayout getSaveMoneyLayout() {
				if (llSaveMoneyLayout == null) {
					llSaveMoneyLayout = (LinearLayout) mContentView.findViewById(R.id.save_money_layout);
				}
				return llSaveMoneyLayout;
			}

			public ImageView getIvSaveMoneyBg() {
				if (ivSaveMoneyBg == null) {
					ivSaveMoneyBg = (ImageView) mContentView.findViewById(R.id.reward_bg);
				}
				return ivSaveMoneyBg;
			}

			public CustomTextView getTvSaveMoney() {
				if (tvSaveMoney == null) {
					tvSaveMoney = (CustomTextView) mContentView.findViewById(R.id.save_money);
				}
				return tvSaveMoney;
			}

			public CustomTextView getTvAdEndText() {
				if (tvAdEndText == null) {
					tvAdEndText = (CustomTextView) mContentView.findViewById(R.id.ad_end_text);
				}
				return tvAdEndText;
			}

		}

	}

}
