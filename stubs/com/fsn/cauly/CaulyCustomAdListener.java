/*
 * Stand-in for the Cauly ad SDK (com.fsn.cauly), which no registry serves: a plain ad, no ad network.
 */
package com.fsn.cauly;

public interface CaulyCustomAdListener {
    void onLoadedAd(boolean isChargeableAd);

    void onShowedAd();

    void onFailedAd(int reqErrCode, String errMsg);

    void onClikedAd();
}
