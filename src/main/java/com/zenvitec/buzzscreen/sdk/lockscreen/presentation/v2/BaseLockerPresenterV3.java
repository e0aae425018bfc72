package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2;

import android.app.Activity;
import android.content.Context;

import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.LockerClock;
import com.zenvitec.buzzscreen.sdk.content.domain.usecase.FetchContentAllUseCase;
import com.zenvitec.buzzscreen.sdk.content.domain.usecase.FetchContentUseCase;
import com.zenvitec.buzzscreen.sdk.feed.domain.usecase.InitializeSessionUsecase;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.FetchFirstScreenAdUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.FetchRollingScreenAdUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase.PullFirstScreenAdUseCase;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.BaseLockerContract;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.impression.RollingImpressionTracker;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v1.BaseLockerPresenter;
import com.zenvitec.buzzscreen.sdk.model.ActivationManager;
import com.zenvitec.buzzscreen.sdk.model.NetworkManager;
import com.zenvitec.buzzscreen.sdk.model.UnlockManager;
import com.zenvitec.buzzscreen.sdk.model.impression.ImpressionManager;
import com.zenvitec.buzzscreen.sdk.model.landing.LandingManager;
import com.zenvitec.buzzscreen.sdk.model.receiver.ActivationReceiver;
import com.zenvitec.buzzscreen.sdk.model.receiver.CampaignReceiver;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenManager;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenTurnOffTimer;
import com.zenvitec.buzzscreen.sdk.reward.RewardInternalManager;
import com.zenvitec.buzzscreen.sdk.reward.RewardManager;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuidePreferenceHelper;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerTutorialPreferenceHelper;
import com.zenvitec.buzzscreen.sdk.unit.LockScreenSettingsMapper;
import com.zenvitec.lib.unit.domain.FetchLockScreenUnitUseCase;
import com.zenvitec.lib.unit.domain.GetLockScreenUnitUseCase;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.BuzzLockerManager;

/**
 * The V3 lock screen presenter (written from CoreLockerActivity.createPresenter, the only caller).
 *
 * Its campaign list lives in the view helper (RollingViewHelper and its RollingCampaignAdapter);
 * unlock, landing, rewards, clock, receivers, timers and tutorials run the same way as in the V1
 * presenter, on a BuzzLockerManager of its own built from the activity. The V3 use cases (content,
 * first/rolling screen ads, sessions, unit) are held for the view layer; the minimum campaign size
 * is kept as the number of pages the rolling list should hold.
 */
public class BaseLockerPresenterV3 extends BaseLockerPresenter {
    private final FetchContentUseCase fetchContentUseCase;
    private final FetchContentAllUseCase fetchContentAllUseCase;
    private final FetchFirstScreenAdUseCase fetchFirstScreenAdUseCase;
    private final FetchRollingScreenAdUseCase fetchRollingScreenAdUseCase;
    private final PullFirstScreenAdUseCase pullFirstScreenAdUseCase;
    private final InitializeSessionUsecase initializeSessionUsecase;
    private final RollingImpressionTracker rollingImpressionTracker;
    private final int minimumCampaignSize;
    private final FetchLockScreenUnitUseCase fetchLockScreenUnitUseCase;
    private final GetLockScreenUnitUseCase getLockScreenUnitUseCase;
    private final LockScreenSettingsMapper lockScreenSettingsMapper;

    public BaseLockerPresenterV3(BaseLockerContract.View view,
                                 FetchContentUseCase fetchContentUseCase,
                                 FetchContentAllUseCase fetchContentAllUseCase,
                                 FetchFirstScreenAdUseCase fetchFirstScreenAdUseCase,
                                 FetchRollingScreenAdUseCase fetchRollingScreenAdUseCase,
                                 PullFirstScreenAdUseCase pullFirstScreenAdUseCase,
                                 InitializeSessionUsecase initializeSessionUsecase,
                                 AdvertisingIdManager advertisingIdManager,
                                 UnlockManager unlockManager,
                                 BuzzScreen.OnPointListener pointListener,
                                 LandingManager landingManager,
                                 RewardManager rewardManager,
                                 CampaignReceiver campaignReceiver,
                                 LockerClock clock,
                                 ScreenManager screenManager,
                                 ScreenTurnOffTimer screenTurnOffTimer,
                                 ActivationReceiver activationReceiver,
                                 LockerInteractiveGuidePreferenceHelper interactiveGuidePreferenceHelper,
                                 LockerTutorialPreferenceHelper tutorialPreferenceHelper,
                                 RewardInternalManager rewardInternalManager,
                                 RollingImpressionTracker rollingImpressionTracker,
                                 boolean useFeed,
                                 int minimumCampaignSize,
                                 FetchLockScreenUnitUseCase fetchLockScreenUnitUseCase,
                                 GetLockScreenUnitUseCase getLockScreenUnitUseCase,
                                 LockScreenSettingsMapper lockScreenSettingsMapper) {
        super(new BuzzLockerManager((Activity) view,
                        new ImpressionManager(BuzzLocker.getInstance().getTotalImpressionCap(),
                                BuzzLocker.getInstance().getDailyImpressionCap()),
                        landingManager, new ActivationManager(screenTurnOffTimer)),
                view, clock, activationReceiver, useFeed, campaignReceiver, advertisingIdManager, pointListener,
                new NetworkManager(((Context) view).getApplicationContext()), landingManager, rewardManager,
                screenTurnOffTimer, screenManager, unlockManager, interactiveGuidePreferenceHelper,
                tutorialPreferenceHelper, rewardInternalManager);
        this.fetchContentUseCase = fetchContentUseCase;
        this.fetchContentAllUseCase = fetchContentAllUseCase;
        this.fetchFirstScreenAdUseCase = fetchFirstScreenAdUseCase;
        this.fetchRollingScreenAdUseCase = fetchRollingScreenAdUseCase;
        this.pullFirstScreenAdUseCase = pullFirstScreenAdUseCase;
        this.initializeSessionUsecase = initializeSessionUsecase;
        this.rollingImpressionTracker = rollingImpressionTracker;
        this.minimumCampaignSize = minimumCampaignSize;
        this.fetchLockScreenUnitUseCase = fetchLockScreenUnitUseCase;
        this.getLockScreenUnitUseCase = getLockScreenUnitUseCase;
        this.lockScreenSettingsMapper = lockScreenSettingsMapper;
    }

    public int getMinimumCampaignSize() {
        return minimumCampaignSize;
    }

    public RollingImpressionTracker getRollingImpressionTracker() {
        return rollingImpressionTracker;
    }

    public FetchRollingScreenAdUseCase getFetchRollingScreenAdUseCase() {
        return fetchRollingScreenAdUseCase;
    }

    public FetchFirstScreenAdUseCase getFetchFirstScreenAdUseCase() {
        return fetchFirstScreenAdUseCase;
    }

    public PullFirstScreenAdUseCase getPullFirstScreenAdUseCase() {
        return pullFirstScreenAdUseCase;
    }

    public FetchContentUseCase getFetchContentUseCase() {
        return fetchContentUseCase;
    }

    public FetchContentAllUseCase getFetchContentAllUseCase() {
        return fetchContentAllUseCase;
    }

    public InitializeSessionUsecase getInitializeSessionUsecase() {
        return initializeSessionUsecase;
    }

    public FetchLockScreenUnitUseCase getFetchLockScreenUnitUseCase() {
        return fetchLockScreenUnitUseCase;
    }

    public GetLockScreenUnitUseCase getGetLockScreenUnitUseCase() {
        return getLockScreenUnitUseCase;
    }

    public LockScreenSettingsMapper getLockScreenSettingsMapper() {
        return lockScreenSettingsMapper;
    }
}
