/*
 * Shows a five-page ViewPager whose pages are three paged ad lists (TODAY, EVENT, NOTICE) and two
 * WebView pages (SSENDEAL, NOTISHOP), all fed from the NotiDataManager singleton. onResume picks
 * one of three paths: a full reload, a lighter server check, or just restoring the stored tab. It
 * decides by comparing the current minute with the minute stamp onPause writes to
 * AppInfoPrefManager. The inner MainPagerAdapter keeps one TabDataClass per position in the fixed
 * order of mTabType, and each list tab requests further 50-item blocks by index range as the user
 * scrolls or pulls to refresh. Replies are parsed with Jackson into TodayAdList, written back into
 * the shared today list and handed to that tab's AdListViewAdapter.
 */
package com.valmefen.notitome.ui.fragment.main;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valmefen.notitome.R;
import com.valmefen.notitome.manager.AppInfoPrefManager;
import com.valmefen.notitome.manager.NotiDataManager;
import com.valmefen.notitome.network.JsonServerResultTask;
import com.valmefen.notitome.network.jsonbean.today.TodayAdItem;
import com.valmefen.notitome.network.jsonbean.today.TodayAdList;
import com.valmefen.notitome.ui.activity.MyJavaScriptInterface;
import com.valmefen.notitome.ui.adapter.AdListViewAdapter;
import com.valmefen.notitome.ui.adapter.ShopAdListViewAdapter;
import com.valmefen.notitome.ui.fragment.FmBase;
import com.valmefen.notitome.ui.widget.CustomPagerSlidngTab;
import com.valmefen.notitome.ui.widget.CustomTextView;
import com.valmefen.notitome.utill.DialogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.EventListener;

/**
 * Fragment whose layout comes from initView while loading starts in onResume, so the pager has no
 * adapter until a load, a check or the cached-list path creates one.
 */
public class ExFragMainToday extends FmBase {
    private static final String TAG = ExFragMainToday.class.getSimpleName();

    /**
     * Minutes in the background after which onResume asks the server for a check instead of only
     * restoring the tab; e.g. paused at minute 1000 and resumed at 1011 gives 11 > 10, so
     * getRefreshCheck runs, while a resume at 1010 gives 10 and only restores the page.
     */
    private static final int REFRESH_TIME_MINUTE = 10;
    /**
     * Tab strip that is bound again with setViewPager each time an adapter is set or reattached.
     */
    private CustomPagerSlidngTab mSlidingTab;
    /**
     * Static, so it is shared by every instance of this fragment and reassigned whenever initView
     * inflates a new layout; it is also passed to each AdListViewAdapter.
     */
    public static ViewPager mTodayViewPager;

    private int tab_default_title_color, tab_select_title_color;

    private ImageButton top_move_scroll_btn;
    /**
     * WebView of the NOTISHOP page, replaced each time the adapter instantiates that page.
     */
    private WebView mWebView;
    /**
     * WebView of the SSENDEAL page, replaced each time the adapter instantiates that page.
     */
    private WebView mSDWebView;
    /**
     * Created lazily by whichever of onResume, getTodayAllList or getRefreshCheck reaches it
     * first; null means the pager has no adapter yet.
     */
    private MainPagerAdapter mPageAdapter;
    private CustomTextView ManStyle, WomanStyle, ManShop, WomanShop;

    /**
     * One field for both web pages, so it refers to the bridge of whichever WebView page was
     * instantiated most recently.
     */
    private MyJavaScriptInterface myJavaScriptInterface;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Without a parent container no layout is inflated and the method returns null.
    	if(container == null){
    		return null;
    	}
        // attachToRoot is false, so the view is returned unattached and the container is used only
        // for layout parameters.
        View mView = inflater.inflate(R.layout.f_main, container, false);
        mSlidingTab = (CustomPagerSlidngTab)mView.findViewById(R.id.main_tabs);
        mTodayViewPager = (ViewPager)mView.findViewById(R.id.pager_view);
        // With five pages the farthest page is four away, so a limit of 5 keeps every page alive
        // once it is created, and swipes do not tear down the WebViews or reset list positions.
        mTodayViewPager.setOffscreenPageLimit(5);
        return mView;

    }

    @Override
    public void onResume() {
    	super.onResume();
        // The cases are checked in order: a pending refresh flag or a missing cached list forces a
        // full reload; otherwise elapsed background time decides between a server check and a
        // plain restore.
        if(NotiDataManager.getInstance().getRefresh()){
        	getTodayAllList();
        }else if(NotiDataManager.getInstance().getTodayList() == null){
        	getTodayAllList();
        }else {
        	 // The time is counted in whole minutes since the epoch, the same form onPause stores.
        	 // The check compares the difference of the two numbers with REFRESH_TIME_MINUTE.
        	 Date now = new Date();
             long nowtime  = now.getTime() / 60000;
             
             // The test is strictly greater, so exactly REFRESH_TIME_MINUTE minutes away still
             // takes the restore branch.
             if(nowtime - AppInfoPrefManager.getInstance(getActivity()).getBackgroundTime() > REFRESH_TIME_MINUTE){
            	 getRefreshCheck();
             }else {
            	 int _current = 0;
            	 // Maps the stored tab type to its pager position in mTabType order: TODAY 0,
            	 // SSENDEAL 1, NOTISHOP 2, EVENT 3, NOTICE 4; any other value leaves 0.
            	 switch (NotiDataManager.getInstance().getCurrentTabType()) {
     			case TODAY:
                     _current = 0;
     				break;
     			case SSENDEAL:
    				_current = 1;
     				break;
     			case NOTISHOP:
                     _current = 2;
     				break;
     			case EVENT:
                     _current = 3;
     				break;
     			case NOTICE:
                     _current = 4;
     				break;
     			default:
     				break;
     			}
                 
                 // First resume with cached data: the adapter is set before setCurrentItem, since
                 // a ViewPager without an adapter does not move to the requested page.
                 if(mPageAdapter == null){
                	 Log.d(TAG, "mPageAdapter == null !!");
           		 mPageAdapter = new MainPagerAdapter();
           		 mTodayViewPager.setAdapter(mPageAdapter);
           		 mSlidingTab.setViewPager(mTodayViewPager);
           		 mTodayViewPager.setCurrentItem(_current);
           	 }else {
           		 mTodayViewPager.setCurrentItem(_current);
           		 mPageAdapter.notifyDataSetChanged();
           	 }
             }
		}
    }
    
    /**
     * Full reload of all tabs. On success the adapter is created, or reset and reattached, and
     * then the pager and the tab strip move to the stored tab. onFailed has an empty body here.
     */
    private void getTodayAllList(){
    	NotiDataManager.getInstance().getAllTodayTabList(getActivity(), new NotiDataManager.OnNetworkListener() {
			
			@Override
			public void onSuccess() {
             	
				// Reattaching the same adapter after refreshDataSetChanged makes the ViewPager
				// destroy and instantiate its pages again, so each list page is rebuilt with a new
				// AdListViewAdapter over the new data.
				if(mPageAdapter == null){
					 mPageAdapter = new MainPagerAdapter();
					 mTodayViewPager.setAdapter(mPageAdapter);
					 mSlidingTab.setViewPager(mTodayViewPager);
				 }else {
					 mPageAdapter.refreshDataSetChanged();
					 mTodayViewPager.setAdapter(mPageAdapter);
					 mSlidingTab.setViewPager(mTodayViewPager);
				 }
				
                 // Same position mapping as in onResume, with the tab strip told the same
                 // position; here an unknown type explicitly selects page 0.
                 switch (NotiDataManager.getInstance().getCurrentTabType()) {
     			case TODAY:
     				mTodayViewPager.setCurrentItem(0);
     				mSlidingTab.changeTabMoveEventTextColor(0);
     				break;
     			case SSENDEAL:
     				mTodayViewPager.setCurrentItem(1);
     				mSlidingTab.changeTabMoveEventTextColor(1);
     				break;
     			case NOTISHOP:
     				mTodayViewPager.setCurrentItem(2);
     				mSlidingTab.changeTabMoveEventTextColor(2);
     				break;
     			case EVENT:
     				mTodayViewPager.setCurrentItem(3);
     				mSlidingTab.changeTabMoveEventTextColor(3);
     				break;
     			case NOTICE:
     				mTodayViewPager.setCurrentItem(4);
     				mSlidingTab.changeTabMoveEventTextColor(4);
     				break;
     			default:
     				mTodayViewPager.setCurrentItem(0);
     				mSlidingTab.changeTabMoveEventTextColor(0);
     				break;
     			}
                 // Cleared only on success, so after a failed load the flag stays set and the next
                 // onResume tries a full reload again.
                 NotiDataManager.getInstance().setRefresh(false);
			}

			@Override
			public void onFailed() {
			}
        });
    }
    
    /**
     * Lighter path taken after a long background stay. Success and failure both end by showing the
     * cached lists on the stored tab, so the pages appear even when the check fails.
     */
    private void getRefreshCheck(){
    	NotiDataManager.getInstance().getRefreshCheck(getActivity(), new NotiDataManager.OnNetworkListener() {
			
			@Override
			public void onSuccess() {
				 Log.d(TAG, "getRefreshCheck() !!");
				 int _current = 0;
	        	 // Same position mapping as in onResume.
	        	 switch (NotiDataManager.getInstance().getCurrentTabType()) {
				case TODAY:
	                 _current = 0;
					break;
				case SSENDEAL:
					_current = 1;
					break;
				case NOTISHOP:
	                 _current = 2;
					break;
				case EVENT:
	                 _current = 3;
					break;
				case NOTICE:
	                 _current = 4;
					break;
				default:
					break;
				}
	                 
	             // Same create-or-rebind step as in onResume, run once the server check answers.
	             if(mPageAdapter == null){
	            	 Log.d(TAG, "mPageAdapter == null !!");
	           		 mPageAdapter = new MainPagerAdapter();
	           		 mTodayViewPager.setAdapter(mPageAdapter);
	           		 mSlidingTab.setViewPager(mTodayViewPager);
	           		 mTodayViewPager.setCurrentItem(_current);
	           	 }else {
	           		 mTodayViewPager.setCurrentItem(_current);
	           		 mPageAdapter.notifyDataSetChanged();
	           	 }
			}
			
			@Override
			public void onFailed() {
				 // The failure path repeats the success path's restore, so the cached lists stay
				 // visible.
				 int _current = 0;
	        	 switch (NotiDataManager.getInstance().getCurrentTabType()) {
				case TODAY:
	                 _current = 0;
					break;
				case SSENDEAL:
					_current = 1;
					break;
				case NOTISHOP:
	                 _current = 2;
					break;
				case EVENT:
	                 _current = 3;
					break;
				case NOTICE:
	                 _current = 4;
					break;
				default:
					break;
				}
	                 
	             if(mPageAdapter == null){
	            	 Log.d(TAG, "mPageAdapter == null !!");
	           		 mPageAdapter = new MainPagerAdapter();
	           		 mTodayViewPager.setAdapter(mPageAdapter);
	           		 mSlidingTab.setViewPager(mTodayViewPager);
	           		 mTodayViewPager.setCurrentItem(_current);
	           	 }else {
	           		 mTodayViewPager.setCurrentItem(_current);
	           		 mPageAdapter.notifyDataSetChanged();
	           	 }
			}
		});
    }

    @Override
    public void onPause() {
    	super.onPause();
        // Minute stamp: milliseconds since the epoch divided by 60000 and truncated; e.g. 90,000
        // ms gives minute 1.
        Date now = new Date();
        long from  = now.getTime() / 60000;
        // Stored for onResume's elapsed-time check, in the same minutes-since-epoch form.
        AppInfoPrefManager.getInstance(getActivity()).setBackgroundTime(from);
    }

    public static void aa() {}

    /**
     * Five-page adapter in which position i uses mTabType[i] and mTabDataClass[i]; the position
     * switches in the fragment and the fixed indexes 0, 3 and 4 in the reply handler depend on
     * that order.
     */
    private class MainPagerAdapter extends PagerAdapter {
    	
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page's root view as the key object, so a view matches
            // only its own key.
            return view.equals(obj);
        }

        /**
         * The key is the root view added in instantiateItem, so it is cast and removed from the
         * pager directly.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView((View) object);
        }

        @SuppressLint("NewApi")
		@Override
        public Object instantiateItem(ViewGroup container, final int position) {
        	
        	// The list layout is inflated for every position first, so the TabDataClass view
        	// fields are set even for the two web pages, whose root is then replaced by a web
        	// layout before it is added.
        	View mRootView = LayoutInflater.from(getActivity().getBaseContext()).inflate(R.layout.f_main_today, null);
        	
        	mTabDataClass[position].mRefreshView = (ImageView) mRootView.findViewById(R.id.refresh_view);
        	mTabDataClass[position].mRefreshView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The refresh icon reloads all tabs through the fragment, not just the tab it
					// sits on.
					getTodayAllList();
				}
			});
		    
		    mTabDataClass[position].mListView = (PullToRefreshListView) mRootView.findViewById(R.id.list_view);
		    // Pull is allowed only from the top of the list; a pull calls the tab's listener,
		    // which marks the tab as refreshing and requests items 0 to 49.
		    mTabDataClass[position].mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		    mTabDataClass[position].mListView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
		    mTabDataClass[position].mListView.setOnRefreshListener(mTabDataClass[position].listener);
		    
		    mTabDataClass[position].mTopMoveBtn = (ImageView)mRootView.findViewById(R.id.top_move_scroll);
		    mTabDataClass[position].mTopMoveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The zero-distance smooth scroll stops any running fling before setSelection
                    // jumps to row 0, so the fling does not carry the list away again.
                    mTabDataClass[position].mListView.getRefreshableView().smoothScrollBy(0,0);
                    mTabDataClass[position].mListView.getRefreshableView().setSelection(0);
                }
            });
		    // One listener per tab both toggles the top button and triggers loading the next block
		    // near the end of the list.
		    mTabDataClass[position].mListView.getRefreshableView().setOnScrollListener(mTabDataClass[position].mScrollListener);
            int current;
            // The tab type picks one of three page kinds: the shop WebView, the deal WebView with
            // link filtering, or a paged ad list.
            if(mTabDataClass[position].TAB_TYPE == NotiDataManager.TabType.NOTISHOP){
            	mRootView = ((LayoutInflater) getActivity().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.v_top_sub_notishop, null);
            	mWebView = (WebView) mRootView.findViewById(R.id.NotishopWebview);
            	mWebView.getSettings().setJavaScriptEnabled(true);
            	mWebView.getSettings().setBuiltInZoomControls(true);
            	mWebView.getSettings().setLoadWithOverviewMode(true);
            	mWebView.getSettings().setLoadWithOverviewMode(true);
            	mWebView.getSettings().setUseWideViewPort(true);
            	mWebView.getSettings().setDomStorageEnabled(true);
            	// Built-in zoom stays active for pinch gestures while the on-screen zoom buttons
            	// are hidden.
            	mWebView.getSettings().setDisplayZoomControls(false);
            	mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            	mWebView.getSettings().setLoadsImagesAutomatically(true);
            	// Scripts may ask for new windows, but with multiple-window support off the
            	// request does not create a separate window.
            	mWebView.getSettings().setSupportMultipleWindows(false);
            	mWebView.setHorizontalScrollBarEnabled(false);
                mWebView.setVerticalScrollBarEnabled(false);
            	// A scale of 0 leaves the initial zoom to the WebView's default, which together
            	// with the wide viewport and overview mode fits the page to the view's width.
            	mWebView.setInitialScale(0);
            	// Cache is cleared and then bypassed, so the page is fetched afresh whenever this
            	// page is instantiated.
            	mWebView.clearCache(true);
            	mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                if (Build.VERSION.SDK_INT >= 19)
                {
                	// chromium, enable hardware acceleration
                	mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                	// older android version, disable hardware acceleration
                	mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            	// Page scripts can call the bridge's exposed methods under the name Android while
            	// pages are shown in this WebView.
            	myJavaScriptInterface = new MyJavaScriptInterface(getActivity(),mWebView);
            	mWebView.addJavascriptInterface(myJavaScriptInterface, "Android");
                // No WebViewClient is set on this view, unlike the deal page.
                mWebView.loadUrl(getResources().getString(R.string.mainshop_url));
            }else if(mTabDataClass[position].TAB_TYPE == NotiDataManager.TabType.SSENDEAL){
            	mRootView = ((LayoutInflater) getActivity().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.v_webview, null);
            	mSDWebView = (WebView) mRootView.findViewById(R.id.common_webview);
            	mSDWebView.getSettings().setJavaScriptEnabled(true);
            	mSDWebView.getSettings().setBuiltInZoomControls(true);
            	mSDWebView.getSettings().setLoadWithOverviewMode(true);
            	mSDWebView.getSettings().setLoadWithOverviewMode(true);
            	mSDWebView.getSettings().setUseWideViewPort(true);
            	mSDWebView.getSettings().setDomStorageEnabled(true);
            	mSDWebView.getSettings().setDisplayZoomControls(false);
            	mSDWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            	mSDWebView.getSettings().setLoadsImagesAutomatically(true);
            	mSDWebView.getSettings().setSupportMultipleWindows(false);
            	mSDWebView.setHorizontalScrollBarEnabled(false);
            	mSDWebView.setVerticalScrollBarEnabled(false);
            	mSDWebView.setInitialScale(0);
            	mSDWebView.clearCache(true);
            	mSDWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            	mSDWebView.setWebViewClient(new WebViewClient() {
    	            @Override
    	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	            	// Links that start with the configured prefix, or that leave the host of
    	            	// ssendeal_url, open in an external viewer. Only that host's pages load inside
    	            	// this WebView, which carries the "Android" bridge.
    	            	if(url.startsWith(getResources().getString(R.string.interpark_url_chk)) || !Uri.parse(getResources().getString(R.string.ssendeal_url)).getHost().equals(Uri.parse(url).getHost())){
    	            		// Returning true tells the WebView the app has handled the link, so it
    	            		// does not load it; false lets it load in place. A URL with no host,
    	            		// such as a mailto link, has a null host that never equals the deal
    	            		// host, so it also goes to an external viewer.
    	            		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    	            		startActivity(intent);
                            return true;
    	            	}
    	            	return false;
    	            }
    	        });
            	if (Build.VERSION.SDK_INT >= 19)
                {
                	// chromium, enable hardware acceleration
            		mSDWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                	// older android version, disable hardware acceleration
                	mSDWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            	myJavaScriptInterface = new MyJavaScriptInterface(getActivity(),mSDWebView);
            	mSDWebView.addJavascriptInterface(myJavaScriptInterface, "Android");
            	mSDWebView.loadUrl(getResources().getString(R.string.ssendeal_url));
            }else {
            	// List page: a fresh adapter is built each time the page is instantiated, bound to
            	// the pager and to this tab's type.
            	mTabDataClass[position].mListViewAdapter = new AdListViewAdapter(getActivity(), mTodayViewPager, mTabDataClass[position].TAB_TYPE);
            	mTabDataClass[position].mListView.setAdapter(mTabDataClass[position].mListViewAdapter);
            	
            	ArrayList<TodayAdItem> mDATA = null;
                // Each list tab reads its own slice of the shared today list and its total size,
                // and takes its saved index plus one as the row to select; e.g. a saved TODAY
                // index of 7 selects row 8.
                switch (mTabDataClass[position].TAB_TYPE) {
                case TODAY:
    				mDATA = NotiDataManager.getInstance().getTodayList().DATA;
    				mTabDataClass[position].mTotalDataSize = NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_SIZE;
    				current = NotiDataManager.getInstance().getTodayIndex() + 1;
    				break;
                case EVENT:
                	mDATA = NotiDataManager.getInstance().getTodayList().DATA_E;
    				mTabDataClass[position].mTotalDataSize = NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_E_SIZE;
    				current = NotiDataManager.getInstance().getEventIndex() + 1;
    				break;
                case NOTICE:
                	mDATA = NotiDataManager.getInstance().getTodayList().DATA_N;
    				mTabDataClass[position].mTotalDataSize = NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_N_SIZE;
    				current = NotiDataManager.getInstance().getNoticeIndex() + 1;
    				break;
                default:
                	mDATA = NotiDataManager.getInstance().getTodayList().DATA;
    				mTabDataClass[position].mTotalDataSize = NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_SIZE;
    				current = NotiDataManager.getInstance().getTodayIndex() + 1;
    				break;
                }
                if(mDATA == null){
                	Log.d(TAG, "*************************************************** 569");
                	Log.d(TAG, "***************************************************");
                	Log.d(TAG, "********** mDATA is null !!!!!");
                	Log.d(TAG, "***************************************************");
                	Log.d(TAG, "***************************************************");
                }
                if(NotiDataManager.getInstance() == null){
                	Log.d(TAG, "***************************************************");
                	Log.d(TAG, "***************************************************");
                	Log.d(TAG, "********** NotiDataManager is null !!!!!");
                	Log.d(TAG, "***************************************************");
                	Log.d(TAG, "***************************************************");
                }
                if(NotiDataManager.getInstance().getTodayList() == null){
                	Log.d(TAG, "***************************************************");
                	Log.d(TAG, "***************************************************");
                	Log.d(TAG, "********** getTodayList() is null !!!!!");
                	Log.d(TAG, "***************************************************");
                	Log.d(TAG, "***************************************************");
                }
                // Every list tab gets the same banner, point and reward values from the shared
                // list, together with its own items.
                mTabDataClass[position].mListViewAdapter.setAdListData(mDATA, NotiDataManager.getInstance().getTodayList().AD_BANNER, NotiDataManager.getInstance().getTodayList().NOTI_POINT, NotiDataManager.getInstance().getTodayList().CAN_REWARD);
    		    // Restores the position computed in the switch above once the data is bound.
    		    mTabDataClass[position].mListView.getRefreshableView().setSelection(current);
            }
    		
            // The added root is also the key that isViewFromObject and destroyItem compare
            // against.
            container.addView(mRootView);
            return mRootView;
        }

        @Override
        public int getCount() {
            // Fixed count matching TAB_COUNT and the length of mTabType.
            return 5;
        }
        
        /**
         * Rebinds every list tab to the current shared lists without rebuilding pages, after
         * clearing each tab's refresh flag. PagerAdapter's default getItemPosition keeps existing
         * pages in place, so the super call only revalidates the pager.
         */
        @Override
        public void notifyDataSetChanged() {
        	for(int i = 0; i < 5; i++){
        		mTabDataClass[i].setRefresh(false);
        		
        		// Web tabs hold no list data, so there is nothing to rebind.
        		if(mTabDataClass[i].TAB_TYPE == NotiDataManager.TabType.NOTISHOP || mTabDataClass[i].TAB_TYPE == NotiDataManager.TabType.SSENDEAL){
        			
        		}else {
        			
        			ArrayList<TodayAdItem> mDATA = null;
                    switch (mTabDataClass[i].TAB_TYPE) {
                    case TODAY:
                    	mDATA = NotiDataManager.getInstance().getTodayList().DATA;
        				mTabDataClass[i].mTotalDataSize = NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_SIZE;
        				break;
                    case EVENT:
                    	mDATA = NotiDataManager.getInstance().getTodayList().DATA_E;
        				mTabDataClass[i].mTotalDataSize = NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_E_SIZE;
        				break;
                    case NOTICE:
                    	mDATA = NotiDataManager.getInstance().getTodayList().DATA_N;
        				mTabDataClass[i].mTotalDataSize = NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_N_SIZE;
        				break;
                    default:
        				break;
                    }
                    if(mDATA == null){
                    	Log.d(TAG, "*************************************************** 358");
                    	Log.d(TAG, "***************************************************");
                    	Log.d(TAG, "********** mDATA is null !!!!!   i = " + i);
                    	Log.d(TAG, "***************************************************");
                    	Log.d(TAG, "***************************************************");
                    }
                    if(NotiDataManager.getInstance() == null){
                    	Log.d(TAG, "***************************************************");
                    	Log.d(TAG, "***************************************************");
                    	Log.d(TAG, "********** NotiDataManager is null !!!!!   i = " + i);
                    	Log.d(TAG, "***************************************************");
                    	Log.d(TAG, "***************************************************");
                    }
                    if(NotiDataManager.getInstance().getTodayList() == null){
                    	Log.d(TAG, "***************************************************");
                    	Log.d(TAG, "***************************************************");
                    	Log.d(TAG, "********** getTodayList() is null !!!!!   i = " + i);
                    	Log.d(TAG, "***************************************************");
                    	Log.d(TAG, "***************************************************");
                    }
                    if(mTabDataClass[i] != null)
                    {
                    mTabDataClass[i].mListViewAdapter.setAdListData(mDATA, NotiDataManager.getInstance().getTodayList().AD_BANNER, NotiDataManager.getInstance().getTodayList().NOTI_POINT, NotiDataManager.getInstance().getTodayList().CAN_REWARD);
                    }
        		}
        	}
        	super.notifyDataSetChanged();
        }
        
        /**
         * Prepares for a fresh full load: both slide indexes, every tab's range and every saved
         * index go back to the start, then the list tabs get the new lists. The caller reattaches
         * the adapter afterwards so the pages are rebuilt.
         */
        public void refreshDataSetChanged(){
        	NotiDataManager.getInstance().setSlideIndex_A(0);
        	NotiDataManager.getInstance().setSlideIndex_B(0);

        	for(int i = 0; i < 5; i++){
        	   		
        		// 0..49 is the first 50-item block, the same block size that getTodaySelectList
        		// advances by.
        		mTabDataClass[i].listStart = 0;
        		mTabDataClass[i].listEnd = 49;
        		mTabDataClass[i].setRefresh(false);
        		mTabDataClass[i].setIndex(0);
        		
        		if(NotiDataManager.getInstance() == null){
                	Log.d(TAG, "*************************************************** 401");
                	Log.d(TAG, "***************************************************");
                	Log.d(TAG, "********** NotiDataManager is null !!!!!   i = " + i);
                	Log.d(TAG, "***************************************************");
                	Log.d(TAG, "***************************************************");
                }
                if(NotiDataManager.getInstance().getTodayList() == null){
                	Log.d(TAG, "***************************************************");
                	Log.d(TAG, "***************************************************");
                	Log.d(TAG, "********** getTodayList() is null !!!!!   i = " + i);
                	Log.d(TAG, "***************************************************");
                	Log.d(TAG, "***************************************************");
                }
        		if(mTabDataClass[i].TAB_TYPE == NotiDataManager.TabType.NOTISHOP || mTabDataClass[i].TAB_TYPE == NotiDataManager.TabType.SSENDEAL){
        			
        		}else {
        			
        			ArrayList<TodayAdItem> mDATA = null;
                    switch (mTabDataClass[i].TAB_TYPE) {
                    case TODAY:
                    	mDATA = NotiDataManager.getInstance().getTodayList().DATA;
        				mTabDataClass[i].mTotalDataSize = NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_SIZE;
        				break;
                    case EVENT:
                    	mDATA = NotiDataManager.getInstance().getTodayList().DATA_E;
        				mTabDataClass[i].mTotalDataSize = NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_E_SIZE;
        				break;
                    case NOTICE:
                    	mDATA = NotiDataManager.getInstance().getTodayList().DATA_N;
        				mTabDataClass[i].mTotalDataSize = NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_N_SIZE;
        				break;
                    default:
        				break;
                    }
                    if(mDATA == null){
                    	Log.d(TAG, "*************************************************** 444");
                    	Log.d(TAG, "***************************************************");
                    	Log.d(TAG, "********** mDATA is null !!!!!   i = " + i);
                    	Log.d(TAG, "***************************************************");
                    	Log.d(TAG, "***************************************************");
                    }
                    if(NotiDataManager.getInstance() == null){
                    	Log.d(TAG, "***************************************************");
                    	Log.d(TAG, "***************************************************");
                    	Log.d(TAG, "********** NotiDataManager is null !!!!!   i = " + i);
                    	Log.d(TAG, "***************************************************");
                    	Log.d(TAG, "***************************************************");
                    }
                    if(NotiDataManager.getInstance().getTodayList() == null){
                    	Log.d(TAG, "***************************************************");
                    	Log.d(TAG, "***************************************************");
                    	Log.d(TAG, "********** getTodayList() is null !!!!!   i = " + i);
                    	Log.d(TAG, "***************************************************");
                    	Log.d(TAG, "***************************************************");
                    }
                    mTabDataClass[i].mListViewAdapter.setAdListData(mDATA, NotiDataManager.getInstance().getTodayList().AD_BANNER, NotiDataManager.getInstance().getTodayList().NOTI_POINT, NotiDataManager.getInstance().getTodayList().CAN_REWARD);
        		}
        	}
        	
        }
        
        private static final int TAB_COUNT = 5;
        /**
         * One entry per page, all created in the constructor, so no entry is null once the adapter
         * exists.
         */
        private TabDataClass mTabDataClass[] = new TabDataClass[TAB_COUNT];
        /**
         * Page order; the index into this array is the pager position.
         */
        private NotiDataManager.TabType mTabType[] = new NotiDataManager.TabType[]{
    		NotiDataManager.TabType.TODAY,
    		NotiDataManager.TabType.SSENDEAL,
    		NotiDataManager.TabType.NOTISHOP,
    		NotiDataManager.TabType.EVENT,
    		NotiDataManager.TabType.NOTICE
        };
        public MainPagerAdapter(){
        	for(int i = 0; i < TAB_COUNT; i++)
        		mTabDataClass[i] = new TabDataClass(mTabType[i]);
        }
        
        /**
         * 탭별로 서로 다른 정보를 담기위한 클래스
         */
        private class TabDataClass{

            /**
             * Fixed at construction; selects which shared list, total size, refresh flag and saved
             * index the tab uses.
             */
            protected final NotiDataManager.TabType TAB_TYPE;
            /**
             * Server-reported total item count for the tab; 0 stops any load on scroll.
             */
            protected int mTotalDataSize = 0;

            /**
             * Inclusive index range of the last requested block; e.g. 0..49, then 50..99, then
             * 100..149.
             */
            protected int listStart = 0;
            protected int listEnd = 49;

            /**
             * Keeps scroll loads from overlapping: it is set when a block is requested on scroll
             * and cleared only after a reply parses successfully.
             */
            protected boolean isGetData = false;

            protected PullToRefreshListView mListView;
            protected AdListViewAdapter mListViewAdapter;
            protected ShopAdListViewAdapter mShopListViewAdapter;
            protected ImageView mTopMoveBtn;
            protected ImageView mRefreshView;
            protected ScrollSpeedListListener mScrollListener = new ScrollSpeedListListener();

            /**
             * Web tab types have no refresh flag, so the default case does nothing.
             */
            private void setRefresh(boolean refresh){
            	switch (TAB_TYPE) {
    			case TODAY:
    				NotiDataManager.getInstance().setTodayRefresh(refresh);
    				break;
    			case EVENT:
    				NotiDataManager.getInstance().setEventRefresh(refresh);
    				break;
    			case NOTICE:
    				NotiDataManager.getInstance().setNoticeRefresh(refresh);
    				break;
    			default:
    				break;
    			}
            }
            /**
             * Any other tab type reads the TODAY flag.
             */
            private boolean getRefresh(){
            	switch (TAB_TYPE) {
    			case TODAY:
    				return NotiDataManager.getInstance().getTodayRefresh();
    			case EVENT:
    				return NotiDataManager.getInstance().getEventRefresh();
    			case NOTICE:
    				return NotiDataManager.getInstance().getNoticeRefresh();
    			default:
    				return NotiDataManager.getInstance().getTodayRefresh();
    			}
            }
            /**
             * Saved index per list tab, set back to 0 whenever a tab starts again from its first
             * block.
             */
            private void setIndex(int i){
            	switch (TAB_TYPE) {
    			case TODAY:
    				NotiDataManager.getInstance().setTodayIndex(i);
    				break;
    			case EVENT:
    				NotiDataManager.getInstance().setEventIndex(i);;
    				break;
    			case NOTICE:
    				NotiDataManager.getInstance().setNoticeIndex(i);;
    				break;
    			default:
    				break;
    			}
            }

            public TabDataClass(NotiDataManager.TabType type) {
                TAB_TYPE = type;
            }

            protected class ScrollSpeedListListener implements AbsListView.OnScrollListener {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        /* Do Nothing */
                    }

                    /**
                     * Runs on every scroll step. Visibility changes only when it differs from the
                     * target, and the top button shows once the first visible row is past index 2,
                     * e.g. row 3.
                     */
                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                        // -- Top Move Button Show or Gone -- //
                        if(firstVisibleItem > 2){
                            if(mTopMoveBtn.getVisibility() != View.VISIBLE)
                            	mTopMoveBtn.setVisibility(View.VISIBLE);
                        }else if(firstVisibleItem <= 2){
                            if(mTopMoveBtn.getVisibility() == View.VISIBLE)
                            	mTopMoveBtn.setVisibility(View.INVISIBLE);
                        	
                        }


                        // -- 데이터 가져오는 부분 - 스크롤시 -- //

                        if( !isGetData
                                && mTotalDataSize != 0 && totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount
                                && listEnd < mTotalDataSize ){
                            // Loads the next block when the last row is in view, a total is known,
                            // there is more than one row and the last range ends before the total;
                            // e.g. with a total of 120 it requests 50..99, then 100..149, then
                            // stops because 149 >= 120.
                            isGetData = true;
                            getTodaySelectList();
                        }

                    }
                }
            /**
             * Resets the tab to its first block with a new total and scrolls to the top with the
             * same stop-then-jump steps as the top button.
             */
            protected  ResetInitializationListener mResestListener = new ResetInitializationListener() {
                @Override
                public void resetInitialization(int totalDataSize) {

                    listStart = 0;
                    listEnd = 49;
                    mTotalDataSize = totalDataSize;

                    mListView.getRefreshableView().smoothScrollBy(0, 0);
                    mListView.getRefreshableView().setSelection(0);
                }
            };
            /**
             * Marks the tab as refreshing, so getTodaySelectList restarts at 0..49 and the reply
             * replaces the rows instead of appending them.
             */
            protected  PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase.OnRefreshListener<ListView>() {

                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                	setRefresh(true);
                	getTodaySelectList();
                }

            };

            /**
             * Computes the range to request. A refreshing tab restarts at 0..49 and resets its
             * saved index; otherwise the range advances by 50, e.g. 50..99 becomes 100..149. If
             * the adapter has no data yet, nothing is requested.
             */
            private void getTodaySelectList() {
            	
                if(getRefresh()) {
                    listStart = 0;
                    listEnd = 49;
                    setIndex(0);
                } else {
                    if(mListViewAdapter.getAdListData() == null)
                        return;
                    // listEnd is listStart + 49, so each block stays 50 items long with both ends
                    // included.
                    listStart += 50;
                    listEnd = listStart + 50 - 1;
                }
                // The reply goes to mListener, which reads the same refresh flag to choose between
                // replacing and appending.
                NotiDataManager.getInstance().getTodaySelectList(getActivity(), TAB_TYPE, listStart, listEnd, mListener);
            }

            /**
             * Parses a block reply, updates the markers for tabs with new content, then stores the
             * items in the shared list and in the adapter.
             */
            protected JsonServerResultTask.OnNetworkLoadedListener mListener = new JsonServerResultTask.OnNetworkLoadedListener() {
                @Override
                public void onLoaded(String passedObject) {

                    ObjectMapper mapper = new ObjectMapper();
                    try {

                        TodayAdList todayRefresh;
                        // A parse failure throws into the catch below, which shows the retry popup
                        // for the same range.
                        todayRefresh = mapper.readValue(passedObject, TodayAdList.class);

                        
                        long last_update = todayRefresh.recent_update;
                        Log.d(TAG, "refresh check !! ");
                        Log.d(TAG, "recent_update :  " + last_update);
                        
                        // A reply to a pull refresh records this reply's recent_update for the
                        // tab, clears the tab's update flag and hides its refresh icon; indexes 0,
                        // 3 and 4 are the TODAY, EVENT and NOTICE pages.
                        if(mListView.isRefreshing()){
                        	mListView.onRefreshComplete();
                        	
                            switch (TAB_TYPE) {
                			case TODAY:
                                NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_RECENT_DATE = last_update;
                                NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_UPDATE = false;
                                mTabDataClass[0].mRefreshView.setVisibility(View.INVISIBLE);
                				break;
                			case EVENT:
                                NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_E_RECENT_DATE = last_update;
                                NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_E_UPDATE = false;
                                mTabDataClass[3].mRefreshView.setVisibility(View.INVISIBLE);
                				break;
                			case NOTICE:
                                NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_N_RECENT_DATE = last_update;
                                NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_N_UPDATE = false;
                                mTabDataClass[4].mRefreshView.setVisibility(View.INVISIBLE);
                				break;
                			default:
                				break;
                			}
                        }else {
                        	// Otherwise the reply comes from a scroll load. update_tabno lists
                        	// changed tabs in its own numbering, where "0", "2" and "3" set the
                        	// TODAY, EVENT and NOTICE update flags.
                        	for(int i = 0; todayRefresh.update_tabno != null && i < todayRefresh.update_tabno.size(); i++){
                        		Log.d(TAG, "todayRefresh.update_tabno : " + i + " : " +todayRefresh.update_tabno.get(i));
                        	}
                        	if(todayRefresh.update_tabno != null){
                        		for(int i = 0; i < todayRefresh.update_tabno.size(); i++){
                        			if(todayRefresh.update_tabno.get(i).equals("0")){
                            			NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_UPDATE = true;
                            		}else if(todayRefresh.update_tabno.get(i).equals("2")){
                            			NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_E_UPDATE = true;
                            		}else if(todayRefresh.update_tabno.get(i).equals("3")){
                            			NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_N_UPDATE = true;
                            		}
                            	}
                        	}
                        	
                        	// A tab's refresh icon is shown only when its stored recent date
                        	// differs from this reply's and its update flag is set; the flag stays
                        	// set until a pull refresh of that tab clears it.
                        	if(NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_RECENT_DATE != last_update){
                        		if(NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_UPDATE)
                        		mTabDataClass[0].mRefreshView.setVisibility(View.VISIBLE);
                        	}
                        	if(NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_E_RECENT_DATE != last_update){
                        		if(NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_E_UPDATE)
                        		mTabDataClass[3].mRefreshView.setVisibility(View.VISIBLE);
                        	}
                        	if(NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_N_RECENT_DATE != last_update){
                        		if(NotiDataManager.getInstance().getTodayList().DATASIZE_INFO.DATA_N_UPDATE)
                        		mTabDataClass[4].mRefreshView.setVisibility(View.VISIBLE);
                        	}
                        }
                        
                        
                        
                        ArrayList<TodayAdItem> mDATA = null;
                        // On refresh, the tab's list in the shared today list is replaced by the
                        // new block, so pages rebuilt later read the new data.
                        switch (TAB_TYPE) {
            			case TODAY:
            				mDATA = todayRefresh.DATA;
            				mTotalDataSize = todayRefresh.DATASIZE_INFO.DATA_SIZE;
            				if(getRefresh()){
            					NotiDataManager.getInstance().getTodayList().DATA.clear();
            					NotiDataManager.getInstance().getTodayList().DATA = mDATA;
                			}
            				break;
            			case EVENT:
            				mDATA = todayRefresh.DATA_E;
            				mTotalDataSize = todayRefresh.DATASIZE_INFO.DATA_E_SIZE;
            				if(getRefresh()){
            					NotiDataManager.getInstance().getTodayList().DATA_E.clear();
            					NotiDataManager.getInstance().getTodayList().DATA_E = mDATA;
                			}
            				break;
            			case NOTICE:
            				mDATA = todayRefresh.DATA_N;
            				mTotalDataSize = todayRefresh.DATASIZE_INFO.DATA_N_SIZE;
            				if(getRefresh()){
            					NotiDataManager.getInstance().getTodayList().DATA_N.clear();
            					NotiDataManager.getInstance().getTodayList().DATA_N = mDATA;
                			}
            				break;
            			default:
            				break;
            			}
                        
                        // A refresh replaces the adapter's rows and clears the flag; otherwise the
                        // block is appended after the existing rows.
                        if(getRefresh()){
                        	if(mDATA == null){
                            	Log.d(TAG, "*************************************************** 860");
                            	Log.d(TAG, "***************************************************");
                            	Log.d(TAG, "********** DATA is null !!!!!");
                            	Log.d(TAG, "***************************************************");
                            	Log.d(TAG, "***************************************************");
                            }
                            if(NotiDataManager.getInstance() == null){
                            	Log.d(TAG, "***************************************************");
                            	Log.d(TAG, "***************************************************");
                            	Log.d(TAG, "********** NotiDataManager is null !!!!!");
                            	Log.d(TAG, "***************************************************");
                            	Log.d(TAG, "***************************************************");
                            }
                            if(NotiDataManager.getInstance().getTodayList() == null){
                            	Log.d(TAG, "***************************************************");
                            	Log.d(TAG, "***************************************************");
                            	Log.d(TAG, "********** getTodayList() is null !!!!!");
                            	Log.d(TAG, "***************************************************");
                            	Log.d(TAG, "***************************************************");
                            }
                        	mListViewAdapter.setAdListData(mDATA, NotiDataManager.getInstance().getTodayList().AD_BANNER, NotiDataManager.getInstance().getTodayList().NOTI_POINT, NotiDataManager.getInstance().getTodayList().CAN_REWARD);
                            setRefresh(false);
                        }else {
                        	mListViewAdapter.setAppendAdListData(mDATA, NotiDataManager.getInstance().getTodayList().AD_BANNER, NotiDataManager.getInstance().getTodayList().NOTI_POINT, NotiDataManager.getInstance().getTodayList().CAN_REWARD);
						}

                        // Reached only after a successful parse, which allows the next scroll
                        // load.
                        isGetData = false;
                        
                    } catch (Exception e) {
                        Log.d("devlog" ,"error : " + e.toString());
                        // The retry button asks again for the range that failed. getTodaySelectList
                        // would advance the range once more and skip that block.
                        DialogUtils.showNetworkErrorPopUp(getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                NotiDataManager.getInstance().getTodaySelectList(getActivity(), TAB_TYPE, listStart, listEnd, mListener);
                            }
                        });
                    }
                }

                @Override
                public void onFailed() {
                	// On a network failure any pull indicator is stopped before the retry popup
                	// appears, and the retry requests the same listStart..listEnd range.
                	if(mListView.isRefreshing()){
                        mListView.onRefreshComplete();
                    }
                    DialogUtils.showNetworkErrorPopUp(getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            NotiDataManager.getInstance().getTodaySelectList(getActivity(), TAB_TYPE, listStart, listEnd, mListener);
                        }
                    });
                }
            };
        }
    }
    
    
    /**
     * Callback carrying a new total item count; TabDataClass.mResestListener implements it to
     * return a tab to its first block.
     */
    public interface ResetInitializationListener extends EventListener {
        public void resetInitialization(int totalDataSize);
    }
}
