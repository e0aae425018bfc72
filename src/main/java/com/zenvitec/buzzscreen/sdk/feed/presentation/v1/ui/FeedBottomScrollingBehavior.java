/*
 * Slides the child view down by its own height when a vertical nested scroll step has dy above 50,
 * and slides it back to rest when a step has dy below -50. The shown flag makes each direction
 * start its 200 ms animation once instead of on every step.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.zenvitec.lib.BuzzLog;

public class FeedBottomScrollingBehavior extends CoordinatorLayout.Behavior<View> {

	private static final String TAG = FeedBottomScrollingBehavior.class.getSimpleName();

	private boolean shown = true;
	private int lastScrollDy;

	public FeedBottomScrollingBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
		// Ensure we react to vertical scrolling
		return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinator, View child, View target, int dx, int dy, int[] consumed) {
		// A sign change against the previous step cancels any running slide, so the new direction
		// does not compete with a half-finished animation.
		if ((dy > 0 && lastScrollDy < 0) || (dy < 0 && lastScrollDy > 0)) {
			child.animate().cancel();
		}

		lastScrollDy = dy;

		if (dy > 50 && shown) {
			hide(child);
			shown = false;
		} else if (dy < -50 && !shown) {
			show(child);
			shown = true;
		}
	}

	private void hide(@NonNull View view) {
		BuzzLog.d(TAG, "hide");
		view.animate().translationY(view.getHeight()).setDuration(200);
	}

	private void show(@NonNull View view) {
		BuzzLog.d(TAG, "show");
		view.animate().translationY(0).setDuration(200);
	}
}
