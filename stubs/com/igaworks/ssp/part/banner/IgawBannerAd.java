/*
 * Stand-in for the IGAWorks SSP SDK (com.igaworks.ssp), which no registry serves: every banner
 * and native ad load is answered "no ad".
 */
package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;

public class IgawBannerAd extends FrameLayout {
    private IBannerEventCallbackListener listener;

    public IgawBannerAd(Context context) {
        super(context);
    }

    public IgawBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerEventCallbackListener(IBannerEventCallbackListener listener) {
        this.listener = listener;
    }

    /** Answered on the next main-loop turn, after the caller has set its listener. */
    public void loadAd() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.OnBannerAdReceiveFailed(SSPErrorCode.NO_AD);
                }
            }
        });
    }

    /** The stand-in never shows a banner. */
    public boolean isDisplayed() {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void stopAd() {
        listener = null;
    }
}
