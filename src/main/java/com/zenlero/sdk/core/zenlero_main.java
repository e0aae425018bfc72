package com.zenlero.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zenlero.sdk.ZenleroResult;
import com.zenlero.sdk.onReloadListener;
import com.zenlero.sdk.onZenleroListener;

/**
 * Holds the ads player between the availability check and the playback: checkAvailableAd fetches and
 * checks the VAST ad in the background, playAd shows the checked ad in ZenleroActivity, and the
 * result goes to the listener set by __zenlero_sdk.
 */
class zenlero_main {
    String mediaCode;
    String slotCode;
    String categoryCode = "";
    boolean devType = false;
    zenlero_ads_player vap;

    private Context mContext;
    private Activity mActivity;
    private onZenleroListener mListener;

    void setOnZenleroListner(onZenleroListener listener) {
        mListener = listener;
        if (vap != null) vap.setOnZenleroListener(listener);
    }

    void init(Context context, String mediaCode, String slotCode, String categoryCode) {
        mContext = context;
        this.mediaCode = mediaCode;
        this.slotCode = slotCode;
        this.categoryCode = categoryCode;
    }

    void setDevType(boolean devType) {
        this.devType = devType;
        if (vap != null) vap.setDevType(devType);
    }

    private zenlero_ads_player player() {
        if (vap == null) {
            vap = new zenlero_ads_player(mContext);
            vap.setOnZenleroListener(mListener);
        }
        vap.setMedia(mediaCode);
        vap.setSlot(slotCode);
        vap.setCate2(categoryCode);
        vap.setDevType(devType);
        return vap;
    }

    void checkAvailableAd(zenlero_ads_player.adStateListener listener) {
        player().checkAvailableAd(listener, false);
    }

    void reloadAdStatus(final onReloadListener listener) {
        player().checkAvailableAd(new zenlero_ads_player.adStateListener() {
            @Override
            public void onBackgoundAdReady() {
                if (listener != null) listener.onReloadFinish();
            }

            @Override
            public void onBackgoundNoAd() {
                if (listener != null) listener.onReloadFinish();
            }
        }, true);
    }

    boolean isAdReady() {
        return vap != null && vap.isAdReady;
    }

    /** Shows the checked ad in the activity and starts it. */
    void playAd(Activity activity) throws Exception {
        if (vap == null || !vap.isAdReady) {
            throw new IllegalStateException("no ad checked");
        }
        mActivity = activity;
        vap._activity = activity;
        if (vap.getParent() != null) ((ViewGroup) vap.getParent()).removeView(vap);
        activity.addContentView(vap, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        vap.isAdReady = false;
        vap.setPlay();
    }

    /** Ends the shown ad: the player stops, leaves the screen and its activity closes. */
    void removeAdsPlayer() {
        if (vap != null) {
            vap.removeAllview();
            if (vap.getParent() != null) ((ViewGroup) vap.getParent()).removeView(vap);
        }
        if (mActivity != null) {
            Activity activity = mActivity;
            mActivity = null;
            if (!activity.isFinishing()) activity.finish();
        }
    }

    /** When the host comes back while no ad activity is shown, a player left on screen is removed. */
    void adsPlayerCheck(Context context) {
        if (vap != null && vap.getParent() != null && (mActivity == null || mActivity.isFinishing())) {
            removeAdsPlayer();
        }
    }

    void onError() {
        if (vap != null) {
            vap.adcallbackmessage(ZenleroResult.ERROR);
        } else if (mListener != null) {
            mListener.adcallbackmessage(ZenleroResult.ERROR);
        }
    }

    void pauseAds() {
        if (vap != null) vap.pauseAds();
    }

    void restartAds() {
        if (vap != null) vap.restartAds();
    }

    void onConfigurationChanged() {
        if (vap != null && vap.iPreview != null) vap.reArrangVideo();
    }
}
