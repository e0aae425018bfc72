/*
 * Progress bar that always uses the noti_progressbar_custom drawable for its indeterminate
 * animation. The two-argument constructor also keeps the activity and reads the progress_width
 * dimension into progressHeight; the one-argument constructor leaves these null and 0.
 */
package com.valmefen.notitome.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.valmefen.notitome.R;

public class CustomCircleProgressBar extends ProgressBar {

	private int progressHeight;

	private FragmentActivity mActivity;
	public CustomCircleProgressBar(Context context) {
		super(context);
	}
	public CustomCircleProgressBar(Context context, FragmentActivity activity) {
		super(context);
		mActivity = activity;
		progressHeight = (int)getResources().getDimension(R.dimen.progress_width);
	}

	@Override
	public void setIndeterminateDrawable(Drawable d) {
		// The argument is ignored, so any drawable passed in from code or XML is replaced by the
		// fixed one.
		super.setIndeterminateDrawable(getResources().getDrawable(R.drawable.noti_progressbar_custom));
	}
	
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
	}

}
