/*
 * Shows a fixed list of interest items, given at construction, each with a name and a button whose
 * selected state mirrors INTEREST_CHECK. Rows are recycled with a ViewCache stored in the view
 * tag. The mViewCache field is overwritten on every getView, so it only ever holds the last bound
 * row's cache.
 */
package com.valmefen.notitome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valmefen.notitome.R;
import com.valmefen.notitome.ui.bean.InterestItemBean;

import java.util.ArrayList;

public class InterestListAdapter extends BaseAdapter {
	
	private ArrayList<InterestItemBean> mList; 
	private Context mContext;
	private ViewCache mViewCache;

	/**
	 * The list is kept by reference; a null list yields zero rows.
	 */
	public InterestListAdapter(Context context, ArrayList<InterestItemBean> list) {
		mList = list;
		mContext = context;
	}
	
	@Override
	public int getCount() {
		if (mList != null) {
			return mList.size();
		} 
		
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (mList != null) {
			return mList.get(position);
		} 
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		if (convertView == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.interestitemlayout, null);
            mViewCache = new ViewCache(view);
            view.setTag(mViewCache);
        } else {
        	view = convertView;
        	mViewCache = (ViewCache)view.getTag();
        }
		
		InterestItemBean item = mList.get(position);
		
		// The selected state is set on both branches so a recycled row never keeps the previous
		// item's state.
		if (item.INTEREST_CHECK) {
			mViewCache.mBtn_Check.setSelected(true);
		} else {
			mViewCache.mBtn_Check.setSelected(false);
		}

		mViewCache.mInterestContent.setText(item.CODE_NAME);
		
		return view;
	}
	
	/**
	 * Holds the row's check button, found by the btnClose id, and its label, each looked up once
	 * per inflated row.
	 */
	private class ViewCache {
		public Button mBtn_Check;
		public TextView mInterestContent;

		public ViewCache(View view) {
			if (mBtn_Check == null) {
				mBtn_Check = (Button) view.findViewById(R.id.btnClose);
			}
			
			if (mInterestContent == null) {
				mInterestContent = (TextView) view.findViewById(R.id.tvInterestContent);
			}
		}
	}

}
