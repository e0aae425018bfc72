/*
 * Callback with a single method, called when closing the interstitial ad being shown is requested.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial;

public interface InterstitialAdEventListener {
    void onAdCloseRequest();
}
