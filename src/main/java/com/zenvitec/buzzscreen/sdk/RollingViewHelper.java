/*
 * Builds a full-screen FrameLayout that hosts a vertical pager of campaigns and wires pager
 * callbacks to the adapter, a session manager, registered scroll listeners and a caller-supplied
 * ViewInteractor. The constructor creates the root and starts the session, but the pager and
 * adapter exist only after onPostCreate runs setupPager. Until then most delegating methods do
 * nothing, because a null adapter fails every instanceof check. Touch and scroll-state callbacks
 * show and hide optional top and bottom indicators and fan out to each scroll listener. Lifecycle
 * calls reach the session manager, and onDestroy reports the session's attributes as a tracking
 * event.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.buzzcore.utils.ListUtils;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.RollingCampaignAdapter;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSessionManager;
import com.zenvitec.buzzscreen.sdk.tracker.LockerEventTracker;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLockerManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Most operations act only when the interactor's adapter is a RollingCampaignAdapter; a
 * BuzzLockerManager.LockerPagerAdapter is recognised only for reading the current position and
 * campaign.
 */
class RollingViewHelper implements LockerViewHelper {
    private Context context;

    private final RollingSessionManager sessionManager;
    private ViewInteractor interactor;

    private PagerAdapter adapter;
    private View topIndicator;
    private View bottomIndicator;
    private VerticalViewPagerWrapper verticalPager;
    private ViewGroup rootLayout;
    /**
     * A set, so registering the same listener twice keeps one entry; HashSet gives no fixed order
     * in which listeners are notified.
     */
    private Set<CoreLockerActivity.OnScrollListener> scrollListeners = new HashSet<>();

    /**
     * Last state seen by the page-change callback; notifyTouchUp reads it to tell whether a settle
     * will follow the release.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Kept so that a transformer set before setupPager is still applied when the pager is built.
     */
    private ViewPager.PageTransformer pageTransformer;

    private ViewHelperSettings settings;
    private VerticalSwipeListener swipeListener;

    public RollingViewHelper(Context context, RollingSessionManager sessionManager, ViewInteractor interactor) {
        this.context = context;
        this.sessionManager = sessionManager;
        this.interactor = interactor;

        rootLayout = new FrameLayout(context);
        rootLayout.setId(R.id.bsLockerRollingRoot);

        settings = new ViewHelperSettings.Builder()
                .setMinimumCampaignSize(3)
                .build();

        // The session is created here, before any onResume, onPause or onDestroy call reaches the
        // session manager.
        sessionManager.create();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        setupPager();
    }

    @Override
    public View getRootView() {
        return rootLayout;
    }

    @Override
    public View getVerticalSwipeTargetView() {
        // Returns null until onPostCreate has built the pager.
        return verticalPager;
    }

    @Override
    public View getPublisherRootView() {
        return rootLayout;
    }

    @Override
    public void setContentView(View view) {
        // removeAllViews also drops the pager that setupPager inserted, so calling this after
        // onPostCreate removes the pager from the screen.
        rootLayout.removeAllViews();
        rootLayout.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        rootLayout.removeAllViews();
        rootLayout.addView(view, params);
    }

    @Override
    public ViewHelperSettings getSettings() {
        return settings;
    }

    @Override
    public void onResume() {
        sessionManager.resume();
        if (adapter instanceof RollingCampaignAdapter) {
            ((RollingCampaignAdapter) adapter).resume();
        }
    }

    @Override
    public void onPause() {
        // Pauses the adapter before the session, which reverses the order used in onResume.
        if (adapter instanceof RollingCampaignAdapter) {
            ((RollingCampaignAdapter) adapter).pause();
        }
        sessionManager.pause();
    }

    @Override
    public void onTutorialVisibilityChanged(boolean shown) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void setVerticalSwipeListener(VerticalSwipeListener listener) {
        swipeListener = listener;
    }

    @Override
    public void onCampaignChanged(List<Campaign> currentList, Campaign campaign, int currentPosition) {
        // Splits the list into ads and the rest; for example, five campaigns with two ads give
        // updateCount(3, 2). The campaign argument must be non-null because its id is read.
        int adCount = countAds(currentList);
        int startCount = countNonAds(currentList);

        sessionManager.updatePage(currentPosition, campaign.getId());
        sessionManager.updateCount(startCount, adCount);

        // Before setupPager there is no pager to refresh, so only the session is updated.
        if (verticalPager != null) {
            verticalPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int getCurrentCampaignPosition() {
        if (adapter instanceof RollingCampaignAdapter) {
            return ((RollingCampaignAdapter) adapter).getCurrentCampaignPosition();
        } else if (adapter instanceof BuzzLockerManager.LockerPagerAdapter) {
            return ((BuzzLockerManager.LockerPagerAdapter) adapter).getCurrentCampaignPosition();
        }
        // Also returned before setupPager, while the adapter is still null.
        return -1;
    }

    @Override
    public Campaign getCurrentCampaign() {
        if (adapter instanceof RollingCampaignAdapter) {
            return ((RollingCampaignAdapter) adapter).getCurrentCampaign();
        } else if (adapter instanceof BuzzLockerManager.LockerPagerAdapter) {
            return ((BuzzLockerManager.LockerPagerAdapter) adapter).getCurrentCampaign();
        }
        return null;
    }

    @Override
    public List<Campaign> getCurrentCampaignList() {
        if (adapter instanceof RollingCampaignAdapter) {
            return ((RollingCampaignAdapter) adapter).getCurrentCampaignList();
        }
        // A new empty list for any other adapter, so callers never receive null here.
        return new ArrayList<>();
    }

    @Override
    public void notifyVideoDataFromOverlay(long currentTime) {
        if (adapter instanceof RollingCampaignAdapter) {
            ((RollingCampaignAdapter) adapter).notifyVideoDataFromOverlay(currentTime);
        }
    }

    @Override
    public void setCampaigns(List<Campaign> campaigns) {
        if (adapter instanceof RollingCampaignAdapter) {
            ((RollingCampaignAdapter) adapter).setCampaigns(campaigns);
        }
    }

    @Override
    public void addCampaignToFirst(Campaign campaign) {
        if (adapter instanceof RollingCampaignAdapter) {
            ((RollingCampaignAdapter) adapter).addCampaignToFirst(campaign);
        }
    }

    @Override
    public void addCampaignToLast(Campaign campaign) {
        if (adapter instanceof RollingCampaignAdapter) {
            ((RollingCampaignAdapter) adapter).addCampaign(campaign);
        }
    }

    @Override
    public void clearCampaigns() {
        if (adapter instanceof RollingCampaignAdapter) {
            ((RollingCampaignAdapter) adapter).clearCampaigns();
        }
    }

    @Override
    public void removeCampaign(Campaign campaign) {
        if (adapter instanceof RollingCampaignAdapter) {
            ((RollingCampaignAdapter) adapter).removeAllCampaignsIfEqual(campaign);
        }
    }

    @Override
    public void resetViews() {
        if (verticalPager != null) {
            // Moving to page 0 is posted to the pager's queue, while the adapter reset below runs
            // at once, so the reset takes effect before the jump.
            verticalPager.post(new Runnable() {
                @Override
                public void run() {
                    verticalPager.setCurrentItem(0);
                }
            });
        }
        if (adapter instanceof RollingCampaignAdapter) {
            ((RollingCampaignAdapter) adapter).reset();
        }
    }

    @Override
    public void addOnScrollListener(CoreLockerActivity.OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    public void landing(Campaign campaign) {
        if (adapter instanceof RollingCampaignAdapter) {
            ((RollingCampaignAdapter) adapter).landing(campaign);
        }
    }

    @Override
    public void setPageTransformer(ViewPager.PageTransformer transformer) {
        pageTransformer = transformer;
        // If the pager does not exist yet, only the stored value is kept and setupPager applies it
        // later.
        if (verticalPager != null) {
            verticalPager.setPageTransformer(true, transformer);
        }
    }

    @Override
    public void setPageIndicators(View topIndicator, View bottomIndicator) {
        // Both views must be non-null, since setVisibility is called on them directly.
        this.topIndicator = topIndicator;
        this.bottomIndicator = bottomIndicator;

        // Indicators start hidden and are shown while the pager is touched
        this.topIndicator.setVisibility(View.GONE);
        this.bottomIndicator.setVisibility(View.GONE);
    }

    /**
     * Called when the pager reaches the idle state: indicators are hidden first, then each
     * listener hears onSettled.
     */
    private void notifySettled() {
        setTopIndicatorVisible(false);
        setBottomIndicatorVisible(false);
        for (CoreLockerActivity.OnScrollListener listener : scrollListeners) {
            listener.onSettled();
        }
    }

    private void notifyTouchDown() {
        // An indicator is shown only for a direction in which the interactor reports another page.
        if (interactor.hasPreviousPage()) {
            setTopIndicatorVisible(true);
        }
        if (interactor.hasNextPage()) {
            setBottomIndicatorVisible(true);
        }
        for (CoreLockerActivity.OnScrollListener listener : scrollListeners) {
            listener.onTouchDown();
        }
    }

    private void notifyTouchUp() {
        // For example, lifting the finger mid-drag leaves scrollState at DRAGGING, so
        // startSettling is true and the indicators stay visible until notifySettled hides them on
        // idle.
        boolean startSettling = scrollState != ViewPager.SCROLL_STATE_IDLE;
        if (!startSettling) {
            // Released without scrolling: hide the indicators right away
            setTopIndicatorVisible(false);
            setBottomIndicatorVisible(false);
        }
        for (CoreLockerActivity.OnScrollListener listener : scrollListeners) {
            listener.onTouchUp(startSettling);
        }
    }

    private int countAds(List<Campaign> currentList) {
        // Counts through ListUtils.countIf with a predicate on isAd; countNonAds uses the negated
        // test.
        return ListUtils.countIf(currentList, new ListUtils.Predicate<Campaign>() {
            @Override
            public boolean test(Campaign entry) {
                return entry.isAd();
            }
        });
    }

    private int countNonAds(List<Campaign> currentList) {
        return ListUtils.countIf(currentList, new ListUtils.Predicate<Campaign>() {
            @Override
            public boolean test(Campaign entry) {
                return !entry.isAd();
            }
        });
    }

    /**
     * Runs from onPostCreate. It sets up the listeners and transformer before attaching the
     * adapter, then inserts the pager at child index 0, so that any views already in the
     * FrameLayout draw above it.
     */
    private void setupPager() {
        verticalPager = new VerticalViewPagerWrapper(context);
        verticalPager.setId(R.id.bsPager);
        verticalPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        verticalPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Order on each state change: adapter first, then listeners, then the settle
                // handling; scrollState is written last.
                if (adapter instanceof RollingCampaignAdapter) {
                    ((RollingCampaignAdapter) adapter).onPageScrollStateChanged(state);
                }
                for (CoreLockerActivity.OnScrollListener listener : scrollListeners) {
                    listener.onPageScrollStateChanged(state);
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    notifySettled();
                }
                scrollState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (adapter instanceof RollingCampaignAdapter) {
                    ((RollingCampaignAdapter) adapter).onPageSelected(position);
                }
                // The interactor hears the new position after the adapter has handled the
                // selection, and the optional swipe listener hears it last.
                interactor.currentCampaignChanged(position);
                if (swipeListener != null) {
                    swipeListener.onPageSelected(position);
                }
            }
        });
        verticalPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_MOVE and any other action pass through without notifications.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        notifyTouchDown();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        notifyTouchUp();
                        break;
                }
                // Returning false leaves the event for the pager's own scrolling.
                return false;
            }
        });
        verticalPager.setPageTransformer(true, pageTransformer);
        adapter = interactor.createPagerAdapter();
        verticalPager.setAdapter(adapter);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(verticalPager, 0, rootParams);
    }

    private void setTopIndicatorVisible(boolean visible) {
        // Indicators are optional; without setPageIndicators both fields stay null and visibility
        // changes are skipped.
        if (topIndicator == null) return;
        if (visible) {
            topIndicator.setVisibility(View.VISIBLE);
        } else {
            topIndicator.setVisibility(View.GONE);
        }
    }

    private void setBottomIndicatorVisible(boolean visible) {
        if (bottomIndicator == null) return;
        if (visible) {
            bottomIndicator.setVisibility(View.VISIBLE);
        } else {
            bottomIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        Map sessionAttributes = sessionManager.getCurrentSession().toMap();
        BuzzLog.d("RollingViewHelper", "onDestroy: rolling session attributes: " + sessionAttributes);
        // The same session attributes go under the "dcp" category; only the event name depends on
        // whether v3 is enabled.
        if (BuzzScreen.getInstance().isV3Enabled()) {
            LockerEventTracker.trackEvent("dcp", "rolling_session_v3", sessionAttributes);
        } else {
            LockerEventTracker.trackEvent("dcp", "rolling_session", sessionAttributes);
        }
    }

    /**
     * Supplied by the owner: it creates the adapter once in setupPager, decides which indicators
     * may appear on touch, and hears each selected page position.
     */
    public interface ViewInteractor {
        PagerAdapter createPagerAdapter();

        boolean hasPreviousPage();

        boolean hasNextPage();

        void currentCampaignChanged(int position);
    }
}
