/*
 * Adapts the Mintegral native ad SDK to the BaseNativeSdk contract. load initializes the SDK if
 * its status is not yet COMPLETED, applies the static consent flag, and requests a single
 * campaign. It keeps the first campaign returned, and the text and image getters read from that
 * campaign. registerView binds the campaign to a container view held only weakly, which click and
 * unregisterView later reuse. onFinish releases the handler and, once initialized, the SDK itself.
 */
package com.zenvitec.buzzcore.model.adnetwork.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.adnetwork.MobvistaHelper;
import com.zenvitec.lib.BuzzLog;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class MobvistaNativeSdk extends BaseNativeSdk {

    private static final String logTag2 = MobvistaNativeSdk.class.getName();
    /**
     * Replaced by a new handler on every load; registerView, unregisterView and onFinish do
     * nothing with it while it is null.
     */
    private MtgNativeHandler nativeHandler;
    /**
     * Assigned only in onAdLoaded from a non-empty result list; the getters also require loaded,
     * so they return empty strings while a reload is in flight.
     */
    private Campaign campaign;
    /**
     * Weak so this wrapper does not keep the ad view alive; once the view is collected, click and
     * unregisterView quietly do nothing.
     */
    private WeakReference<ViewGroup> containerRef;
    /**
     * Static and volatile: one flag is shared by every instance and both consent methods, and each
     * load reads it through initSdk.
     */
    private static volatile boolean consentRevoked;

    public MobvistaNativeSdk(Context context, CreativeSdk creative) {
        super(context, creative);
    }

    /**
     * Sets the "authority_all_info" privacy value to 0; later loads keep it at 0 until
     * onGrantConsent.
     */
    public static void onRevokeConsent(Context context) {
        consentRevoked = true;
        MIntegralSDK mtgSdk = MIntegralSDKFactory.getMIntegralSDK();
        mtgSdk.setUserPrivateInfoType(context, "authority_all_info", 0);
    }

    /**
     * Consent granted again: the next load sets the value back to 1.
     */
    public static void onGrantConsent() {
        consentRevoked = false;
    }

    @Override
    public void click() {
        // A click only has an effect after registerView stored a container that is still
        // reachable; the simulated touch goes to that container.
        if (containerRef != null && containerRef.get() != null) {
            DeviceUtils.simulateClickEvent(containerRef.get());
        }
    }

    @Override
    public String getCallToAction() {
        // Same pattern as the other getters: the result is "" until loaded is true and a campaign
        // exists, and also when the SDK field is null, so callers never receive null.
        String callToAction = "";
        if (loaded && campaign != null) {
            String originCallToAction = campaign.getAdCall();
            if (originCallToAction != null) {
                callToAction = originCallToAction;
            }
        }
        return callToAction;
    }

    @Override
    public String getCoverUrl() {
        String coverUrl = "";
        if (loaded && campaign != null) {
            String originCoverUrl = campaign.getImageUrl();
            if (originCoverUrl != null) {
                coverUrl = originCoverUrl;
            }
        }
        return coverUrl;
    }

    @Override
    public String getDescription() {
        String description = "";
        if (loaded && campaign != null) {
            String originDescription = campaign.getAppDesc();
            if (originDescription != null) {
                description = originDescription;
            }
        }
        return description;
    }

    @Override
    public String getIconUrl() {
        String iconUrl = "";
        if (loaded && campaign != null) {
            String originIconUrl = campaign.getIconUrl();
            if (originIconUrl != null) {
                iconUrl = originIconUrl;
            }
        }
        return iconUrl;
    }

    @Override
    public String getTitle() {
        String title = "";
        if (loaded && campaign != null) {
            String originTitle = campaign.getAppName();
            if (originTitle != null) {
                title = originTitle;
            }
        }
        return title;
    }

    @Override
    public void load(final NativeSdkInterface.OnLoadedListener listener) {
        // Cleared before the request so the getters fall back to "" until this load succeeds.
        loaded = false;
        initSdk(context, creative.getPublisherId());

        // The properties come from the creative's placement id, and ad_num 1 asks for one
        // campaign, matching the use of campaigns.get(0) below.
        Map properties = MtgNativeHandler.getNativeProperties(creative.getPlacementId());
        properties.put("ad_num", 1);
        nativeHandler = new MtgNativeHandler(properties, context);
        nativeHandler.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int i) {
                BuzzLog.d(logTag2, "onAdLoaded");
                // A null or empty list is treated as no fill rather than as success.
                if (campaigns != null && campaigns.size() > 0) {
                    campaign = campaigns.get(0);
                    onLoadSuccess(listener, campaign.getAppName(), campaign.getAppDesc());
                } else {
                    onLoadError(listener, new IllegalStateException("BaseNativeSdk: no fill"));
                }
            }

            @Override
            public void onAdLoadError(String s) {
                BuzzLog.e(logTag2, "onAdLoadError");
                onLoadError(listener, new IllegalStateException("BaseNativeSdk: load failure: " + s));
            }

            @Override
            public void onAdClick(Campaign campaign) {
                BuzzLog.d(logTag2, "onAdClick");
                // Click tracking is skipped when the ad is shown on the lock screen.
                if (!isLockScreen) {
                    if (clickTrackerDelegator != null) {
                        clickTrackerDelegator.invoke();
                    }
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {
                BuzzLog.d(logTag2, "onAdFramesLoaded");
            }

            @Override
            public void onLoggingImpression(int adsourceType) {
                BuzzLog.d(logTag2, "onLoggingImpression");
            }
        });
        nativeHandler.load();
    }

    @Override
    public void onFinish() {
        // The handler is null if load was never called.
        if (nativeHandler != null) {
            nativeHandler.release();
        }
        MIntegralSDK mtgSdk = MIntegralSDKFactory.getMIntegralSDK();
        if (mtgSdk.getStatus() == MIntegralSDK.PLUGIN_LOAD_STATUS.COMPLETED) {
            mtgSdk.release();
        }
    }

    @Override
    public boolean registerView(ViewGroup view) {
        // Returns false until a campaign and handler exist; the container is remembered only when
        // binding actually happened.
        if (campaign != null && nativeHandler != null) {
            nativeHandler.registerView(view, campaign);
            containerRef = new WeakReference<>(view);
            return true;
        }
        return false;
    }

    @Override
    public void unregisterView() {
        // Needs the same campaign and a still-live container from registerView; containerRef
        // itself is left in place.
        if (campaign != null && nativeHandler != null &&
                containerRef != null && containerRef.get() != null) {
            nativeHandler.unregisterView(containerRef.get(), campaign);
        }
    }

    private void initSdk(Context context, String publisherId) {
        MIntegralSDK mtgSdk = MIntegralSDKFactory.getMIntegralSDK();
        // Initialization runs only while the status is not COMPLETED, so later loads skip straight
        // to the consent setting below.
        if (mtgSdk.getStatus() != MIntegralSDK.PLUGIN_LOAD_STATUS.COMPLETED) {
            String appId = MobvistaHelper.getAppIdFromManifest(context);
            String appKey = MobvistaHelper.getAppKeyFromManifest(context);
            // A non-empty app id from the manifest replaces the creative's publisher id; the app
            // key always comes from the manifest.
            if (!StringUtils.isEmpty(appId)) {
                publisherId = appId;
            }

            MIntegralConstans.INIT_UA_IN = false;
            Map<String, String> sdkMap = mtgSdk.getMTGConfigurationMap(publisherId, appKey);
            mtgSdk.init(sdkMap, context);
        }

        // Runs on every load; after onRevokeConsent the value stays 0 until onGrantConsent, else 1.
        mtgSdk.setUserPrivateInfoType(context, "authority_all_info", consentRevoked ? 0 : 1);
    }

    @Override
    public String getBackgroundColor() {
        // Fixed theme colors for this network's layout; nothing here is taken from the campaign.
        return "#252525";
    }

    @Override
    public String getCallToActionTextColor() {
        return "#bbbbbb";
    }
}
