package com.zenvitec.buzzad.benefit.presentation.interstitial;

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the loaded ads and the config from a handler to the interstitial screen, by unit id.
 */
public class InterstitialAdDataManager {
    private static final InterstitialAdDataManager INSTANCE = new InterstitialAdDataManager();

    private final Map<String, InterstitialAdConfig> configs = new HashMap<>();
    private final Map<String, List<NativeAd>> nativeAds = new HashMap<>();
    private InterstitialAdHandler.OnInterstitialAdEventListener eventListener;

    public static InterstitialAdDataManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(String unitId, InterstitialAdConfig config) {
        configs.put(unitId, config);
    }

    public InterstitialAdConfig getConfig(String unitId) {
        return configs.get(unitId);
    }

    public void setNativeAds(String unitId, List<NativeAd> ads) {
        nativeAds.put(unitId, ads);
    }

    public List<NativeAd> getNativeAds(String unitId) {
        return nativeAds.get(unitId);
    }

    public void setOnInterstitialAdEventListener(InterstitialAdHandler.OnInterstitialAdEventListener listener) {
        this.eventListener = listener;
    }

    public InterstitialAdHandler.OnInterstitialAdEventListener getOnInterstitialAdEventListener() {
        return eventListener;
    }

    /**
     * Drops what was kept for the unit once its screen is finished.
     */
    public void clear(String unitId) {
        configs.remove(unitId);
        nativeAds.remove(unitId);
    }
}
