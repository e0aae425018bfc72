package com.zenvitec.buzzscreen.sdk.arcade.model;

import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.RequestCampaignsUseCase;
import com.zenvitec.lib.BuzzLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the arcade's next ad off the main thread.
 */
public class ArcadeAdManager {
    public interface OnAdListener {
        /** @param ad null when there is no ad */
        void onAd(Campaign ad);
    }

    private final RequestCampaignsUseCase requestCampaignsUseCase;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ArcadeAdManager(RequestCampaignsUseCase requestCampaignsUseCase) {
        this.requestCampaignsUseCase = requestCampaignsUseCase;
    }

    public void requestAd(final OnAdListener listener) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Campaign ad = null;
                try {
                    ad = requestCampaignsUseCase.requestAd().get();
                } catch (Exception e) {
                    BuzzLog.w("ArcadeAdManager", "no arcade ad", e);
                }
                listener.onAd(ad);
            }
        });
    }
}
