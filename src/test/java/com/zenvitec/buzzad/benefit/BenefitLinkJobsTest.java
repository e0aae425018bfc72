package com.zenvitec.buzzad.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenvitec.adnadloader.AdnAdLoadData;
import com.zenvitec.adnadloader.SdkBannerProviderFactory;
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature;
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig;
import com.zenvitec.buzzad.benefit.extauth.BuzzAdBenefitExtauthConfig;
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager;
import com.zenvitec.buzzad.benefit.extauth.presentation.view.ExternalAuthFragment;
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderTickerManagerFactory;
import com.zenvitec.buzzad.benefit.presentation.click.DefaultClickCommandFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BenefitLinkJobsTest extends BenefitTestBase {

    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user links an account at the provider, from the SDK's ext-auth screen; returns that screen's host. */
    private FragmentActivity linkAccount(String userId) throws Exception {
        // The app that offers the link adds the ext-auth features to its config.
        forgetSdk();
        BuzzAdBenefit.init(app, new BuzzAdBenefitConfig.Builder(app)
                .add(ConfigurableFeature.EXTAUTH, new BuzzAdBenefitExtauthConfig.Builder(app).build())
                .add(ConfigurableFeature.EXTAUTH_PROVIDER, new ExtauthProviderConfig(null,
                        new ExternalAuthProviderTickerManagerFactory(), new DefaultClickCommandFactory())).build());
        signIn(userId);
        assertFalse(new ExternalAuthViewManager(app, "10001").isLoggedIn());

        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        ExternalAuthFragment fragment = new ExternalAuthFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitUntil("providers", () -> findButton(fragment.requireView()) != null);

        Button provider = findButton(fragment.requireView());
        assertEquals("Point Bank", provider.getText().toString());
        provider.performClick();
        Intent login = shadowOf(host).getNextStartedActivity();
        // The browser opens the provider's login page; logging in there links the account.
        HttpURLConnection page = (HttpURLConnection) new URL(login.getDataString()).openConnection();
        try (InputStream in = page.getInputStream()) {
            assertEquals(200, page.getResponseCode());
        }
        controller.pause().resume();
        waitUntil("link", () -> new ExternalAuthViewManager(app, "10001").isLoggedIn());
        return host;
    }

    @Test
    public void accountLinkedAtTheProviderIsKept() throws Exception {
        assertTrue(linkAccount("user-7").isFinishing());
    }

    @Test
    public void exitAdOfTheFeedTickersThePointsOfTheLinkedAccount() throws Exception {
        linkAccount("user-16");
        BuzzAdBenefit.getPrivacyPolicyManager().grantConsent();
        FeedConfig feedConfig = new FeedConfig.Builder(app, "10001").exitInterstitialUnitId("10002").build();
        Robolectric.buildActivity(FeedBottomSheetActivity.class, new Intent(app, FeedBottomSheetActivity.class)
                .putExtra(FeedBottomSheetActivity.EXTRA_FEED_CONFIG, feedConfig)).setup();
        waitUntil("feed sheet", () -> ShadowDialog.getLatestDialog() != null);
        Dialog feed = ShadowDialog.getLatestDialog();
        // Leaving the feed shows the exit ad.
        feed.cancel();
        waitUntil("exit ad", () -> ShadowDialog.getLatestDialog() != feed);
        View ticker = ShadowDialog.getLatestDialog().findViewById(R.id.tickerView);
        TextView message = ticker.findViewById(R.id.textTickerMessage);
        waitUntil("ticker", () -> ticker.isShown() && message.getText().toString().contains("Point Bank points"));
    }

    @Test
    public void adNetworkBannerWithoutFillReportsNoAd() throws Exception {
        // AdFit's banner is loaded off screen, as the provider makes it, and answers all the same.
        for (AdnAdLoadData.AdnNetwork network : new AdnAdLoadData.AdnNetwork[]{AdnAdLoadData.AdnNetwork.IGAWORKS_BANNER, AdnAdLoadData.AdnNetwork.ADFIT_BANNER}) {
            List<Throwable> errors = new ArrayList<>();
            new SdkBannerProviderFactory()
                    .create(app, new AdnAdLoadData.Builder(network, "placement-1").build())
                    .flatMap(provider -> provider.load(app))
                    .subscribe(view -> { throw new AssertionError("no ad expected"); }, errors::add);
            waitUntil("no fill of " + network, () -> !errors.isEmpty());
            assertFalse(errors.get(0).toString(), errors.get(0).getMessage().contains("not integrated"));
        }
    }
}
