/*
 * Lists notification subscriptions, one row per seller, with a name, a round thumbnail and an
 * on/off button. setData swaps in a new list and refreshes the rows. The button does not toggle
 * anything here: it reports the row position to FragAlramSetting.CheckBoxClickListener, and each
 * bind only mirrors the item's IS_NOTI value. Rows are recycled through a holder kept in the view
 * tag, whose getters find child views on first use.
 */
package com.valmefen.notitome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.network.NetworkImageLoader;
import com.valmefen.notitome.network.jsonbean.notisetting.GetNotiSubscribeList;
import com.valmefen.notitome.ui.fragment.sidemenu.FragAlramSetting;
import com.valmefen.notitome.ui.widget.CropCircleImageView;
import com.valmefen.notitome.ui.widget.CustomTextView;

import java.util.ArrayList;

public class AlramSettingListAdapter extends BaseAdapter {

	private Context mContext; // 컨택스트
	private FragAlramSetting.CheckBoxClickListener mListener;
	private NetworkImageLoader mNetImageLoader; // 이미지 로더
	private ArrayList<GetNotiSubscribeList> mList; // 알림 구독 리스트

	public AlramSettingListAdapter(Context context,
			FragAlramSetting.CheckBoxClickListener listener) {
		mNetImageLoader = new NetworkImageLoader(context);
		mContext = context;
		mListener = listener;
	}

	/**
	 * Keeps the caller's list by reference, so changes to it show only after another
	 * notifyDataSetChanged.
	 */
	public void setData(ArrayList<GetNotiSubscribeList> list) {
		mList = list;
		notifyDataSetChanged();
	}

	/**
	 * A null list gives zero rows, so getView is not called before setData.
	 */
	public int getCount() {
		if (mList != null) {
			return mList.size();
		} else {
			return 0;
		}
	}

	public Object getItem(int position) {
		if (mList != null) {
			return mList.get(position);
		}
		
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final AlramSettingListHolder holder;
		final View view;
		
		// A new row is inflated only when none is recycled; the holder rides in the tag so lookups
		// are not repeated.
		if (convertView == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.alramsettingitemlayout, null);
			holder = new AlramSettingListHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AlramSettingListHolder) convertView.getTag();
		}
		
		
		// Keeping the button unfocusable stops it from taking focus from the list row, so row
		// clicks still work.
		holder.getBtn_Check().setFocusable(false);
		holder.getBtn_Check().setFocusableInTouchMode(false);
		// The position goes in the tag and the listener reads it at click time, so a recycled row
		// reports its current position.
		holder.getBtn_Check().setTag(position);
		holder.getBtn_Check().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mListener.click((Integer) v.getTag());
			}
		});
		
		// Only "T" selects the button; any other value shows it unselected.
		if (mList.get(position).IS_NOTI.equals("T")) {
			holder.getBtn_Check().setSelected(true);
		} else {
			holder.getBtn_Check().setSelected(false);
		}

		
		holder.getTvAlramContent().setText(mList.get(position).SELLER_NAME);

		// The placeholder is set first so a recycled row never keeps the previous seller's image;
		// it remains when the thumbnail URL is null or empty.
		holder.getIvAlramItem().setImageResource(R.drawable.logo_sample_s);

		if (!com.google.common.base.Strings.isNullOrEmpty(mList.get(position).AS_THUMB_IMG)) {
			mNetImageLoader.drawImage(mList.get(position).AS_THUMB_IMG, holder.getIvAlramItem());
		} 
		

		return view;
	}

	/**
	 * Each getter finds its view on the first call and returns the cached one afterwards.
	 */
	private class AlramSettingListHolder {
	
		private RelativeLayout mRlRoot;
		private CropCircleImageView mIvAlramItem;
		private CustomTextView mTvAlramContent;
		private Button mBtn_Check;
		private View mContentView;

		public AlramSettingListHolder(View contentView) {
			mContentView = contentView;
		}

		public RelativeLayout getRlRoot() {
			if (mRlRoot == null) {
				mRlRoot = (RelativeLayout) mContentView.findViewById(R.id.rlRoot);
			}
			return mRlRoot;
		}
		
		public CropCircleImageView getIvAlramItem() {
			if (mIvAlramItem == null) {
				mIvAlramItem = (CropCircleImageView) mContentView.findViewById(R.id.ivAlramItem);
			}
			return mIvAlramItem;
		}

		public Button getBtn_Check() {
			if (mBtn_Check == null) {
				mBtn_Check = (Button) mContentView.findViewById(R.id.btnCheck);
			}
			return mBtn_Check;
		}
		
		public CustomTextView getTvAlramContent() {
			if (mTvAlramContent == null) {
				mTvAlramContent = (CustomTextView) mContentView.findViewById(R.id.tvAlramContent);
			}
			return mTvAlramContent;
		}
		

	}

}
