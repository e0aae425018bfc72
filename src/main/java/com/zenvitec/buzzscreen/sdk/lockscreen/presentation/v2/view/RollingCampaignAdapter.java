package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.impression.RollingImpressionTracker;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.video.VideoCampaignView;
import com.zenvitec.buzzscreen.sdk.model.NetworkManager;
import com.zenvitec.buzzscreen.sdk.model.landing.LandingManager;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenManager;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenTurnOffTimer;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSessionManager;
import com.zenvitec.buzzscreen.sdk.unit.LockScreenSettingsMapper;
import com.zenvitec.lib.unit.domain.GetLockScreenUnitUseCase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The V3 lock screen's pages (written from CoreLockerActivity.createRollingAdapter and
 * RollingViewHelper, its callers): one page per campaign, built by the campaign's own presenter as
 * on the V1 pager. The adapter owns the list; the page that settles becomes the current campaign,
 * and a campaign is reported to the impression listener the first time its page is selected while
 * the adapter is resumed. Video pages get the autoplay listener and the overlay's play position.
 */
public class RollingCampaignAdapter extends PagerAdapter {

    /** Told once per campaign, the first time its page is selected. */
    public interface OnImpressionListener {
        void onImpression(Campaign campaign);
    }

    private final Activity activity;
    private final ScreenManager screenManager;
    private final LandingManager landingManager;
    private final NetworkManager networkManager;
    private final ScreenTurnOffTimer screenTurnOffTimer;
    private final RollingSessionManager rollingSessionManager;
    private final GetLockScreenUnitUseCase lockScreenUnitUseCase;
    private final LockScreenSettingsMapper lockScreenSettingsMapper;
    private final RollingImpressionTracker rollingImpressionTracker;

    private final List<Campaign> campaigns = new ArrayList<>();
    private final SparseArray<View> pages = new SparseArray<>();
    private final Map<View, Campaign> pageCampaigns = new HashMap<>();
    private final Set<Long> impressed = new HashSet<>();
    private VideoCampaignView.AutoPlayResultListener autoPlayResultListener;
    private OnImpressionListener onImpressionListener;
    private int currentPosition = 0;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private boolean resumed;

    public RollingCampaignAdapter(Activity activity, ScreenManager screenManager, LandingManager landingManager,
                                  NetworkManager networkManager, ScreenTurnOffTimer screenTurnOffTimer,
                                  RollingSessionManager rollingSessionManager, GetLockScreenUnitUseCase lockScreenUnitUseCase,
                                  LockScreenSettingsMapper lockScreenSettingsMapper,
                                  RollingImpressionTracker rollingImpressionTracker) {
        this.activity = activity;
        this.screenManager = screenManager;
        this.landingManager = landingManager;
        this.networkManager = networkManager;
        this.screenTurnOffTimer = screenTurnOffTimer;
        this.rollingSessionManager = rollingSessionManager;
        this.lockScreenUnitUseCase = lockScreenUnitUseCase;
        this.lockScreenSettingsMapper = lockScreenSettingsMapper;
        this.rollingImpressionTracker = rollingImpressionTracker;
    }

    public void setAutoPlayResultListener(VideoCampaignView.AutoPlayResultListener listener) {
        this.autoPlayResultListener = listener;
    }

    public void setOnImpressionListener(OnImpressionListener listener) {
        this.onImpressionListener = listener;
    }

    // ---- the list ----

    public void setCampaigns(List<Campaign> newCampaigns) {
        campaigns.clear();
        if (newCampaigns != null) {
            campaigns.addAll(newCampaigns);
        }
        notifyDataSetChanged();
        impressCurrent();
    }

    public void addCampaignToFirst(Campaign campaign) {
        campaigns.add(0, campaign);
        notifyDataSetChanged();
        impressCurrent();
    }

    public void addCampaign(Campaign campaign) {
        campaigns.add(campaign);
        notifyDataSetChanged();
        impressCurrent();
    }

    public void clearCampaigns() {
        campaigns.clear();
        currentPosition = 0;
        notifyDataSetChanged();
    }

    /** Removes every entry equal to the campaign. */
    public void removeAllCampaignsIfEqual(Campaign campaign) {
        boolean removed = false;
        while (campaigns.remove(campaign)) {
            removed = true;
        }
        if (removed) {
            if (currentPosition >= campaigns.size()) {
                currentPosition = Math.max(0, campaigns.size() - 1);
            }
            notifyDataSetChanged();
        }
    }

    /** Back to the first page with a fresh impression count. */
    public void reset() {
        currentPosition = 0;
        impressed.clear();
        rollingImpressionTracker.clear();
        notifyDataSetChanged();
    }

    public int getCurrentCampaignPosition() {
        return campaigns.isEmpty() ? -1 : currentPosition;
    }

    public Campaign getCurrentCampaign() {
        return currentPosition >= 0 && currentPosition < campaigns.size() ? campaigns.get(currentPosition) : null;
    }

    public List<Campaign> getCurrentCampaignList() {
        return new ArrayList<>(campaigns);
    }

    // ---- pager events ----

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            impressCurrent();
        }
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            impressCurrent();
        }
    }

    public void resume() {
        resumed = true;
        impressCurrent();
    }

    public void pause() {
        resumed = false;
    }

    /** The overlay player hands back where it stopped; the current video page continues from there. */
    public void notifyVideoDataFromOverlay(long currentTime) {
        View page = pages.get(currentPosition);
        if (page instanceof VideoCampaignView) {
            ((VideoCampaignView) page).notifyVideoDataFromOverlay(currentTime);
        }
    }

    /** A landing from the page of the campaign: the screen stays on while it is under way. */
    public void landing(Campaign campaign) {
        if (campaign == null) {
            return;
        }
        screenTurnOffTimer.stop();
    }

    private void impressCurrent() {
        if (!resumed) {
            return;
        }
        Campaign campaign = getCurrentCampaign();
        if (campaign == null || !impressed.add(campaign.getId())) {
            return;
        }
        if (onImpressionListener != null) {
            onImpressionListener.onImpression(campaign);
        }
    }

    // ---- PagerAdapter ----

    @Override
    public int getCount() {
        return campaigns.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Campaign campaign = campaigns.get(position);
        View page = campaign.getCampaignPresenter().getItemView(activity, campaign, position == 0);
        if (page instanceof VideoCampaignView && autoPlayResultListener != null) {
            final VideoCampaignView.AutoPlayResultListener listener = autoPlayResultListener;
            ((VideoCampaignView) page).setAutoplayResultListener(listener);
        }
        container.addView(page);
        pages.put(position, page);
        pageCampaigns.put(page, campaign);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        pages.remove(position);
        Campaign campaign = pageCampaigns.remove(object);
        if (campaign != null) {
            campaign.getCampaignPresenter().destroyItemView();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt on every change, so they follow insertions and removals.
        return POSITION_NONE;
    }
}
