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
 * How the lock screen lays out and pages its campaigns (rolling pager or feed).
 */
public interface LockerViewHelper {
    void onPostCreate(Bundle savedInstanceState);

    View getRootView();

    View getVerticalSwipeTargetView();

    View getPublisherRootView();

    void setContentView(View view);

    void setContentView(View view, ViewGroup.LayoutParams params);

    ViewHelperSettings getSettings();

    void onResume();

    void onPause();

    void onTutorialVisibilityChanged(boolean shown);

    void onBackPressed();

    void setVerticalSwipeListener(VerticalSwipeListener listener);

    void onCampaignChanged(List<Campaign> currentList, Campaign campaign, int currentPosition);

    int getCurrentCampaignPosition();

    Campaign getCurrentCampaign();

    List<Campaign> getCurrentCampaignList();

    void notifyVideoDataFromOverlay(long currentTime);

    void setCampaigns(List<Campaign> campaigns);

    void addCampaignToFirst(Campaign campaign);

    void addCampaignToLast(Campaign campaign);

    void clearCampaigns();

    void removeCampaign(Campaign campaign);

    void resetViews();

    void addOnScrollListener(CoreLockerActivity.OnScrollListener listener);

    void landing(Campaign campaign);

    void setPageTransformer(ViewPager.PageTransformer transformer);

    void setPageIndicators(View topIndicator, View bottomIndicator);

    void onDestroy();
}
