/*
 * Stand-in for the myTarget SDK (com.my.target:mytarget-sdk), which no registry the build uses serves:
 * the calls the project makes (buzzcore's MytargetNativeSdk); every load is answered "no ad" on the
 * main thread, so the mediation moves on to its next network.
 */
package com.my.target.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.my.target.nativeads.banners.NativePromoBanner;

public final class NativeAd {

    public interface NativeAdListener {
        void onLoad(NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onClick(NativeAd ad);

        void onShow(NativeAd ad);

        void onVideoPlay(NativeAd ad);

        void onVideoPause(NativeAd ad);

        void onVideoComplete(NativeAd ad);
    }

    private final int slotId;
    private NativeAdListener listener;

    public NativeAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public int getSlotId() {
        return slotId;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAd("No ad", NativeAd.this);
                }
            }
        });
    }

    public NativePromoBanner getBanner() {
        return null;
    }

    public void registerView(View view) {
    }

    public void unregisterView() {
    }
}
