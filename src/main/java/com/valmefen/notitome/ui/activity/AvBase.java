/*
 * Base activity that runs the subclass's initView during onCreate and forwards activity results to
 * a weakly held foreground fragment. It also offers a click guard that combines an enable flag
 * with a minimum interval between accepted clicks.
 */
package com.valmefen.notitome.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valmefen.notitome.ui.widget.CustomProgressBar;

import java.lang.ref.WeakReference;

abstract public class AvBase extends FragmentActivity {

	private static final long BTN_DEFAULT_PREVENT_TIME = 500;
	private long m_prevent_time = BTN_DEFAULT_PREVENT_TIME;
	private long m_btnClickTime = 0;
	private boolean isEnable = true;

	/**
	 * Held weakly so a dropped fragment can still be collected; results are forwarded only while
	 * it is alive.
	 */
	private WeakReference<Fragment> mWeakForegroundFragment;
	protected CustomProgressBar mRetryProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
	}

	@Override
	protected void onDestroy() {
		// Stops the progress animation before the activity is torn down.
		if(mRetryProgress != null)
			mRetryProgress.finishDrawCircle();

		super.onDestroy();
	}

	abstract void initView();

	public void setForegroundFragment(Fragment fragment) {
		mWeakForegroundFragment = new WeakReference<Fragment>(fragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (mWeakForegroundFragment != null && mWeakForegroundFragment.get() != null) {
			mWeakForegroundFragment.get().onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Returns true only when the flag is set and the click falls outside the prevent window.
	 */
	protected boolean doBtnClick() {
		if (isEnable) {
			return !isPreventBtn();
		} else {
			return false;
		}
	}

	/**
	 * Only accepted clicks move the timestamp. With the 500 ms default, clicks at 1000, 1400 and
	 * 1600 ms are accepted, rejected (400 ≤ 500) and accepted (600 after 1000).
	 */
	protected boolean isPreventBtn() {
		long current_time = System.currentTimeMillis();

		if (current_time - m_btnClickTime <= m_prevent_time) {
			return true;
		} else {
			m_btnClickTime = current_time;
			return false;
		}
	}

	protected void setPreventTime(long ms) {
		m_prevent_time = ms;
	}

	protected void setIsEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	protected boolean getIsEnable() {
		return isEnable;
	}
}
