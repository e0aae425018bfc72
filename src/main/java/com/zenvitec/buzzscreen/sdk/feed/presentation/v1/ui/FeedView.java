/*
 * Builds the feed screen: a tab bar of five icons paired with a pager of five lazily created tab
 * pages. The pager's adapter creates each page on demand, hands it the shared feed, and caches it
 * by position. Page changes from swiping or tapping all end up in onTabSelected, which records
 * currentTab, tells that page it is selected and logs a tab event. scrollTopIfNeeded and
 * onFeedSelected later act on the page stored in currentTab. setFeed has to run before the pager
 * creates its pages, because page creation reads the feed.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.feed.Feed;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.BookmarkView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.ExploreView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.FeedBaseTab;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.FollowingView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.ForYouView;
import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.tab.VideosView;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.FeedEventTracker;
import com.zenvitec.lib.BuzzLog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FeedView extends FrameLayout {
    /**
     * Page indices in the pager; the order of tabIcons and both position switches must follow
     * these values.
     */
    public static final int POSITION_FOR_YOU = 0;
    public static final int POSITION_VIDEOS = 1;
    public static final int POSITION_FOLLOWING = 2;
    public static final int POSITION_EXPLORE = 3;
    public static final int POSITION_BOOKMARK = 4;
    private static final String TAG = FeedView.class.getSimpleName();
    /**
     * Event names are this prefix plus one item name, e.g. position 3 becomes select_tab_explore.
     */
    private static final String FEED_TAB_ACTION_PREFIX = "select_tab_";
    private static final String FEED_TAB_ITEM_FOR_YOU = "foryou";
    private static final String FEED_TAB_ITEM_VIDEO = "video";
    private static final String FEED_TAB_ITEM_FOLLOWING = "following";
    private static final String FEED_TAB_ITEM_EXPLORE = "explore";
    private static final String FEED_TAB_ITEM_BOOKMARK = "bookmark";
    /**
     * One icon per position, in POSITION_ order; the setUpViews loop runs over its size, so it
     * must not exceed the adapter's count of five or getTabAt(i) returns null there.
     */
    private static ArrayList<Integer> tabIcons = new ArrayList<>(Arrays.asList(
            R.drawable.ic_foryou,
            R.drawable.ic_videos,
            R.drawable.ic_following,
            R.drawable.ic_explore,
            R.drawable.ic_bookmark));
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Index of the page last passed to onTabSelected, starting at 0; onFeedSelected and
     * scrollTopIfNeeded act on it.
     */
    private int currentTab;
    private TabAdapter tabAdapter;
    /**
     * Passed to each tab when it is created; instantiateItem also calls feed.isShowing(), so this
     * must be set before pages are built.
     */
    private Feed feed;

    public FeedView(Context context) {
        super(context);

        // Inflate first, since setUpViews looks up the pager and tab bar inside this layout.
        inflate(context, R.layout.view_feed, this);
        setUpViews();
    }

    public void onFeedSelected() {
        // Posted so it runs on a later turn of the UI thread's queue, after work already queued
        // there.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    tabAdapter.getTab(currentTab).onTabSelected();
                } catch (Exception e) {
                }
            }
        });
    }

    public void onTabSelected(int position) {
        // Record the index first so later calls target this page; the page must already be in the
        // adapter's map.
        currentTab = position;
        tabAdapter.getTab(position).onTabSelected();

        String tabItemName;
        // Map the index to an event name; unknown indices are reported as the For You tab.
        switch (position) {
            case POSITION_VIDEOS:
                tabItemName = FEED_TAB_ACTION_PREFIX + FEED_TAB_ITEM_VIDEO;
                break;
            case POSITION_FOLLOWING:
                tabItemName = FEED_TAB_ACTION_PREFIX + FEED_TAB_ITEM_FOLLOWING;
                break;
            case POSITION_EXPLORE:
                tabItemName = FEED_TAB_ACTION_PREFIX + FEED_TAB_ITEM_EXPLORE;
                break;
            case POSITION_BOOKMARK:
                tabItemName = FEED_TAB_ACTION_PREFIX + FEED_TAB_ITEM_BOOKMARK;
                break;
            case POSITION_FOR_YOU:
            default:
                tabItemName = FEED_TAB_ACTION_PREFIX + FEED_TAB_ITEM_FOR_YOU;
                break;
        }

        FeedEventTracker.trackEvent(EventType.FEED_TAB, tabItemName);
    }

    public boolean scrollTopIfNeeded() {
        // Returns whether a scroll was triggered: canScrollVertically(-1) is true only when the
        // list is away from its top; a page not created yet gives false.
        FeedBaseTab tab = tabAdapter.getTab(currentTab);
        if (tab != null) {
            boolean canScroll = tab.getRecycler().canScrollVertically(-1);
            if (canScroll) {
                BuzzLog.d(TAG, "scrollTop tab at " + currentTab);
                tab.scrollToTop();
            }
            return canScroll;
        }
        return false;
    }

    public void selectTab(int position) {
        // Indices with no tab are ignored.
        if (tabLayout.getTabAt(position) != null) {
            tabLayout.getTabAt(position).select();
        }
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    void setUpViews() {
        setId(R.id.bsLayoutFeed);

        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.navigation);

        tabAdapter = new TabAdapter();
        viewPager.setAdapter(tabAdapter);
        // Limit equals the page count of five, so pages are kept instead of destroyed and each
        // keeps its state.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        // Keeps the tab bar's selection in step with pager swipes.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
            }
        });
        // Routes every page change into onTabSelected for currentTab and event tracking.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }
        });
        // Creates one tab per adapter page, so getTabAt(i) below exists for indices under five.
        tabLayout.setupWithViewPager(viewPager, true);
        // Replace each tab's default content with a centred icon inside a frame.
        for (int i = 0; i < tabIcons.size(); i++) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            ImageView iconView = new ImageView(getContext());
            iconView.setImageResource(tabIcons.get(i));
            iconView.setScaleType(ImageView.ScaleType.CENTER);
            frameLayout.addView(iconView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            final int tabIndex = i;
            // The icon fills its tab, so it takes the taps: tapping the tab already selected
            // scrolls its list to the top before selectTab selects it again.
            iconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tabLayout.getSelectedTabPosition() == tabIndex) {
                        scrollTopIfNeeded();
                    }

                    selectTab(tabIndex);
                }
            });
            tabLayout.getTabAt(i).setCustomView(frameLayout);
        }
        // Start on the For You tab.
        selectTab(0);
    }

    private class TabAdapter extends PagerAdapter {
        /**
         * Tabs created so far, keyed by position; entries survive destroyItem, so a page shown
         * again is the same instance.
         */
        private Map<Integer, FeedBaseTab> tabs;

        TabAdapter() {
            tabs = new HashMap<>();
        }

        FeedBaseTab getTab(int position) {
            return tabs.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the tab stays cached in tabs.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuse a cached tab; otherwise build the one for this position, with unknown
            // positions getting a For You page.
            FeedBaseTab tab = tabs.get(position);
            if (tab == null) {
                switch (position) {
                    case POSITION_FOR_YOU:
                        tab = new ForYouView(getContext());
                        break;
                    case POSITION_VIDEOS:
                        tab = new VideosView(getContext());
                        break;
                    case POSITION_FOLLOWING:
                        tab = new FollowingView(getContext());
                        break;
                    case POSITION_EXPLORE:
                        tab = new ExploreView(getContext());
                        break;
                    case POSITION_BOOKMARK:
                        tab = new BookmarkView(getContext());
                        break;
                    default:
                        tab = new ForYouView(getContext());
                }

                tab.setFeed(feed);

                tabs.put(position, tab);
                // If the feed is on screen and no created tab is selected yet, the For You page
                // selects itself, since no page-change event has called onTabSelected for the
                // first page.
                if (feed.isShowing() && position == POSITION_FOR_YOU) {
                    boolean allTabsUnselected = true;
                    for (FeedBaseTab v : tabs.values()) {
                        if (v.isSelected()) {
                            allTabsUnselected = false;
                            break;
                        }
                    }
                    if (allTabsUnselected) {
                        tab.onTabSelected();
                    }
                }
            }
            // Attached on every call, cached or new, because destroyItem detached it.
            container.addView(tab);

            return tab;
        }

        @Override
        public int getCount() {
            // Fixed at five, one per POSITION_ constant; setUpViews also uses it as the offscreen
            // limit.
            return 5;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the tab view itself.
            return view == object;
        }
    }
}
