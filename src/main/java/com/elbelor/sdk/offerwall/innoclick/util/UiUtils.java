package com.elbelor.sdk.offerwall.innoclick.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbelor.sdk.offerwall.innoclick.data.InnovalueUserData;
import com.elbelor.sdk.offerwall.innoclick.listener.StateCallback;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;
import com.elbelor.sdk.offerwall.innoclick.resource.OfferwallColors;

/**
 * Small helpers shared by the screens that are built in code.
 */
public class UiUtils {

	public static int dpToPx(Context context, int dp) {
		return dpToPx(context, (float) dp);
	}

	public static int dpToPx(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/** True when no package of that name is installed. */
	public static boolean isPackageMissing(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			return true;
		}
	}

	/**
	 * Title bar from the user data's title settings. The left button calls onOpen (close); on the
	 * "contact" screen a right button calls onClosed (point history).
	 */
	public static View createHeaderView(Activity activity, final StateCallback callback, InnovalueUserData userData, String type) {
		String locale = userData.getUser().getLocaleCode();
		LinearLayout header = new LinearLayout(activity);
		header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(activity, 50)));
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		header.setBackgroundColor(OfferwallColors.parseHexColor(userData.getTitleBackgroundColor()));
		header.setVisibility(userData.getVisibleTitle() ? View.VISIBLE : View.GONE);

		TextView left = createHeaderButton(activity, LocalizedStrings.getLocalizedString(LocalizedStrings.closeLabel, locale));
		left.setVisibility(userData.getVisibleLeftButton() ? View.VISIBLE : View.INVISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onOpen();
			}
		});
		header.addView(left);

		TextView title = new TextView(activity);
		title.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		title.setGravity(Gravity.CENTER);
		title.setText(userData.getTitle());
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, userData.getTitleTextSize());
		title.setTextColor(OfferwallColors.parseHexColor(userData.getTitleTextColor()));
		header.addView(title);

		TextView right = createHeaderButton(activity, LocalizedStrings.getLocalizedString(LocalizedStrings.checkAccumulationLabel, locale));
		right.setVisibility(userData.getVisibleRightButton() && "contact".equals(type) ? View.VISIBLE : View.INVISIBLE);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClosed();
			}
		});
		header.addView(right);
		return header;
	}

	private static TextView createHeaderButton(Context context, String text) {
		TextView button = new TextView(context);
		button.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(context, 70), LinearLayout.LayoutParams.MATCH_PARENT));
		button.setGravity(Gravity.CENTER);
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		button.setTextColor(OfferwallColors.parseHexColor(OfferwallColors.textBlack));
		return button;
	}
}
