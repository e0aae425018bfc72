/*
 * Fetches the signed-in member's coupons from the server and shows them as a swipeable carousel of
 * cards, with an edit mode that reveals a delete button on each card. onActivityCreated sizes the
 * pager from the display width and starts getCouponList. That request's callback stores the parsed
 * list in mCouponList, switches between the empty view and the carousel, attaches the adapter and
 * resets the page counter. The adapter, setHolderData and setPage all read mCouponList, and
 * setHolderData also reads the edit button's selected state. A successful delete detaches the
 * pager and refetches, and the refetch re-adds the pager when the container is empty.
 */
package com.valmefen.notitome.ui.fragment.sidemenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.NetworkImageLoader;
import com.valmefen.notitome.network.jsonbean.coupon.CouponItem;
import com.valmefen.notitome.network.jsonbean.coupon.CouponList;
import com.valmefen.notitome.network.parameter.coupon.DelCouponParameter;
import com.valmefen.notitome.network.parameter.coupon.GetCouponListParameter;
import com.valmefen.notitome.ui.fragment.FmBase;
import com.valmefen.notitome.ui.widget.CustomButton;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.ui.widget.PagerContainer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class FragCoupon extends FmBase implements View.OnClickListener {
	private FrameLayout mContentView;
	private PagerContainer mContainer;
	private ViewPager pager;
	private PagerAdapter mAdapter;
	/**
	 * Fraction of the display width used for the pager's width and for the side of each card's
	 * square image.
	 */
	private final static float PAGER_SCALE = 0.75f;
	/**
	 * Pager height is width times this ratio; a 1080 px wide display gives a width of 810 and a
	 * height of 1215.
	 */
	private final static float WIDTH_RATIO = 1.5f;
	/**
	 * Smallest scale a page shrinks to while swiping, and the scale each newly created page starts
	 * at.
	 */
	private final static float MIN_SCALE = 0.85f;
	private CustomButton mBtnCouponEdit;
	private NetworkImageLoader mNetImageLoader;
	private CustomTextView mTvPage, mTvCurrentPage;
	/**
	 * List shared by the adapter, setHolderData, setPage and the delete listeners; it is null
	 * until the first fetch, so getCount returns 0 before then.
	 */
	private ArrayList<CouponItem> mCouponList;
	private CouponList mList;
	private boolean isdelete = true;
	private LinearLayout mLlEmptyView, mLlPagecount;
	private RelativeLayout mRlTitle;
	private Resources resources;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no parent container nothing is inflated and none of the view fields are assigned.
		if (container == null) {
			return null;
		}
		View headerView = inflater.inflate(R.layout.av_coupon, container, false);
		mContainer = (PagerContainer) headerView.findViewById(R.id.pager_container);
		mBtnCouponEdit = (CustomButton) headerView.findViewById(R.id.btnCouponEdit);
		mRlTitle = (RelativeLayout)headerView.findViewById(R.id.rlTitle);
		mLlEmptyView = (LinearLayout)headerView.findViewById(R.id.llEmptyView);
		mLlPagecount = (LinearLayout)headerView.findViewById(R.id.llPagecount);
		// The edit button's selected flag is the edit-mode state; unselected means the delete
		// buttons are hidden.
		mBtnCouponEdit.setSelected(false);
		mBtnCouponEdit.setText(getActivity().getResources().getString(R.string.coupon_edit_btn));
		mTvPage = (CustomTextView)headerView.findViewById(R.id.tvPage);
		mTvCurrentPage = (CustomTextView)headerView.findViewById(R.id.tvCurrentPage);
		resources = getResources();
		return headerView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pager = mContainer.getViewPager();
		// Clipping is turned off because the pager is narrower than the screen, so neighbouring
		// pages show beside the current one; keeping three pages per side alive keeps them drawn.
		pager.setOffscreenPageLimit(3);
		pager.setClipChildren(false);
		mNetImageLoader = new NetworkImageLoader(getActivity());
		mAdapter = new MyPagerAdapter(getActivity().getBaseContext());
		pager.setPageTransformer(true, new ZoomOutPageTransformer());
		mBtnCouponEdit.setOnClickListener(this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Each setLayoutWidth call reads the display size again; both dimensions derive from the
		// same 75% width.
		layoutParams.width = setLayoutWidth();
		layoutParams.height = (int) (setLayoutWidth() * WIDTH_RATIO);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		pager.setLayoutParams(layoutParams);
		// The adapter is built here but only attached to the pager once the list arrives.
		getCouponList();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Computes rather than sets anything: it returns 75% of the current display width in pixels,
	 * e.g. 1440 gives 1080.
	 */
	private int setLayoutWidth() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = (int) (size.x * PAGER_SCALE);
		return width;
	}

	private class MyPagerAdapter extends PagerAdapter {
		/**
		 * Maps each currently instantiated position to its holder, so notifyDataSetChanged can
		 * rebind the pages that are already on screen.
		 */
		private SparseArray<CouponItemHolder> views = new SparseArray<CouponItemHolder>();
		private LayoutInflater mInflater;
		private DisplayImageOptions options;
		public MyPagerAdapter(Context con) {
			mInflater = LayoutInflater.from(con);
			// Missing or failed image URLs fall back to the sample coupon drawable; loaded images
			// are rounded with a 20 px radius and cached in memory.
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.sample_coupon)
					// Empty URI 일때 보여줄 이미지
					.showImageOnFail(R.drawable.sample_coupon)
					// 로딩 실패 이미지
					.cacheInMemory(true).displayer(new RoundedBitmapDisplayer(20))
					.build();
		}

		@Override
		public void notifyDataSetChanged() {
			// The base getItemPosition returns POSITION_UNCHANGED, so ViewPager keeps existing
			// pages; rebinding each live holder here is what updates their text and delete-button
			// visibility.
			for (int i = 0; i < views.size(); i++) {
				int key = views.keyAt(i);
				setHolderData(views.get(key), key);
			}
			super.notifyDataSetChanged();
		}

		public void setADData(ArrayList<CouponItem> listItems) {
			// Replaces the shared list and immediately rebinds the live pages.
			mCouponList = listItems;
			notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mInflater.inflate(R.layout.av_coupon_cover, null);
			CouponItemHolder holder = new CouponItemHolder(view);
			// Only the first entry of IMG_ARR is shown, so each coupon needs at least one image
			// entry.
			if (!Strings.isNullOrEmpty(mCouponList.get(position).IMG_ARR.get(0).IMAGE_URL)) {
				mNetImageLoader.drawImage(mCouponList.get(position).IMG_ARR.get(0).IMAGE_URL, holder
						.getIv_Main(), options);
			} else {
				// The local placeholder is rounded with the same 20 px radius the image displayer
				// applies to loaded images.
				Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.sample_coupon)).getBitmap();
				holder.getIv_Main().setImageBitmap(roundCornerImage(icon, 20));
			}
			setHolderData(holder, position);
			// The card image is square, with its side equal to the pager width.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					setLayoutWidth(), setLayoutWidth());
			holder.getIv_Main().setLayoutParams(params);
			// The page starts shrunk and the page transformer grows it as it nears the centre.
			view.setScaleX(MIN_SCALE);
			view.setScaleY(MIN_SCALE);
			container.addView(view);
			// Registered so that later rebinds reach this page; destroyItem removes it again.
			views.put(position, holder);
			return view;
		}


		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			// Dropping the holder keeps notifyDataSetChanged from rebinding a page that is no
			// longer attached.
			views.remove(position);
		}

		@Override
		public int getCount() {
			if(mCouponList == null){
				return 0;
			}else{
				return mCouponList.size();
			}
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Binds one coupon to a card; when a coupon number is present the title is 45 dp tall to leave
	 * room for it, and otherwise the number is hidden and the title takes 83 dp.
	 */
	private void setHolderData(CouponItemHolder holder ,int position){
		if(!Strings.isNullOrEmpty(mCouponList.get(position).AD_TITLE)){
			holder.getTvTile().setText(mCouponList.get(position).AD_TITLE);
		}
		if(!Strings.isNullOrEmpty(mCouponList.get(position).COUPON_NUM)){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.getTvTile().getLayoutParams();
			holder.getTvCouponNum().setVisibility(View.VISIBLE);
			params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
					resources.getDisplayMetrics());
			holder.getTvTile().setLayoutParams(params);
			holder.getTvCouponNum().setText(mCouponList.get(position).COUPON_NUM);
		}else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.getTvTile().getLayoutParams();
			holder.getTvCouponNum().setVisibility(View.GONE);
			params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 83,
					resources.getDisplayMetrics());
			holder.getTvTile().setLayoutParams(params);
		}
		// Expiration reads as the start and end values joined by a tilde.
		holder.getTvExpiration().setText(
				mCouponList.get(position).START_DATE + "~"
						+ mCouponList.get(position).END_DATE);
		// Delete buttons are visible only while edit mode is on.
		if (mBtnCouponEdit.isSelected()) {
			holder.getBtnDelete().setVisibility(View.VISIBLE);
		} else {
			holder.getBtnDelete().setVisibility(View.GONE);
		}
		// The position is copied into a final local so the click listener can use it.
		final int itemPosition = position;
		holder.getBtnDelete().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored while isPreventBtn returns true.
				if(!isPreventBtn()) {
					// Deletes the coupon on the page this button belongs to. The listener is
					// rebuilt on every bind, so it always reads the live list.
					delCoupon(mCouponList.get(itemPosition).CD_SEQ);
				}
			}
		});
	}

	/**
	 * Each child view is looked up on its first access and then cached.
	 */
	private class CouponItemHolder {
		private View mContentView;
		private CustomTextView mTvCoupon;
		private CustomTextView mTvExpiration;
		private ImageView mBtnDelete;
		private CustomTextView mTvTile, mTvCouponNum;
		private ImageView mIv_Main;

		public CouponItemHolder(View contentView) {
			mContentView = contentView;
		}

		public CustomTextView getTvCouponNum(){
			if(mTvCouponNum==null){
				mTvCouponNum=(CustomTextView)mContentView.findViewById(R.id.tvCouponNum);
			}
			return mTvCouponNum;
		}

		public ImageView getIv_Main() {
			if (mIv_Main == null) {
				mIv_Main = (ImageView) mContentView.findViewById(R.id.iv_main);
			}
			return mIv_Main;
		}

		public ImageView getBtnDelete() {
			if (mBtnDelete == null) {
				mBtnDelete = (ImageView) mContentView.findViewById(R.id.btnDelete);
			}
			return mBtnDelete;
		}

		public CustomTextView getTvTile() {
			if (mTvTile == null) {
				mTvTile = (CustomTextView) mContentView.findViewById(R.id.tvInterestTitle);
			}
			return mTvTile;
		}

		public CustomTextView getTvCoupon() {
			if (mTvCoupon == null) {
				mTvCoupon = (CustomTextView) mContentView.findViewById(R.id.tvCoupon);
			}
			return mTvCoupon;
		}

		public CustomTextView getTvExpiration() {
			if (mTvExpiration == null) {
				mTvExpiration = (CustomTextView) mContentView.findViewById(R.id.tvExpiration);
			}
			return mTvExpiration;
		}

	}

	/**
	 * Draws an opaque rounded rectangle on a transparent ARGB canvas, then draws the source with
	 * SRC_IN, so source pixels survive only inside the rounded shape and the corners stay
	 * transparent; round is the corner radius in pixels on both axes.
	 */
	public Bitmap roundCornerImage(Bitmap src, float round) {

		// Source image size
		int width = src.getWidth();
		int height = src.getHeight();
		// create result bitmap output
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);

		Paint paint = new Paint();

		// set canvas for transparent
		canvas.drawARGB(0, 0, 0, 0);
		paint.setAntiAlias(true);
		// Only the opaque alpha matters here: SRC_IN keeps the source at full opacity wherever
		// this shape was drawn.
		paint.setColor(0xffffffff);

		// configure rect for entire bitmap
		Rect rect = new Rect(0, 0, width, height);
		RectF rectF = new RectF(rect);

		// draw rect to canvas
		canvas.drawRoundRect(rectF, round, round, paint);

		// create Xfermode to round corner
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// draw bitmap to canvas using new rect and paint (Xfermode);
		canvas.drawBitmap(src, rect, rect, paint);

		return result;
	}

	@Override
	public void onClick(View v) {
		// Toggling edit mode flips the selected flag and swaps the button label between edit and
		// delete.
		switch (v.getId()) {
	case R.id.btnCouponEdit:
		if (mBtnCouponEdit.isSelected()) {
			mBtnCouponEdit.setSelected(false);
			mBtnCouponEdit.setText(getActivity().getResources().getString(
					R.string.coupon_edit_btn));
		} else {
			mBtnCouponEdit.setSelected(true);
			mBtnCouponEdit.setText(getActivity().getResources().getString(
					R.string.coupon_del_btn));
		}
		((MyPagerAdapter) mAdapter).setADData(mCouponList);
		break;
		}
	}
	/**
	 * Sends the member key and the AI value; the reply is parsed with unquoted field names
	 * allowed.
	 */
	private void getCouponList(){
		GetCouponListParameter param = new GetCouponListParameter();
		param.changeParameterValue("MEM_NO",LoginPrefManager.getInstance(getActivity())
				.getUserKey());
		param.changeParameterValue("AI", AppConfig.getAI(getActivity()));
		new JsonServerResultTask(getActivity(), GetCouponListParameter.SERVER_COMMEND, param.getListParameters(),
				new JsonServerResultTask.OnNetworkLoadedListener() {
					@Override
					public void onLoaded(String jsonString) {
						ObjectMapper mapper = new ObjectMapper();
						mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES,
								true);
						try {
								mList=mapper.readValue(jsonString, CouponList.class);
								// A parse failure or a reply without DATA ends in the catch below,
								// which only prints the stack trace and leaves the screen as it
								// was.
								mCouponList = mList.DATA;
							if(mCouponList.size() == 0){
								setEmptyView(true);
							} else {
								setEmptyView(false);
							}
							// delCoupon detaches the pager before refetching; this re-adds it only
							// when the container is empty, so the pager is not added twice.
							if(mContainer.getChildCount() < 1) {
								mContainer.addView(pager);
							}
							mTvCurrentPage.setVisibility(View.VISIBLE);
							mTvPage.setVisibility(View.VISIBLE);
							// Setting the adapter again after the pager has been re-added makes
							// the pager build its pages afresh from the new list.
							pager.setAdapter(mAdapter);
							((MyPagerAdapter)mAdapter).setADData(mCouponList);
							pager.setCurrentItem(0);
							// The counter is reset to show the first page against the new total.
							setPage(0);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailed() {
						// On failure only a toast is shown; the current pages stay as they are.
						Toast.makeText(getActivity(),
								getResources().getString(R.string.err_coupon),
									Toast.LENGTH_SHORT).show();
					}
				}).execute();
	}

	/**
	 * Sends the member key, the AI value and the coupon's CD_SEQ; the reply body is not parsed, so
	 * any loaded response is treated as success.
	 */
	private void delCoupon(final String CD_SEQ) {
		DelCouponParameter param = new DelCouponParameter();
		param.changeParameterValue("MEM_NO",LoginPrefManager.getInstance(getActivity()).getUserKey());
		param.changeParameterValue("AI", AppConfig.getAI(getActivity()));
		param.changeParameterValue("CD_SEQ", CD_SEQ);
		new JsonServerResultTask(getActivity(), DelCouponParameter.SERVER_COMMEND, param.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener()
		{
			@Override
			public void onLoaded(String jsonString) {
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
				try {
					isdelete = false;
					// The pager and the counters stay hidden until the refetch re-adds and shows
					// them.
					mContainer.removeView(pager);
					mTvCurrentPage.setVisibility(View.GONE);
					mTvPage.setVisibility(View.GONE);
					getCouponList();
				} catch (Exception e) {

				}
			}
			@Override
			public void onFailed() {
				Toast.makeText(getActivity(),
						getResources().getString(R.string.err_del_coupon),
						Toast.LENGTH_SHORT).show();
			}
		}).execute();

	}

	/** 전시 페이지 카운트 */
	private void setPage(int position){
		// Positions are zero-based, so position 2 of 5 coupons shows "3" and "/5".
		mTvCurrentPage.setText(String.valueOf(position+1));
		mTvPage.setText("/"+mCouponList.size());
	}

	/** 전시 내용 없을떄 나오는 뷰 생성 / 삭제 */
	private void setEmptyView(boolean isShow){
		// With an empty list the carousel, title and counter are hidden and only the empty view
		// shows.
		if(isShow){
			mContainer.setVisibility(View.GONE);
			mRlTitle.setVisibility(View.GONE);
			mLlEmptyView.setVisibility(View.VISIBLE);
			mLlPagecount.setVisibility(View.GONE);
		} else {
			mContainer.setVisibility(View.VISIBLE);
			mRlTitle.setVisibility(View.VISIBLE);
			mLlEmptyView.setVisibility(View.GONE);
			mLlPagecount.setVisibility(View.VISIBLE);
		}
	}
	/** 페이지 넘겨질시 이벤트 */
	public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
		@Override
		public void transformPage(View view, float position) {
			// position is the page's offset from the centre in page widths; pages beyond one width
			// on either side are left untouched and keep their last scale.
			int pageWidth = view.getWidth();
			int pageHeight = view.getHeight();
			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
			} else if (position <= 1) {
				// Modify the default slide transition to shrink the page as well
				float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
				float vertMargin = pageHeight * (1 - scaleFactor) / 2;
				float horzMargin = pageWidth * (1 - scaleFactor) / 2;
				if (position < 0) {
					// This pulls the shrunken pages toward the centre; for an 810 by 1215 page at
					// 0.85 the horizontal margin is 60.75 and the vertical margin 91.125, so the
					// shift is 60.75 − 45.56 ≈ 15.19 px.
					view.setTranslationX(horzMargin - vertMargin / 2);
				} else {
					view.setTranslationX(-horzMargin + vertMargin / 2);
				}
				// Scale the page down (between MIN_SCALE and 1)
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);
				// The counter is refreshed on every transform call from the pager's current item,
				// so it follows the swipe as it happens.
				setPage(pager.getCurrentItem());
			}

		}
	}

}
