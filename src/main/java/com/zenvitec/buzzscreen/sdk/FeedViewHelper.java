package com.zenvitec.buzzscreen.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The lock screen in feed mode (written from CoreLockerActivity.initViewHelper, its only caller):
 * one campaign at a time, the one BuzzLockerManager shows, under the publisher's content. The
 * campaign list is the manager's, so the list calls of LockerViewHelper are no-ops here; a
 * vertical swipe on the campaign tells the swipe listener and unselects the campaign.
 */
class FeedViewHelper implements LockerViewHelper {

    /** What the helper asks the lock screen for. */
    public interface ViewInteractor {
        View getCurrentCampaignView();

        void campaignUnselected();
    }

    private final Context context;
    private final ViewInteractor interactor;
    private final FrameLayout rootLayout;
    private final FrameLayout publisherLayout;
    private final ViewHelperSettings settings;
    private final Set<CoreLockerActivity.OnScrollListener> scrollListeners = new HashSet<>();
    private VerticalSwipeListener swipeListener;
    private Campaign currentCampaign;
    private int currentPosition = -1;
    private List<Campaign> currentList = new ArrayList<>();
    private float downY;

    public FeedViewHelper(Context context, ViewInteractor interactor) {
        this.context = context;
        this.interactor = interactor;
        rootLayout = new FrameLayout(context);
        rootLayout.setId(R.id.bsLockerRollingRoot);
        publisherLayout = new FrameLayout(context);
        rootLayout.addView(publisherLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The feed shows the first campaign only.
        settings = new ViewHelperSettings.Builder().setMinimumCampaignSize(1).build();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouch(event);
            }
        });
    }

    private boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                for (CoreLockerActivity.OnScrollListener listener : scrollListeners) {
                    listener.onTouchDown();
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                int threshold = (int) (context.getResources().getDisplayMetrics().density * 80);
                if (Math.abs(dy) > threshold) {
                    if (swipeListener != null) {
                        swipeListener.onPageSelected(currentPosition);
                    }
                    interactor.campaignUnselected();
                }
                for (CoreLockerActivity.OnScrollListener listener : scrollListeners) {
                    listener.onTouchUp(Math.abs(dy) > threshold);
                }
                for (CoreLockerActivity.OnScrollListener listener : scrollListeners) {
                    listener.onSettled();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public View getRootView() {
        return rootLayout;
    }

    @Override
    public View getVerticalSwipeTargetView() {
        View view = interactor.getCurrentCampaignView();
        return view != null ? view : rootLayout;
    }

    @Override
    public View getPublisherRootView() {
        return publisherLayout;
    }

    @Override
    public void setContentView(View view) {
        publisherLayout.removeAllViews();
        publisherLayout.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        publisherLayout.removeAllViews();
        publisherLayout.addView(view, params);
    }

    @Override
    public ViewHelperSettings getSettings() {
        return settings;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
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
        this.currentList = currentList != null ? currentList : new ArrayList<Campaign>();
        this.currentCampaign = campaign;
        this.currentPosition = currentPosition;
    }

    @Override
    public int getCurrentCampaignPosition() {
        return currentPosition;
    }

    @Override
    public Campaign getCurrentCampaign() {
        return currentCampaign;
    }

    @Override
    public List<Campaign> getCurrentCampaignList() {
        return new ArrayList<>(currentList);
    }

    @Override
    public void notifyVideoDataFromOverlay(long currentTime) {
    }

    @Override
    public void setCampaigns(List<Campaign> campaigns) {
    }

    @Override
    public void addCampaignToFirst(Campaign campaign) {
    }

    @Override
    public void addCampaignToLast(Campaign campaign) {
    }

    @Override
    public void clearCampaigns() {
    }

    @Override
    public void removeCampaign(Campaign campaign) {
    }

    @Override
    public void resetViews() {
    }

    @Override
    public void addOnScrollListener(CoreLockerActivity.OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    public void landing(Campaign campaign) {
    }

    @Override
    public void setPageTransformer(ViewPager.PageTransformer transformer) {
    }

    @Override
    public void setPageIndicators(View topIndicator, View bottomIndicator) {
        topIndicator.setVisibility(View.GONE);
        bottomIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        scrollListeners.clear();
    }
}
