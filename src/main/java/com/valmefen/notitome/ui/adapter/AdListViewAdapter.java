/*
 * Builds the rows of an ad list and hands off taps from those rows. Each row fills a recycled
 * AdItemHolder from the TodayAdItem at the same index in mAdListData. On the TODAY tab, row 0 also
 * carries a header with money totals and a banner pager, and any row that a DATA_SLIDE entry in
 * NotiDataManager's today list points at also hosts a nested horizontal pager of slide ads. Taps
 * write the chosen row, and for slides the chosen page, into NotiDataManager before NotiFmManager
 * switches fragments, so the detail screen can read them back. setAdListData must run before
 * setAppendAdListData, because appending adds to the list the first call stored.
 */
package com.valmefen.notitome.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;
import com.valmefen.notitome.R;
import com.valmefen.notitome.data.AdConfigData;
import com.valmefen.notitome.data.AppConfig;
import com.valmefen.notitome.manager.LoginPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.manager.NotiDataManager.TabType;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.NetworkConfig;
import com.valmefen.notitome.network.NetworkImageLoader;
import com.valmefen.notitome.network.jsonbean.subscribe.SubscribeList;
import com.valmefen.notitome.network.jsonbean.today.Banner;
import com.valmefen.notitome.network.jsonbean.today.ImgArrList;
import com.valmefen.notitome.network.jsonbean.today.TodayAdItem;
import com.valmefen.notitome.network.jsonbean.today.WbimAdArrayData;
import com.valmefen.notitome.network.parameter.subscribe.GetSellerInfoParameter;
import com.valmefen.notitome.ui.activity.AvLogin;
import com.valmefen.notitome.ui.activity.BvMemberWebView;
import com.valmefen.notitome.ui.fragment.NotiFmManager;
import com.valmefen.notitome.ui.fragment.NotiFmManager.FragmentsName;
import com.valmefen.notitome.ui.widget.AdItemImageView;
import com.valmefen.notitome.ui.widget.ResizeImageView;
import com.valmefen.notitome.ui.widget.holder.AdItemHolder;
import com.valmefen.notitome.utill.DeviceUtils;
import com.valmefen.notitome.utill.NotitomeUtils;
import com.valmefen.notitome.utill.RegexUtils;
import com.zenlero.sdk.ZenleroSDK;

import java.util.ArrayList;
import java.util.HashMap;

import kr.alreto.offerwall.NewspicOfferwall;

public class AdListViewAdapter extends BaseAdapter implements View.OnClickListener {
	private final FragmentActivity mActivity;
	private ArrayList<TodayAdItem> mAdListData;
	private final NetworkImageLoader mImageLoader;
	private BannerAdapter mBannerAdapter;
	private final ViewPager mViewPager;
	private final TabType mTabType;
	/**
	 * Banner pages are 64 wide by 19 high; on a 1080 px wide screen, 1080 / 64 * 19 = 320.625,
	 * which the int cast trims to a 320 px tall banner pager.
	 */
	private static final int BANNER_WIDTH = 64;
	private static final int BANNER_HEIGHT = 19;
	/**
	 * The saved and possible money totals are set only on the TODAY tab and are read only by the
	 * row 0 header in view().
	 */
	private int mSaveMoney;
	private int mPosibleMoney;
	/**
	 * Width handed to the image pagers, in pixels, since getDimension returns pixels: the screen
	 * width minus both outer margins and both inner paddings, e.g. 1080 - 2*30 - 2*10 = 1000.
	 */
	private final int mImageWidth;
	/**
	 * Time of the last accepted video tap from SystemClock.elapsedRealtime(), used by onClick to
	 * turn away repeat taps within 4000 ms.
	 */
	private long mLastClickTime = 0;

	/**
	 * viewPager is the outer pager that holds this list; it is kept only so a touch on a slide row
	 * can stop it from taking horizontal swipes.
	 */
	public AdListViewAdapter(FragmentActivity activity, ViewPager viewPager, TabType tabType) {
		this.mActivity = activity;
		this.mTabType = tabType;
		this.mViewPager = viewPager;
		mImageLoader = new NetworkImageLoader(this.mActivity);
		int leftRightPading = (int) this.mActivity.getResources().getDimension(R.dimen.ad_item_image_margin);
		int padding = (int) this.mActivity.getResources().getDimension(R.dimen.ad_item_image_divided_margin);
		mImageWidth = DeviceUtils.getDeviceWidthInt(mActivity) - (leftRightPading * 2) - (padding * 2);
	}

	public ArrayList<TodayAdItem> getAdListData() {
		return mAdListData;
	}

	/**
	 * Replaces the whole list and redraws it. bannerInfo is read only when the banner adapter is
	 * first built; later calls just ask that existing adapter to refresh its count.
	 */
	public void setAdListData(ArrayList<TodayAdItem> todayAdListData, Banner bannerInfo, int saveMoney, int posibleMoney) {
		mAdListData = todayAdListData;
		if (mTabType == TabType.TODAY){
			mSaveMoney = saveMoney;
			mPosibleMoney = posibleMoney;
			if (mBannerAdapter == null) {
				mBannerAdapter = new BannerAdapter(bannerInfo, DeviceUtils.getDeviceWidthInt(mActivity));
			} else {
				mBannerAdapter.notifyDataSetChanged();
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Adds the new page of items to the end of the list from setAdListData, so that method must
	 * have run first; totals and banner are handled the same way there.
	 */
	public void setAppendAdListData(ArrayList<TodayAdItem> todayAdListData, Banner bannerInfo, int saveMoney, int posibleMoney) {
		mAdListData.addAll(todayAdListData);
		if (mTabType == TabType.TODAY) {
			mSaveMoney = saveMoney;
			mPosibleMoney = posibleMoney;
			if (mBannerAdapter == null) {
				mBannerAdapter = new BannerAdapter(bannerInfo, DeviceUtils.getDeviceWidthInt(mActivity));
			} else {
				mBannerAdapter.notifyDataSetChanged();
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An adapter with no data yet reports zero rows, so the ListView draws nothing before
		// setAdListData.
		return mAdListData == null ? 0 : mAdListData.size();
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
	 * Reuses the holder kept in the view's tag when the ListView passes back an old row, and
	 * inflates a new row and holder otherwise.
	 */
	private View view(int position, View convertView) {
		View v = convertView;
		AdItemHolder holder;
		if (v == null) {
			LayoutInflater layoutInflater = (LayoutInflater) this.mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = layoutInflater.inflate(R.layout.lv_today_item, null);
			holder = new AdItemHolder(v);
			v.setTag(holder);
		} else {
			holder = (AdItemHolder) v.getTag();
		}

		// Every branch below sets the header and divider visibility explicitly, because a recycled
		// view that was once row 0 still has its header shown.
		if (position == 0) {
			if (mTabType == TabType.TODAY) {
				v.findViewById(R.id.main_top_sub).setVisibility(View.VISIBLE);
				// Logged-in users see their saved and possible totals; others get a login bar with
				// the possible total and login and membership buttons, both routed to onClick.
				if (LoginPrefManager.getInstance(mActivity).isLogin()) {
					v.findViewById(R.id.main_sub_title_bar).setVisibility(View.VISIBLE);
					v.findViewById(R.id.main_login_bar).setVisibility(View.GONE);
					v.findViewById(R.id.divided_line).setVisibility(View.GONE);
					TextView myMoney = (TextView) v.findViewById(R.id.main_sub_title_bar).findViewById(R.id.infomation_my_save_money);
					TextView posibleMoney = (TextView) v.findViewById(R.id.main_sub_title_bar).findViewById(R.id.infomation_posible_save_money);
					myMoney.setText(RegexUtils.changeNumberFormat(mSaveMoney));
					posibleMoney.setText(RegexUtils.changeNumberFormat(mPosibleMoney));
					// The banner pager is shown only when the today list, its AD_BANNER and a
					// non-empty BANNER_INFO all exist; it is then sized to the 64:19 ratio and fed
					// the shared mBannerAdapter.
					ViewPager vpBanner = (ViewPager) v.findViewById(R.id.main_banner_pager);
					if (NotiDataManager.getInstance().getTodayList() == null) {
						vpBanner.setVisibility(View.GONE);
					} else if (NotiDataManager.getInstance().getTodayList().AD_BANNER == null) {
						vpBanner.setVisibility(View.GONE);
					} else if (NotiDataManager.getInstance().getTodayList().AD_BANNER.BANNER_INFO == null) {
						vpBanner.setVisibility(View.GONE);
					} else if (NotiDataManager.getInstance().getTodayList().AD_BANNER.BANNER_INFO.size() == 0) {
						vpBanner.setVisibility(View.GONE);
					} else {
						vpBanner.setVisibility(View.VISIBLE);
						// 화면 너비에 맞춰 배너 비율(64:19)로 높이를 지정.
						int height = (int) (DeviceUtils.getDeviceWidthInt(this.mActivity) / (float) BANNER_WIDTH * BANNER_HEIGHT);
						vpBanner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
						vpBanner.setAdapter(mBannerAdapter);
					}
				} else {
					v.findViewById(R.id.main_sub_title_bar).setVisibility(View.GONE);
					v.findViewById(R.id.main_login_bar).setVisibility(View.VISIBLE);
					v.findViewById(R.id.divided_line).setVisibility(View.GONE);
					v.findViewById(R.id.main_login_bar).setVisibility(View.VISIBLE);
					TextView posibleMoney = (TextView) v.findViewById(R.id.main_login_bar).findViewById(R.id.login_won_message);
					posibleMoney.setText(RegexUtils.changeNumberFormat(mPosibleMoney));
					v.findViewById(R.id.main_login_bar).findViewById(R.id.login_btn).setOnClickListener(this);
					v.findViewById(R.id.main_login_bar).findViewById(R.id.member_ship_btn).setOnClickListener(this);
					ViewPager vpBanner = (ViewPager) v.findViewById(R.id.main_banner_pager);
					if (NotiDataManager.getInstance().getTodayList() == null) {
						vpBanner.setVisibility(View.GONE);
					} else if (NotiDataManager.getInstance().getTodayList().AD_BANNER == null) {
						vpBanner.setVisibility(View.GONE);
					} else if (NotiDataManager.getInstance().getTodayList().AD_BANNER.BANNER_INFO == null) {
						vpBanner.setVisibility(View.GONE);
					} else if (NotiDataManager.getInstance().getTodayList().AD_BANNER.BANNER_INFO.size() == 0) {
						vpBanner.setVisibility(View.GONE);
					} else {
						vpBanner.setVisibility(View.VISIBLE);
						// 화면 너비에 맞춰 배너 비율(64:19)로 높이를 지정.
						int height = (int) (DeviceUtils.getDeviceWidthInt(this.mActivity) / (float) BANNER_WIDTH * BANNER_HEIGHT);
						vpBanner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
						vpBanner.setAdapter(mBannerAdapter);
					}
				}
			} else {
				// Row 0 on non-TODAY tabs has no header and no divider above it.
				v.findViewById(R.id.divided_line).setVisibility(View.GONE);
				v.findViewById(R.id.main_top_sub).setVisibility(View.GONE);
			}
		} else {
			// Rows after the first get a divider line above them.
			v.findViewById(R.id.divided_line).setVisibility(View.VISIBLE);
			v.findViewById(R.id.main_top_sub).setVisibility(View.GONE);
		}
		setHolderData(holder, position);
		return v;
	}

	/**
	 * Fills a holder for one row: slide pager and fixed layouts first, then listeners, logo,
	 * texts, reward, wish count, ad type label and finally the image pager or WebView.
	 */
	private void setHolderData(AdItemHolder holder, int position) {
		if (mTabType == TabType.TODAY) {
			// A value of -1 means no slide section belongs at this row.
			int itemIndex = getSlideItemIndex(holder, position);

			// The two fixed layouts show only on row 0, and only when no slide section sits there.
			if (position == 0 && itemIndex == -1) {
				holder.getLlTypelayout_3().setVisibility(View.VISIBLE);
				holder.getLlTypelayout_4().setVisibility(View.VISIBLE);
			} else {
				holder.getLlTypelayout_3().setVisibility(View.GONE);
				holder.getLlTypelayout_4().setVisibility(View.GONE);
			}

			if (itemIndex != -1) {
				ArrayList<TodayAdItem> data = NotiDataManager.getInstance().getTodayList().DATA_SLIDE.get(itemIndex).DATA;
				holder.getTvSlideTitle().setText(NotiDataManager.getInstance().getTodayList().DATA_SLIDE.get(itemIndex).TITLE);
				holder.getLlTypelayout_2().setVisibility(View.VISIBLE);
				// Keeps three pages on each side in memory so nearby slides are ready when swiped.
				holder.getVpTodayAdvertiserPager().setOffscreenPageLimit(3);
				holder.getVpTodayAdvertiserPager().setAdapter(new AdvertiserViewPagerAdapter(data, mImageWidth, position, itemIndex));

				// Restores the page the user last opened: slide section 0 reads slide index A and
				// every other section reads slide index B, which
				// AdvertiserViewPagerAdapter.onClick writes.
				if (itemIndex == 0) {
					holder.getVpTodayAdvertiserPager().setCurrentItem(NotiDataManager.getInstance().getSlideIndex_A());
				} else {
					holder.getVpTodayAdvertiserPager().setCurrentItem(NotiDataManager.getInstance().getSlideIndex_B());
				}
			} else {
				holder.getLlTypelayout_2().setVisibility(View.GONE);
			}
		} else {
			holder.getLlTypelayout_2().setVisibility(View.GONE);
			holder.getLlTypelayout_3().setVisibility(View.GONE);
			holder.getLlTypelayout_4().setVisibility(View.GONE);
		}

		// Touching the slide area stops the outer mViewPager from taking the gesture, so
		// horizontal swipes go to the nested pager; returning false lets the touch go on to the
		// views inside.
		holder.getLlTypelayout_2().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mViewPager.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		holder.getIvVideoImage().setOnClickListener(this);
		holder.getIvNewsImage().setOnClickListener(this);
		// The row position kept in the tag is how onClick finds which item was tapped.
		holder.getLlfulllayout().setTag(position);
		holder.getLlfulllayout().setOnClickListener(this);
		holder.getIvlogoImage().setTag(position);
		holder.getIvlogoImage().setOnClickListener(this);
		// The sample logo is set first in both cases so a recycled view never shows the previous
		// row's logo while the new one loads.
		if (Strings.isNullOrEmpty(mAdListData.get(position).IMG_ICON)) {
			holder.getIvlogoImage().setImageResource(R.drawable.logo_sample_s);
		} else {
			holder.getIvlogoImage().setImageResource(R.drawable.logo_sample_s);
			this.mImageLoader.drawImage(mAdListData.get(position).IMG_ICON, holder.getIvlogoImage());
		}

		if (Strings.isNullOrEmpty(mAdListData.get(position).AD_TITLE)) {
			holder.getTvAdvertiserName().setText("");
		} else {
			holder.getTvAdvertiserName().setText(mAdListData.get(position).AD_TITLE);
		}

		if (Strings.isNullOrEmpty(mAdListData.get(position).AD_DESC)) {
			holder.getTvContentText().setText("");
		} else {
			holder.getTvContentText().setText(mAdListData.get(position).AD_DESC);
		}

		// A joined ad shows only the reward-done background; otherwise the reward text shows
		// unless REWARD_PRICE is "0", which hides all three reward views.
		if (mAdListData.get(position).IS_JOIN.equals("T")) { // 광고 참여시
			holder.getSaveMoneyLayout().setVisibility(View.INVISIBLE);
			holder.getTvSaveMoney().setVisibility(View.INVISIBLE);
			holder.getIvSaveMoneyBg().setVisibility(View.VISIBLE);
			holder.getIvSaveMoneyBg().setBackgroundResource(R.drawable.noti_reward_ok);
		} else {
			if (!Strings.isNullOrEmpty(mAdListData.get(position).REWARD_PRICE)){
				if (mAdListData.get(position).REWARD_PRICE.equals("0")) {
					holder.getSaveMoneyLayout().setVisibility(View.INVISIBLE);
					holder.getTvSaveMoney().setVisibility(View.INVISIBLE);
					holder.getIvSaveMoneyBg().setVisibility(View.INVISIBLE);
				} else {
					holder.getSaveMoneyLayout().setVisibility(View.VISIBLE);
					holder.getIvSaveMoneyBg().setVisibility(View.VISIBLE);
					holder.getTvSaveMoney().setVisibility(View.VISIBLE);
					holder.getIvSaveMoneyBg().setBackgroundResource(R.drawable.noti_reward_bg);
					holder.getTvSaveMoney().setText(RegexUtils.changeNumberFormat(mAdListData.get(position).REWARD_PRICE));
				}
			} else {
				// With no reward price the text is set to "0" and the visibility of the reward
				// views is not changed here.
				holder.getTvSaveMoney().setText("0");
			}
		}

		// A wish count of "0" is hidden rather than shown; MY_ZZIM "Y" picks the filled wish icon.
		if (mAdListData.get(position).ZZIM_INFO != null) {
			if (mAdListData.get(position).ZZIM_INFO.CNT.equals("0")) {
				holder.getTvWishCount().setText("0");
				holder.getTvWishCount().setVisibility(View.INVISIBLE);
			} else {
				holder.getTvWishCount().setVisibility(View.VISIBLE);
				holder.getTvWishCount().setText(RegexUtils.changeNumberFormat(mAdListData.get(position).ZZIM_INFO.CNT));
			}

			if (mAdListData.get(position).ZZIM_INFO.MY_ZZIM.equals("Y")) {
				holder.getIvWishImage().setBackgroundResource(R.drawable.noti_m_wish_on);
			} else {
				holder.getIvWishImage().setBackgroundResource(R.drawable.noti_m_wish);
			}
		}

		// AD_TYPE "1" shows a time icon with text built from start_timestamp; "2" picks the icon
		// and text from AD_GOOD_TYPE; other values leave the label as it was.
		if (!Strings.isNullOrEmpty(mAdListData.get(position).AD_TYPE)) {
			if (mAdListData.get(position).AD_TYPE.equals("1")) {
				holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_time);
				holder.getTvAdTypeText().setTextColor(mActivity.getResources().getColor(R.color.lv_today_adtype_text1));
				holder.getTvAdTypeText().setText(NotitomeUtils.getIntervalTimestamp(mAdListData.get(position).start_timestamp));
			} else if (mAdListData.get(position).AD_TYPE.equals("2")) {
				holder.getTvAdTypeText().setTextColor(mActivity.getResources().getColor(R.color.lv_today_adtype_text));
				// Unknown names are handled before the switch because findAdGoodType returns null
				// for them, and switching on a null enum throws NullPointerException.
				if (!Strings.isNullOrEmpty(mAdListData.get(position).AD_GOOD_TYPE) && findAdGoodType(mAdListData.get(position).AD_GOOD_TYPE) == null) {
					holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_time);
					holder.getTvAdTypeText().setText(R.string.ad_type_no_type);
				} else if (!Strings.isNullOrEmpty(mAdListData.get(position).AD_GOOD_TYPE)) {
					// AD_GOOD_TYPE must match an AD_TYPE constant name exactly, case included.
					// Unmatched names get the no-type icon and text above.
					switch (findAdGoodType(mAdListData.get(position).AD_GOOD_TYPE)) {
						case CPCC:
						case CPCS:
						case WBIM:
							holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_mass);
							holder.getTvAdTypeText().setText(R.string.ad_type_message);
							break;
						case CPCP:
							holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_coupon);
							holder.getTvAdTypeText().setText(R.string.ad_type_coupon);
							break;
						case CPIE:
							holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_action);
							holder.getTvAdTypeText().setText(R.string.ad_type_app_doing);
							break;
						case CPIA:
							holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_install);
							holder.getTvAdTypeText().setText(R.string.ad_type_app_down);
							break;
						case CPAW:
						case CPAA:
							holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_join);
							holder.getTvAdTypeText().setText(R.string.ad_type_membership_agree);
							break;
						case CPPW:
						case CPPA:
						case KAKL:
						case SNSP:
							holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_participation);
							holder.getTvAdTypeText().setText(R.string.ad_type_doing);
							break;
						default:
							holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_time);
							holder.getTvAdTypeText().setText(R.string.ad_type_no_type);
							break;
					}
				}
			}
		}

		// The row position in the tag is read by the touch handler below to record which item
		// opened the detail screen.
		holder.getWbAdView().setTag(position);
		holder.getWbAdView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A tap opens the detail on release. Returning true consumes every event, so the
				// WebView itself never scrolls or follows links.
				if (MotionEvent.ACTION_UP == event.getAction()) {
					setIndex((Integer) v.getTag());
					NotiDataManager.getInstance().setCurrentTabType(mTabType);
					NotiFmManager.getInstance().move(mActivity.getSupportFragmentManager(), FragmentsName.MainTodayDetail);
				}
				return true;
			}
		});

		// WBIM ads show a WebView in place of the image pager; the page at WEBIMP_URL is loaded,
		// and only after it finishes is the ad injected by calling loadWebIMP_AD with AS_SEQ and
		// the image value.
		if (mAdListData.get(position).AD_GOOD_TYPE.equals(AdConfigData.AD_TYPE.WBIM.toString())) {
			holder.getVpTodayImagePager().setVisibility(View.INVISIBLE);
			holder.getWbAdView().setVisibility(View.VISIBLE);
			holder.getWbAdView().getSettings().setJavaScriptEnabled(true);
			holder.getWbAdView().getSettings().setUseWideViewPort(true);
			holder.getWbAdView().getSettings().setLoadWithOverviewMode(true);
			// The client is set before loadUrl below so that onPageFinished fires for that load.
			holder.getWbAdView().setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Image data already fetched for this item is reused; otherwise it is
					// requested by AS_SEQ and cached before injecting.
					if (mAdListData.get(position).WEBIM_DATA == null) {
						NotiDataManager.getInstance().getWbimAd(mActivity, mAdListData.get(position).AS_SEQ, new JsonServerResultTask.OnNetworkLoadedListener() {
							@Override
							public void onLoaded(String result) {
								ObjectMapper objectMapper = new ObjectMapper();
								try {
									WbimAdArrayData wbimAdArray = objectMapper.readValue(result, WbimAdArrayData.class);
									// Only a non-empty img is cached and injected; an empty one, a
									// parse error or a failed request leaves the WebView showing
									// the bare page.
									if (!Strings.isNullOrEmpty(wbimAdArray.DATA.img)) {
										mAdListData.get(position).WEBIM_DATA = wbimAdArray.DATA;
										//포지션에 해당하는 웹 광고 이미지 정보를 저장해준다.
										NotiDataManager.getInstance().getTodayList().DATA.get(position).WEBIM_DATA = wbimAdArray.DATA;
										holder.getWbAdView().loadUrl("javascript:(function() { loadWebIMP_AD('" + escapeJsString(mAdListData.get(position).AS_SEQ) + "','" + escapeJsString(mAdListData.get(position).WEBIM_DATA.img) + "') })()");
									}
								} catch (Exception e) {
									Log.e("adlist", "error : " + e.toString());
								}
							}

							@Override
							public void onFailed() {

							}
						});
					} else {
						holder.getWbAdView().loadUrl("javascript:(function() { loadWebIMP_AD('" + escapeJsString(mAdListData.get(position).AS_SEQ) + "','" + escapeJsString(mAdListData.get(position).WEBIM_DATA.img) + "') })()");
					}
				}
			});
			// Mixed content mode exists only from API 21, hence the version check before setting
			// it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Log.d("getWbAdView1", "1 holder.getWbAdView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)");
				holder.getWbAdView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			}
			// Starts the load whose finish triggers the injection set up above.
			holder.getWbAdView().loadUrl(NetworkConfig.WEBIMP_URL);
		} else {
			// Rows without images hide both the image pager and the WebView, so a recycled row
			// shows neither.
			if (mAdListData.get(position).IMG_ARR != null) { // 이미지가 있으면 이미지 페이저를 보여준다.
				if (mAdListData.get(position).IMG_ARR.size() > 0) {
					holder.getWbAdView().setVisibility(View.GONE);
					holder.getVpTodayImagePager().setVisibility(View.VISIBLE);
					holder.getVpTodayImagePager().setOffscreenPageLimit(1);
					holder.getVpTodayImagePager().setAdapter(new AdImageViewPagerAdapter(mAdListData.get(position).IMG_ARR, mImageWidth, position));
				} else {
					holder.getWbAdView().setVisibility(View.GONE);
					holder.getVpTodayImagePager().setVisibility(View.GONE);
				}
			} else {
				holder.getWbAdView().setVisibility(View.GONE);
				holder.getVpTodayImagePager().setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Handles taps from list rows and the row 0 header; row-based cases read the row position from
	 * the view's tag.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Records the row for the current tab and the tab type, then opens the detail fragment
			// that reads them.
			case R.id.fullItemLayout:
				setIndex((Integer) v.getTag());
				NotiDataManager.getInstance().setCurrentTabType(mTabType);
				NotiFmManager.getInstance().move(mActivity.getSupportFragmentManager(), FragmentsName.MainTodayDetail);
				break;
			case R.id.logo_image:
				// The row is recorded even when the advertiser cannot be subscribed; only
				// CAN_SUBSC "Y" fetches seller info and moves on.
				setIndex((Integer) v.getTag());
				if (mAdListData.get((Integer) v.getTag()).CAN_SUBSC.equals("Y")) {
					getSellerInfo(mAdListData.get((Integer) v.getTag()).AS_SEQ);
				} else {
					Toast.makeText(mActivity, "구독 할수 없는 광고주 입니다.", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.video_image:
				// Without a user key the login screen opens instead; its result reaches
				// mActivity's onActivityResult with request code 3, as do the other screens
				// started here.
				if (Strings.isNullOrEmpty(LoginPrefManager.getInstance(mActivity).getUserKey())) {
					mActivity.startActivityForResult(new Intent(mActivity, AvLogin.class), 3);
				} else {
					// Taps within 4000 ms of the last accepted tap are turned away with a short
					// toast that is cancelled after 1000 ms; the time is not updated, so the
					// window counts from the accepted tap, e.g. accepted at 10000, rejected at
					// 12500, accepted at 14100.
					if (SystemClock.elapsedRealtime() - mLastClickTime < 4000) {
						final Toast toast = Toast.makeText(mActivity, mActivity.getString(R.string.igaworks_Video_Loding), Toast.LENGTH_SHORT);
						toast.show();
						// The Handler is made on the thread running onClick, so the cancel runs on
						// that same thread's looper.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								toast.cancel();
							}
						}, 1000);
						return;
					}

					// Stored only after the tap passes the check, just before the SDK call.
					mLastClickTime = SystemClock.elapsedRealtime();

					ZenleroSDK.zenleroStart();
				}
				break;
			case R.id.news_image:
				if (Strings.isNullOrEmpty(LoginPrefManager.getInstance(mActivity).getUserKey())) {
					mActivity.startActivityForResult(new Intent(mActivity, AvLogin.class), 3);
				} else {
					// The offerwall opens only on API 19 and above; older devices get a message
					// instead.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
						// 연동 테스트 설정
						NewspicOfferwall.setTestMode(false);

						// 개인화 정보 전달
						HashMap<String, String> customData = new HashMap<String, String>();
						// The offerwall is given the user key and a fixed code from resources as
						// its parameters before it opens.
						customData.put("MEM_NO", LoginPrefManager.getInstance(mActivity).getUserKey()); // 사용자 고유값

						customData.put("GUBUN", mActivity.getResources().getString(R.string.Offerwal_Newspic_gubun));
						NewspicOfferwall.setParameters(customData);
						NewspicOfferwall.openOfferwall(mActivity);
					} else {
						Toast.makeText(mActivity, mActivity.getResources().getString(R.string.Offerwal_Newspic_Version_Sdk_Msg), Toast.LENGTH_SHORT).show();
					}

				}
				break;
			// Buttons in the logged-out header bar of row 0.
			case R.id.login_btn:
				mActivity.startActivityForResult(new Intent(mActivity, AvLogin.class), 3);
				break;
			case R.id.member_ship_btn:
				mActivity.startActivityForResult(new Intent(mActivity, BvMemberWebView.class), 3);
				break;

		}
	}

	/**
	 * Finds which DATA_SLIDE entry belongs at a list row. POS is compared with position + 1, so it
	 * counts rows from 1: with entries at POS 3 and 7, rows 2 and 6 get indices 0 and 1 and every
	 * other row gets -1.
	 */
	private int getSlideItemIndex(AdItemHolder holder, int position) {
		int count = 0;
		if (NotiDataManager.getInstance().getTodayList().DATA_SLIDE != null) {
			if (NotiDataManager.getInstance().getTodayList().DATA_SLIDE.size() > 0) {
				count = NotiDataManager.getInstance().getTodayList().DATA_SLIDE.size();
				// Shifts the 0-based row to match the 1-based POS values.
				position++;
				for (int i = 0; i < count; i++) {
					if (NotiDataManager.getInstance().getTodayList().DATA_SLIDE.get(i).POS == position) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Asks the server for the advertiser's subscription data and, on success, stores it in
	 * NotiDataManager and opens the subscribe fragment.
	 */
	private void getSellerInfo(final String asSeq) {
		GetSellerInfoParameter paramter = new GetSellerInfoParameter();
		paramter.changeParameterValue("MEM_NO", LoginPrefManager.getInstance(mActivity).getUserKey());
		paramter.changeParameterValue("AI", AppConfig.getAI(mActivity));
		paramter.changeParameterValue("AS_SEQ", asSeq);

		// The string handed to onLoaded is the JSON body, parsed directly into a SubscribeList.
		JsonServerResultTask mConnectTask = new JsonServerResultTask(mActivity, GetSellerInfoParameter.SERVER_COMMEND, paramter.getListParameters(), new JsonServerResultTask.OnNetworkLoadedListener() {
			@Override
			public void onLoaded(String runMethodName) {
				ObjectMapper objectMapper = new ObjectMapper();
				// The parser accepts field names without quotes.
				objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);

				try {
					// If parsing fails the exception is caught and nothing happens, so no state
					// changes and no screen opens; a failed request shows an error toast.
					SubscribeList subscribeList = objectMapper.readValue(runMethodName, SubscribeList.class);
					NotiDataManager.getInstance().setSubscribeList(subscribeList);
					// Marks the subscribe screen as opened from the today list and resets both
					// subscribe indices to -1 before moving there.
					NotiDataManager.getInstance().setTodayIncome(true);
					NotiDataManager.getInstance().setSubscribeIndex(-1);
					NotiDataManager.getInstance().setSubscribeListIndex(-1);
					NotiFmManager.getInstance().move(mActivity.getSupportFragmentManager(), FragmentsName.MainSubscribe);
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailed() {
				Toast.makeText(mActivity, mActivity.getResources().getString(R.string.err_subscribelist), Toast.LENGTH_SHORT).show();
			}
		});
		// Starts the request with no arguments; results arrive through the listener above.
		mConnectTask.execute(new Integer[0]);
	}

	/**
	 * Matches an enum constant by exact name, case included, and returns null when none match,
	 * where Enum.valueOf would throw IllegalArgumentException.
	 */
	private static AdConfigData.AD_TYPE findAdGoodType(String name) {
		for (AdConfigData.AD_TYPE type : AdConfigData.AD_TYPE.values()) {
			if (type.name().equals(name)) {
				return type;
			}
		}
		return null;
	}

	private static String escapeJsString(String value) {
		// A null value becomes the text "null" here, so the loop always has a string to read.
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == '.' || c == '_' || c == '-' || c == '/' || c == ':') {
				sb.append(c);
			} else {
				// Four lowercase hex digits cover every char, since a Java char fits in 16 bits.
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Stores the tapped row in the NotiDataManager index that matches this adapter's tab.
	 */
	private void setIndex(int position) {
		switch (mTabType) {
			case TODAY:
				NotiDataManager.getInstance().setTodayIndex(position);
				break;
			case EVENT:
				NotiDataManager.getInstance().setEventIndex(position);
				break;
			case NOTICE:
				NotiDataManager.getInstance().setNoticeIndex(position);
				break;
			// Any other tab type, including the slide types, records the row as the today index.
			default:
				NotiDataManager.getInstance().setTodayIndex(position);
				break;
		}
	}

	/**
	 * Image pager for one list row; every image tap opens the detail screen for that row, stored
	 * in mIndexPosition.
	 */
	private class AdImageViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
		private final ArrayList<ImgArrList> mImageList;
		private final int mWidth;
		/**
		 * The outer list row this pager belongs to, not a page index.
		 */
		private int mIndexPosition = 0;

		public AdImageViewPagerAdapter(ArrayList<ImgArrList> imageList, int width, int indexPosition) {
			this.mImageList = imageList;
			this.mWidth = width;
			this.mIndexPosition = indexPosition;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is inflated, sized to the shared image width and added to the container,
			// and the view is returned as the page's key object for isViewFromObject.
			View v = LayoutInflater.from(mActivity.getBaseContext()).inflate(R.layout.vp_today_image_view, null);
			AdItemImageView adImage = (AdItemImageView) v.findViewById(R.id.ad_image);
			adImage.setWidth(this.mWidth);
			adImage.setOnClickListener(this);
			mImageLoader.drawImage(this.mImageList.get(position).IMAGE_URL, adImage);
			container.addView(v);
			return v;
		}

		@Override
		public int getCount() {
			return mImageList == null ? 0 : 1; // 무조건 첫번째 이미지만 추가 공개합니다.
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ad_image:
					setIndex(this.mIndexPosition);
					NotiDataManager.getInstance().setCurrentTabType(mTabType);
					NotiFmManager.getInstance().move(mActivity.getSupportFragmentManager(), FragmentsName.MainTodayDetail);
					break;
			}
		}
	}

	/**
	 * Nested pager of slide ads for one DATA_SLIDE section; each page is a small ad card, and taps
	 * record both the outer row and the page before opening details.
	 */
	private class AdvertiserViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
		private final ArrayList<TodayAdItem> mSlideAdList;
		private final TabType mSlideTabType;
		private final int mWidth;
		private int mIndexPosition = 0;
		/**
		 * Section tags mapped to slide tab types; any other tag is treated like SLIDE_EVENT.
		 */
		private static final String TABTYPE_A = "SLIDE_EVENT";
		private static final String TABTYPE_B = "SLIDE_NEWS";

		/**
		 * indexPosition is the outer list row and itemIndex the DATA_SLIDE entry whose TAG picks
		 * the slide tab type.
		 */
		public AdvertiserViewPagerAdapter(ArrayList<TodayAdItem> data, int width, int indexPosition, int itemIndex) {
			this.mSlideAdList = data;
			this.mWidth = width;
			this.mIndexPosition = indexPosition;
			// TAG must not be null, since equals is called on it directly.
			String tabType = NotiDataManager.getInstance().getTodayList().DATA_SLIDE.get(itemIndex).TAG;
			if (tabType.equals(TABTYPE_A)) {
				mSlideTabType = TabType.SLIDE_A;
			} else if (tabType.equals(TABTYPE_B)) {
				mSlideTabType = TabType.SLIDE_B;
			} else {
				mSlideTabType = TabType.SLIDE_A;
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = LayoutInflater.from(mActivity.getBaseContext()).inflate(R.layout.v_list_today_item_type_2, null);
			AdItemHolder holder = new AdItemHolder(v);
			// The page position in the tags tells onClick which slide was tapped.
			v.findViewById(R.id.fullItemLayout).setTag(position);
			v.findViewById(R.id.fullItemLayout).setOnClickListener(this);
			holder.getIvlogoImage().setTag(position);
			holder.getIvlogoImage().setOnClickListener(this);
			if (Strings.isNullOrEmpty(mSlideAdList.get(position).IMG_ICON)) {
				holder.getIvlogoImage().setImageResource(R.drawable.logo_sample_s);
			} else {
				holder.getIvlogoImage().setImageResource(R.drawable.logo_sample_s);
				mImageLoader.drawImage(mSlideAdList.get(position).IMG_ICON, holder.getIvlogoImage());
			}

			if (Strings.isNullOrEmpty(mSlideAdList.get(position).AD_TITLE)) {
				holder.getTvAdvertiserName().setText("");
			} else {
				holder.getTvAdvertiserName().setText(mSlideAdList.get(position).AD_TITLE);
			}

			if (mSlideAdList.get(position).IS_JOIN.equals("T")) { // 광고 참여시
				holder.getSaveMoneyLayout().setVisibility(View.INVISIBLE);
				holder.getTvSaveMoney().setVisibility(View.INVISIBLE);
				holder.getIvSaveMoneyBg().setVisibility(View.VISIBLE);
				holder.getIvSaveMoneyBg().setBackgroundResource(R.drawable.noti_reward_ok);
			} else {
				if (!Strings.isNullOrEmpty(mSlideAdList.get(position).REWARD_PRICE)) {

					if (mSlideAdList.get(position).REWARD_PRICE.equals("0")) {
						holder.getSaveMoneyLayout().setVisibility(View.INVISIBLE);
						holder.getTvSaveMoney().setVisibility(View.INVISIBLE);
						holder.getIvSaveMoneyBg().setVisibility(View.INVISIBLE);
					} else {
						holder.getSaveMoneyLayout().setVisibility(View.VISIBLE);
						holder.getTvSaveMoney().setVisibility(View.VISIBLE);
						holder.getIvSaveMoneyBg().setVisibility(View.VISIBLE);
						holder.getIvSaveMoneyBg().setBackgroundResource(R.drawable.noti_reward_bg);
						holder.getTvSaveMoney().setText(RegexUtils.changeNumberFormat(mSlideAdList.get(position).REWARD_PRICE));
					}

				} else {
					holder.getTvSaveMoney().setText("0");
				}
			}

			if (mSlideAdList.get(position).ZZIM_INFO != null) {
				if (mSlideAdList.get(position).ZZIM_INFO.CNT.equals("0")) {
					holder.getTvWishCount().setText("0");
					holder.getTvWishCount().setVisibility(View.INVISIBLE);
				} else {
					holder.getTvWishCount().setVisibility(View.VISIBLE);
					holder.getTvWishCount().setText(RegexUtils.changeNumberFormat(mSlideAdList.get(position).ZZIM_INFO.CNT));
				}

				if (mSlideAdList.get(position).ZZIM_INFO.MY_ZZIM.equals("Y")) {
					holder.getIvWishImage().setBackgroundResource(R.drawable.noti_m_wish_on);
				} else {
					holder.getIvWishImage().setBackgroundResource(R.drawable.noti_m_wish);
				}
			}

			if (!Strings.isNullOrEmpty(mSlideAdList.get(position).AD_TYPE)) {
				if (mSlideAdList.get(position).AD_TYPE.equals("1")) {
					holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_time);
					holder.getTvAdTypeText().setTextColor(mActivity.getResources().getColor(R.color.lv_today_adtype_text1));
					holder.getTvAdTypeText().setText(NotitomeUtils.getIntervalTimestamp(mSlideAdList.get(position).start_timestamp));
				} else if (mSlideAdList.get(position).AD_TYPE.equals("2")) {

					holder.getTvAdTypeText().setTextColor(mActivity.getResources().getColor(R.color.lv_today_adtype_text));
					if (!Strings.isNullOrEmpty(mSlideAdList.get(position).AD_GOOD_TYPE) && findAdGoodType(mSlideAdList.get(position).AD_GOOD_TYPE) == null) {
						holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_time);
						holder.getTvAdTypeText().setText(R.string.ad_type_no_type);
					} else if (!Strings.isNullOrEmpty(mSlideAdList.get(position).AD_GOOD_TYPE)) {

						switch (findAdGoodType(mSlideAdList.get(position).AD_GOOD_TYPE)) {
							case CPCC:
							case CPCS:
							case WBIM:
								holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_mass);
								holder.getTvAdTypeText().setText(R.string.ad_type_message);
								break;
							case CPCP:
								holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_coupon);
								holder.getTvAdTypeText().setText(R.string.ad_type_coupon);
								break;
							case CPIE:
								holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_action);
								holder.getTvAdTypeText().setText(R.string.ad_type_app_doing);
								break;
							case CPIA:
								holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_install);
								holder.getTvAdTypeText().setText(R.string.ad_type_app_down);
								break;
							case CPAW:
							case CPAA:
								holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_join);
								holder.getTvAdTypeText().setText(R.string.ad_type_membership_agree);
								break;
							case CPPW:
							case CPPA:
							case KAKL:
							case SNSP:
								holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_participation);
								holder.getTvAdTypeText().setText(R.string.ad_type_doing);
								break;
							default:
								holder.getIvAdType().setBackgroundResource(R.drawable.noti_pay_time);
								holder.getTvAdTypeText().setText(R.string.ad_type_no_type);
						}
					}
				}
			}


			// The card image takes the shared width so every slide page is laid out alike.
			holder.getIvAdTypeimage().setTag(position);
			holder.getIvAdTypeimage().setWidth(mWidth);
			holder.getIvAdTypeimage().setOnClickListener(this);
			if (Strings.isNullOrEmpty(mSlideAdList.get(position).AD_DESC)) {
				holder.getTvContentText().setText("");
			} else {
				holder.getTvContentText().setText(mSlideAdList.get(position).AD_DESC);
			}

			// Posted so it runs after the TextView is laid out, since getLineCount is 0 before
			// layout. With an image the text is cut to two lines with an ellipsis; with no image
			// and more than two lines the image space is hidden and the text may use up to 10
			// lines.
			holder.getTvContentText().post(new Runnable() {
				@Override
				public void run() {
					if (mSlideAdList.get(position).IMG_ARR != null && mSlideAdList.get(position).IMG_ARR.size() > 0) {
						holder.getIvAdTypeimage().setVisibility(View.VISIBLE);
						mImageLoader.drawImage(mSlideAdList.get(position).IMG_ARR.get(0).IMAGE_URL, holder.getIvAdTypeimage());
						if (Strings.isNullOrEmpty(mSlideAdList.get(position).AD_DESC)) {
							holder.getTvContentText().setText("");
						} else {
							holder.getTvContentText().setLines(2);
							holder.getTvContentText().setEllipsize(TextUtils.TruncateAt.END);
						}
					} else {
						holder.getIvAdTypeimage().setVisibility(View.VISIBLE);
						if (Strings.isNullOrEmpty(mSlideAdList.get(position).AD_DESC)) {
							holder.getTvContentText().setText("");
						} else {
							if (holder.getTvContentText().getLineCount() > 2) {
								holder.getIvAdTypeimage().setVisibility(View.INVISIBLE);
								holder.getTvContentText().setLines(10);
							}
						}
					}
				}
			});

			// Starts loading the first image at once, without waiting for the posted check above.
			if (mSlideAdList.get(position).IMG_ARR != null && mSlideAdList.get(position).IMG_ARR.size() > 0) {
				mImageLoader.drawImage(mSlideAdList.get(position).IMG_ARR.get(0).IMAGE_URL, holder.getIvAdTypeimage());
			}

			container.addView(v);
			return v;
		}

		@Override
		public int getCount() {
			return mSlideAdList == null ? 0 : mSlideAdList.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		/**
		 * Both the card and its image record the outer row, then save the tapped page under slide
		 * index A or B for the next rebuild of the row, and open the detail screen under the slide
		 * tab type.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.fullItemLayout:
				case R.id.ad_slide_image:
					setIndex(this.mIndexPosition);
					// Any slide tab type other than SLIDE_B saves to slide index A.
					switch (mSlideTabType) {
						case SLIDE_A:
							NotiDataManager.getInstance().setSlideIndex_A((Integer) v.getTag());
							break;
						case SLIDE_B:
							NotiDataManager.getInstance().setSlideIndex_B((Integer) v.getTag());
							break;
						default:
							NotiDataManager.getInstance().setSlideIndex_A((Integer) v.getTag());
							break;
					}
					NotiDataManager.getInstance().setCurrentTabType(mSlideTabType);
					NotiFmManager.getInstance().move(mActivity.getSupportFragmentManager(), FragmentsName.MainTodayDetail);
					break;
				case R.id.logo_image:
					// Unlike the outer onClick, the row is recorded only when the advertiser can
					// be subscribed.
					if (mSlideAdList.get((Integer) v.getTag()).CAN_SUBSC.equals("Y")) {
						setIndex(mIndexPosition);
						getSellerInfo(mSlideAdList.get((Integer) v.getTag()).AS_SEQ);
					} else {
						Toast.makeText(mActivity, "구독 할수 없는 광고주 입니다.", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	}

	/**
	 * Banner pager for the row 0 header; one page per BANNER_INFO entry, each opening either an
	 * in-app screen or an outside link.
	 */
	private class BannerAdapter extends PagerAdapter implements View.OnClickListener {
		private Banner mBannerData;
		private final int mWidth;

		/**
		 * width is the full screen width, matching the pager sized in view().
		 */
		public BannerAdapter(Banner banner, int width) {
			this.mBannerData = banner;
			this.mWidth = width;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = LayoutInflater.from(mActivity.getBaseContext()).inflate(R.layout.vp_main_banner, null);
			ResizeImageView bannerImage = (ResizeImageView) v.findViewById(R.id.main_banner_image);
			bannerImage.setWidth(this.mWidth);
			bannerImage.setTag(position);
			bannerImage.setOnClickListener(this);
			// The page position in the tag lets onClick find the matching BANNER_INFO entry.
			mImageLoader.drawImage(mBannerData.BANNER_INFO.get(position).B_IMG_URL, bannerImage);
			container.addView(v);
			return v;
		}

		@Override
		public int getCount() {
			// Zero pages when the banner or its list is missing.
			return mBannerData == null ? 0 : (mBannerData.BANNER_INFO == null ? 0 : mBannerData.BANNER_INFO.size());
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		/**
		 * Logged-out users are sent to login first; otherwise B_TYPE "INAPP" opens the recommend
		 * fragment and any other type opens B_URL with an ACTION_VIEW intent.
		 */
		@Override
		public void onClick(View v) {
			if (Strings.isNullOrEmpty(LoginPrefManager.getInstance(mActivity).getUserKey())) {
				mActivity.startActivityForResult(new Intent(mActivity, AvLogin.class), 3);
			} else {
				int position = (Integer) v.getTag();

				if (this.mBannerData.BANNER_INFO.get(position).B_TYPE.equals("INAPP")) {
					NotiFmManager.getInstance().move(mActivity.getSupportFragmentManager(), FragmentsName.NewRecommend);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.mBannerData.BANNER_INFO.get(position).B_URL));
					mActivity.startActivity(intent);
				}
			}
		}
	}

}
