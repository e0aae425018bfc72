/*
 * Stand-in for the Mobfox ad SDK (com.mobfox.android), which no registry serves: the calls the
 * project makes, with every banner and native load answered "no fill".
 */
package com.mobfox.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public final class MobfoxSDK {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface MFXBannerListener {
        void onBannerLoadFailed(MFXBanner banner, String error);

        void onBannerLoaded(MFXBanner banner);

        void onBannerShown(MFXBanner banner);

        void onBannerClicked(MFXBanner banner, String page);

        void onBannerClosed(MFXBanner banner);

        void onBannerFinished(MFXBanner banner);
    }

    public interface MFXNativeListener {
        void onNativeLoaded(MFXNative ad);

        void onNativeImagesReady(MFXNative ad);

        void onNativeLoadFailed(MFXNative ad, String reason);

        void onNativeClicked(MFXNative ad);
    }

    public static final class MFXBanner {
        final MFXBannerListener listener;

        MFXBanner(MFXBannerListener listener) {
            this.listener = listener;
        }
    }

    public static final class MFXNative {
        final MFXNativeListener listener;

        MFXNative(MFXNativeListener listener) {
            this.listener = listener;
        }
    }

    private MobfoxSDK() {
    }

    public static void init(Context context) {
    }

    public static MFXBanner createBanner(Context context, int width, int height, String placementId, MFXBannerListener listener) {
        return new MFXBanner(listener);
    }

    public static void setBannerRefresh(MFXBanner banner, int seconds) {
    }

    public static void loadBanner(final MFXBanner banner) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                banner.listener.onBannerLoadFailed(banner, "no fill");
            }
        });
    }

    public static void addBannerViewTo(MFXBanner banner, ViewGroup container) {
        container.addView(new View(container.getContext()));
    }

    public static void releaseBanner(MFXBanner banner) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static MFXNative createNative(Context context, String placementId, MFXNativeListener listener) {
        return new MFXNative(listener);
    }

    public static void loadNative(final MFXNative ad) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                ad.listener.onNativeLoadFailed(ad, "no fill");
            }
        });
    }

    public static Map<String, String> getNativeTexts(MFXNative ad) {
        return new HashMap<>();
    }

    public static Map<String, String> getNativeImageUrls(MFXNative ad) {
        return new HashMap<>();
    }

    public static void registerNativeForInteraction(Context context, MFXNative ad, View container) {
    }

    public static void releaseNative(MFXNative ad) {
    }
}
