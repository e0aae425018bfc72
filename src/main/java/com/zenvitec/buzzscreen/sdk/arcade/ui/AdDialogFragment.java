/*
 * Shows a translucent, untitled dialog over the arcade screen that asks the user to stay or exit
 * while it loads and shows one native ad for the exit ad unit. onCreateView turns the arguments
 * bundle into an ArcadeConfig. onViewCreated then wires the buttons and builds the ad pipeline, so
 * both that config and the store injected in onAttach must be set before initPresenter runs. The
 * presenter answers through dispatchAd with a campaign or through notifyNofill with none, and both
 * hide the progress bar; onDestroy unloads the ad.
 */
package com.zenvitec.buzzscreen.sdk.arcade.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzcore.utils.params.ParamsInjector;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.PreferenceStore;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.arcade.data.model.ArcadeConfig;
import com.zenvitec.buzzscreen.sdk.arcade.model.ArcadeAdManager;
import com.zenvitec.buzzscreen.sdk.arcade.presenter.ArcadeAdPresenter;
import com.zenvitec.buzzscreen.sdk.arcade.presenter.ArcadeContract;
import com.zenvitec.buzzscreen.sdk.arcade.presenter.ItemPresenter;
import com.zenvitec.buzzscreen.sdk.arcade.presenter.ItemPresenterFactory;
import com.zenvitec.buzzscreen.sdk.arcade.ui.item.NativeAdView;
import com.zenvitec.buzzscreen.sdk.feed.domain.model.Campaign;
import com.zenvitec.buzzscreen.sdk.feed.domain.repository.CampaignRepository;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.RequestCampaignsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.presentation.CampaignRepositoryFactory;
import com.zenvitec.buzzscreen.sdk.params.ParamsInjectorFactory;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;

import javax.inject.Inject;

public class AdDialogFragment extends DialogFragment implements ArcadeContract.View {
    private static final String logTag = AdDialogFragment.class.getSimpleName();

    private TextView stayButton, exitButton;
    /**
     * Despite its name, this is the progress bar shown until the ad request settles, not the
     * Dialog itself.
     */
    private ProgressBar dialog;
    private FrameLayout exitAdFrame;
    private ImageView exitAdImage;

    /**
     * Stays null if onViewCreated returned early, which is why onDestroy checks it before
     * unloading.
     */
    private ArcadeContract.Presenter presenter;
    private ArcadeConfig config;
    /**
     * Filled in onAttach and passed to the campaign repository when initPresenter builds the
     * pipeline.
     */
    @Inject
    PrivacyPreferenceStore privacyPreferenceStore;

    /**
     * Builds the chain params injector, params builder, campaign repository, use case, ad manager
     * and presenter, all keyed on the exit ad unit id from config. The final loadAd starts the
     * request, and its outcome comes back through dispatchAd or notifyNofill.
     */
    private void initPresenter(Context context) {
        PreferenceStore preferenceStore = BuzzScreen.getInstance().getPreferenceStore();
        ParamsInjector paramsInjector = ParamsInjectorFactory.createForArcade(context.getApplicationContext(), preferenceStore, config.getExitAdUnitId());
        ParamsBuilder paramsBuilder = new ParamsBuilder(paramsInjector);
        CampaignRepository campaignRepository = CampaignRepositoryFactory.newCampaignRepository(context.getApplicationContext(), preferenceStore, paramsBuilder, privacyPreferenceStore);
        RequestCampaignsUseCase requestCampaignsUseCase = new RequestCampaignsUseCase(campaignRepository);
        ArcadeAdManager presentingManager = new ArcadeAdManager(requestCampaignsUseCase);
        presenter = new ArcadeAdPresenter(this, presentingManager);
        presenter.loadAd();
    }

    @Override
    public void dispatchAd(Campaign ad) {
        // The result can arrive after the host activity has gone or started finishing, so this
        // returns before any view is built for it.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog.setVisibility(View.GONE);
        exitAdImage.setVisibility(View.GONE);
        ItemPresenter presenter = ItemPresenterFactory.getPresenter(ad);
        NativeAdView nativeAdView = new NativeAdView(getActivity());
        nativeAdView.setPresenter(presenter);
        nativeAdView.updateUi();
        // When the creative supplies a wrapper view, the ad view is nested inside it and the
        // wrapper goes into the frame; otherwise the ad view is added directly.
        ViewGroup wrapperView = ad.getCreative().getWrapperView();
        if (wrapperView != null) {
            wrapperView.addView(nativeAdView);
            exitAdFrame.addView(wrapperView);
            BuzzLog.d(logTag, "getWrapperView is not null");
        } else {
            exitAdFrame.addView(nativeAdView);
        }
    }

    @Override
    public void notifyNofill() {
        dialog.setVisibility(View.GONE);
        exitAdImage.setVisibility(View.VISIBLE);
        // On no fill the user still sees an image, the empty-cover resource that BuzzLocker
        // provides, in place of the ad.
        exitAdImage.setImageResource(BuzzLocker.getInstance().getImageResourceOnEmptyCover());
        BuzzLog.d(logTag, "notifyNofill");
    }

    @Override
    public void hideAd() {
        // Not to be implemented
    }

    @Override
    public void showAd() {
        // Not to be implemented
    }

    @Override
    public void onAttach(Context context) {
        // Injection happens before super.onAttach so privacyPreferenceStore is already set when
        // later lifecycle steps build the repository.
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getTheme() in onCreateDialog returns this translucent theme, so the dialog window uses
        // it.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismissAllowingStateLoss();
                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Config is read here so it is ready when onViewCreated calls initPresenter.
        config = ArcadeConfig.createArcadeConfig(getArguments());
        return inflater.inflate(R.layout.fragment_arcade_dialog, container);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.unloadAd();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        exitAdFrame = view.findViewById(R.id.nativeAdFrame);
        dialog = view.findViewById(R.id.progressBar);
        exitButton = view.findViewById(R.id.tvExit);
        stayButton = view.findViewById(R.id.tvStay);
        exitAdImage = view.findViewById(R.id.ivOffAd);

        // If the host's fragment manager is already destroyed, no listeners are bound and no ad is
        // requested, so the progress bar stays visible.
        if (getActivity().getSupportFragmentManager().isDestroyed()) {
            BuzzLog.e(logTag, "Failed to load data because the activity is destroyed.");
            return;
        }

        bindClickListeners();
        initPresenter(view.getContext());
    }

    private void bindClickListeners() {
        stayButton.setOnClickListener(createDismissListener(false));
        exitButton.setOnClickListener(createDismissListener(true));
    }

    /**
     * true gives the Exit behaviour (dismiss, then finish the activity) and false gives Stay
     * (dismiss only). dismissAllowingStateLoss lets the dismiss go through even after state has
     * been saved.
     */
    private View.OnClickListener createDismissListener(final boolean exitActivity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (exitActivity && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        };
    }
}
