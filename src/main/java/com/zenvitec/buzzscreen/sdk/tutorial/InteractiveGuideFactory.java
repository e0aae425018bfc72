/*
 * Chooses the guide layout and presenter from the guide type stored in the preference helper
 * combined with the lockscreen's unlock type. The presenter is built lazily and cached; the
 * Migration variant also wires up its own promotion-fetching stack (an HTTP client, a repository
 * and a use case) plus localized step descriptions.
 */
package com.zenvitec.buzzscreen.sdk.tutorial;

import android.content.Context;

import com.zenvitec.buzzcore.data.RetrofitFactory;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.buzzscreen.sdk.promotion.data.model.mapper.PromotionEntityMapper;
import com.zenvitec.buzzscreen.sdk.promotion.data.repository.PromotionRepositoryImpl;
import com.zenvitec.buzzscreen.sdk.promotion.data.repository.datasource.PromotionHttpClient;
import com.zenvitec.buzzscreen.sdk.promotion.domain.usecase.FetchWelcomePromotionUsecase;
import com.zenvitec.buzzscreen.sdk.promotion.presentation.mapper.PromotionMapper;
import com.zenvitec.buzzscreen.sdk.tutorial.migrationInteractiveGuide.MigrationInteractiveGuidePresenter;
import com.zenvitec.buzzscreen.sdk.tutorial.migrationInteractiveGuide.MigrationInteractiveGuideState;
import com.zenvitec.buzzscreen.sdk.tutorial.navigationInteractiveGuide.NavigationInteractiveGuidePresenter;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Interceptor;

public class InteractiveGuideFactory {
    private final LockerInteractiveGuidePreferenceHelper preferenceHelper;
    private final UnlockType unlockType;
    /**
     * Lazily filled by getPresenter; not final because it stays null until the first successful
     * creation.
     */
    private BaseInteractiveGuideContract.Presenter presenter;
    private final Context context;
    private final PrivacyPreferenceStore privacyPreferenceStore;

    public InteractiveGuideFactory(LockerInteractiveGuidePreferenceHelper preferenceHelper, UnlockType unlockType, Context context, PrivacyPreferenceStore privacyPreferenceStore) {
        this.preferenceHelper = preferenceHelper;
        this.unlockType = unlockType;
        this.context = context;
        this.privacyPreferenceStore = privacyPreferenceStore;
    }

    /**
     * Migration uses its slider layout whatever the unlock type; Navigation needs Sliding or
     * Slider, and any other combination returns 0, meaning no layout.
     */
    public int getFragmentLayoutId() {
        if (preferenceHelper.getType() == InteractiveGuideConfig.Type.Migration) {
            return R.layout.fragment_migration_slider_locker_interactive_guide;
        } else if (preferenceHelper.getType() == InteractiveGuideConfig.Type.Navigation && unlockType == UnlockType.Sliding) {
            return R.layout.fragment_sliding_interactive_guide;
        } else if (preferenceHelper.getType() == InteractiveGuideConfig.Type.Navigation && unlockType == UnlockType.Slider) {
            return R.layout.fragment_slider_interactive_guide;
        }
        return 0;
    }

    public BaseInteractiveGuideContract.Presenter getPresenter() {
        // A null result from createPresenter is not cached, so an unsupported combination is
        // retried on each call.
        if (presenter != null) {
            return presenter;
        }
        return presenter = createPresenter();
    }

    private BaseInteractiveGuideContract.Presenter createPresenter() {
        if (preferenceHelper.getType() == InteractiveGuideConfig.Type.Migration) {
            if (unlockType == UnlockType.Slider) {
                // Migration animations, passed to the presenter in the order Up, Left, Right,
                // Blink.
                List<InteractiveGuideAnimationType> sliderTypes = new ArrayList<>();
                sliderTypes.add(InteractiveGuideAnimationType.Up);
                sliderTypes.add(InteractiveGuideAnimationType.Left);
                sliderTypes.add(InteractiveGuideAnimationType.Right);
                sliderTypes.add(InteractiveGuideAnimationType.Blink);
                // The promotion client gets three interceptors, added in order: the request header
                // interceptor, the remaining-memory check and HTTP logging.
                PromotionHttpClient promotionHttpClient = RetrofitFactory.create(context,
                        false,
                        new ArrayList<Interceptor>() {{
                            add(RetrofitFactory.getBuzzscreenHeaderInterceptor(context));
                            add(RetrofitFactory.getRemainMemoryCheckInterceptor());
                            add(RetrofitFactory.getHttpLoggingInterceptor());
                        }},
                        privacyPreferenceStore).create(PromotionHttpClient.class);
                PromotionEntityMapper promotionEntityMapper = new PromotionEntityMapper();
                PromotionRepositoryImpl promotionRepository = new PromotionRepositoryImpl(promotionHttpClient, promotionEntityMapper, BuzzScreen.getInstance().getAppKey());
                FetchWelcomePromotionUsecase fetchContentsUseCase = new FetchWelcomePromotionUsecase(promotionRepository);

                // Both maps hold text only for the LandingAd state: one with the reward wording
                // and one without, and the presenter is given both.
                HashMap<MigrationInteractiveGuideState, String> interactiveDescriptionsWithReward = new HashMap<MigrationInteractiveGuideState, String>() {{
                    put(MigrationInteractiveGuideState.LandingAd, context.getString(R.string.buzzscreen_migration_guide5_description_reward));
                }};

                HashMap<MigrationInteractiveGuideState, String> interactiveDescriptions = new HashMap<MigrationInteractiveGuideState, String>() {{
                    put(MigrationInteractiveGuideState.LandingAd, context.getString(R.string.buzzscreen_migration_guide5_description));
                }};
                return new MigrationInteractiveGuidePresenter(preferenceHelper, sliderTypes, fetchContentsUseCase, new PromotionMapper(), interactiveDescriptionsWithReward, interactiveDescriptions);
            } else {
                // Migration needs a Slider lockscreen; any other unlock type logs an error and
                // yields no presenter.
                BuzzLog.e("InteractiveGuideFactory", "Interactive guide Migration type requires slider typed lockscreen. Unless, it is not supported");
                return null;
            }
        } else if (preferenceHelper.getType() == InteractiveGuideConfig.Type.Navigation) {
            // Navigation uses four directional animations, Up, Down, Left and Right, with no
            // Blink, for either unlock type.
            List<InteractiveGuideAnimationType> allTypes = new ArrayList<>();
            allTypes.add(InteractiveGuideAnimationType.Up);
            allTypes.add(InteractiveGuideAnimationType.Down);
            allTypes.add(InteractiveGuideAnimationType.Left);
            allTypes.add(InteractiveGuideAnimationType.Right);
            return new NavigationInteractiveGuidePresenter(preferenceHelper, allTypes);
        } else {
            return null;
        }
    }
}
