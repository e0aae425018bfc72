/*
 * Shows the user's orders in a paged ListView with a header row, loading one page at a time
 * through NotiDataManager. mPageSize holds the page number sent with each request, mTotalPage
 * holds the page count from the last response, and isGetData blocks overlapping requests. The
 * scroll listener raises the page and calls getOrderList when the end of the list comes into view.
 * The first response sets the adapter's list and later pages are appended to it. A button appears
 * once the first visible position passes 2 and jumps back to the top, and tapping an order opens
 * it in AvShopWebView.
 */
package com.valmefen.notitome.ui.fragment.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.NetworkImageLoader;
import com.valmefen.notitome.network.jsonbean.shop.OrderData;
import com.valmefen.notitome.network.jsonbean.shop.OrderItem;
import com.valmefen.notitome.ui.activity.AvShopWebView;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.DialogUtils;

import java.util.ArrayList;

public class FragShopBuyDetail extends Fragment{
	
    private ShopBuyDetailAdapter mListAdapter;
    private ListView mlvBuyShopList;
    private CustomTextView mTvNoListItem;
    private ArrayList<OrderItem> mOrderListItem;
    private ImageView  mTopMoveBtn;
  
    /**
     * Starts at 1 and is raised before each next-page request. It is never lowered.
     */
    private int mPageSize = 1;
    /**
     * Stays -1 until a response supplies totalPage, and no further pages load while it is -1.
     */
    private int mTotalPage = -1;
	/**
	 * True from the moment a next-page request starts until onLoaded finishes or a retry is
	 * chosen.
	 */
	private boolean isGetData = false;
	
    public FragShopBuyDetail(){
    }
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup contentView, Bundle savedInstanceState) {
      if (contentView == null) {
        return null;
      }

      View fragContentView = inflater.inflate(R.layout.f_shop_buydetail, contentView, false);

      mlvBuyShopList = (ListView) fragContentView.findViewById(R.id.lv_shop_good);
      
		// Inflated without a parent and added before setAdapter. The header takes position 0 and
		// is counted in totalItemCount.
		View v = inflater.inflate(R.layout.v_shopbuy_detail_head, null);
        mlvBuyShopList.addHeaderView(v);
        
      mTvNoListItem = (CustomTextView) fragContentView.findViewById(R.id.no_item_text);
      mListAdapter = new ShopBuyDetailAdapter(getActivity());
      mlvBuyShopList.setAdapter(mListAdapter);
      
		mTopMoveBtn = (ImageView) fragContentView.findViewById(R.id.top_move_scroll);
		mTopMoveBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// smoothScrollBy(0, 0) stops any fling in progress, so setSelection(0) is not
				// overridden by continued scrolling.
				mlvBuyShopList.smoothScrollBy(0, 0);
				mlvBuyShopList.setSelection(0);
			}
		});

		mlvBuyShopList.setOnScrollListener(new AbsListView.OnScrollListener() {
			//최하단에 도달하면 다음 페이지를 불러옴
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
	
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	
				// Positions include the header, so the button shows once position 3 or later is
				// the first visible row.
				if (firstVisibleItem > 2) {
					if(mTopMoveBtn.getVisibility() != View.VISIBLE){
						mTopMoveBtn.setVisibility(View.VISIBLE);
					}
				} else if(firstVisibleItem <= 2 ){
					if(mTopMoveBtn.getVisibility() == View.VISIBLE) 
						mTopMoveBtn.setVisibility(View.INVISIBLE);
				}
				// For example, the header plus 20 orders gives totalItemCount 21. With positions
				// 12 to 20 visible (12 + 9 >= 21) and page 1 of 3 loaded, mPageSize becomes 2 and
				// page 2 is requested. The check totalItemCount > 1 skips the case where only the
				// header is present.
				if (totalItemCount > 1 && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
					if(!isGetData && mTotalPage != -1 && mPageSize < mTotalPage){
						isGetData = true;
						mPageSize++;
						getOrderList();
					}
				}
			}
		});
		  
      return fragContentView;
    
    }
    
    private void noItemList(){
    	mTvNoListItem.setVisibility(View.VISIBLE);
    	mlvBuyShopList.setVisibility(View.INVISIBLE);
    }
    
    private void visibleItemList(){
    	mTvNoListItem.setVisibility(View.INVISIBLE);
    	mlvBuyShopList.setVisibility(View.VISIBLE);
    }
    
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Loads only when nothing is held yet, so returning to the screen keeps the pages already
		// loaded.
		if(mOrderListItem == null){
			getOrderList();
		}
    }
	
	private void getOrderList(){
		NotiDataManager.getInstance().getShopBuyInfomation(getActivity(), new JsonServerResultTask.OnNetworkLoadedListener() {
			@Override
			public void onLoaded(String strJson) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					OrderData orderData = mapper.readValue(strJson, OrderData.class);
					if (orderData != null) {
						if(orderData.DATA != null && orderData.DATA.orderList != null){
							mTotalPage = orderData.DATA.totalPage;
							ArrayList<OrderItem> listitem = orderData.DATA.orderList; 
							// mOrderListItem is null only before the first page with an orderList,
							// so that response sets the list and every later one appends to it.
							if(mOrderListItem == null){
								mListAdapter.setBuyListData(listitem);
								
							} else {
								mListAdapter.setAppendBuyListData(listitem);
							}
						}
					}
					// Cleared even when DATA or orderList is missing, so the next scroll to the
					// end can request again.
					isGetData = false;
					if(mlvBuyShopList.getVisibility() == View.INVISIBLE)
						visibleItemList();
				} catch (Exception e) {
					isGetData = false;
					Log.d("tbjin", "Error : " + e.toString());
					noItemList();
				}
			}
			@Override
			public void onFailed() {

				// The retry repeats the same page because mPageSize is left unchanged. isGetData
				// stays true until the button is pressed, so scrolling starts no other request
				// while the dialog is open.
				DialogUtils.showNetworkErrorPopUp(getActivity(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						isGetData = false;
						getOrderList();
					}
				});
			}
		}, mPageSize);
	}
	
    /**
     * Each getter finds its subview on first use and caches it for the recycled row.
     */
    private class ShopBuyDetailHolder{
    	
        private View mContentView;

        private LinearLayout llLayoutBuyDetail;
        public LinearLayout getLayoutBuyDetail(){
                if(llLayoutBuyDetail == null)
                	llLayoutBuyDetail = (LinearLayout)mContentView.findViewById(R.id.shop_buy_detail_layout);
                return llLayoutBuyDetail;
        }
        
        private ImageView ivBuyImage;
        public ImageView getIvBuyImage(){
                if(ivBuyImage == null)
                	ivBuyImage = (ImageView)mContentView.findViewById(R.id.shop_buy_image);
                return ivBuyImage;
        }
        
        private CustomTextView tvProductName;
        public CustomTextView getTvProductName(){
                if(tvProductName == null)
                	tvProductName = (CustomTextView)mContentView.findViewById(R.id.tv_product_name);
                return tvProductName;
        }
        
        private CustomTextView tvDelvStatus;
        public CustomTextView getTvDelvStatus(){
                if(tvDelvStatus == null)
                	tvDelvStatus = (CustomTextView)mContentView.findViewById(R.id.tv_delv_status);
                return tvDelvStatus;
        }
        
        private CustomTextView tvOrderDate;
        public CustomTextView getTvOrderDate(){
                if(tvOrderDate == null)
                	tvOrderDate = (CustomTextView)mContentView.findViewById(R.id.tv_order_date);
                return tvOrderDate;
        }
        
        public ShopBuyDetailHolder(View contentView) {
                mContentView = contentView;
        }

    }
    
    private class ShopBuyDetailAdapter extends BaseAdapter implements View.OnClickListener{

        private final NetworkImageLoader mImageLoader;

		public ShopBuyDetailAdapter(FragmentActivity activity) {
			mImageLoader = new NetworkImageLoader(activity);
		}    	

		@Override
		public int getCount() {
			if(mOrderListItem == null)
				return 0;
			
			return mOrderListItem.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	
        	return view(position, convertView);

        }

        /**
         * Missing text fields are set to empty so recycled rows don't show stale values. The image
         * is drawn only when mainImage is non-empty.
         */
        private View view(int position, View convertView){
            
        	ShopBuyDetailHolder holder;
        	
	        if (convertView == null) {
	            final LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            convertView = vi.inflate(R.layout.lv_shop_buydetail_item, null);
	            holder = new ShopBuyDetailHolder(convertView);
	            convertView.setTag(holder);
	            
	        } else {
	              holder = (ShopBuyDetailHolder) convertView.getTag();
	        }
	            
	        // Holds the adapter position, which excludes the header, so onClick can index
	        // mOrderListItem directly.
	        holder.getLayoutBuyDetail().setTag(Integer.valueOf(position));
	        holder.getLayoutBuyDetail().setOnClickListener(this);
	        if(!Strings.isNullOrEmpty(mOrderListItem.get(position).mainImage)){
	        	mImageLoader.drawImage(mOrderListItem.get(position).mainImage, holder.getIvBuyImage());
	        }
	        if(!Strings.isNullOrEmpty(mOrderListItem.get(position).productName)){
	        	holder.getTvProductName().setText(mOrderListItem.get(position).productName);
	        }else {
	        	holder.getTvProductName().setText("");
	        }
	        if(!Strings.isNullOrEmpty(mOrderListItem.get(position).delvStatus)){
	        	holder.getTvDelvStatus().setText(mOrderListItem.get(position).delvStatus);
	        }else {
	        	holder.getTvDelvStatus().setText("");
	        }
	        if(!Strings.isNullOrEmpty(mOrderListItem.get(position).orderDate)){
	        	holder.getTvOrderDate().setText(mOrderListItem.get(position).orderDate);
	        }else {
	        	holder.getTvOrderDate().setText("");
	        }
	        
	        return convertView;

        }
        
        /**
         * Stores the response's own list object, so later appends go into that same object.
         */
        public void setBuyListData(ArrayList<OrderItem> orderlist){
        	mOrderListItem = orderlist;
        	notifyDataSetChanged();
        }
        
        /**
         * Adds to the list stored by setBuyListData, which must have run first.
         */
        public void setAppendBuyListData(ArrayList<OrderItem> orderlist){
        	mOrderListItem.addAll(orderlist);
        	notifyDataSetChanged();
        }

        /**
         * Opens the tapped order in AvShopWebView with TYPE set to ORDER and the item's
         * productCode as SEQ.
         */
        @Override
        public void onClick(View v) {
            
            switch(v.getId()){
                case R.id.shop_buy_detail_layout:
                	int idx = (Integer)v.getTag();
					Intent intent = new Intent(getActivity(), AvShopWebView.class);
					intent.putExtra("TYPE", "ORDER");
					intent.putExtra("SEQ", mOrderListItem.get(idx).productCode);
					startActivity(intent);
                    break;
                    
                default:
                    break;
            }
            
        }
        
    }

}
