package com.zenvitec.buzzscreen.sdk.arcade.presenter;

import android.os.Handler;
import android.os.Looper;

import com.zenvitec.buzzscreen.sdk.arcade.model.ArcadeAdManager;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;

/**
 * Loads an ad for the arcade's slot and hands it to the view on the main thread; an ad that
 * arrives after unloadAd is dropped.
 */
public class ArcadeAdPresenter implements ArcadeContract.Presenter {
    private final ArcadeContract.View view;
    private final ArcadeAdManager adManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int generation;

    public ArcadeAdPresenter(ArcadeContract.View view, ArcadeAdManager adManager) {
        this.view = view;
        this.adManager = adManager;
    }

    @Override
    public void loadAd() {
        final int requested = ++generation;
        adManager.requestAd(new ArcadeAdManager.OnAdListener() {
            @Override
            public void onAd(final Campaign ad) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (requested != generation) {
                            return;
                        }
                        if (ad == null) {
                            view.notifyNofill();
                        } else {
                            view.dispatchAd(ad);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void unloadAd() {
        generation++;
        view.hideAd();
    }
}
