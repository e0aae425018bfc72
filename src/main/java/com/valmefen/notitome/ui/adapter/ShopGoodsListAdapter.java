/*
 * Shows shop goods two per list row; getCount halves the item count, and getView maps a row to
 * item indices 2r and 2r+1. Each half gets a square image sized from the screen width, a title and
 * a formatted price. Clicks on either half reach the shared onClick, which reads the item index
 * from the tag and opens AvShopWebView for purchase. setmListItem replaces the data and refreshes.
 */
package com.valmefen.notitome.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.network.NetworkImageLoader;
import com.valmefen.notitome.network.jsonbean.shop.TomeItem;
import com.valmefen.notitome.ui.activity.AvShopWebView;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.DeviceUtils;
import com.valmefen.notitome.utill.RegexUtils;

import java.util.ArrayList;

public class ShopGoodsListAdapter extends BaseAdapter implements View.OnClickListener {

	private final Activity mActivity;
	private final NetworkImageLoader mImageLoader;
	private ArrayList<TomeItem> mListItem;
	/**
	 * Side of each square image: half the screen width minus the margin dimension, e.g. 1080 px
	 * and a 20 px margin give 520 px.
	 */
	private final int mItemSize;
	

	public ShopGoodsListAdapter(Activity context) {
		mActivity = context;
		mImageLoader = new NetworkImageLoader(mActivity);
		mItemSize = (DeviceUtils.getDeviceWidthInt(mActivity) / 2) - mActivity.getResources().getDimensionPixelSize(R.dimen.shop_goods_image_margin_width);
	}

	@Override
	public int getCount() {
		if (mListItem == null) {
			return 0;
		}
		// Rounds up so a trailing odd item gets its own row, so 5 items give 3 rows and the fifth
		// is shown alone.
		return (mListItem.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		// Always null, since a row shows two items and no single item backs it.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ShopViewHolder holder;
		View view;
		
		// Turns a row number into its first item index, e.g. row 2 shows items 4 and 5; row 0
		// stays 0.
		if (position != 0) {
			position = position * 2;
		}
		
		if (convertView == null) {
			view = LayoutInflater.from(mActivity).inflate(R.layout.lv_shop_item, null);
			holder = new ShopViewHolder();
			holder.llShopLayout_1 = (LinearLayout)view.findViewById(R.id.layout_item_1);
			holder.llShopLayout_2 = (LinearLayout)view.findViewById(R.id.layout_item_2);
			holder.llShopLayout_1.setOnClickListener(this);
			holder.llShopLayout_2.setOnClickListener(this);
			holder.ivGoods_1 = (ImageView) view.findViewById(R.id.iv_goods_1);
			holder.ivGoods_2 = (ImageView) view.findViewById(R.id.iv_goods_2);
			holder.tvGoodsName_1 = (CustomTextView) view.findViewById(R.id.tv_goods_name_1);
			holder.tvGoodsName_2 = (CustomTextView) view.findViewById(R.id.tv_goods_name_2);
			holder.tvGoodsPrice_1 = (CustomTextView) view.findViewById(R.id.tv_goods_price_1);
			holder.tvGoodsPrice_2 = (CustomTextView) view.findViewById(R.id.tv_goods_price_2);
			holder.llPriceLayout_1 = (RelativeLayout)view.findViewById(R.id.price_layout_1);
			holder.llPriceLayout_2 = (RelativeLayout)view.findViewById(R.id.price_layout_2);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ShopViewHolder) view.getTag();
		}

		// Stores the item index that onClick reads back from the tag.
		holder.llShopLayout_1.setTag(position);
		
		// 첫번째 아이템 출력
		ViewGroup.LayoutParams param = holder.ivGoods_1.getLayoutParams();
		param.width = mItemSize;
		param.height = mItemSize;
		holder.ivGoods_1.setLayoutParams(param);
		mImageLoader.drawImage(mListItem.get(position).GOOD_IMG, holder.ivGoods_1);
		holder.tvGoodsName_1.setText(mListItem.get(position).TITLE);
		// A null, empty or "0" price hides the price block; INVISIBLE keeps its space in the
		// layout.
		if (Strings.isNullOrEmpty(mListItem.get(position).PRICE) || mListItem.get(position).PRICE.equals("0")) {
			holder.llPriceLayout_1.setVisibility(View.INVISIBLE);
		} else {
			holder.llPriceLayout_1.setVisibility(View.VISIBLE);
			holder.tvGoodsPrice_1.setText(RegexUtils.changeNumberFormat(mListItem.get(position).PRICE));
		}

		// 두번째 아이템 출력
		
		holder.llShopLayout_2.setTag(position + 1);
		
		// The second slot is hidden when the row holds only a trailing odd item.
		if (position + 1 < mListItem.size()) {
			
			holder.llShopLayout_2.setVisibility(View.VISIBLE);

			// Reuses the first image's layout params object, so both images get the same mItemSize
			// square.
			holder.ivGoods_2.setLayoutParams(param);
			mImageLoader.drawImage(mListItem.get(position + 1).GOOD_IMG, holder.ivGoods_2);
			holder.tvGoodsName_2.setText(mListItem.get(position + 1).TITLE);
			if (Strings.isNullOrEmpty(mListItem.get(position + 1).PRICE) || mListItem.get(position + 1).PRICE.equals("0")) {
				holder.llPriceLayout_2.setVisibility(View.INVISIBLE);
			} else {
				holder.llPriceLayout_2.setVisibility(View.VISIBLE);
				holder.tvGoodsPrice_2.setText(RegexUtils.changeNumberFormat(mListItem.get(position + 1).PRICE));

			}
		} else {
			// The second slot is made INVISIBLE, not GONE, so it keeps its space in the row.
			holder.llShopLayout_2.setVisibility(View.INVISIBLE);
		}

		return view;
	}

	public void setmListItem(ArrayList<TomeItem> mListItem) {
		this.mListItem = mListItem;
		notifyDataSetChanged();
	}

	private class ShopViewHolder {
		public ImageView ivGoods_1;
		public ImageView ivGoods_2;
		public CustomTextView tvGoodsName_1;
		public CustomTextView tvGoodsPrice_1;
		public CustomTextView tvGoodsName_2;
		public CustomTextView tvGoodsPrice_2;
		public RelativeLayout llPriceLayout_1;
		public RelativeLayout llPriceLayout_2;
		public LinearLayout llShopLayout_1;
		public LinearLayout llShopLayout_2;
	}

	@Override
	public void onClick(View v) {
		// Both halves share this handler; the tag holds the index of the tapped item in mListItem.
		switch (v.getId()) {

		case R.id.layout_item_1:
		case R.id.layout_item_2:
			Intent desIntent = new Intent(mActivity.getBaseContext(), AvShopWebView.class);
			desIntent.putExtra("TYPE", "BUY");
			desIntent.putExtra("SEQ", mListItem.get((Integer) v.getTag()).GOOD_SEQ);

			// Request code 3456 lets the hosting activity recognise this result in
			// onActivityResult.
			mActivity.startActivityForResult(desIntent, 3456);
			break;
		}
	}

}
