package com.zenvitec.buzzad.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.os.Looper;

import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.models.AutoplayType;
import com.zenvitec.buzzad.benefit.core.models.UserPreferences;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.header.DefaultFeedHeaderViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class BenefitJobsTest extends BenefitTestBase {

    @Test
    public void initRegistersTheSdkWithItsAppId() {
        assertTrue(BuzzAdBenefit.isInitialized());
        assertEquals("notitome", BuzzAdBenefitBase.getInstance().getCore().getAppId());
    }

    @Test
    public void profileRegistersTheUserAndPreferencesAreKept() throws Exception {
        signIn("user-1");
        assertTrue(server.sessions.containsKey("user-1"));
        assertNotNull(BuzzAdBenefit.getUserProfile().getSessionKey());
        // The session, signed in through the core's SessionUseCase, gives the token the SDK's requests carry.
        assertEquals(server.sessions.get("user-1").get("token"), BuzzAdBenefitBase.getInstance().getCore().getAuthManager().getAuthToken());

        BuzzAdBenefit.setUserPreferences(new UserPreferences.Builder(BuzzAdBenefit.getUserPreferences())
                .autoplayType(AutoplayType.ENABLED).build());
        assertEquals(AutoplayType.ENABLED, BuzzAdBenefit.getUserPreferences().getAutoplayType());
    }

    @Test
    public void consentGivenInTheDialogIsStored() {
        assertFalse(BuzzAdBenefit.getPrivacyPolicyManager().isConsentGranted());
        AtomicBoolean told = new AtomicBoolean();
        BuzzAdBenefit.getPrivacyPolicyManager().showConsentUI(app, told::set);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(told.get());
        assertTrue(BuzzAdBenefit.getPrivacyPolicyManager().isConsentGranted());
        SharedPreferences stored = app.getSharedPreferences("buzzad.benefit.notitome", Context.MODE_PRIVATE);
        assertTrue(stored.getBoolean("privacy_policy_accepted", false));
    }

    @Test
    public void feedPreloadsTheServersAdsAndOpensTheFeedScreen() throws Exception {
        signIn("user-2");
        BuzzAdBenefit.getPrivacyPolicyManager().grantConsent();
        FeedConfig feedConfig = new FeedConfig.Builder(app, "10001")
                .feedHeaderViewAdapterClass(DefaultFeedHeaderViewAdapter.class)
                .tabUiEnabled(true)
                .autoLoadingEnabled(true)
                .build();
        FeedHandler feedHandler = new FeedHandler(feedConfig);
        AtomicBoolean preloaded = new AtomicBoolean();
        feedHandler.preload(new FeedHandler.FeedPreloadListener() {
            @Override
            public void onPreloaded() {
                preloaded.set(true);
            }

            @Override
            public void onError(AdError adError) {
                throw new AssertionError(adError);
            }
        });
        waitUntil("preload", preloaded::get);

        assertEquals(4, feedHandler.getSize());
        assertEquals(30 + 5 + 100 + 50, feedHandler.getTotalReward());

        feedHandler.startFeedActivity(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedBottomSheetActivity.class.getName(), started.getComponent().getClassName());
    }
}
