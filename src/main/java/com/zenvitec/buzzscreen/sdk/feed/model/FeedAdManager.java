/*
 * Decides when the feed needs another ad and fetches one on a background thread. isAdNeeded
 * compares the scroll position with the list size and the stored feed_ratio. load requests an ad
 * from the feed campaign repository and delivers the result to the listener on the main thread.
 * Both methods share the volatile loading flag, so while a request is in flight isAdNeeded reports
 * false and further load calls return at once.
 */
package com.zenvitec.buzzscreen.sdk.feed.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.FeedCampaignPreloadUsecase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.RequestCampaignsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.CampaignRepositoryFactory;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.lib.BuzzLog;

import java.util.concurrent.ExecutionException;

public class FeedAdManager {
    private final Handler handler;
    private final RequestCampaignsUseCase requestCampaignsUseCase;
    private final FeedCampaignPreloadUsecase campaignPreloadUsecase;
    private final PreferenceStore preferenceStore;
    private volatile boolean loading = false;

    public FeedAdManager(Context context, PreferenceStore preferenceStore, PrivacyPreferenceStore privacyPreferenceStore) {
        this.preferenceStore = preferenceStore;
        handler = new Handler(Looper.getMainLooper());
        CampaignRepository repository = CampaignRepositoryFactory.newCampaignRepositoryForFeed(context, preferenceStore, privacyPreferenceStore);
        requestCampaignsUseCase = new RequestCampaignsUseCase(repository);
        campaignPreloadUsecase = new FeedCampaignPreloadUsecase(repository);
    }

    /**
     * 광고를 로딩할 필요가 있는지 알려줍니다.
     *
     * @param lastVisibleItem 현재 화면에서 보여지는 아이템 중에서 마지막 아이템의 position
     * @param feedListSize 광고 포함한 전체 피드 리스트 사이즈
     * @return 로딩 중이 아니고 광고가 필요하면 true
     */
    public boolean isAdNeeded(int lastVisibleItem, int feedListSize) {
        // Falls back to 5 when feed_ratio has not been stored.
        int feedRatio = preferenceStore.getInt("feed_ratio", 5);

        // Example: with feedListSize 10 and feed_ratio 5 the threshold is 13, so an ad is needed
        // once lastVisibleItem reaches 14.
        return !loading && lastVisibleItem > (feedListSize + feedRatio - 2);
    }

    public void load(final AdLoadListener listener) {
        if (loading) {
            return;
        }

        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // get() blocks until the repository's Future finishes, which is why the
                    // request runs on its own thread rather than the caller's.
                    final Campaign ad = requestCampaignsUseCase.requestAd().get();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null ad, or one that cannot be displayed now, is dropped without
                            // calling the listener; the ad that passes is always offered at
                            // position 2.
                            if (ad != null && ad.canDisplayNow()) {
                                listener.onLoaded(ad, 2);
                            }
                            // Cleared on the main thread after delivery so that a later load can
                            // start.
                            loading = false;
                        }
                    });
                } catch (InterruptedException | ExecutionException e) {
                    // On failure the flag is reset from the worker thread and the listener is
                    // never called.
                    BuzzLog.e("FeedAdManager", e);
                    loading = false;
                }
            }
        }).start();
    }

    public void preload() {
        campaignPreloadUsecase.preload();
    }

    public interface AdLoadListener {
        /**
         * 표시 가능한 광고 데이터를 불러오면 호출됩니다.
         *
         * @param ad 로드된 {@link Campaign} 객체
         * @param position 광고가 삽입될 자리
         */
        void onLoaded(Campaign ad, int position);
    }
}
