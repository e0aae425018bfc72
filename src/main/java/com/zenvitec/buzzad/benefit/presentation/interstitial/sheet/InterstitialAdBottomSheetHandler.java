package com.zenvitec.buzzad.benefit.presentation.interstitial.sheet;

import android.content.Context;
import android.content.Intent;

import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdConfig;
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdDataManager;
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdHandler;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A handler for an interstitial ad.
 */
public class InterstitialAdBottomSheetHandler extends InterstitialAdHandler {

    private final String unitId;

    public InterstitialAdBottomSheetHandler(final String unitId) {
        this.unitId = unitId;
    }

    /**
     * Load and show an interstitial ad with a default config.
     *
     * @param context the context that will be used to show an interstitial ad
     */
    @Override
    public void show(final Context context) {
        this.show(context, null, null);
    }

    /**
     * Load and show an interstitial ad with a user defined config.
     *
     * @param context the context that will be used to show an interstitial ad
     * @param config  a user defined config
     */
    @Override
    public void show(final Context context, final InterstitialAdConfig config) {
        this.show(context, config, null);
    }

    /**
     * Load and show an interstitial ad with a user defined config and an event listener.
     *
     * @param context       the context that will be used to show an interstitial ad
     * @param config        a user defined config
     * @param eventListener interstitial event handling including displaying error and loading successful
     */
    @Override
    public void show(final Context context,final InterstitialAdConfig config,
                     final OnInterstitialAdEventListener eventListener) {

        NativeAdLoader loader = new NativeAdLoader(unitId);
        // A null config leaves adCount null, so the loader's own default count is used.
        Integer adCount = config == null ? null : config.getAdCount();

        loader.loadAds(new NativeAdLoader.OnAdsLoadedListener() {
            @Override
            public void onAdsLoaded(Collection<NativeAd> nativeAds) {
                // A listener is registered only when one is supplied, which leaves any earlier
                // registration in place.
                if (eventListener != null) {
                    eventListener.onAdLoaded();
                    InterstitialAdDataManager.getInstance()
                            .setOnInterstitialAdEventListener(eventListener);
                }

                // Storage must come before startActivity, because the bottom sheet reads config
                // and ads by unitId.
                InterstitialAdDataManager.getInstance().setConfig(unitId, config);
                // The collection is copied into a mutable list before it is stored.
                final List<NativeAd> nativeAdsList = new ArrayList<>(nativeAds);
                InterstitialAdDataManager.getInstance().setNativeAds(unitId, nativeAdsList);

                final Intent intent = new Intent(context, InterstitialAdBottomSheet.class);
                // This extra key must match the key InterstitialAdBottomSheet reads to find its
                // data.
                intent.putExtra("com.zenvitec.buzzad.benefit.presentation.interstitial.sheet.InterstitialAdBottomSheet.EXTRA_UNIT_ID", unitId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
            }

            @Override
            public void onLoadError(AdError error) {
                if (eventListener != null) {
                    eventListener.onAdLoadFailed(error);
                }
            }
        }, adCount);
    }
}
