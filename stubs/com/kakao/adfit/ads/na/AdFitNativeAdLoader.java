/*
 * Stand-in for the Kakao AdFit SDK (native ads, com.kakao.adfit.ads.na), which no registry serves:
 * every native ad load is answered "no ad".
 */
package com.kakao.adfit.ads.na;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdFitNativeAdLoader {
    /** The error code the stand-in reports for every load: no ad to show. */
    public static final int NO_AD = 302;

    public interface AdLoadListener {
        void onAdLoaded(AdFitNativeAdBinder binder);

        void onAdLoadError(int errorCode);
    }

    private AdFitNativeAdLoader() {
    }

    public static AdFitNativeAdLoader create(Context context, String adUnitId) {
        return new AdFitNativeAdLoader();
    }

    public boolean loadAd(AdFitNativeAdRequest request, final AdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadError(NO_AD);
            }
        });
        return true;
    }
}
