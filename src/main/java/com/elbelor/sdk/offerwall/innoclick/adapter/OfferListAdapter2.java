/*
 * Feeds rows to a list view from an OfferList, with each offer's title on the left and its price
 * on the right. The first time a row is needed, getView builds it in code through createRowView
 * and stores the filled ItemViewHolder as the view's tag. When a row is reused, getView reads that
 * holder back from the tag. Every call then gives the row a new pressed/focused/default background
 * and sets both texts from the offer at that position. setOfferList swaps the data but does not
 * ask the list to redraw.
 */
package com.elbelor.sdk.offerwall.innoclick.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elbelor.sdk.offerwall.innoclick.data.OfferList;
import com.elbelor.sdk.offerwall.innoclick.resource.OfferwallColors;
import com.elbelor.sdk.offerwall.innoclick.util.UiUtils;

public class OfferListAdapter2 extends BaseAdapter {
	private static final String TAG = OfferListAdapter2.class.getSimpleName();
	private Context context;
	private OfferList offerList;

	public OfferListAdapter2(Context context, OfferList offerList) {
		this.context = context;
		this.offerList = offerList;
	}

	public void setOfferList(OfferList offerList) {
		this.offerList = offerList;
	}
	
	@Override
	public int getCount() {
		// A null offer list reports zero rows, so the list shows nothing rather than failing.
		return offerList != null ? offerList.getItems().size() : 0;
	}
 
	@Override
	public Object getItem(int position) {
		// Rows are not exposed as items here; an offer must be read from the OfferList by
		// position.
		return null;
	}
 
	@Override
	public long getItemId(int position) {
		return 0;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder itemViewHolder;
		
		// Only rows made by this adapter can be reused, because the else branch casts the tag to
		// the ItemViewHolder set just below.
		if (convertView == null) {
			itemViewHolder = new ItemViewHolder(this);
			
			convertView = createRowView(itemViewHolder);
			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = (ItemViewHolder)convertView.getTag();
		}
		
		// create background state drawable
		StateListDrawable states = new StateListDrawable();
		// A StateListDrawable picks the first state set that matches, so pressed wins over
		// focused, and the empty set added last matches every other state.
		states.addState(new int[]{ android.R.attr.state_pressed }, new ColorDrawable(0xfffff4c7));
		// Focused rows get a fully transparent fill instead of the white default.
		states.addState(new int[]{ android.R.attr.state_focused }, new ColorDrawable(0x00000000));
		states.addState(new int[] { }, new ColorDrawable(0xffffffff));
		
		// setBackground exists only from API 16 (JELLY_BEAN), so older devices fall back to
		// setBackgroundDrawable. A new drawable is built on every call, including for recycled
		// rows.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			convertView.setBackground(states);
		} else {
			convertView.setBackgroundDrawable(states);
		}
				
		// set item data
		itemViewHolder.titleView.setText(offerList.getItem(position).getTitle());
		// OfferList.getItem returns null for a position past the end, and the calls above would
		// then throw; the list only asks for positions below getCount.
		itemViewHolder.valueView.setText(offerList.getItem(position).getPrice());
		
		return convertView;
	}
	
	/**
	 * Builds the row tree in code and, as a side effect, stores the two new text views in the
	 * holder; the caller must tag the returned view with that same holder.
	 */
	private View createRowView(ItemViewHolder itemViewHolder) {
		// row
		LinearLayout rowView = new LinearLayout(context);
		// Row height is a fixed 50 dp converted to pixels. AbsListView.LayoutParams is used
		// because the row's parent is the list itself.
		rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context, 50f)));
		rowView.setOrientation(LinearLayout.HORIZONTAL);
		rowView.setGravity(Gravity.CENTER);
		
		// left
		LinearLayout leftLayout = new LinearLayout(context);
		// Width 0 with weights 8 here and 2 on the right column splits the row 80/20 between title
		// and price.
		leftLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 8f));
		leftLayout.setOrientation(LinearLayout.VERTICAL);
		leftLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		rowView.addView(leftLayout);
		
		// left - title
		itemViewHolder.titleView = new TextView(context);
		itemViewHolder.titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The 50 is in raw pixels, unlike the dp-based text size and row height, so its visible
		// width changes with screen density.
		itemViewHolder.titleView.setPadding(50, 0, 0, 0);
		itemViewHolder.titleView.setTextColor(OfferwallColors.parseHexColor("#ff7c7c7c"));
		itemViewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		leftLayout.addView(itemViewHolder.titleView);
		
		// right
		LinearLayout rightLayout = new LinearLayout(context);
		rightLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
		rightLayout.setOrientation(LinearLayout.VERTICAL);
		rightLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		rowView.addView(rightLayout);
		
		// right - value
		itemViewHolder.valueView = new TextView(context);
		itemViewHolder.valueView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Mirrors the title's 50-pixel left padding on the right edge.
		itemViewHolder.valueView.setPadding(0, 0, 50, 0);
		itemViewHolder.valueView.setTextColor(OfferwallColors.parseHexColor("#ffff6969"));
		itemViewHolder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		rightLayout.addView(itemViewHolder.valueView);
		
		return rowView;
	}
}
