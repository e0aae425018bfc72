package com.elbelor.sdk.offerwall.innoclick.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.elbelor.sdk.offerwall.innoclick.data.AdItem;
import com.elbelor.sdk.offerwall.innoclick.data.AdList2;
import com.elbelor.sdk.offerwall.innoclick.listener.ResultCallback;
import com.elbelor.sdk.offerwall.innoclick.network.VolleyManager;
import com.elbelor.sdk.offerwall.innoclick.resource.LocalizedStrings;
import com.elbelor.sdk.offerwall.innoclick.resource.OfferwallColors;
import com.elbelor.sdk.offerwall.innoclick.util.UiUtils;

/**
 * Offer list rows built in code: image, title, description, points and a button. An offer not yet
 * tried asks for its detail (onResult with isTry true); a tried one asks for its reward.
 */
public class OfferListAdapter extends BaseAdapter {
	private Context context;
	private AdList2 adList;
	private ResultCallback callback;
	private String locale;
	private boolean portrait;

	public OfferListAdapter(Context context, AdList2 adList, ResultCallback callback, String locale, boolean portrait) {
		this.context = context;
		this.adList = adList;
		this.callback = callback;
		this.locale = locale;
		this.portrait = portrait;
	}

	public void setData(AdList2 adList) {
		this.adList = adList;
	}

	@Override
	public int getCount() {
		return adList.getItems().size();
	}

	@Override
	public Object getItem(int position) {
		return adList.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(context);
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context, portrait ? 80 : 64)));
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(UiUtils.dpToPx(context, 10), 0, UiUtils.dpToPx(context, 10), 0);

		final AdItem item = adList.getItem(position);

		NetworkImageView image = new NetworkImageView(context);
		image.setLayoutParams(new LinearLayout.LayoutParams(UiUtils.dpToPx(context, 56), UiUtils.dpToPx(context, 56)));
		image.setImageUrl(item.getImage(), VolleyManager.getInstance().getImageLoader(context));
		row.addView(image);

		LinearLayout texts = new LinearLayout(context);
		texts.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(UiUtils.dpToPx(context, 10), 0, UiUtils.dpToPx(context, 10), 0);
		row.addView(texts);

		TextView title = new TextView(context);
		title.setText(item.getTitle());
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		title.setTextColor(OfferwallColors.parseHexColor(OfferwallColors.textBlack));
		texts.addView(title);

		TextView memo = new TextView(context);
		memo.setText(item.getContent());
		memo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		memo.setTextColor(OfferwallColors.parseHexColor(OfferwallColors.gray));
		texts.addView(memo);

		TextView point = new TextView(context);
		point.setText(item.getPoint() + adList.getViewType());
		point.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		point.setTextColor(OfferwallColors.parseHexColor(OfferwallColors.salmon));
		texts.addView(point);

		final boolean isTry = item.getTryFlag() != 1;
		TextView button = new TextView(context);
		button.setLayoutParams(new LinearLayout.LayoutParams(UiUtils.dpToPx(context, 80), UiUtils.dpToPx(context, 34)));
		button.setGravity(Gravity.CENTER);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		button.setTextColor(OfferwallColors.parseHexColor(OfferwallColors.white));
		button.setBackgroundColor(OfferwallColors.parseHexColor(isTry ? OfferwallColors.buttonRed : OfferwallColors.darkGray));
		button.setText(LocalizedStrings.getLocalizedString(isTry ? LocalizedStrings.joinEventLabel : LocalizedStrings.checkAccumulationLabel, locale));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onResult(item.getAdId(), item.getPackageName(), position, isTry);
			}
		});
		row.addView(button);
		return row;
	}
}
