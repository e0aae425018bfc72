/*
 * Wraps an ad-network native SDK object, built by AdnetworkFactory from this creative's settings,
 * so it can be shown as a creative. load creates that object on first use and starts a new network
 * request only after period has passed since the last request. Between requests it reports success
 * at once. canDisplayNow accepts the ad only while lifetime has not passed since that request and
 * the SDK reports it can display. Most display getters prefer values from the SDK object and fall
 * back to the inherited fields or an empty string. getExtraData expects load to have created the
 * SDK object first.
 */
package com.zenvitec.buzzcore.model.creative;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzcore.model.adnetwork.AdnetworkFactory;
import com.zenvitec.buzzcore.model.adnetwork.nativead.BaseNativeSdk;
import com.zenvitec.buzzcore.model.adnetwork.nativead.NativeSdkInterface;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.lib.BuzzLog;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CreativeSdk extends Creative {
    private final static String TAG = CreativeSdk.class.getSimpleName();

    private String background;
    /**
     * How long after the last request the loaded ad may still be shown. It uses the same units as
     * TimeUtils.getCurrentTimestamp and is checked in canDisplayNow.
     */
    private int lifetime;
    /**
     * Minimum gap between two network requests made by load. A load within this gap reports
     * success without fetching again.
     */
    private int period;
    private String network;
    @SerializedName("placement_id") private String placementId;
    @SerializedName("publisher_id") private String publisherId;
    @SerializedName("referrer_url") private String referrerUrl;

    /**
     * Transient, so Gson does not fill it and it starts at 0. updateDeserializableAttributes does
     * not copy it, so the request timing survives a refresh of the server data.
     */
    private transient int timeStampLastRequest;
    private transient BaseNativeSdk nativeSdk;

    public interface OnFetchPrivacyPolicyListener {
        void onFetchFinished(String privacyPolicyUrl);
    }

    @Override
    public boolean canDisplayNow(int timestampNow) {
        if (nativeSdk == null) {
            return false;
        }

        // Example: with a last request at 1000 and lifetime 300, now 1300 is still valid and now
        // 1301 is expired.
        boolean isExpired = timestampNow > (lifetime + timeStampLastRequest);
        BuzzLog.d(TAG, String.format("[canDisplayNow] isExpired (%d > %d + %d) : %s", timestampNow, timeStampLastRequest, lifetime, String.valueOf(isExpired)));

        return !isExpired && nativeSdk.canDisplay();
    }

    @Override
    public void destroy() {
        if(nativeSdk != null)
            nativeSdk.onFinish();
    }

    @Override
    public String getAdchoiceUrl() {
        BaseNativeSdk baseNativeSdk = getNativeSdk();
        // The SDK's URL wins when present, then the inherited adchoiceUrl, and finally an empty
        // string, so callers never get null here.
        if (baseNativeSdk != null && baseNativeSdk.getAdchoiceUrl() != null) {
            return baseNativeSdk.getAdchoiceUrl();
        } else if (adchoiceUrl != null) {
            return adchoiceUrl;
        } else {
            return "";
        }
    }

    @Override
    public View getAdchoiceView() {
        View adchoiceView = null;
        BaseNativeSdk baseNativeSdk = getNativeSdk();
        if (baseNativeSdk != null) {
            adchoiceView = baseNativeSdk.getAdchoiceView();
        }
        return adchoiceView;
    }

    @Override
    public String getBackground() {
        if (background == null) {
            background = "";
        }
        return background;
    }

    @Override
    public String getCallToAction() {
        // An empty call to action from the SDK also falls back to the base class value, not only a
        // null one.
        if(nativeSdk != null && !StringUtils.isEmpty(nativeSdk.getCallToAction()))
            return nativeSdk.getCallToAction();
        else
            return super.getCallToAction();
    }

    @Override
    public Map<String, String> getExtraData() {
        Map<String, String> extraData = super.getExtraData();
        // nativeSdk is dereferenced directly, so this relies on a successful load having created
        // it.
        extraData.put("title", nativeSdk.getTitle());
        extraData.put("description", nativeSdk.getDescription());
        extraData.put("background", background);
        extraData.put("icon_url", nativeSdk.getIconUrl());
        extraData.put("image_url", nativeSdk.getCoverUrl());

        return extraData;
    }

    public BaseNativeSdk getNativeSdk() {
        return nativeSdk;
    }

    public String getNetwork() {
        if (network == null) {
            network = "";
        }
        return network;
    }

    public String getPlacementId() {
        if (placementId == null) {
            placementId = "";
        }
        return placementId;
    }

    /**
     * Reads the raw field. A null or non-numeric placement id, such as "12a", yields 0.
     */
    public int getPlacementIdAsInt() {
        try {
            return Integer.parseInt(placementId);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getPublisherId() {
        if (publisherId == null) {
            publisherId = "";
        }
        return publisherId;
    }

    public String getReferrerUrl() {
        if (referrerUrl == null) {
            referrerUrl = "";
        }
        return referrerUrl;
    }

    @Override
    public ViewGroup getWrapperView() {
        BaseNativeSdk baseNativeSdk = getNativeSdk();
        if (baseNativeSdk != null) {
            return baseNativeSdk.getWrapperView();
        } else {
            return null;
        }
    }

    @Override
    public boolean load(final Context context, final OnLoadedListener onLoadedListener) {
        // The SDK object is created only once. The factory may return null for a network it cannot
        // handle, which leads to the failure branch below.
        if(nativeSdk == null)
            nativeSdk = AdnetworkFactory.create(context, this);

        if(nativeSdk != null) {
            final int nowTimesStamp = TimeUtils.getCurrentTimestamp();
            // Example: with period 60 and a last request at 1000, now 1061 triggers a new request,
            // while now 1050 reports success using the ad already held.
            if (nowTimesStamp > (period + timeStampLastRequest)) {
                // The timestamp is recorded before the request starts. A request that fails still
                // counts, so another load within the period reports success without retrying.
                timeStampLastRequest = nowTimesStamp;
                // Releases the previously loaded ad before asking the SDK for a new one.
                nativeSdk.onFinish();
                nativeSdk.load(new NativeSdkInterface.OnLoadedListener() {
                    @Override
                    public void onFailure(Throwable e) {
                        if (onLoadedListener != null) {
                            onLoadedListener.onFailure(e);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (onLoadedListener != null) {
                            onLoadedListener.onSuccess();
                        }
                    }
                });
            } else {
                if (onLoadedListener != null) {
                    onLoadedListener.onSuccess();
                }
            }
            BuzzLog.d(TAG, "supported sdk : " + network);
            // Returns true as soon as a supported SDK exists. The outcome of an asynchronous
            // request arrives only through the listener.
            return true;
        } else {
            if (onLoadedListener != null) {
                onLoadedListener.onFailure(new IllegalStateException(CreativeSdk.class.getSimpleName() + ": load failure"));
            }
            BuzzLog.w(TAG, "unsupported sdk : " + network);
            return false;
        }
    }

    /**
     * Sets the inherited field that getAdchoiceUrl falls back to when the SDK supplies no URL.
     */
    public void setAdchoiceUrl(String adcoiceUrl) {
        this.adchoiceUrl = adcoiceUrl;
    }

    public void setClickTrackerDelegator(NativeSdkInterface.ClickTrackerDelegator clickTrackerDelegator) {
        BaseNativeSdk baseNativeSdk = getNativeSdk();
        if (baseNativeSdk != null) {
            baseNativeSdk.setClickTrackerDelegator(clickTrackerDelegator);
        }
    }

    @Override
    public void updateDeserializableAttributes(Creative creative) {
        super.updateDeserializableAttributes(creative);
        // Only configuration fields are copied. nativeSdk and timeStampLastRequest stay as they
        // are, so refreshing from a newly parsed creative keeps the ad already loaded.
        if (creative instanceof CreativeSdk) {
            CreativeSdk creativeSdk = (CreativeSdk)creative;
            network = creativeSdk.network;
            background = creativeSdk.background;
            lifetime = creativeSdk.lifetime;
            period = creativeSdk.period;
            placementId = creativeSdk.placementId;
            publisherId = creativeSdk.publisherId;
            referrerUrl = creativeSdk.referrerUrl;
        }
    }
}
