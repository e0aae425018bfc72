/*
 * Shows the user's point balance and lets them request an exchange of part of it. The balance
 * comes from NotiDataManager's today list and counts as 0 when that list is null. As the user
 * types an amount, a text watcher parses it, rewrites the field in formatted form and recomputes
 * the remaining-balance label. On the request button, a time-window guard and the isEnable flag
 * decide whether saveExchange runs. saveExchange checks the amount range, the remaining balance
 * and the password, then opens BvMemberIpointWebView with them as extras and resets the inputs.
 */
package com.valmefen.notitome.ui.fragment.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.ui.activity.AvNotiToMe;
import com.valmefen.notitome.ui.activity.BvMemberIpointWebView;
import com.valmefen.notitome.ui.widget.CustomEditTextView;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.ApplicationUtils;
import com.valmefen.notitome.utill.RegexUtils;

public class FragShopIpointExchange extends Fragment implements View.OnClickListener {

	/**
	 * Cleared while a request is being handled and set back on every rejected input and in
	 * onResume; a click goes through only while it is true.
	 */
	private boolean isEnable = true;
	private long m_prevent_time = BTN_DEFAULT_PREVENT_TIME;
	/**
	 * Time of the last accepted click; it starts at 0, so the first click is never inside the
	 * window.
	 */
	private long m_btnClickTime = 0;
	/* 버튼 클릭 방지를 위한 상수 */
	private static final long BTN_DEFAULT_PREVENT_TIME = 500;

	private CustomTextView mTvSaveMoney; 	// 현재 적립 머니
	private CustomTextView mTvRemainMoney;	// 남은 적립 머니
	private CustomEditTextView mEtSaveMoney; 	// 적립금액 전환
	private CustomEditTextView mEtPassWord;		// 비밀번호 입력창

	/**
	 * Parsed integer of the amount field, set to 0 when the field is empty.
	 */
	private int mEditTextMoney; 	// 에디트 텍스트에서 변경되는 머니 정수

	private ScrollView mIpointScrollView;

	/**
	 * Static, so it holds the activity of whichever instance most recently ran onCreateView.
	 */
	public static Activity ipointActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(container == null){
			return null;
		}

        ipointActivity = getActivity();

        View view = inflater.inflate(R.layout.f_main_shop_ipoint_exchange, container, false);

		mIpointScrollView = (ScrollView) view.findViewById(R.id.scroll_ipoint);

		mTvSaveMoney= (CustomTextView) view.findViewById(R.id.tv_now_reserve_money);
		mTvRemainMoney = (CustomTextView) view.findViewById(R.id.tv_odd_reserve_money);

		mEtPassWord = (CustomEditTextView) view.findViewById(R.id.et_pw);


		mEtSaveMoney = (CustomEditTextView) view.findViewById(R.id.btn_money_save);
		mEtSaveMoney.addTextChangedListener(new TextWatcher() {
			// Last formatted string written back to the field; the watcher compares against it so
			// that its own setText call does not reformat again.
			String etSaveMoney;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!s.toString().equals(etSaveMoney)) {

					if(!Strings.isNullOrEmpty(s.toString())) {
						// The parsed value updates the remaining-balance label before the field is
						// rewritten in formatted form.
						mEditTextMoney = RegexUtils.changeIntNumber(s.toString());
						changeMoney(mEditTextMoney);
						etSaveMoney = RegexUtils.changeNumberFormat(mEditTextMoney);
					} else {
						// An empty field counts as 0 and is rewritten as a formatted zero, so the
						// field never stays blank.
						mEditTextMoney = 0;
						etSaveMoney = RegexUtils.changeNumberFormat(mEditTextMoney);
						changeMoney(mEditTextMoney);
					}

					mEtSaveMoney.setText(etSaveMoney);
					// setText resets the selection, so the cursor is moved back to the end of the
					// rewritten text.
					Selection.setSelection(mEtSaveMoney.getText(), etSaveMoney.length());
				}
			}


			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		view.findViewById(R.id.btn_exchange_req).setOnClickListener(this);

		// Waits 500 ms, then scrolls to the bottom and focuses the touched field; returning false
		// lets normal touch handling still place the cursor.
		View.OnTouchListener touchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, MotionEvent event) {
				mIpointScrollView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mIpointScrollView.fullScroll(ScrollView.FOCUS_DOWN);
						v.requestFocus();
					}
				}, 500);
				return false;
			}
		};

		mEtSaveMoney.setOnTouchListener(touchListener);
		mEtPassWord.setOnTouchListener(touchListener);

		return view;
	}

	/**
	 * Remaining = balance minus amount, and it may go negative: a balance of 300 with 500 entered
	 * shows -200, which saveExchange later rejects by reading this label back.
	 */
	private void changeMoney(int moneyInt) {
		int remainMoney = getNotiPoint() - moneyInt;
		mTvRemainMoney.setText(RegexUtils.changeNumberFormat(remainMoney));
	}

	private int getNotiPoint() {
		return NotiDataManager.getInstance().getTodayList() == null ? 0 : NotiDataManager.getInstance().getTodayList().NOTI_POINT;
	}

	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Re-enables the request button each time the fragment comes back into view.
		setIsEnable(true);
		if(NotiDataManager.getInstance().getTodayList() == null) {
			mTvSaveMoney.setText("0");
			mTvRemainMoney.setText("0");
		} else {
			mTvSaveMoney.setText(RegexUtils.changeNumberFormat(NotiDataManager.getInstance().getTodayList().NOTI_POINT));
			mTvRemainMoney.setText(RegexUtils.changeNumberFormat(NotiDataManager.getInstance().getTodayList().NOTI_POINT));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exchange_req:
			// saveExchange runs only when isEnable is set and the last accepted click is more than
			// 500 ms old.
			if(doBtnClick()){
				saveExchange();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		ApplicationUtils.hideSoftKeyboard(getView());
		super.onDestroy();
	}

	/**
	 * Refreshes both labels from the current balance first, because the negative-remainder check
	 * below reads the label rather than recomputing it.
	 */
	private void saveExchange() {
		setIsEnable(false); // 버튼 더블 클릭 방지
		// 적립 금액 동기화
		mTvSaveMoney.setText(RegexUtils.changeNumberFormat(getNotiPoint()));

		// 현재 적립 금액 변경
		String strSaveMoney = mEtSaveMoney.getText().toString();
		if(strSaveMoney.equals("0") || strSaveMoney.equals("")) {
			mTvRemainMoney.setText(RegexUtils.changeNumberFormat(getNotiPoint()));
		} else {
			changeMoney(RegexUtils.changeIntNumber(strSaveMoney));
		}

		if(Strings.isNullOrEmpty(strSaveMoney)) { // 교환금액 Empty일 경우
			Toast.makeText(getActivity(), "교환 신청 금액이 잘못 되어 있습니다.", Toast.LENGTH_SHORT).show();
			setIsEnable(true);
		} else if(RegexUtils.changeIntNumber(strSaveMoney) < 100) {	// 교환금액이 100원 미만일 경우
			Toast.makeText(getActivity(), "교환 신청 금액이 100원 이상이어야 합니다.", Toast.LENGTH_SHORT).show();
			setIsEnable(true);
		} else if(RegexUtils.changeIntNumber(strSaveMoney) > 100000) {	// 적립금액 초과인 경우
			Toast.makeText(getActivity(), "교환 신청 금액이 100000원을 초과 할수 없습니다.", Toast.LENGTH_SHORT).show();
			setIsEnable(true);
		} else if(RegexUtils.changeIntNumber(mTvRemainMoney.getText().toString()) < 0) { // 남은금액이 0보다 작을 경우
			Toast.makeText(getActivity(), "교환 신청 금액이 현재 금액 보다 많습니다.", Toast.LENGTH_SHORT).show();
			setIsEnable(true);
		} else {
			// 비밀번호
			String strPassWord = mEtPassWord.getText().toString();
			if(Strings.isNullOrEmpty(strPassWord)) { // 패스워드 Empty일 경우
				Toast.makeText(getActivity(), "PassWord를 입력하여 주세요.", Toast.LENGTH_SHORT).show();
				setIsEnable(true);
			} else {
				Intent intent = new Intent(getActivity(), BvMemberIpointWebView.class);
				intent.putExtra("password", strPassWord);
				intent.putExtra("strSaveMoney", strSaveMoney);
				// The balance is sent as a plain integer string, not in display format.
				intent.putExtra("remainMoney", Integer.toString(NotiDataManager.getInstance().getTodayList().NOTI_POINT));
				startActivity(intent);

				// 입력값 리셋
				mEtPassWord.setText("");
				// Setting "0" fires the text watcher, which reformats the field and resets the
				// remaining label to the full balance.
				mEtSaveMoney.setText("0");
			}
		}
	}

	private void setIsEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	public void goMain() {
		((AvNotiToMe)AvNotiToMe.mContext).goMain();
	}
	private boolean doBtnClick() {
		if(isEnable) {
			return !isPreventBtn();
		}
		return false;
	}
	/**
	 * For example, if a click is accepted at t=1000, a click at 1400 is blocked (400 ≤ 500) and
	 * leaves the timestamp unchanged; a click at 1600 passes and becomes the new timestamp.
	 */
	protected boolean isPreventBtn(){
		long cur_time = System.currentTimeMillis();
		if (cur_time - m_btnClickTime <= m_prevent_time)
			return true;

		m_btnClickTime = cur_time;
		return false;
	}
}
