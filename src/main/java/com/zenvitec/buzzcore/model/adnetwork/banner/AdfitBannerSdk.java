/*
 * Wraps an AdFit banner as a BannerSdkInterface. makeView builds, sizes, centers and starts
 * loading the banner, and the lifecycle methods forward pause, resume and destroy to it. Load
 * failures reach the registered ErrorListener as a BannerLoadFailedException carrying the elapsed
 * time. The view and the listener are held only weakly, so the caller must keep them referenced;
 * once they are collected, pause, resume, destroy and error reporting quietly do nothing.
 */
package com.zenvitec.buzzcore.model.adnetwork.banner;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvitec.buzzcore.utils.DrawingUtils;
import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.lib.BuzzLog;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.lang.ref.WeakReference;

public class AdfitBannerSdk implements BannerSdkInterface {

    private static final String TAG = "AdfitBannerSdk";
    /**
     * Weak so this wrapper never keeps the view alive. It is replaced by an empty reference after
     * destroy, so later pause or resume calls skip the destroyed view.
     */
    private WeakReference<BannerAdView> adViewRef = new WeakReference<>(null);
    private WeakReference<ErrorListener> errorListenerRef = new WeakReference<>(null);
    /**
     * Start of the timing window that failure reports measure against. Only onResume sets it.
     */
    private long loadStartTime = 0;

    @Override
    public View makeView(Context context, String clientId) {
        BannerAdView bannerAdView = new BannerAdView(context);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                BuzzLog.d(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailed(int i) {
                BuzzLog.d(TAG, "onAdFailed " + i);
                // Looked up when the failure happens, so a listener set after makeView still
                // receives errors.
                ErrorListener errorListener = errorListenerRef.get();
                if (errorListener != null) {
                    // Elapsed time is clamped at zero: a start of 5000 and a clock of 4990 report
                    // 0 rather than -10.
                    errorListener.onError(
                            new BannerLoadFailedException("Adfit", Math.max(TimeUtils.getCurrentTimeMillis() - loadStartTime, 0)));
                }
            }

            @Override
            public void onAdClicked() {
                BuzzLog.d(TAG, "onAdClicked");
            }
        });
        bannerAdView.setClientId(clientId);
        bannerAdView.setRequestInterval(60);
        bannerAdView.setAdUnitSize("300x250");
        // The 300x250 dip layout matches the requested unit size, converted to pixels for this
        // device.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DrawingUtils.dipToPixel(context, 300), DrawingUtils.dipToPixel(context, 250));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bannerAdView.setLayoutParams(layoutParams);
        // Loading begins before the view is attached or returned to the caller.
        bannerAdView.loadAd();

        adViewRef = new WeakReference<>(bannerAdView);
        return bannerAdView;
    }

    @Override
    public void onDestroy() {
        BuzzLog.d(TAG, "onDestroy");
        BannerAdView bannerAdView = adViewRef.get();
        if (bannerAdView != null) {
            bannerAdView.destroy();
            adViewRef = new WeakReference<>(null);
        }
    }

    @Override
    public void onPause() {
        BuzzLog.d(TAG, "onPause");
        BannerAdView bannerAdView = adViewRef.get();
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
    }

    @Override
    public void onResume() {
        BuzzLog.d(TAG, "onResume");
        BannerAdView bannerAdView = adViewRef.get();
        if (bannerAdView != null) {
            bannerAdView.resume();
            // Resuming restarts the timing window used by onAdFailed.
            loadStartTime = TimeUtils.getCurrentTimeMillis();
        }
    }

    @Override
    public String getBackgroundColor() {
        return "#192125";
    }
    @Override
    public void setErrorListener(ErrorListener errorListener) {
        this.errorListenerRef = new WeakReference<>(errorListener);
    }
}
