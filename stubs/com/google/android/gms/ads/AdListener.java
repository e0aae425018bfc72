/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x, not served by Maven Central): the
 * calls the project makes; every ad load is answered "no fill".
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
