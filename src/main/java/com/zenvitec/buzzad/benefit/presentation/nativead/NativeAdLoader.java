package com.zenvitec.buzzad.benefit.presentation.nativead;

import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig;
import com.zenvitec.buzzad.benefit.core.ad.AdType;
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader;
import com.zenvitec.buzzad.benefit.core.models.Ad;
import com.zenvitec.buzzad.benefit.core.network.ApiException;
import com.zenvitec.buzzad.benefit.presentation.common.CompatibilityChecker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Loads a unit's ads as NativeAds, one or several at a time.
 */
public class NativeAdLoader {

    public interface OnAdLoadedListener {
        void onAdLoaded(NativeAd nativeAd);

        void onLoadError(AdError error);
    }

    public interface OnAdsLoadedListener {
        void onAdsLoaded(Collection<NativeAd> nativeAds);

        void onLoadError(AdError error);
    }

    private final String unitId;
    private final AdsLoader adsLoader;

    public NativeAdLoader(String unitId) {
        this.unitId = unitId;
        this.adsLoader = new AdsLoader(unitId);
    }

    public void loadAd(OnAdLoadedListener listener) {
        loadAd(listener, false);
    }

    public void loadAd(OnAdLoadedListener listener, boolean refresh) {
        loadAd(listener, new NativeAdLoaderParams.Builder().count(1).refresh(refresh).build());
    }

    public void loadAd(final OnAdLoadedListener listener, NativeAdLoaderParams params) {
        load(params.getCount() == null ? 1 : params.getCount(), params.getSdkTypeEnabled(), params.getRefresh(),
                new OnAdsLoadedListener() {
                    @Override
                    public void onAdsLoaded(Collection<NativeAd> nativeAds) {
                        listener.onAdLoaded(nativeAds.iterator().next());
                    }

                    @Override
                    public void onLoadError(AdError error) {
                        listener.onLoadError(error);
                    }
                });
    }

    /**
     * A null count lets the server choose how many.
     */
    public void loadAds(OnAdsLoadedListener listener, Integer count) {
        load(count, false, true, listener);
    }

    private void load(Integer count, boolean sdkTypeEnabled, boolean refresh, final OnAdsLoadedListener listener) {
        List<AdType> types = new ArrayList<>();
        types.add(AdType.NATIVE);
        if (sdkTypeEnabled) {
            types.add(AdType.SDK);
        }
        if (new CompatibilityChecker().isVideoAvailable()) {
            types.add(AdType.VAST);
        }
        AdRequestConfig config = new AdRequestConfig.Builder()
                .count(count)
                .supportedTypes(types)
                .refresh(refresh)
                .build();
        adsLoader.load(new AdsLoader.OnAdsLoadedListener() {
            @Override
            public void onAdsLoaded(Collection<Ad> ads) {
                if (ads.isEmpty()) {
                    listener.onLoadError(new AdError(ApiException.ErrorType.EMPTY_RESPONSE));
                    return;
                }
                List<NativeAd> nativeAds = new ArrayList<>();
                for (Ad ad : ads) {
                    nativeAds.add(NativeAd.fromAd(ad, unitId));
                }
                listener.onAdsLoaded(nativeAds);
            }

            @Override
            public void onError(AdError error) {
                listener.onLoadError(error);
            }
        }, config);
    }
}
