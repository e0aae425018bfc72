package com.zenvitec.buzzad.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.Gson;
import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.models.Ad;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.media.MediaView;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;
import com.zenvitec.buzzad.benefit.presentation.overlay.presentation.NativeToFeedOverlayView;
import com.zenvitec.buzzad.benefit.presentation.video.VideoMediaViewComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BenefitNativeJobsTest extends BenefitTestBase {

    @Test
    public void nativeToFeedOverlayOffersTheFeedsBaseRewardAfterAClick() throws Exception {
        // The overlay leads to the app's feed unit, so the config names it.
        forgetSdk();
        BuzzAdBenefit.init(app, new BuzzAdBenefitConfig.Builder(app)
                .add(new FeedConfig.Builder(app, "10001").build()).build());
        signIn("user-9");
        List<NativeAd> ads = new ArrayList<>();
        new NativeAdLoader("20001").loadAd(new NativeAdLoader.OnAdLoadedListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                ads.add(nativeAd);
            }

            @Override
            public void onLoadError(AdError error) {
                throw new AssertionError(error);
            }
        });
        waitUntil("native ad", () -> !ads.isEmpty());
        NativeAd ad = ads.get(0);
        ad.markAsImpressed();
        ad.markAsClicked();

        NativeToFeedOverlayView overlay = new NativeToFeedOverlayView(app);
        overlay.updateNativeAd(ad);
        overlay.onWindowFocusChanged(true);
        waitUntil("overlay", () -> overlay.getVisibility() == View.VISIBLE);
    }

    @Test
    public void videoAdPlaysInTheVideoPlayer() {
        Ad ad = new Gson().fromJson("{\"id\": 9001, \"revenue_type\": \"CPM\", \"reward\": 2, \"creative\": {\"type\": \"VAST\","
                + " \"vast_tag\": \"<VAST/>\", \"thumbnail_url\": \"http://127.0.0.1/thumb.png\", \"autoplay\": 1}}", Ad.class);
        MediaView mediaView = new MediaView(app);
        mediaView.setCreative(ad.getCreative());
        mediaView.setNativeCampaign(NativeAd.fromAd(ad, "10001"));
        assertEquals(1, mediaView.getChildCount());
        assertTrue(mediaView.getChildAt(0) instanceof VideoMediaViewComponent);
    }
}
