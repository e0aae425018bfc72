package com.zenvitec.buzzcore.model.adnetwork.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitec.buzzcore.model.creative.CreativeSdk;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.lib.BuzzLog;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

import java.lang.ref.WeakReference;

/**
 * Adapter that loads one myTarget native ad and exposes its promo banner's fields; every getter
 * returns "" instead of null until a banner has loaded.
 */
public class MytargetNativeSdk extends BaseNativeSdk {
    private static final String LOG_TAG = MytargetNativeSdk.class.getName();


    private com.my.target.nativeads.NativeAd ad;
    private NativePromoBanner promoBanner;
    /**
     * Starts as an empty reference so click() can call get() before any view is registered; weak
     * so a discarded ad layout can still be collected.
     */
    private WeakReference<ViewGroup> registeredView = new WeakReference<>(null);


    public MytargetNativeSdk(Context context, CreativeSdk creative) {
        super(context, creative);
    }

    @Override
    public void click() {
        // The click is replayed on the whole registered layout, which the myTarget ad registered
        // itself on, so myTarget records it as a real tap.
        View cta = registeredView.get();

        if (cta == null) return;

        DeviceUtils.simulateClickEvent(cta);
    }

    @Override
    public String getCallToAction() {
        // Both the loaded flag and the ad are checked because load() clears loaded before the new
        // ad arrives, while the old ad field is still set.
        if (!loaded || ad == null) return "";
        if (promoBanner == null) return "";

        String callToActionText = promoBanner.getCtaText();
        if (callToActionText == null) return "";

        return callToActionText;
    }

    @Override
    public String getCoverUrl() {
        if (!loaded || ad == null) return "";
        if (promoBanner == null) return "";

        String imageUrl = promoBanner.getImage() != null ?
                promoBanner.getImage().getUrl() :
                null;
        if (imageUrl == null) return "";

        return imageUrl;
    }

    @Override
    public String getDescription() {
        if (!loaded || ad == null) return "";
        if (promoBanner == null) return "";

        String description = promoBanner.getDescription();
        if (description == null) return "";

        return description;
    }

    @Override
    public String getIconUrl() {
        if (!loaded || ad == null) return "";
        if (promoBanner == null) return "";

        String iconUrl = promoBanner.getIcon() != null ?
                promoBanner.getIcon().getUrl() :
                null;
        if (iconUrl == null) return "";

        return iconUrl;
    }

    @Override
    public String getTitle() {
        if (!loaded || ad == null) return "";
        if (promoBanner == null) return "";

        String title = promoBanner.getTitle();
        if (title == null) return "";

        return title;
    }

    @Override
    public void load(final OnLoadedListener listener) {
        // Cleared first so the getters return "" while the request is pending, even if an earlier
        // ad is still held.
        loaded = false;
        // The placement id must be numeric here; the integer form is what the myTarget constructor
        // takes.
        com.my.target.nativeads.NativeAd nativeAd = new com.my.target.nativeads.NativeAd(creative.getPlacementIdAsInt(), context);
        nativeAd.setListener(new NativeAd.NativeAdListener() {
            @Override
            public void onLoad(com.my.target.nativeads.NativeAd ad) {
                BuzzLog.d(LOG_TAG, "onLoad");
                // Stored before the banner check, so a fill without a banner still leaves ad set
                // and registerView() can succeed on it.
                MytargetNativeSdk.this.ad = ad;
                MytargetNativeSdk.this.promoBanner = ad.getBanner();

                if (MytargetNativeSdk.this.promoBanner != null) {
                    onLoadSuccess(listener, promoBanner.getTitle(), promoBanner.getDescription());
                } else {
                    // A loaded ad without a banner is reported as the same "no fill" error as
                    // onNoAd, so callers cannot tell the two apart.
                    onLoadError(listener, new IllegalStateException("BaseNativeSdk: no fill"));
                }
            }

            @Override
            public void onNoAd(String reason, com.my.target.nativeads.NativeAd ad) {
                BuzzLog.d(LOG_TAG, "onNoAd");

                onLoadError(listener, new IllegalStateException("BaseNativeSdk: no fill"));
            }

            @Override
            public void onShow(com.my.target.nativeads.NativeAd ad) {
                BuzzLog.d(LOG_TAG, "onShow");
            }

            @Override
            public void onClick(com.my.target.nativeads.NativeAd ad) {
                BuzzLog.d(LOG_TAG, "onClick");

                // Clicks on the lock screen are not forwarded to the click tracker.
                if (!isLockScreen && clickTrackerDelegator != null) {
                    clickTrackerDelegator.invoke();
                }
            }

            @Override
            public void onVideoComplete(com.my.target.nativeads.NativeAd ad) {
                BuzzLog.d(LOG_TAG, "onVideoComplete");
            }

            @Override
            public void onVideoPause(com.my.target.nativeads.NativeAd ad) {
                BuzzLog.d(LOG_TAG, "onVideoPause");
            }

            @Override
            public void onVideoPlay(com.my.target.nativeads.NativeAd ad) {
                BuzzLog.d(LOG_TAG, "onVideoPlay");
            }
        });
        nativeAd.load();
    }

    @Override
    public void onFinish() {
        if (ad != null) {
            ad = null;
        }
        if (promoBanner != null) {
            promoBanner = null;
        }
    }

    @Override
    public boolean registerView(ViewGroup view) {
        // Returns false when no ad has loaded, so the caller knows nothing is bound to the view.
        if (ad != null) {
            ad.registerView(view);
            // Kept so click() can replay a tap on the same view the ad is bound to.
            registeredView = new WeakReference<>(view);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void unregisterView() {
        // registeredView is left as it is, so click() can still simulate a tap on the old view
        // after this.
        if (ad != null) {
            ad.unregisterView();
        }
    }

    @Override
    public String getBackgroundColor() {
        return "#15182E";
    }

    @Override
    public String getCallToActionTextColor() {
        return "#697CE7";
    }
}
