/*
 * Stand-in for the Cauly ad SDK (com.fsn.cauly), which no registry serves: a plain ad, no ad network.
 */
package com.fsn.cauly;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Interstitials: there are none here, every request reports no ad. */
public class CaulyInterstitialAd {
    public static final int NO_FILLED_AD = 200;

    private CaulyAdInfo adInfo;
    private CaulyInterstitialAdListener listener;

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setInterstialAdListener(CaulyInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void requestInterstitialAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveInterstitialAd(CaulyInterstitialAd.this, NO_FILLED_AD, "No filled AD");
                }
            }
        });
    }

    public void show() {
    }

    public void cancel() {
    }
}
