package com.elbelor.sdk.offerwall.innoclick.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelor.sdk.offerwall.innoclick.resource.OfferwallColors;
import com.elbelor.sdk.offerwall.innoclick.util.UiUtils;

import java.util.ArrayList;

/**
 * One text row per option of the contact form's pickers.
 */
public class TextListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList options;

	public TextListAdapter(Context context, ArrayList options) {
		this.context = context;
		this.options = options;
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context, 45)));
		row.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		row.setPadding(30, 0, 30, 0);
		row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		row.setTextColor(OfferwallColors.parseHexColor(OfferwallColors.charcoal));
		row.setText((CharSequence) options.get(position));
		return row;
	}
}
