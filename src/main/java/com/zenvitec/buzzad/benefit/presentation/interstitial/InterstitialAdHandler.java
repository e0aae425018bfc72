package com.zenvitec.buzzad.benefit.presentation.interstitial;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.ad.AdError;

/**
 * A handler which loads and shows an interstitial ad.
 */
@SuppressWarnings("WeakerAccess")
public abstract class InterstitialAdHandler {
    /**
     * Types of interstitial ads. <b>Default</b> is {@link Type#Dialog}.
     */
    public enum Type {
        /**
         * Set this type to show an interstitial ad in a dialog. This is the default type.
         */
        @SuppressWarnings("unused")
        Dialog,

        /**
         * Set this type to show an interstitial ad in a bottom sheet which appears from the bottom of a view.
         */
        @SuppressWarnings("unused")
        BottomSheet
    }

    /**
     * Load and show an interstitial ad with a default config.
     *
     * @param context the context that will be used to show an interstitial ad
     */
    @SuppressWarnings("unused")
    public abstract void show(Context context);

    /**
     * Load and show an interstitial ad with a user defined config.
     *
     * @param context the context that will be used to show an interstitial ad
     * @param config a user defined config
     */
    @SuppressWarnings("unused")
    public abstract void show(Context context, InterstitialAdConfig config);

    /**
     * Load and show an interstitial ad with a user defined config and an event listener.
     *
     * @param context the context that will be used to show an interstitial ad
     * @param config a user defined config
     * @param eventListener interstitial event handling including displaying error and loading successful
     */
    @SuppressWarnings("unused")
    public abstract void show(Context context, InterstitialAdConfig config,
                              OnInterstitialAdEventListener eventListener);

    /**
     * A helper listener to listen to an interstitial ad event which is generated from an SDK User side.
     */
    public static class OnInterstitialAdEventListener {
        /**
         * Called when an interstitial ad is loaded.
         */
        public void onAdLoaded() {}

        /**
         * Called when an ad for an interstitial has failed to load.
         *
         * @param error The error that resulted from the failure to load the ad
         */
        public void onAdLoadFailed(AdError error) {}

        /**
         * Called when an interstitial ad is finished.
         */
        public void onFinish() {}
    }

    /**
     * Requests the interstitial ad currently shown to close.
     * @param context the context of the caller
     */
    public static void close(Context context) {
        // The context argument is not used; the close request goes through the event manager.
        InterstitialAdEventManager.requestAdClose();
    }
}
