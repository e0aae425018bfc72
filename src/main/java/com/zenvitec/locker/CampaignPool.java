package com.zenvitec.locker;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvitec.buzzcore.data.RetrofitFactory;
import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzcore.model.LowMemoryException;
import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.PlatformUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.ChannelConfig;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.RequestManager;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import com.zenvitec.buzzscreen.sdk.allocation.domain.AllocationUseCase;
import com.zenvitec.buzzscreen.sdk.allocation.domain.model.AllocationParams;
import com.zenvitec.buzzscreen.sdk.di.BuzzScreenComponent;
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoader;
import com.zenvitec.dagger.base.qualifier.AppId;
import com.zenvitec.lib.BuzzLog;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

/**
 * Keeps the campaigns from the last allocation response, pulls new ones on a period, and hands out
 * the selected campaigns; it is its own periodic task listener.
 */
public class CampaignPool implements PeriodicTaskScheduler.PeriodicTaskListener {
    @Inject
    UserProfile userProfile;
    @Inject
    PreferenceStore preferenceStore;
    @AppId
    @Inject
    String appId;
    @Inject
    AllocationUseCase allocationUseCase;
    @Inject
    AdvertisingIdManager advertisingIdManager;
    @Inject
    CampaignLoader<Campaign> campaignLoader;

    /**
     * The full pool keyed by campaign id; campaignsById only holds the last selection returned by
     * getCampaigns.
     */
    private LongSparseArray<Campaign> campaigns = new LongSparseArray<>();
    private CampaignSettings settings;
    private CampaignPicker campaignSelector = new CampaignPicker();
    private Context context;
    /**
     * Seconds from TimeUtils; zero means no pull has happened yet and also forces the cache setup
     * and lets throttling pass.
     */
    private int lastPullTime = 0;
    private int lastRefreshTime = 0;
    private PeriodicTaskScheduler periodicTaskManager = new PeriodicTaskScheduler();
    private LongSparseArray<Campaign> campaignsById = new LongSparseArray<>();
    private boolean stopped = false;
    private TotalImpressionCap impressionCap;
    private ValueCacheRegistry valueCache = new ValueCacheRegistry();

    /**
     * Injection runs first so the injected fields exist before anything else in the pool uses
     * them.
     */
    public CampaignPool(Context context, TotalImpressionCap totalImpressionCap, CampaignSettings campaignSettings, BuzzScreenComponent buzzScreenComponent) {
        buzzScreenComponent.inject(this);

        this.context = context;
        periodicTaskManager.setListener(this);
        impressionCap = totalImpressionCap;
        settings = campaignSettings;
    }

    /**
     * Browser and carrier lookups are cached so every pull does not query the platform again;
     * browsers expire after 3600 * 6 = 21600 seconds, mcc_mnc after 43200.
     */
    private void initCachedValues() {
        valueCache.putValue("installed_browsers", new ValueCacheRegistry.TimedValue(new ValueCacheRegistry.TimedValue.ValueProvider() {
            @Override
            public String provide() {
                String[] browserPackageNames = PlatformUtils.getAllBrowserPackageNames(context);
                return TextUtils.join(",", browserPackageNames);
            }
        }, 3600 * 6));
        valueCache.putValue("default_browser", new ValueCacheRegistry.TimedValue(new ValueCacheRegistry.TimedValue.ValueProvider() {
            @Override
            public String provide() {
                return PlatformUtils.getDefaultBrowserPackageName(context);
            }
        }, 3600 * 6));
        valueCache.putValue("mcc_mnc", new ValueCacheRegistry.TimedValue(new ValueCacheRegistry.TimedValue.ValueProvider() {
            @Override
            public String provide() {
                return DeviceUtils.getMccMnc(context);
            }
        }, 3600 * 12));
    }

    /**
     * Called when the hour changes, so each campaign restarts its hourly impression count.
     */
    private void initAllHourlyImps() {
        for (int i = 0; i < campaigns.size(); i++) {
            Campaign campaign = campaigns.get(campaigns.keyAt(i));
            campaign.initHourlyImps();
        }
    }

    private void stopPendingRequests() {
        BuzzLog.d("CampaignPool", "stopPendingRequests");
        RequestManager.cancelRequests();
        RetrofitFactory.cancelAllRequests();
    }

    private void stopPeriodicTask() {
        BuzzLog.d("CampaignPool", "[periodicTaskManager] stop");
        periodicTaskManager.stop();
    }

    int getCampaignCount() {
        return campaigns.size();
    }

    /**
     * Requests a new allocation, unless forced pulls are enabled, and skips when no device id is
     * set, when the last pull was under 5 seconds ago, or when at least 5 campaigns are available
     * and request_trigger seconds have not passed.
     */
    void pullCampaigns() {
        BuzzLog.d("CampaignPool", "[pull] called");

        int currentTime = TimeUtils.getCurrentTimestamp();
        if (userProfile.isForceAllocationPullEnabled() == false) {
            // Pull only after the user device id is set.
            if (userProfile.getUserDeviceId() == 0) {
                BuzzLog.d("CampaignPool", "[pull] disabled");
                return;
            }
            // Example: a pull at 1000 blocks further pulls until 1005.
            if (currentTime < lastPullTime + 5) {
                // less than 5 since the last pull
                BuzzLog.d("CampaignPool", "[pull] too short time");
                return;
            }
            if (campaignSelector.filterDisplayable(campaigns).size() >= 5 && settings.getRequestTrigger() > 0 && currentTime < lastPullTime + settings.getRequestTrigger()) {
                // enough campaigns are available and the request trigger has not passed yet
                BuzzLog.d("CampaignPool", "[pull] not now");
                // The pool already counts as allocated here, so completion is still reported even
                // though nothing is requested.
                BuzzScreen.getInstance().onAllocationCompleted();
                return;
            }
        }

        if (DeviceUtils.isNetworkConnected(context) == false) { // do nothing if network is not connected.
            BuzzLog.d("CampaignPool", "[pull] network is not connected.");
            return;
        }

        // Runs before lastPullTime is set below, so the caches are filled only on the first pull
        // or after a reset.
        if (lastPullTime == 0) {
            // prepare caches on first time.
            initCachedValues();
        }

        // Set before the request finishes, so a failing request still holds back the next pull by
        // the same interval.
        lastPullTime = currentTime;
        final int pullTime = currentTime;
        int appVersionCode = AppUtils.getAppVersionCode(context);
        String appVersionString= AppUtils.getAppVersionName(context);

        String carrier = DeviceUtils.getCarrier(context);
        String customTarget1 = userProfile.getCustomTarget(1);
        String customTarget2 = userProfile.getCustomTarget(2);
        String customTarget3 = userProfile.getCustomTarget(3);
        String categories = TextUtils.join(",", userProfile.getFavoriteCategories());
        int userDeviceId = userProfile.getUserDeviceId();
        String deviceModel = Build.MODEL;
        int osVersion = Build.VERSION.SDK_INT;
        String unfollowings = ChannelConfig.getUnfollowingString();
        String adid = advertisingIdManager.getAdid();
        String networkType = DeviceUtils.getNetworkTypeName(context);
        String packageName = context.getPackageName();
        String region = userProfile.getRegion();
        String unitId = BuzzScreen.getInstance().getUnitId();
        String userId = userProfile.getUserId();
        String gender = userProfile.getGender();
        int birthYear = userProfile.getBirthYear();
        String defaultBrowser = valueCache.getValue("default_browser");
        String installedBrowsers = valueCache.getValue("installed_browsers");
        boolean isLimitTrackingEnabled = advertisingIdManager.getIsLimitAdTrackingEnabled();

        String mccMnc = valueCache.getValue("mcc_mnc");
        String mcc, mnc;
        // mcc is the first three characters and mnc the rest, e.g. "45005" gives "450" and "05"; a
        // non-blank value under three characters would throw here.
        if (StringUtils.isBlank(mccMnc) == false) {
            mcc = mccMnc.substring(0, 3);
            mnc = mccMnc.substring(3);
        } else {
            mcc = "";
            mnc = "";
        }

        String timeZone = TimeZone.getDefault().getID();

        AllocationParams params = new AllocationParams(appVersionCode, appVersionString, carrier, customTarget1, customTarget2, customTarget3, categories, userDeviceId, deviceModel, osVersion, unfollowings, adid, networkType, packageName, region, appId, unitId, userId, 4107, gender, birthYear, defaultBrowser, installedBrowsers, isLimitTrackingEnabled, mcc, mnc, timeZone);

        // Only low memory errors are retried, with a 500 ms delay, and the 10th failure gives up;
        // any other error ends the request at once.
        allocationUseCase.execute(params)
                .retryWhen(new RetryPolicy2())
                .subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                // Recorded before the stopped check, so a response arriving after stopPool still
                // counts as a refresh.
                lastRefreshTime = pullTime;
                if (stopped) {
                    return;
                }
                handleAllocationResponse(jsonObject);

                // Keep the response so it can be loaded again on start
                AllocationCache.saveCache(jsonObject);

                BuzzScreen.getInstance().onAllocationCompleted();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // errors are ignored
                if (stopped) {
                    return;
                }
            }
        });
    }

    /**
     * Forces a pull regardless of the request trigger once more than 5 seconds have passed since
     * the last successful response; clearing lastPullTime skips the 5-second pull check.
     */
    void refreshStaleAds() {
        int currentTime = TimeUtils.getCurrentTimestamp();
        if (currentTime > lastRefreshTime + 5) { // more than 5 since the last refresh
            BuzzLog.d("CampaignPool", "refreshStaleAds : pull");
            lastPullTime = 0;
            pullCampaigns();
        }
    }

    public CampaignSettings getSettings() {
        return settings;
    }

    void start() {
        BuzzLog.d("CampaignPool", "start");
        stopped = false;

        // Load cached data if there is any.
        JSONObject cachedItems = AllocationCache.loadCache();
        if (cachedItems != null) {
            handleAllocationResponse(cachedItems);
        }
    }

    /**
     * Order matters: the flag stops late responses from being applied before requests are
     * cancelled, and an empty id set removes every campaign not marked to stay in the pool.
     */
    void stopPool() {
        BuzzLog.d("CampaignPool", "stop");

        stopped = true;
        stopPeriodicTask();
        stopPendingRequests();
        // destroy all removable campaigns
        removeOldCampaigns(new HashSet<Long>());
    }

    // Time has changed
    public void initHourly() {
        BuzzLog.d("CampaignPool", "initHourly");

        initAllHourlyImps();
    }

    @Override
    public void onPeriodicTaskRun() {
        BuzzLog.d("CampaignPool", "onPeriodicTaskRun");

        // Do not pull if screen is on state.
        if (DeviceUtils.isScreenOn(context) == false) {
            pullCampaigns();
        }
    }

    /**
     * Campaigns that were impressed are also destroyed and dropped from the selection cache;
     * otherwise only the pool entry goes, and the cached selection object stays alive.
     */
    public void removeCampaign(long campaignId, boolean isCampaignImpressed) {
        if (isCampaignImpressed) {
            Campaign campaign = campaignsById.get(campaignId);
            if (campaign != null) {
                campaign.destroy();
            }
            campaignsById.delete(campaignId);
        }
        campaigns.delete(campaignId);
    }

    public void removeCampaignByChannelId(long channelId, boolean isCampaignImpressed) {
        // Ids are collected first because deleting from the LongSparseArray while walking it by
        // index would skip entries.
        List<Long> removeCampaignIdList = new ArrayList<>();
        for (int i = 0; i < campaigns.size(); i++) {
            Campaign campaign = campaigns.get(campaigns.keyAt(i));
            if (channelId == campaign.getChannelId()) {
                removeCampaignIdList.add(campaign.getId());
            }
        }
        if (isCampaignImpressed) {
            for (long removeCampaignId : removeCampaignIdList) {
                Campaign campaign = campaignsById.get(removeCampaignId);
                if (campaign != null) {
                    campaign.destroy();
                }
                campaignsById.delete(removeCampaignId);
            }
        }
        for (long removeCampaignId : removeCampaignIdList) {
            campaigns.delete(removeCampaignId);
        }
    }

    /**
     * hour_limit, request_trigger, the two display ratios and page_limit are required and throw
     * JSONException if absent, which makes handleAllocationResponse drop the whole response; the
     * other keys keep or fall back to defaults.
     */
    private void applySettings(JSONObject settingsJsonObj) throws JSONException {
        settings.setHourlyLimit(settingsJsonObj.getInt("hour_limit"));
        settings.setBaseHourlyLimit(settingsJsonObj.optInt("base_hour_limit", settings.getBaseHourlyLimit()));
        settings.setRequestTrigger(settingsJsonObj.getInt("request_trigger"));

        String firstDisplayRatio = settingsJsonObj.getString("first_display_ratio");
        String pageDisplayRatio = settingsJsonObj.getString("page_display_ratio");
        int pageLimit = settingsJsonObj.getInt("page_limit");
        campaignSelector.configure(firstDisplayRatio, pageDisplayRatio, pageLimit);

        String webUserAgent = settingsJsonObj.optString("web_ua");
        if (StringUtils.isEmpty(webUserAgent) == false) {
            settings.setWebUserAgent(webUserAgent);
            preferenceStore.putString("web_user_agent", webUserAgent);
        }

        settings.setShuffleOption(settingsJsonObj.optInt("shuffle_option", 0));
        // Default 600000 is used when the key is absent.
        settings.setEarlyReturnThreshold(settingsJsonObj.optLong("early_return_threshold", 600000));

        // Add ad filtering words
        String adFilteringWords = settingsJsonObj.optString("ad_filtering_words");
        if (StringUtils.isBlank(adFilteringWords) == false) {
            settings.setAdFilteringWords(Arrays.asList(adFilteringWords.split(",")));
            CampaignFilter.setFilteringWords(settings.getAdFilteringWords());
        }
    }

    /**
     * The order is settings, campaign merge, impression cap, removal of campaigns not in this
     * response, then the request period; an error response changes nothing.
     */
    private void handleAllocationResponse(JSONObject allocationJsonObj) {
        try {
            if (allocationJsonObj.has("error")) {
                return;
            }
            if (BuzzLog.isEnabled()) {
                BuzzLog.v("CampaignPool", allocationJsonObj.toString());
            }

            // Change settings to fit this pool
            JSONObject settingsJsonObj = allocationJsonObj.getJSONObject("settings");
            applySettings(settingsJsonObj);
            final int baseInitPeriod = settingsJsonObj.optInt("base_init_period");
            if (baseInitPeriod > 0) {
                settings.setBaseInitPeriod(baseInitPeriod);
            }

            // Add or update campaigns
            Targeting targeting = new Targeting(context);
            JSONArray campaignsJsonArray = allocationJsonObj.getJSONArray("campaigns");
            JSONArray nativeAdsJsonArray = allocationJsonObj.optJSONArray("native_ads");
            // Native ads are appended to the campaigns array and go through the same targeting and
            // filtering.
            if (nativeAdsJsonArray != null) {
                for (int i = 0; i < nativeAdsJsonArray.length(); i++) {
                    campaignsJsonArray.put(nativeAdsJsonArray.get(i));
                }
            }
            HashSet<Long> newCampaignIds = addOrUpdateCampaigns(campaignsJsonArray, targeting);
            BuzzLog.d("CampaignPool", "[addOrUpdateCampaigns] campaigns :"+newCampaignIds.toString());
            // The cap drops expired rows and records the access times only after the pool holds the
            // new campaigns.
            impressionCap.deleteExpiredImpressions();
            impressionCap.flushAccessTimes();

            // Remove old ads
            removeOldCampaigns(newCampaignIds);

            // Update request period
            updateRequestPeriod(settingsJsonObj.getInt("request_period"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void reset() {
        AllocationCache.clearCache();

        lastPullTime = 0;
        lastRefreshTime = 0;
    }

    /**
     * Returns the ids that survived targeting, filtering, the impression limit and loading; a
     * failure in one entry is logged and skips only that entry.
     */
    private HashSet<Long> addOrUpdateCampaigns(JSONArray campaignsJsonArray, Targeting targeting) {
        HashSet<Long> newCampaignIds = new HashSet<>();
        ArrayList<Long> updatedCampaignIds = new ArrayList<Long>();

        CampaignFilter campaignFilterForTypes = new CampaignFilter(context);

        for (int i = 0; i < campaignsJsonArray.length(); i++) {
            String campaignInfo = "";
            try {
                JSONObject campaignJsonObj = campaignsJsonArray.getJSONObject(i);
                campaignInfo += "id:" + campaignJsonObj.getLong("id");

                if (targeting.isTargetingSucceeded(campaignJsonObj) == false) {
                    BuzzLog.d("CampaignPool", String.format("[addOrUpdateCampaigns] targeting fail %d", campaignJsonObj.getLong("id")));
                    continue;
                }

                String campaignJson = campaignJsonObj.toString();

                campaignInfo += "\njson:"+campaignJson;

                Gson gson = new Gson();
                // Parsed into the class BuzzLocker provides, so a custom Campaign subclass comes
                // out of the pool.
                Campaign newCampaign = gson.fromJson(campaignJson, BuzzLocker.getInstance().getCustomCampaignClass());

                if (newCampaign.getRawCreative() == null) { // If creative was not parsed by GSON, parse manually.
                    newCampaign.setRawCreative(RawCampaignParser.parseCreativeFromRawCampaign(campaignJsonObj));
                }

                // This filtering is for single campaign.
                if (campaignFilterForTypes.isCampaignFilteredOut(newCampaign)) {
                    BuzzLog.d("CampaignPool", String.format("[addOrUpdateCampaigns] Filtered out : [%d] %s", newCampaign.getId(), newCampaign.getName()));
                    continue;
                }

                Campaign oldCampaign = campaigns.get(newCampaign.getId());
                // Only an existing campaign with a different creative string is reported as
                // updated; the ids go out in the pool changed broadcast.
                if (oldCampaign != null && newCampaign.getCreative().getCreativeString().equals(oldCampaign.getCreative().getCreativeString()) == false) {
                    updatedCampaignIds.add(newCampaign.getId());

                    BuzzLog.d("CampaignPool", "creative updated :"+oldCampaign.toString());
                }

                Campaign targetCampaign = mergeCampaign(oldCampaign, newCampaign);
                if (targetCampaign != null) {
                    if (campaignLoader.load(targetCampaign)) {
                        if (targetCampaign.getCreative() instanceof CreativeSdk) {
                            ((CreativeSdk) targetCampaign.getCreative()).getNativeSdk().setLockScreen(true);
                        }
                        // A campaign that fails to load is left out of the returned ids, so
                        // removeOldCampaigns drops it unless it is kept in the pool.
                        newCampaignIds.add(targetCampaign.getId());
                    }
                }
            } catch (Throwable e) {
                BetaTestInterface betaTestInterface = BuzzLocker.getBetaTestInterface();
                if (betaTestInterface != null) {
                    betaTestInterface.ignoredCrashes(campaignInfo, e);
                }
                e.printStackTrace();
            }
        }

        // Sent after every merge, with the updated ids extra only when at least one creative
        // changed.
        Intent intent = new Intent("com.zenvitec.buzzscreen.sdk.action.ACTION_CAMPAIGN_POOL_CHANGED");
        if (!updatedCampaignIds.isEmpty()) {
            intent.putExtra("com.zenvitec.buzzscreen.sdk.extra.UPDATED_CAMPAIGN_IDS", updatedCampaignIds);
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        return newCampaignIds;
    }

    /**
     * Period is in seconds and the task takes milliseconds, e.g. 600 becomes 600000; the task also
     * restarts when the period is unchanged but the task is not running.
     */
    private void updateRequestPeriod(int period) {
        if (period != settings.getRequestPeriod()) {
            BuzzLog.d("CampaignPool", String.format("[periodicTaskManager] period is updated. %d -> %d", settings.getRequestPeriod(), period));
            settings.setRequestPeriod(period);
            periodicTaskManager.start(period * 1000);
        } else if (!periodicTaskManager.isRunning()) {
            BuzzLog.w("CampaignPool", "[periodicTaskManager] not running. so restart.");
            periodicTaskManager.start(period * 1000);
        }
    }

    /**
     * Rebuilds campaignsById from this selection, so getCampaign and removeCampaign only see
     * campaigns returned by the latest call.
     */
    ArrayList<Campaign> getCampaigns(boolean allowStaleCampaigns) {
        ArrayList<Campaign> selectedCampaigns = campaignSelector.pickCampaigns(campaigns, allowStaleCampaigns);

        // update cache
        campaignsById.clear();
        for (Campaign campaign : selectedCampaigns) {
            campaignsById.append(campaign.getId(), campaign);
        }

        return selectedCampaigns;
    }

    private void removeOldCampaigns(HashSet<Long> foundCampaignIds) {
        ArrayList<Long> removedCampaignIds = new ArrayList<>();
        // Destroyed during the walk but deleted afterwards, so index positions stay valid.
        for (int i = 0; i < campaigns.size(); i++) {
            long campaignId = campaigns.keyAt(i);
            Campaign campaign = campaigns.get(campaignId);
            if (foundCampaignIds.contains(campaignId) == false && campaign != null && campaign.isPreventRemoveInPool() == false) {
                removedCampaignIds.add(campaignId);
                campaign.destroy();
            }
        }
        BuzzLog.d("CampaignPool", "[removeOldCampaigns] " + removedCampaignIds.toString());

        for (long campaignId : removedCampaignIds) {
            campaigns.delete(campaignId);
        }
    }

    /**
     * A new campaign enters the pool only if it has not reached its limit; an existing one is
     * updated in place and stays in the pool even when it reaches the limit, but null is returned
     * so it is not loaded.
     */
    Campaign mergeCampaign(Campaign oldCampaign, Campaign newCampaign) {
        if (oldCampaign == null) {
            if (newCampaign.reachedTipu()) {
                BuzzLog.d("CampaignPool", "[reachedTipu] add fail "+newCampaign.toString());
                return null;
            }
            campaigns.put(newCampaign.getId(), newCampaign);
            return newCampaign;
        } else {
            oldCampaign.updateDeserializableAttributes(newCampaign);
            if (oldCampaign.reachedTipu()) {
                BuzzLog.d("CampaignPool", "[reachedTipu] update fail " + newCampaign.toString());
                oldCampaign = null;
            }
            return oldCampaign;
        }
    }

    Campaign getCampaign(long campaignId) {
        return campaignsById.get(campaignId);
    }

    void onDisplayFirst(Campaign campaign) {
        BuzzLog.d("CampaignPool", "onDisplayFirst");
        campaignSelector.markConsumed(campaign.isAd());
    }

    void clear() {
        reset();
        campaignsById.clear();
        campaigns.clear();
    }

    // Retries the allocation request while memory is low
    class RetryPolicy2 implements Function<Flowable<Throwable>, Publisher<Long>> {
        int retryCount = 0;

        @Override
        public Publisher<Long> apply(Flowable<Throwable> errors) {
            return errors.flatMap(new RetryDelayFunction(this));
        }
    }

    class RetryDelayFunction implements Function<Throwable, Publisher<Long>> {
        final RetryPolicy2 retryPolicy;

        RetryDelayFunction(RetryPolicy2 retryPolicy) {
            this.retryPolicy = retryPolicy;
        }

        @Override
        public Publisher<Long> apply(Throwable throwable) {
            if (throwable instanceof LowMemoryException) {
                retryPolicy.retryCount++;
                if (retryPolicy.retryCount < ALLOCATION_RETRY_MAX_COUNT) {
                    return Flowable.timer(ALLOCATION_RETRY_INTERVAL, TimeUnit.MILLISECONDS);
                }
            }
            return Flowable.error(throwable);
        }
    }

    public static final int ALLOCATION_RETRY_INTERVAL = 500;
    public static final int ALLOCATION_RETRY_MAX_COUNT = 10;
}
