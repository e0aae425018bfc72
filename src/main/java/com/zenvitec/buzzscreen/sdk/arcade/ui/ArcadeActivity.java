/*
 * Hosts an arcade web page in a WebView with a banner ad frame, and opens AdDialogFragment as the
 * exit dialog. Configuration comes from the intent extras, and a missing config finishes the
 * activity at once. ArcadeWebViewClient is registered both as the WebView client and as the
 * "BuzzArcadeInterface" JavaScript object, and its callbacks drive the screen: starting a game
 * hides the banner, leaving one reloads the start URL and requests a new banner, and closing opens
 * the exit dialog. The banner presenter exists only when a banner unit id is set, so each use
 * checks for null; ads load in onResume and unload in onPause.
 */
package com.zenvitec.buzzscreen.sdk.arcade.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.zenvitec.buzzcore.utils.BuzzUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzcore.utils.params.ParamsInjector;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.arcade.data.model.ArcadeConfig;
import com.zenvitec.buzzscreen.sdk.arcade.model.ArcadeAdManager;
import com.zenvitec.buzzscreen.sdk.arcade.presenter.ArcadeAdPresenter;
import com.zenvitec.buzzscreen.sdk.arcade.presenter.ArcadeContract;
import com.zenvitec.buzzscreen.sdk.arcade.presenter.ArcadeWebViewClient;
import com.zenvitec.buzzscreen.sdk.arcade.presenter.ItemPresenter;
import com.zenvitec.buzzscreen.sdk.arcade.presenter.ItemPresenterFactory;
import com.zenvitec.buzzscreen.sdk.arcade.ui.item.BannerAdView;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.RequestCampaignsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.CampaignRepositoryFactory;
import com.zenvitec.buzzscreen.sdk.params.ParamsInjectorFactory;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;

import javax.inject.Inject;

public class ArcadeActivity extends AppCompatActivity implements ArcadeContract.View {
    private static final String logTag = ArcadeActivity.class.getSimpleName();

    private WebView webView;
    private Handler handler;
    private FrameLayout bannerAdFrame;

    /**
     * Stays null when the config has no banner unit id, so every call through it is guarded.
     */
    private ArcadeContract.Presenter presenter;
    private ArcadeConfig config;
    @Inject
    PrivacyPreferenceStore privacyPreferenceStore;

    @Override
    public void dispatchAd(Campaign ad) {
        // Replaces any earlier banner: the frame is cleared first, then the new view goes in,
        // wrapped when the creative supplies a wrapper view, and the frame is made visible.
        ItemPresenter presenter = ItemPresenterFactory.getPresenter(ad);
        BannerAdView bannerAdView = new BannerAdView(this);
        bannerAdView.setPresenter(presenter);
        bannerAdView.updateUi();
        bannerAdFrame.removeAllViews();
        ViewGroup wrapperView = ad.getCreative().getWrapperView();
        if (wrapperView != null) {
            wrapperView.addView(bannerAdView);
            bannerAdFrame.addView(wrapperView);
        } else {
            bannerAdFrame.addView(bannerAdView);
        }
        bannerAdFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyNofill() {
        // Not to be implemented
    }

    @Override
    public void hideAd() {
        bannerAdFrame.setVisibility(View.GONE);
    }

    @Override
    public void showAd() {
        bannerAdFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // With history present, Back does not step back one page; it reloads the configured start
        // URL and asks for a fresh banner. With no history it opens the exit dialog instead of
        // closing.
        if (webView.canGoBack()) {
            showArcade(config.getUrl());
            if (presenter != null) {
                presenter.loadAd();
            }
        } else {
            showExitAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection precedes super.onCreate so privacyPreferenceStore is set before configureAds
        // builds the repository.
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arcade);
        config = ArcadeConfig.createArcadeConfig(getIntent().getExtras());
        if (config == null) {
            finish();
        } else {
            // Order matters: initViews finds the WebView that configureAds attaches its client to,
            // and the handler must exist before showArcade posts to it.
            initViews();
            configureAds(config);
            this.handler = new Handler(getMainLooper());
            showArcade(config.getUrl());
        }
    }

    @Override
    protected void onDestroy() {
        // webView stays null when onCreate finished early for a missing config. Otherwise the page
        // is stopped and blanked, then the client and JavaScript interface are detached before
        // destroy.
        if (webView != null) {
            webView.stopLoading();
            webView.loadUrl("about:blank");
            webView.setWebViewClient(null);
            webView.removeJavascriptInterface("BuzzArcadeInterface");
            webView.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (presenter != null) {
            presenter.unloadAd();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.loadAd();
        }
    }

    public void showArcade(final String url) {
        // Loading is posted to the main looper, so callers such as the JavaScript interface
        // callbacks can request a page change from any thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    private void initViews() {
        webView = findViewById(R.id.wvArcade);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // getCommonWebSettings returns the settings, so the text zoom is fixed at 100 percent on
        // the same object.
        BuzzUtils.getCommonWebSettings(webView.getSettings()).setTextZoom(100);
        bannerAdFrame = findViewById(R.id.bannerAdFrame);
    }

    private void showExitAd() {
        // show() commits a fragment transaction, which the fragment manager refuses after it is
        // destroyed or after state is saved, so the dialog is skipped in those states.
        if (getSupportFragmentManager().isDestroyed() || getSupportFragmentManager().isStateSaved()) {
            BuzzLog.w(logTag, "Unable to show ads because the activity is in a wrong state");
            return;
        }

        // Without an exit ad unit id there is no ad to show, so the activity simply finishes.
        if (StringUtils.isBlank(config.getExitAdUnitId())) {
            BuzzLog.e(logTag, "Unable to show ads because the unit_id is blank!");
            if (!isFinishing()) {
                finish();
            }
            return;
        }

        DialogFragment newFragment = new AdDialogFragment();
        // AdDialogFragment rebuilds its ArcadeConfig from this bundle through
        // ArcadeConfig.createArcadeConfig, so these keys must be the ones that method reads.
        Bundle args = new Bundle();
        args.putString("EXTRA_BANNER_UNIT_ID", config.getBannerUnitId());
        args.putString("EXTRA_EXIT_AD_UNIT_ID", config.getExitAdUnitId());
        args.putString("EXTRA_APP_ID", config.getAppId());
        args.putInt("EXTRA_DEVICE_ID", config.getDeviceId());

        newFragment.setArguments(args);
        newFragment.show(getSupportFragmentManager(), logTag);
    }

    private void configureAds(ArcadeConfig config) {
        // The banner pipeline is the same chain AdDialogFragment builds, here keyed on the banner
        // unit id; no ad is requested yet, as onResume does that.
        if (!StringUtils.isBlank(config.getBannerUnitId())) {
            PreferenceStore preferenceStore = BuzzScreen.getInstance().getPreferenceStore();
            ParamsInjector paramsInjector = ParamsInjectorFactory.createForArcade(getApplicationContext(), preferenceStore, config.getBannerUnitId());
            ParamsBuilder paramsBuilder = new ParamsBuilder(paramsInjector);
            CampaignRepository campaignRepository = CampaignRepositoryFactory.newCampaignRepository(getApplicationContext(), preferenceStore, paramsBuilder, privacyPreferenceStore);
            RequestCampaignsUseCase requestCampaignsUseCase = new RequestCampaignsUseCase(campaignRepository);
            ArcadeAdManager arcadeAdManager = new ArcadeAdManager(requestCampaignsUseCase);
            presenter = new ArcadeAdPresenter(this, arcadeAdManager);
        } else {
            BuzzLog.e(logTag, "Unable to show ads because the activity is in a wrong state");
        }

        ArcadeWebViewClient arcadeWebViewClient = new ArcadeWebViewClient(config, new ArcadeWebViewClient.WebViewEventListener() {
            @Override
            public void onClose() {
                showExitAd();
            }

            @Override
            public void onOutGame() {
                // Leaving a game returns to the start URL and requests a new banner, which
                // onStartGame hid.
                showArcade(ArcadeActivity.this.config.getUrl());
                if (presenter != null) {
                    presenter.loadAd();
                }
            }

            @Override
            public void onStartGame() {
                hideAd();
            }
        });
        webView.setWebViewClient(arcadeWebViewClient);
        webView.addJavascriptInterface(arcadeWebViewClient, "BuzzArcadeInterface");
    }
}
