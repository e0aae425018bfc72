/*
 * Shows the user's subscription list in a popup, taken from the list cached in NotiDataManager or
 * fetched from the server when none is cached or getTodayIncome() is true. Outside edit mode,
 * tapping a row stores its position in NotiDataManager and returns RESULT_OK. In edit mode, taps
 * toggle each item's isCheck flag instead. Leaving edit mode with any item checked posts a delete
 * request, refetches the list and sets mIsdataChanged. That flag decides how the close button and
 * back key update the shared cache, and mArrRead's isCheck flags build the delete request.
 */
package com.valmefen.notitome.ui.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.jsonbean.common.RequestData;
import com.valmefen.notitome.network.jsonbean.common.RequestDataList;
import com.valmefen.notitome.network.jsonbean.subscribe.SubscribeItem;
import com.valmefen.notitome.network.jsonbean.subscribe.SubscribeList;
import com.valmefen.notitome.network.parameter.subscribe.SetSellerSubscribeParameter;
import com.valmefen.notitome.network.parameter.subscribe.SubscribeListParameter;
import com.valmefen.notitome.ui.adapter.SubscribeAdapter;
import com.valmefen.notitome.ui.dialog.FragPopUp;
import com.valmefen.notitome.ui.widget.CustomButton;
import com.valmefen.notitome.ui.widget.CustomTextView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 구독 리스트 팝업 화면
 */
public class AvPopUpSubcList extends AvBase implements View.OnClickListener, AdapterView.OnItemClickListener {
	private CustomTextView mTvEmpty;
	private ListView mListView;
	private SubscribeAdapter mReadAdapter;
	private ArrayList<SubscribeItem> mArrRead;
    private Button mBtnClosePopup;
    private CustomButton mBtnEdit;
	private CustomButton mBtnNotiSetting;
	private LinearLayout mLlBottomText;
    /**
     * Toggled by the edit button; decides whether a row tap marks an item or picks it and closes
     * the popup.
     */
    private boolean mIsEdit = false;
    private LinearLayout mLlTitle;
    private LinearLayout mLlEmptyView;
    /**
     * Holds the last successfully parsed server response; stays null while the list came from the
     * cache, so onItemClick then leaves the cache as it is.
     */
    private SubscribeList mSubList;
    private CustomTextView mTvLeftTitle;
	/**
	 * Position passed in as the INDEX extra, -1 when absent; written back to NotiDataManager when
	 * the popup closes without a deletion.
	 */
	private int mIndex;
	/**
	 * Set only after a delete request succeeds; read by the close button and the back key.
	 */
	private boolean mIsdataChanged = false;

	@Override
	void initView() {
		setContentView(R.layout.v_subscribe_popup);
		setView();
	}

	private void setView() {

		mIndex = getIntent().getIntExtra("INDEX", -1);
		mTvLeftTitle = (CustomTextView) findViewById(R.id.tvLeftTitle);
		mBtnEdit = (CustomButton) findViewById(R.id.btnEdit);
		mBtnNotiSetting = (CustomButton) findViewById(R.id.btnNotiSetting);
		mLlBottomText = (LinearLayout) findViewById(R.id.llBottomText);
		mLlEmptyView = (LinearLayout) findViewById(R.id.llEmptyView);
		mLlTitle = (LinearLayout) findViewById(R.id.llTitle);
		mBtnClosePopup = (Button) findViewById(R.id.btnClosePopup);
		mListView = (ListView) findViewById(R.id.list);
		mTvEmpty = (CustomTextView) findViewById(R.id.empty);

		// Fetches only when no list is cached or getTodayIncome() is true; otherwise the cached
		// DATA is shown at once with no network call.
		if (NotiDataManager.getInstance().getSubscribeList() == null || NotiDataManager.getInstance().getTodayIncome()) {
			getSubscribeList();
		} else {
			mArrRead = NotiDataManager.getInstance().getSubscribeList().DATA;
			mReadAdapter = new SubscribeAdapter(this, mArrRead);
			mListView.setAdapter(mReadAdapter);
		}

		// Set on both paths, so the empty text shows while no adapter is set yet or the list has
		// no rows.
		mListView.setEmptyView(mTvEmpty);
		mListView.setOnItemClickListener(this);

        mBtnClosePopup.setOnClickListener(this);
        mBtnEdit.setOnClickListener(this);
		mBtnNotiSetting.setOnClickListener(this);

		// The delete bar below the list stays hidden until edit mode is entered.
		isVisibleBottomLayout(false);
	}

	/**
	 * 구독 리스트 가져오는 부분
	 */
	private void getSubscribeList() {
        // Sends the member key and AI value; this method also reloads the list after a successful
        // deletion.
        SubscribeListParameter param = new SubscribeListParameter();
        param.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(this).getUserKey());
        param.changeParameterValue("AI", AppConfig.getAI(this));
        new JsonServerResultTask(this, SubscribeListParameter.SERVER_COMMEND, param.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override public void onLoaded(String result) {
                ObjectMapper mapper = new ObjectMapper();
                // Lets the response use field names without quotes.
                mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);

                try {
                    mSubList = mapper.readValue(result, SubscribeList.class);
                    mArrRead = mSubList.DATA;

                } catch (Exception e) {
                    if (mArrRead == null) {
                        onFailed();
                        return;
                    }
                }

                // A failed first load returns early above; after a failed reload, the previous
                // list is shown again.
                if (mArrRead.size() == 0) {
                    // Only switches to the empty layout; a later non-empty result does not bring
                    // the title back here.
                    mLlTitle.setVisibility(View.GONE);
                    mLlEmptyView.setVisibility(View.VISIBLE);
                }

                // The adapter is created once, on the first load; later loads, such as the one
                // after a deletion, reuse it and only swap its data.
                if (mReadAdapter == null) {
                    mReadAdapter = new SubscribeAdapter(AvPopUpSubcList.this);
                }

                mReadAdapter.setAdListData(mArrRead);
                mListView.setAdapter(mReadAdapter);
                // Arrows are shown only while items are being marked in setDeleteFlag.
                mReadAdapter.setCheckArrow(false);
            }
			
			@Override
			public void onFailed() {
				Toast.makeText(AvPopUpSubcList.this, getResources().getString(R.string.err_subscribelist), Toast.LENGTH_SHORT).show();
			}
		}).execute();
	}

	// 리스트 데이터 세팅
	public void setListData(ArrayList<SubscribeItem> arr) {
		// Requires mReadAdapter to exist, that is, a list already shown; an empty list hides the
		// title and shows the empty layout.
		if (arr.size() == 0) {
			mLlTitle.setVisibility(View.GONE);
			mLlEmptyView.setVisibility(View.VISIBLE);
		}
		mArrRead = arr;
		mReadAdapter.setCheckArrow(false);
		mReadAdapter.setAdListData(mArrRead);
	}

	// 선택한 위치를 세팅한다.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mIsEdit) {
			setDeleteFlag(position);
		} else {
			// mSubList is non-null only when the list was fetched in this popup, so a cached list
			// is left untouched.
			if (mSubList != null) {
				NotiDataManager.getInstance().setSubscribeList(mSubList);
			}
			NotiDataManager.getInstance().setSubscribePopIndex(position);
			// Clearing the flag makes the next popup use the cached list instead of refetching.
			NotiDataManager.getInstance().setTodayIncome(false);
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * 삭제모드일때 새로 데이터를 삽입한다.
	 * 
	 * @param index 선택된 아이템 위치
	 */
	private void setDeleteFlag(int index) {
		// Toggles the mark, so a checked row tapped again is unchecked; arrows are switched on so
		// the marks are visible.
		if (mArrRead.get(index).isCheck) {
			mArrRead.get(index).isCheck = false;
		} else {
			mArrRead.get(index).isCheck = true;

		}
		mReadAdapter.setCheckArrow(true);
		mReadAdapter.setAdListData(mArrRead);
		mReadAdapter.notifyDataSetChanged();
	}

	/**
	 * 선택된 아이템이 존재하는지 판단
	 * 
	 * @return 선택된 아이템 존재 여부
	 */
	private boolean setCheckSelectItem() {
    	// Stops at the first checked item; an empty list returns false.
    	boolean isSelect = false;
		for (int i = 0; i < mArrRead.size(); i++) {
			if (mArrRead.get(i).isCheck) {
				isSelect = true;
				break;
			}
		}
		return isSelect;
    }

	/**
	 * 구독 편집 서버작업
	 */
	private void setNotiSubscribe() {
        SetSellerSubscribeParameter param = new SetSellerSubscribeParameter();
        param.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(this).getUserKey());
        param.changeParameterValue("AI", AppConfig.getAI(this));
        // Example: checked items with AS_SEQ 12 and 34 give "12|34".
        param.changeParameterValue("AS_SEQ_LIST", makeSubscribeList());
        // DEL asks the server to remove the listed subscriptions.
        param.changeParameterValue("IS_SUBSC", "DEL");
        new JsonServerResultTask(this, SetSellerSubscribeParameter.SERVER_COMMEND, param.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
            @Override public void onLoaded(String result) {
                // Shows the server's RET_MSG in a popup before the list is refreshed.
                printLogText(result);

                ObjectMapper mapper = new ObjectMapper();
                mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);

                // Marks shared data for refresh, then flags the change and refetches so the shown
                // list matches the server.
                NotiDataManager.getInstance().setRefresh(true);

				setDatachanged(true);
				getSubscribeList();
            }

			@Override public void onFailed() {
				Toast.makeText(AvPopUpSubcList.this, getResources().getString(R.string.err_subscribelist_edit), Toast.LENGTH_SHORT).show();
			}
        }).execute();
    }

	// 클릭 이벤트 처리
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnClosePopup:
			// After a deletion, the cached list is dropped unless getTodayIncome() is true, so the
			// next popup fetches again; without a deletion, the starting position is restored.
			if (isDataChange()) {
				if (!NotiDataManager.getInstance().getTodayIncome()) {
					NotiDataManager.getInstance().setSubscribeList(null);
				}
			} else {
				NotiDataManager.getInstance().setSubscribePopIndex(mIndex);
			}
			finish();
    		break;
    	case R.id.btnEdit:
			// No adapter means no list has been shown yet, so edit mode cannot be entered.
			if (mReadAdapter == null) {
				break;
			}
			mIsEdit = !mIsEdit;
			mTvLeftTitle.setText(mIsEdit ? getResources().getString(R.string.subscribe_edit) : getResources().getString(R.string.my_subscribe));
			mBtnEdit.setText(mIsEdit ? getResources().getString(R.string.subscribe_cancel) : getResources().getString(R.string.edit));

			if (mIsEdit) {
				isVisibleBottomLayout(true);
			} else {
				// Leaving edit mode sends a delete request only if at least one item is checked;
				// with none checked, it only leaves the mode.
				if (setCheckSelectItem()) {
					setNotiSubscribe();
    			}
				isVisibleBottomLayout(false);
			}

			mReadAdapter.setEditMode(mIsEdit);
			mReadAdapter.notifyDataSetChanged();
			break;
		case R.id.btnNotiSetting:
			// Result code 4 tells the caller the notification-settings button closed the popup
			// instead of a row choice.
			setResult(4);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 포스트를 전송할 리스트를 생성한다.
	 * @return '|'로 구분된 선택 아이템 AS_SEQ 목록
	 */
	private String makeSubscribeList() {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < mArrRead.size(); i++) {
			if (mArrRead.get(i).isCheck) {
				buf.append(mArrRead.get(i).AS_SEQ + "|");
			}
		}
		// Drops the trailing separator, so "12|34|" becomes "12|34"; with nothing checked the
		// buffer is empty and "" is returned.
		return !Strings.isNullOrEmpty(buf.toString()) ? buf.toString().substring(0, buf.toString().length() - 1) : "";
	}
	
	/**
	 * 구독 리스트 삭제버튼 레이아웃 표시 유무
	 * @param visible 레이아웃 표시 유무 값
	 */
	private void isVisibleBottomLayout(boolean visible) {
		if (visible) {
			mLlBottomText.setVisibility(View.VISIBLE);
		} else {
			mLlBottomText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 서버처리 결과 print
	 * @param result : 결과 text
	 */
	private void printLogText(String result) {
		ObjectMapper mapper = new ObjectMapper();

		try {
			// On a parse failure the stack trace is printed and no popup appears.
			RequestDataList data = mapper.readValue(result, RequestDataList.class);
			RequestData writerInfo = data.DATA;
			
			FragPopUp fragPopUp = new FragPopUp();
			fragPopUp.setTitleText(writerInfo.RET_MSG);
			fragPopUp.setCancelable(true);
			// A single button that only dismisses the popup.
			fragPopUp.setNeutralButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});
			fragPopUp.show(getSupportFragmentManager(), "test_dialog");
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void setDatachanged(boolean changed) {
		mIsdataChanged = changed;
	}

	private boolean isDataChange() {
		if (mIsdataChanged) return true;
		return false;
	}

	@Override
	public void onBackPressed() {
		// Unlike the close button, after a deletion the back key stores the latest fetched list
		// and resets the position to 0, unless getTodayIncome() is true.
		if (isDataChange()) {
			if (!NotiDataManager.getInstance().getTodayIncome()) {
				NotiDataManager.getInstance().setSubscribeList(mSubList);
				NotiDataManager.getInstance().setSubscribePopIndex(0);
			}
		} else {
			NotiDataManager.getInstance().setSubscribePopIndex(mIndex);
		}
		super.onBackPressed();
	}

	@Override
	public void finish() {
		// Every finish() in this class slides the popup down with this transition.
		super.finish();
		overridePendingTransition(R.anim.anim_none, R.anim.anim_down);
	}
	
}
