package com.elbelor.sdk.offerwall.innoclick.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbelor.sdk.offerwall.innoclick.data.AdItem;
import com.elbelor.sdk.offerwall.innoclick.data.DetailResult;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;
import com.elbelor.sdk.offerwall.innoclick.resource.OfferwallColors;
import com.elbelor.sdk.offerwall.innoclick.util.UiUtils;

/**
 * Detail of one offer after try.html answered: its title, plan, points and the server's message.
 * The join button opens the page the server gave (http_info); close only dismisses.
 */
class OfferDialog extends Dialog {

	OfferDialog(final Context context, final DetailResult detail, AdItem item, String viewType, String locale, boolean portrait) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(OfferwallColors.parseHexColor(OfferwallColors.white));
		int pad = UiUtils.dpToPx(context, portrait ? 20 : 14);
		root.setPadding(pad, pad, pad, pad);

		root.addView(text(context, item.getTitle(), 17, OfferwallColors.textBlack));
		root.addView(text(context, LocalizedStrings.getLocalizedString(LocalizedStrings.adDescriptionLabel, locale), 12, OfferwallColors.darkGray));
		root.addView(text(context, item.getActPlan(), 12, OfferwallColors.darkGray));
		root.addView(text(context, item.getPoint() + viewType, 14, OfferwallColors.salmon));
		root.addView(text(context, detail.getMessage(), 12, OfferwallColors.gray));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setPadding(0, pad, 0, 0);
		root.addView(buttons);

		TextView join = button(context, LocalizedStrings.getLocalizedString(LocalizedStrings.joinEventLabel, locale), OfferwallColors.buttonRed);
		join.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(detail.getHttpInfo()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				dismiss();
			}
		});
		buttons.addView(join);

		TextView close = button(context, LocalizedStrings.getLocalizedString(LocalizedStrings.closeLabel, locale), OfferwallColors.darkGray);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		buttons.addView(close);

		setContentView(root);
	}

	private static TextView text(Context context, String value, int sizeDip, String color) {
		TextView view = new TextView(context);
		view.setText(value);
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
		view.setTextColor(OfferwallColors.parseHexColor(color));
		return view;
	}

	private static TextView button(Context context, String label, String color) {
		TextView view = new TextView(context);
		view.setLayoutParams(new LinearLayout.LayoutParams(0, UiUtils.dpToPx(context, 40), 1));
		view.setGravity(Gravity.CENTER);
		view.setText(label);
		view.setTextColor(OfferwallColors.parseHexColor(OfferwallColors.white));
		view.setBackgroundColor(OfferwallColors.parseHexColor(color));
		return view;
	}
}
