package com.zenvitec.buzzad.benefit.presentation.interstitial.dialog;

import android.content.Context;
import android.content.Intent;

import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdConfig;
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdDataManager;
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdHandler;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;

import java.util.Collections;
import java.util.List;

/**
 * A handler for an interstitial ad.
 */
public class InterstitialAdDialogHandler extends InterstitialAdHandler {

    /**
     * Identifies which ad unit is loaded, and is the key for data stored in the shared data
     * manager.
     */
    private final String unitId;

    public InterstitialAdDialogHandler(final String unitId) {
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
     * Loads exactly one ad, stores it with the config under unitId, and then starts the dialog
     * activity, which reads them back by that key.
     */
    @Override
    public void show(final Context context,final InterstitialAdConfig config,
                     final OnInterstitialAdEventListener eventListener) {
        NativeAdLoader loader = new NativeAdLoader(unitId);

        loader.loadAd(new NativeAdLoader.OnAdLoadedListener() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                // The listener is registered only when one is given. With a null listener, any
                // listener stored earlier in the data manager is left as it was.
                if (eventListener != null) {
                    eventListener.onAdLoaded();
                    InterstitialAdDataManager.getInstance()
                            .setOnInterstitialAdEventListener(eventListener);
                }

                // Config and ads must be stored before startActivity, because the dialog looks
                // them up by unitId when it starts. A null config is stored unchanged.
                InterstitialAdDataManager.getInstance().setConfig(unitId, config);
                // The single loaded ad is wrapped in an immutable list, so it cannot be added to
                // later.
                final List<NativeAd> nativeAds = Collections.singletonList(ad);
                InterstitialAdDataManager.getInstance().setNativeAds(unitId, nativeAds);

                final Intent intent = new Intent(context, InterstitialAdDialog.class);
                // This extra key is what carries unitId to the dialog, so it must match the key
                // the dialog reads.
                intent.putExtra("com.zenvitec.buzzad.benefit.presentation.interstitial.dialog.InterstitialAdDialog.EXTRA_UNIT_ID", unitId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // If the context is not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK for
                // this call. This handler does not add that flag.
                context.startActivity(intent);
            }

            @Override
            public void onLoadError(AdError error) {
                // On failure nothing is stored and no activity starts; only the listener, if any,
                // hears about it.
                if (eventListener != null) {
                    eventListener.onAdLoadFailed(error);
                }
            }
        }, true);
    }
}
