/*
 * Keeps the ordered list of campaigns shown as lockscreen pages, serves them to a ViewPager
 * through the inner adapter and tracks which page is current. updateCampaigns reloads the list
 * from the BuzzLocker campaign pool and falls back to the single default campaign when the pool
 * gives none. It then selects position 0 and tells the listener. Each page view is built by
 * createCampaignView, which records its campaign in activeCampaigns so that the lifecycle methods
 * can activate or deactivate every live page through the ActivationManager. A reload requested
 * while the locker is showing is deferred through needUpdateOnScreenOff until onPause or
 * onNewIntent finds it hidden. setListener must be called before the first reload or selection,
 * because the listener is called without a null check.
 */
package com.zenvitec.locker;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.ActivationManager;
import com.zenvitec.buzzscreen.sdk.model.impression.ImpressionManager;
import com.zenvitec.buzzscreen.sdk.model.landing.LandingManager;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BuzzLockerManager<T extends Campaign> implements LockerManager<T> {
    private static final String LOG_TAG = BuzzLockerManager.class.getName();

    private Activity activity;
    private ImpressionManager impressionManager;
    private LandingManager landingManager;
    private ActivationManager activationManager;
    private OnTimeTrigger onTimeTrigger;
    private LockerManager.OnManagerListener listener;

    /**
     * Set by onPause after it has reloaded, so the need_update extra of the next onNewIntent is
     * ignored once; onNewIntent clears it again on every call.
     */
    boolean ignoreNextIntentUpdate = false;

    private ArrayList<T> campaigns = new ArrayList<>();
    /**
     * Campaigns that currently have a page view, keyed by pager position. createCampaignView fills
     * it, destroyCampaignView empties one position and deactivateAllCampaigns empties it all.
     */
    private SparseArray<T> activeCampaigns = new SparseArray<>();
    /**
     * True while the list holds only the default campaign. impression and showCampaign do nothing
     * then, and onCampaignPoolChanged reloads as soon as the pool has any campaign.
     */
    private boolean isCampaignPoolEmpty = false;

    private int currentCampaignPosition;
    private T currentCampaign;

    /**
     * True between onResume and onPause; it decides whether new page views start activated and
     * whether a reload is deferred.
     */
    private boolean showing = false;
    private boolean needUpdateOnScreenOff = false;
    private boolean finished = false;

    /**
     * Consumed by shouldUpdateCampaigns, where it matters only when the pool's shuffle option is
     * 1.
     */
    private boolean userInteracted = false;

    /**
     * Points of the current campaign as they were when last reported to the listener; onResume
     * compares them with the live values to spot a change.
     */
    private int landingPoints = 0;
    private int unlockPoints = 0;

    private boolean campaignsEnabled = true;
    private boolean firstCampaignOnly = false;

    public BuzzLockerManager(Activity activity, ImpressionManager impressionManager, LandingManager landingManager, ActivationManager activationManager) {
        this.activity = activity;
        this.impressionManager = impressionManager;
        this.landingManager = landingManager;
        this.activationManager = activationManager;
        // Timed reloads go through updateCampaignsOnScreenOff, so while the locker is showing they
        // only set the deferred flag. They are skipped while the list is still empty, that is,
        // before the first updateCampaigns.
        this.onTimeTrigger = new OnTimeTrigger(new OnTimeTrigger.OnTimeTriggerListener() {
            @Override
            public void onTrigger() {
                BuzzLog.d(LOG_TAG, "update campaigns on Time");
                if (!campaigns.isEmpty()) {
                    updateCampaignsOnScreenOff();
                }
            }
        });
        onTimeTrigger.start();
    }

    /**
     * Reads the manager's own campaigns field, so the page count follows the list as soon as the
     * list changes; the pager still has to be told to refresh.
     */
    public class LockerPagerAdapter extends PagerAdapter {
        public T getCampaignByPosition(int position) {
            return campaigns.get(position);
        }

        @Override
        public int getCount() {
            return campaigns.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        public int getCurrentCampaignPosition() {
            return currentCampaignPosition;
        }

        public Campaign getCurrentCampaign() {
            return currentCampaign;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            T campaign = campaigns.get(position);

            View view = createCampaignView(position, campaign);
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

            destroyCampaignView(position);
        }

        /**
         * Every page is reported as gone on a data change. The pager therefore destroys and
         * rebuilds all pages, which runs through destroyCampaignView and createCampaignView.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public LockerPagerAdapter createPagerAdapter() {
        return new LockerPagerAdapter();
    }

    @Override
    public T getCurrentCampaign() {
        return currentCampaign;
    }

    @Override
    public View getCurrentCampaignView() {
        // Builds a new view at position 0, which also stores the current campaign under key 0 in
        // activeCampaigns, replacing any campaign there, and passes the first-page flag as true.
        return createCampaignView(0, currentCampaign);
    }

    @Override
    public int getCurrentCampaignPosition() {
        return currentCampaignPosition;
    }

    @Override
    public void currentCampaignChanged(int position) {
        // The old presenter is reset through onPrepare only when the old campaign is still in the
        // list and differs from the campaign at the new position. The listener is then always
        // notified with the reward flag true, even if the same campaign is selected again. The
        // position must lie within the list, or get throws IndexOutOfBoundsException.
        T oldCampaign = getCurrentCampaign();
        if (oldCampaign != null && campaigns.contains(oldCampaign)) {
            if (!oldCampaign.equals(campaigns.get(position))) {
                currentCampaignUnselected();
            }
        }
        currentCampaignPosition = position;
        setCurrentCampaign(campaigns.get(position));
    }

    @Override
    public void currentCampaignUnselected() {
        if( getCurrentCampaign() != null ){
            getCurrentCampaign().getCampaignPresenter().onPrepare();
        }
    }

    @Override
    public boolean hasPreviousPage() {
        return currentCampaignPosition > 0;
    }

    @Override
    public boolean hasNextPage() {
        // With 3 campaigns this is true at positions 0 and 1 and false at 2.
        return currentCampaignPosition < campaigns.size() - 1;
    }

    public void enableCampaigns(boolean enable){
        this.campaignsEnabled = enable;
    }

    /**
     * Setting finished stops onPause from running a deferred reload after this point.
     */
    public void finishLocker() {
        finished = true;
        clearCampaignPool();
        BuzzLog.d(LOG_TAG, "onDestroy locker");
    }

    public long getAllocationTime() {
        return PreferenceHelper.getInt("alloc_cache_time", 0);
    }

    @Override
    public List<Campaign> getCampaigns() {
        // The raw cast hands out the live list itself. updateCampaigns later replaces the field
        // with a new list, so a list taken earlier can be stale.
        return (List) campaigns;
    }

    public int getNumberOfAds() {
        int count = 0;

        for (T campaign : campaigns) {
            if (campaign.isAd())
                count++;
        }

        return count;
    }

    public int getNumberOfContents() {
        int count = 0;

        for (T campaign : campaigns) {
            if (!campaign.isAd())
                count++;
        }

        return count;
    }

    public int getSize() {
        return campaigns.size();
    }

    /**
     * Skipped while only the default campaign is shown; the listener hears of the impression when
     * the ImpressionManager reports it.
     */
    public void impression(Campaign campaign) {
        if (isCampaignPoolEmpty) {
            return;
        }

        impressionManager.impress(campaign, new ImpressionManager.OnImpressionListener() {
            @Override
            public void onImpression(Campaign campaign) {
                listener.onImpression(campaign);
            }
        });
    }

    public boolean isCampaignsEmpty() {
        return campaigns.isEmpty();
    }

    public boolean isEmpty() {
        return isCampaignPoolEmpty;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Outside the empty state, a reload happens only if a changed id belongs to a campaign that
     * has a live page. For example, ids [5, 9] with live pages for ids 3 and 9 trigger a reload,
     * while a null or empty list is ignored.
     */
    public void onCampaignPoolChanged(ArrayList<Long> ids) {
        if (isCampaignPoolEmpty) {
            // While only the default campaign is shown, reload as soon as the pool's count is above
            // zero.
            if(BuzzLocker.getInstance().getCampaignPool().getCampaignCount() > 0) {
                updateCampaigns();
            }
        } else {
            if (ids == null || ids.isEmpty()) {
                return;
            }

            Set<Long> updatableIds = new HashSet<>(ids);
            BuzzLog.d(LOG_TAG, "updated : " + updatableIds.toString());

            boolean needRefresh = false;

            for (int i = 0; i < activeCampaigns.size(); i++) {
                if (updatableIds.contains(activeCampaigns.valueAt(i).getId())) {
                    needRefresh = true;
                    break;
                }
            }

            if (needRefresh) {
                updateCampaigns();
            }
        }
    }

    @Override
    public void onDestroy() {
        onTimeTrigger.stop();
        deactivateAllCampaigns();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The flag is cleared when the extra is missing or false, or when ignoreNextIntentUpdate
        // is set. When the locker is hidden the reload runs at once, subject to
        // shouldUpdateCampaigns. When it is showing the flag stays set for onPause.
        needUpdateOnScreenOff = intent.getBooleanExtra("need_update", false) && !ignoreNextIntentUpdate;

        if (needUpdateOnScreenOff && !showing) {
            needUpdateOnScreenOff = false;
            if (shouldUpdateCampaigns()) {
                updateCampaigns();
            }
        }

        ignoreNextIntentUpdate = false;
    }

    @Override
    public void onPause() {
        // Every live page is deactivated, with whether a landing is in progress. The deferred
        // reload then runs only when the screen is off and the locker is not finished, and
        // ignoreNextIntentUpdate keeps the next onNewIntent from reloading again.
        showing = false;

        for (int i = 0; i < activeCampaigns.size(); i++) {
            activationManager.deactivateCampaign(activeCampaigns.valueAt(i), landingManager.isLanding());
        }

        if (needUpdateOnScreenOff && !finished && !DeviceUtils.isScreenOn(activity)) {
            needUpdateOnScreenOff = false;
            ignoreNextIntentUpdate = true;
            if (shouldUpdateCampaigns()) {
                updateCampaigns();
            }
        }
    }

    @Override
    public void onResume() {
        showing = true;

        // Activation happens only with the screen on. The pool is told when the first page is
        // displayed, and changed points are reported without the reward flag.
        if (DeviceUtils.isScreenOn(activity)) {
            activateAllCampaigns();

            if (currentCampaignPosition == 0) {
                BuzzLocker.getInstance().getCampaignPool().onDisplayFirst(currentCampaign);
            }

            if (landingPoints != currentCampaign.getLandingPoints() || unlockPoints != currentCampaign.getUnlockPoints()) {
                listener.onCurrentCampaignChanged(currentCampaign, /* shouldShowReward */ false);
            }
        }
    }

    /**
     * Every entry with a matching id is dropped, both from the local list and from the pool. The
     * pager is refreshed only if something was removed.
     */
    public void removeCampaign(long id) {
        boolean isRemoved = false;
        Iterator<T> iterator = campaigns.iterator();
        while (iterator.hasNext()) {
            T campaign = iterator.next();
            if (id == campaign.getId()) {
                BuzzLocker.getInstance().getCampaignPool().removeCampaign(campaign.getId(), true);
                iterator.remove();
                isRemoved = true;
            }
        }

        if (isRemoved) {
            refreshPagerAfterRemoval();
        }
    }

    /**
     * A channel id of zero or below does nothing and returns false. For a positive id the pool
     * removal runs even when no local campaign matched.
     */
    public boolean removeCampaignsWithChannel(long channelId) {
        boolean isRemoved = false;
        if (channelId > 0) {
            Iterator<T> iterator = campaigns.iterator();
            while (iterator.hasNext()) {
                T campaign = iterator.next();

                if (channelId == campaign.getChannelId()) {
                    iterator.remove();
                    isRemoved = true;
                }
            }

            BuzzLocker.getInstance().getCampaignPool().removeCampaignByChannelId(channelId, true);

            if (isRemoved) {
                refreshPagerAfterRemoval();
            }
        }

        return isRemoved;
    }

    public void removeCurrentCampaign() {
        removeCampaign(currentCampaign.getId());
    }

    public void setFirstCampaignOnly(boolean firstCampaignOnly){
        this.firstCampaignOnly = firstCampaignOnly;
    }

    public void setListener(LockerManager.OnManagerListener listener) {
        this.listener = listener;
    }

    @Override
    public LockerManager.OnManagerListener getListener() {
        return listener;
    }

    public void setUserInteractedTrue() {
        userInteracted = true;
    }

    public void showCampaign(Campaign campaign) {
        if (isCampaignPoolEmpty) {
            return;
        }

        // Acts only when the current campaign's presenter is a VideoAdPresenter. The callback
        // checks again, because the current campaign may have changed before the autoplay result
        // arrives.
        if (currentCampaign.getCampaignPresenter() instanceof VideoAdPresenter) {
            ((VideoAdPresenter) currentCampaign.getCampaignPresenter()).show(activity, new VideoAdPresenter.AutoplayCallback() {
                @Override
                public void onResult(AutoplayState autoplayState) {
                    if (currentCampaign.getCampaignPresenter() instanceof VideoAdPresenter) {
                        listener.onAutoplayStateChanged(autoplayState);
                    }
                }
            });
        }
    }

    public void updateCampaignsOnDissent() {
        updateCampaigns();
    }

    public void updateCampaignsOnScreenOff() {
        if (showing) {
            needUpdateOnScreenOff = true;
        } else {
            updateCampaigns();
        }
    }

    /**
     * Refreshes the snapshot so that onResume does not report the same points again; the listener
     * is notified without the reward flag.
     */
    public void updateCurrentCampaignPoints() {
        landingPoints = currentCampaign.getLandingPoints();
        unlockPoints = currentCampaign.getUnlockPoints();
        listener.onCurrentCampaignChanged(currentCampaign, /* shouldShowReward */ false);
    }

    /**
     * The order of these steps matters. Live pages are deactivated and their views destroyed
     * before the list is dropped, because activeCampaigns is built from it. When campaigns are
     * disabled the list stays empty and the default campaign fills it. Impressed ids are cleared
     * for the new list, and position 0 is selected before the listener hears that the list
     * changed, with true as its flag. Finally the early return threshold is taken from the pool
     * settings.
     */
    public void updateCampaigns() {
        userInteracted = false;
        BuzzLog.d(LOG_TAG, "updateCampaigns");

        deactivateAllCampaigns();

        campaigns.clear();

        if( this.campaignsEnabled ){
            campaigns = (ArrayList<T>) BuzzLocker.getInstance().getCampaignPool().getCampaigns(firstCampaignOnly);
        }

        if (campaigns.size() == 0) {
            campaigns.add((T) BuzzLocker.getInstance().getDefaultCampaign());
            isCampaignPoolEmpty = true;

            BuzzLog.w(LOG_TAG, "campaign pool is empty");
        } else {
            isCampaignPoolEmpty = false;
        }

        // clear impressed ids
        impressionManager.clearImpressedIds();
        currentCampaignChanged(0);
        listener.onCampaignListChanged(true);
        landingManager.updateEarlyReturnThreshold(BuzzLocker.getInstance().getCampaignPool().getSettings().getEarlyReturnThreshold());
    }

    void activateAllCampaigns() {
        for (int i = 0; i < activeCampaigns.size(); i++) {
            activationManager.activateCampaign(activeCampaigns.valueAt(i));
        }
    }

    /**
     * Each presenter's item view is destroyed as well, and the map is cleared afterwards so that
     * the loop can still read every entry.
     */
    void deactivateAllCampaigns() {
        for (int i = 0; i < activeCampaigns.size(); i++) {
            activationManager.deactivateCampaign(activeCampaigns.valueAt(i), landingManager.isLanding());
            activeCampaigns.valueAt(i).getCampaignPresenter().destroyItemView();
        }

        activeCampaigns.clear();
    }

    private void clearCampaignPool() {
        BuzzLocker.getInstance().getCampaignPool().pullCampaigns();
    }

    /**
     * The campaign is recorded before its view is built, and the presenter is told whether this is
     * the first page. After init, the campaign starts active or inactive according to whether the
     * locker is showing.
     */
    private View createCampaignView(int position, T campaign) {
        activeCampaigns.put(position, campaign);
        View campaignView = campaign.getCampaignPresenter().getItemView(activity, campaign, position == 0);

        activationManager.init(campaign);

        if (showing) {
            activationManager.activateCampaign(campaign);
        } else {
            activationManager.deactivateCampaign(campaign, landingManager.isLanding());
        }

        return campaignView;
    }

    /**
     * Does nothing when no campaign is recorded at the position, for example after
     * deactivateAllCampaigns has already cleared the map.
     */
    private void destroyCampaignView(int position) {
        Campaign campaign = activeCampaigns.get(position);
        if (campaign != null) {
            activationManager.deactivateCampaign(campaign, landingManager.isLanding());
            campaign.getCampaignPresenter().destroyItemView();
            activeCampaigns.remove(position);
        }
    }

    /**
     * An empty list gets the default campaign again, so a current page always exists. The listener
     * is told of the change with false, unlike the true that a full reload passes.
     */
    private void refreshPagerAfterRemoval() {
        BuzzLog.d(LOG_TAG, "updatePagerAfterRemoveCampaignInLocker");

        if (campaigns.size() == 0) {
            campaigns.add((T) BuzzLocker.getInstance().getDefaultCampaign());
            isCampaignPoolEmpty = true;
            BuzzLog.w(LOG_TAG, "campaign pool is empty");
        }

        // If the current position is now past the end, the last page is selected instead. With 3
        // campaigns at position 2, removing one leaves size 2, so position 1 becomes current.
        if (currentCampaignPosition < campaigns.size()) {
            currentCampaignChanged(currentCampaignPosition);
        } else {
            currentCampaignChanged(campaigns.size() - 1);
        }

        listener.onCampaignListChanged(false);
    }

    /**
     * Takes the points snapshot and notifies the listener with the reward flag true.
     */
    private void setCurrentCampaign(T campaign) {
        currentCampaign = campaign;
        landingPoints = currentCampaign.getLandingPoints();
        unlockPoints = currentCampaign.getUnlockPoints();

        listener.onCurrentCampaignChanged(currentCampaign, /* shouldShowReward */ true);
    }

    /**
     * With shuffle option 1, a reload is allowed only if the user interacted since the last check;
     * with any other option it is always allowed. userInteracted is reset either way, so each
     * interaction permits at most one reload.
     */
    private boolean shouldUpdateCampaigns() {
        boolean needUpdateCampaigns = true;

        if (BuzzLocker.getInstance().getCampaignPool().getSettings().getShuffleOption() == 1) {
            needUpdateCampaigns = userInteracted;
        }

        userInteracted = false;
        BuzzLog.d(LOG_TAG, "checkNeedUpdateCampaigns : needUpdateCampaigns " + needUpdateCampaigns);

        return needUpdateCampaigns;
    }

    public interface OnPointListener {
        void onReceived(int point);
        void onError();
    }
}
