/*
 * Stand-in for the Kakao AdFit SDK (native ads, com.kakao.adfit.ads.na), which no registry serves:
 * every native ad load is answered "no ad".
 */
package com.kakao.adfit.ads.na;

import android.view.View;

public class AdFitNativeAdBinder {
    public interface OnAdClickListener {
        void onAdClicked(View view);
    }

    public void setOnAdClickListener(OnAdClickListener listener) {
    }

    public void bind(AdFitNativeAdLayout layout) {
    }

    public void unbind() {
    }
}
