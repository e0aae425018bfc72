package com.zenvitec.buzzad.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.DefaultAdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdHandler;
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdHandlerFactory;
import com.zenvitec.buzzad.benefit.presentation.interstitial.dialog.InterstitialAdDialog;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush;
import com.zenvitec.buzzad.benefit.presentation.notification.RewardNotificationConfig;
import com.zenvitec.buzzad.benefit.util.InquiryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BenefitAdJobsTest extends BenefitTestBase {

    private List<NativeAd> loadAds(String unitId) throws InterruptedException {
        List<NativeAd> ads = new ArrayList<>();
        new NativeAdLoader(unitId).loadAds(new NativeAdLoader.OnAdsLoadedListener() {
            @Override
            public void onAdsLoaded(Collection<NativeAd> nativeAds) {
                ads.addAll(nativeAds);
            }

            @Override
            public void onLoadError(AdError error) {
                throw new AssertionError(error);
            }
        }, null);
        waitUntil("ads", () -> !ads.isEmpty());
        return ads;
    }

    private NativeAdView bind(NativeAd ad) {
        DefaultAdsAdapter adapter = new DefaultAdsAdapter();
        AdsAdapter.NativeAdViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, ad);
        return (NativeAdView) holder.itemView;
    }

    private static NativeAd withId(List<NativeAd> ads, long id) {
        for (NativeAd ad : ads) {
            if (ad.getId() == id) {
                return ad;
            }
        }
        throw new AssertionError("no ad " + id);
    }

    @Test
    public void clickLandsOnTheAdAndPostsItsRewardWithTheChecksum() throws Exception {
        signIn("user-3");
        NativeAd ad = withId(loadAds("10001"), 1002);
        NativeAdView view = bind(ad);

        view.onClicked();
        waitUntil("reward", () -> ad.isParticipated());

        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertTrue(landing.getDataString().contains("/landing/1002"));
        assertEquals(1, server.rewards.size());
        assertEquals("1002", server.rewards.get(0).get("campaign_id"));
        assertTrue(server.refusedRewards.isEmpty());
        assertEquals(0, ad.getAvailableReward());
    }

    @Test
    public void actionAdIsRewardedOnlyAfterTheAdvertiserReportsTheAction() throws Exception {
        signIn("user-4");
        NativeAd ad = withId(loadAds("10001"), 1001);
        bind(ad).onClicked();
        waitUntil("conversion check", () -> ad.isClicked());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ad.isParticipated());

        server.conversions.add("1001:user-4");
        bind(ad).onClicked();
        waitUntil("conversion", () -> ad.isParticipated());
    }

    @Test
    public void interstitialShowsTheLoadedAdInItsDialog() throws Exception {
        signIn("user-5");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<AdError> errors = new ArrayList<>();
        new InterstitialAdHandlerFactory().create("10002", InterstitialAdHandler.Type.Dialog).show(host, null,
                new InterstitialAdHandler.OnInterstitialAdEventListener() {
                    @Override
                    public void onAdLoadFailed(AdError error) {
                        errors.add(error);
                    }
                });
        waitUntil("interstitial", () -> !errors.isEmpty() || shadowOf(host).peekNextStartedActivity() != null);
        assertTrue(errors.toString(), errors.isEmpty());
        Intent dialog = shadowOf(host).getNextStartedActivity();
        assertEquals(InterstitialAdDialog.class.getName(), dialog.getComponent().getClassName());

        InterstitialAdDialog shown = Robolectric.buildActivity(InterstitialAdDialog.class, dialog).setup().get();
        assertNotNull(shown.findViewById(com.zenvitec.buzzad.benefit.presentation.feed.R.id.ctaView));
    }

    @Test
    public void inquiryOpensTheServersPageForTheUser() throws Exception {
        signIn("user-6");
        InquiryManager.showInquiryPage(app, "10001");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith(System.getProperty("com.zenvitec.buzzad.benefit.host") + "inquiry"));
        assertTrue(page.getDataString().contains("unit_device_token=user-6"));
    }

    @Test
    public void rewardNotificationIsPosted() throws Exception {
        BuzzAdPush.showRewardNotification(app, new RewardNotificationConfig(7, android.R.drawable.star_on), 50);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(7));
    }
}
