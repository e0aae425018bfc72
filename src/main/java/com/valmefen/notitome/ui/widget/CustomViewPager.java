/*
 * Lets swipe paging be switched off at runtime. When disabled, touch and hover interception and
 * touch handling return false without reaching the ViewPager logic, so swipes do not move pages.
 * Page changes requested through the unchanged ViewPager API are unaffected.
 */
package com.valmefen.notitome.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager  extends  ViewPager {

	/**
	 * True by default, so the pager behaves like a plain ViewPager until setPagingEnabled(false).
	 */
	private boolean mIsEnabled = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptHoverEvent(MotionEvent motionEvent) {
		// The && short-circuits, so when disabled the superclass never sees the event.
		return mIsEnabled && super.onInterceptHoverEvent(motionEvent);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
		return mIsEnabled && super.onInterceptTouchEvent(motionEvent);
	}

	public void setPagingEnabled(boolean isEnable){
		this.mIsEnabled = isEnable;
	}
	
	 @Override
	 public boolean onTouchEvent(MotionEvent motionEvent) {
		return mIsEnabled && super.onTouchEvent(motionEvent);
	 }

	 @Override
	 protected void onFinishInflate() {
		super.onFinishInflate();
	 }
	 
	 @Override
	 public void updateViewLayout(View viewLayout, ViewGroup.LayoutParams param) {
		super.updateViewLayout(viewLayout, param);
	 }
}
