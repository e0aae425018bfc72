/*
 * Stand-in for the Cauly ad SDK (com.fsn.cauly), which no registry serves: a plain ad, no ad network.
 */
package com.fsn.cauly;

public interface CaulyAdViewListener {
    void onReceiveAd(CaulyAdView view, boolean isChargeableAd);

    void onFailedToReceiveAd(CaulyAdView view, int errorCode, String errorMsg);

    void onShowLandingScreen(CaulyAdView view);

    void onCloseLandingScreen(CaulyAdView view);
}
