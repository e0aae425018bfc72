package com.zenvitec.buzzad.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.network.ApiException;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.DefaultAdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BenefitRulesTest extends BenefitTestBase {

    private static class Loaded implements NativeAdLoader.OnAdsLoadedListener {
        final List<NativeAd> ads = new ArrayList<>();
        final List<AdError> errors = new ArrayList<>();

        @Override
        public void onAdsLoaded(Collection<NativeAd> nativeAds) {
            ads.addAll(nativeAds);
        }

        @Override
        public void onLoadError(AdError error) {
            errors.add(error);
        }
    }

    @Test
    public void noAdsAreAskedForWithoutASession() throws Exception {
        Loaded loaded = new Loaded();
        new NativeAdLoader("10001").loadAds(loaded, null);
        waitUntil("answer", () -> !loaded.errors.isEmpty() || !loaded.ads.isEmpty());
        assertTrue(loaded.ads.isEmpty());
        assertEquals(ApiException.ErrorType.INVALID_PARAMETERS, loaded.errors.get(0).getErrorType());
    }

    @Test
    public void feedIsNotPreloadedWithoutPrivacyConsent() throws Exception {
        signIn("user-10");
        FeedHandler feedHandler = new FeedHandler(new FeedConfig.Builder(app, "10001").build());
        List<AdError> errors = new ArrayList<>();
        feedHandler.preload(new FeedHandler.FeedPreloadListener() {
            @Override
            public void onPreloaded() {
                throw new AssertionError("preloaded without consent");
            }

            @Override
            public void onError(AdError adError) {
                errors.add(adError);
            }
        });
        assertEquals(1, errors.size());
        assertEquals(0, feedHandler.getSize());
    }

    @Test
    public void anAdIsRewardedOnlyOnce() throws Exception {
        signIn("user-11");
        Loaded loaded = new Loaded();
        new NativeAdLoader("10001").loadAds(loaded, null);
        waitUntil("ads", () -> !loaded.ads.isEmpty());
        NativeAd ad = null;
        for (NativeAd candidate : loaded.ads) {
            if (candidate.getId() == 1002) {
                ad = candidate;
            }
        }
        final NativeAd clicked = ad;
        DefaultAdsAdapter adapter = new DefaultAdsAdapter();
        AdsAdapter.NativeAdViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, clicked);
        NativeAdView view = (NativeAdView) holder.itemView;
        view.onClicked();
        waitUntil("first reward", clicked::isParticipated);

        // The same ad shown again (a new feed load) is clicked again: the server refuses it.
        NativeAd again = NativeAd.fromAd(clicked.getAd(), "10001");
        List<RewardResult> results = new ArrayList<>();
        AdsAdapter.NativeAdViewHolder second = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(second, again);
        ((NativeAdView) second.itemView).addOnNativeAdEventListener(new NativeAdView.OnNativeAdEventListener() {
            @Override public void onImpressed(NativeAdView v, NativeAd n) {}
            @Override public void onClicked(NativeAdView v, NativeAd n) {}
            @Override public void onRewardRequested(NativeAdView v, NativeAd n) {}
            @Override public void onRewarded(NativeAdView v, NativeAd n, RewardResult result) {
                results.add(result);
            }
            @Override public void onParticipated(NativeAdView v, NativeAd n) {}
        });
        ((NativeAdView) second.itemView).onClicked();
        waitUntil("second answer", () -> !results.isEmpty());

        assertEquals(RewardResult.ALREADY_PARTICIPATED, results.get(0));
        assertEquals(1, server.rewards.size());
        assertTrue(again.isParticipated());
    }
}
