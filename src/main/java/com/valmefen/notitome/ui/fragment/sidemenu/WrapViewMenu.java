/*
 * FrameLayout that inflates the right side-menu layout and holds its NonSwipeableViewPager. Each
 * constructor calls init, which only inflates the layout and finds the pager. The pager gets its
 * adapter later, when a caller passes a FragmentManager to initialize. ProfileAdapter supplies one
 * page, an FmProfile that is handed the pager.
 */
package com.valmefen.notitome.ui.fragment.sidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valmefen.notitome.R;
import com.valmefen.notitome.ui.widget.NonSwipeableViewPager;

public class WrapViewMenu extends FrameLayout {
    private static final String TAG = WrapViewMenu.class.getSimpleName();

	/**
	 * TOTAL_COUNT is the number of pages and Profile is the index of the only page.
	 */
	private static final int TOTAL_COUNT = 1, Profile = 0;

	private NonSwipeableViewPager mPager;
	private ProfileAdapter mProfileManager;

	/**
	 * Returns null until initialize has run.
	 */
	public ProfileAdapter getAdapter() {
		return mProfileManager;
	}

	public WrapViewMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public WrapViewMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WrapViewMenu(Context context) {
		super(context);
		init();
	}

	private void init() {
		// The layout is inflated with no parent and then added, so the layout params on the
		// layout's root element are not applied.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.f_sidemenu_right, null);
		mPager = (NonSwipeableViewPager) view.findViewById(R.id.nonSwipeableViewPager_right);
		addView(view);
	}

	/**
	 * Each call makes a new adapter and sets it on the pager in place of the old one.
	 */
	public void initialize(FragmentManager fm) {
		Log.d(TAG, "initialize");
		mProfileManager = new ProfileAdapter(fm);
		mPager.setAdapter(mProfileManager);
	}

	public class ProfileAdapter extends FragmentPagerAdapter {
		public ProfileAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return TOTAL_COUNT;
		}

		@Override
		public Fragment getItem(int position) {
			FmProfile fragment = null;
			switch(position) {
			case Profile:
				fragment = new FmProfile();
				fragment.setNonSwipeableViewPager(mPager);
				break;

			default:
				break;
			}
			return fragment;
		}
	}
}
