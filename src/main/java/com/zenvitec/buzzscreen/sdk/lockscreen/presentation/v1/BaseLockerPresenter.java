/*
 * Connects the lock screen view to the locker manager and to the screen, landing, reward, unlock
 * and tutorial helpers. The constructor registers a lifecycle listener on the shared BuzzLocker
 * instance and installs a manager listener on lockerManager. From then on, manager events such as
 * list changes, current-campaign changes, autoplay changes and impressions are forwarded to the
 * view. User actions from the view go the other way, into the managers. initReceiver registers the
 * activation and campaign broadcast receivers, and releaseReceiver unregisters them and removes
 * the lifecycle listener. A click runs through startLandingProcess: either it unlocks as a
 * fallback, or it starts slow-landing tracking, opens the card view or lands externally, logs the
 * landing and requests the landing reward.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v1;

import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.CoreLockerActivity;
import com.zenvitec.buzzscreen.sdk.DirectClickHelper;
import com.zenvitec.buzzscreen.sdk.LockerActionListener;
import com.zenvitec.buzzscreen.sdk.LockerClock;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.ResponseListener;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.BaseLockerContract;
import com.zenvitec.buzzscreen.sdk.model.NetworkManager;
import com.zenvitec.buzzscreen.sdk.model.UnlockManager;
import com.zenvitec.buzzscreen.sdk.model.landing.LandingManager;
import com.zenvitec.buzzscreen.sdk.model.receiver.ActivationReceiver;
import com.zenvitec.buzzscreen.sdk.model.receiver.CampaignReceiver;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenManager;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenTurnOffTimer;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.reward.RewardInternalManager;
import com.zenvitec.buzzscreen.sdk.reward.RewardManager;
import com.zenvitec.buzzscreen.sdk.tracker.EventType;
import com.zenvitec.buzzscreen.sdk.tracker.LockerEventTracker;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuidePreferenceHelper;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerTutorialPreferenceHelper;
import com.zenvitec.buzzscreen.sdk.tutorial.TutorialType;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.AutoplayState;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.BuzzLockerManager;
import com.zenvitec.locker.LockerManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Basic implementation of BaseLockerContract.Presenter.
 * It handles campaign, and dependent classes related on unlock.
 */
public class BaseLockerPresenter implements BaseLockerContract.Presenter {
    /**
     * Log tag passed to every BuzzLog call in this presenter.
     */
    private static final String TAG = "BaseLockerPresenter";

    /**
     * Receives every UI update; the presenter never draws anything itself.
     */
    private final
    BaseLockerContract.View view;
    private final LockerClock clock;
    private final ActivationReceiver activationReceiver;
    private CampaignReceiver campaignReceiver;
    private AdvertisingIdManager advertisingIdManager;

    private final UnlockManager unlockManager;
    /**
     * Owns the campaign list and the current campaign; registerManagerListener attaches this
     * presenter's callbacks to it.
     */
    private BuzzLockerManager<Campaign> lockerManager;
    private final ScreenTurnOffTimer screenTurnOffTimer;
    private final ScreenManager screenManager;

    private final LandingManager landingManager;
    private final RewardManager rewardManager;
    private final RewardInternalManager rewardInternalManager;
    /**
     * May be null; unlock and proceedLandingReward check it before reporting point results to the
     * host.
     */
    private final BuzzScreen.OnPointListener pointListener;
    /**
     * Only stored here and handed to lockerManager once listener registration is done.
     */
    private boolean firstCampaignOnly;

    private final LockerInteractiveGuidePreferenceHelper interactiveGuidePreferenceHelper;
    private final LockerTutorialPreferenceHelper tutorialPreferenceHelper;

    public BaseLockerPresenter(BuzzLockerManager<Campaign> buzzLockerManager,
                               BaseLockerContract.View view, LockerClock clock,
                               ActivationReceiver receiver, boolean firstCampaignOnly,
                               CampaignReceiver campaignReceiver,
                               AdvertisingIdManager advertisingIdManager,
                               BuzzScreen.OnPointListener pointListener, NetworkManager networkManager,
                               LandingManager landingManager, RewardManager rewardManager,
                               ScreenTurnOffTimer screenTurnOffTimer, ScreenManager screenManager,
                               UnlockManager unlockManager,
                               LockerInteractiveGuidePreferenceHelper interactiveGuidePreferenceHelper,
                               LockerTutorialPreferenceHelper tutorialPreferenceHelper, RewardInternalManager rewardInternalManager) {
        this.lockerManager = buzzLockerManager;
        this.view = view;
        this.clock = clock;
        activationReceiver = receiver;
        this.firstCampaignOnly = firstCampaignOnly;

        this.campaignReceiver = campaignReceiver;
        this.advertisingIdManager = advertisingIdManager;

        this.pointListener = pointListener;
        this.landingManager = landingManager;
        this.rewardManager = rewardManager;
        this.screenTurnOffTimer = screenTurnOffTimer;
        this.screenManager = screenManager;
        this.unlockManager = unlockManager;

        this.interactiveGuidePreferenceHelper = interactiveGuidePreferenceHelper;
        this.tutorialPreferenceHelper = tutorialPreferenceHelper;
        this.rewardInternalManager = rewardInternalManager;

        // The lifecycle listener is added to the process-wide BuzzLocker instance; releaseReceiver
        // is the only place that removes it again.
        BuzzLocker.getInstance().addLifeCycleListener(lifeCycleListener);
        // Runs last, after every field is set, because the listener it installs reads view,
        // screenManager and lockerManager.
        registerManagerListener();
    }

    /**
     * On each screen-on, the user is first marked inactive and then the turn-off timer is
     * restarted through startScreenTurnOffTimer, which checks again that the screen is on.
     */
    private BuzzLocker.LifeCycleListener lifeCycleListener = new BuzzLocker.LifeCycleListener() {
        @Override
        public void onScreenOn() {
            super.onScreenOn();
            BuzzLog.d(TAG, "onScreenOn() called");
            screenTurnOffTimer.setUserStateInActive();
            startScreenTurnOffTimer();
        }
    };

    /**
     * init campaigns if none are loaded yet.
     */
    @Override
    public void initCampaigns() {
        // Loads only when the list is empty, so a call made while campaigns are already present
        // leaves them as they are.
        if (lockerManager.isCampaignsEmpty()) {
            lockerManager.updateCampaigns();
        }
    }

    /**
     * initialize clock
     */
    @Override
    public void initClock() {
        // Every time change reported by the clock is passed straight to the view as a Calendar.
        clock.setOnTimeChangeListener(new LockerClock.OnTimeChangeListener() {
            @Override
            public void onTimeChanged(Calendar time) {
                view.updateTime(time);
            }
        });
    }

    /**
     * initialize broadcast receivers
     */
    @Override
    public void initReceiver() {
        // Activation needs no action here; deactivation closes the locker view.
        activationReceiver.register(new BuzzScreen.OnActivationListener() {

            @Override
            public void onActivated() {
            }

            @Override
            public void onDeactivated() {
                view.finishView();
            }
        });
        campaignReceiver.register(new CampaignReceiver.OnCampaignEventListener() {
            @Override
            public void onCampaignPoolChanged(ArrayList<Long> channels) {
                lockerManager.onCampaignPoolChanged(channels);
            }

            @Override
            public void onUpdateCampaignPoint(long sessionId) {
                // A point update is applied only when the broadcast session id equals the current
                // campaign's id; updates for any other campaign are dropped.
                long recentSessionId = lockerManager.getCurrentCampaign().getId();
                if (sessionId == recentSessionId) {
                    lockerManager.updateCurrentCampaignPoints();
                }
            }
        });
    }

    @Override
    public void refreshSession() {
        // Advertising info is requested before the init retry check runs.
        loadAdvertisingInfo();
        retryInitIfNeeded();
    }

    @Override
    public void onConsentResult(PrivacyManager.ObtainState state) {
        // DISPENSABLE falls through to CONSENT. The steps run in order: enable campaigns, report
        // consent, finish this view, then ask BuzzScreen to show the lock screen again.
        switch (state) {
            case DISPENSABLE:
                // handled the same way as CONSENT
            case CONSENT:
                enableCampaigns(true);
                BuzzScreen.getInstance().onObtainConsent();
                view.finishView();
                BuzzScreen.getInstance().showLockScreen();
                break;
            case DISSENT:
                // On dissent, if deactivation is prevented, campaigns are disabled and the manager
                // rebuilds its list for the dissent case; otherwise the whole screen is
                // deactivated.
                if (BuzzScreen.getInstance().isPreventDeactivating()) {
                    enableCampaigns(false);
                    lockerManager.updateCampaignsOnDissent();
                } else {
                    BuzzScreen.getInstance().deactivate();
                }
                break;
            case NETWORK_ERROR:
                view.showToast(R.string.buzzscreen_network_error_retry);
                break;
        }
    }

    @Override
    public void initRewardLimitIfNeeded() {
        // The callback refreshes the current campaign's points whenever the reward manager reports
        // a base-point change.
        rewardInternalManager.initRewardLimitIfNeeded(new RewardInternalManager.OnUpdatePointsListener() {
            @Override
            public void onUpdateCurrentCampaignBasePoint() {
                lockerManager.updateCurrentCampaignPoints();
            }
        });
    }

    @Override
    public void onCurrentCampaignShow() {
        Campaign currentCampaign = lockerManager.getCurrentCampaign();
        lockerManager.showCampaign(currentCampaign);
    }

    /**
     * handle landing event
     *
     * @param actionListeners listeners notified of the landing
     * @param campaign         landed campaign
     */
    @Override
    public void handleLandingEvent(final Set<LockerActionListener> actionListeners, final Campaign campaign,
                                   final CoreLockerActivity.OnTrackingListener trackingListener, boolean isForContentDetailView) {
        BuzzLog.d(TAG, "handleLandingEvent");

        // The tracking listener is optional and, when present, is told about the click before
        // anything is logged.
        if (trackingListener != null) {
            trackingListener.onClick(campaign);
        }

        Map<String, Object> logParam = new HashMap<>();
        logParam.put("campaign_id", campaign.getId());

        // Two yes/no choices give four labels; for example, an ad opened in the detail view logs
        // "ad_cardview", and a content campaign landing on the web logs "content_web".
        if (isForContentDetailView) {
            LockerEventTracker.trackEvent(EventType.LANDING, campaign.isAd() ? "ad_cardview" : "content_cardview", logParam);
        } else {
            LockerEventTracker.trackEvent(EventType.LANDING, campaign.isAd() ? "ad_web" : "content_web", logParam);
        }

        // The view fires the campaign's click beacons.
        view.notifyCallTrackingUrls(campaign.getClickBeacons());

        for (LockerActionListener lockerActionListener : actionListeners) {
            lockerActionListener.onLanding(isForContentDetailView);
        }
    }

    @Override
    public void onEarlyReturnedAfterLanding(Map<String, Object> logParam) {
        LockerEventTracker.trackEvent(EventType.EARLY_RETURN, "early_return_by_threshold", logParam);
    }

    /**
     * Landing window with given url
     *
     * @param landingUrl input landing url
     */
    @Override
    public void landing(String landingUrl, String preferredBrowser) {
        BuzzLocker.getInstance().landingToExternal(landingUrl, preferredBrowser);
    }

    @Override
    public void notifyUserInteraction() {
        lockerManager.setUserInteractedTrue();
    }

    /**
     * It generates url to landing campaigns in the card view, without reward.
     *
     * @param campaign clicked campaign
     * @param session session
     * @return Click url for landing.
     */
    @Override
    public String getLandingUrlForCardView(Campaign campaign, RollingSession session) {
        String clickUrl;
        // The raw click URL is trimmed before the reward-free landing URL is built from it, the
        // campaign and the session.
        String rawClickUrl = campaign.getCreative().getClickUrl().trim();

        clickUrl = DirectClickHelper.getClickUrlWithoutReward(rawClickUrl, campaign, session);

        return clickUrl;
    }

    @Override
    public void loadCampaigns() {
    }

    @Override
    public void addCampaignsIfNeeded(List<Campaign> addCampaigns) {
    }

    @Override
    public void onCurrentCampaignChanged(Campaign writer) {
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void updateUnit() {
    }

    /**
     * Calls init again when no user device id is set yet or an update requires it.
     */
    @Override
    public void retryInitIfNeeded() {
        // Init is called again when the stored user device id is 0 or BuzzScreen reports that an
        // update needs init. Both result callbacks are empty, so the outcome is not acted on here.
        if (BuzzScreen.getInstance().getUserProfile().getUserDeviceId() == 0
                || BuzzScreen.getInstance().needInitForUpdate()) {
            BuzzScreen.getInstance().callInit(new ResponseListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    @Override
    public void setPreventScreenTurnOffTimer(boolean prevent) {
        screenTurnOffTimer.setPreventTurnOff(prevent);
    }

    @Override
    public void setUserStateActive() {
        screenTurnOffTimer.setUserStateActive();
    }


    /**
     * unlock
     */
    @Override
    public void unlock(Set<LockerActionListener> actionListeners, Campaign campaign) {
        // With a point listener, the unlock result is reported as UNLOCK points, either the
        // received balance or a failure. Without one, the plain unlock overload is used. In both
        // cases, the action listeners are notified after the unlock request is made.
        if (pointListener != null) {
            unlockManager.unlock(campaign, new BuzzLockerManager.OnPointListener() {

                @Override
                public void onReceived(int balance) {
                    pointListener.onSuccess(BuzzScreen.PointType.UNLOCK, balance);
                }

                @Override
                public void onError() {
                    pointListener.onFail(BuzzScreen.PointType.UNLOCK);
                }
            });
        } else {
            unlockManager.unlock(campaign);
        }

        for (LockerActionListener lockerActionListener : actionListeners) {
            lockerActionListener.onUnlock();
        }
    }

    @Override
    public void startLandingProcess(final Set<LockerActionListener> actionListeners,
                        final CoreLockerActivity.OnTrackingListener trackingListener, final boolean isLanded,
                        final Campaign currentCampaign, RollingSession session) {
        // If any one of these holds (empty manager, no campaign, a campaign presenter that cannot
        // handle clicks, or landing not available), the click falls back to an unlock, an error is
        // logged and nothing else runs.
        if (lockerManager.isEmpty() || currentCampaign == null ||
                !currentCampaign.getCampaignPresenter().canHandleClick() || !landingManager.isLandingAvailable()) {
            unlockManager.unlock(currentCampaign);
            BuzzLog.e(TAG, String.format("startLandingProcess failure. campaign : %s", currentCampaign == null ? "" : currentCampaign.getName()));
            return;
        }

        // The slow-landing tracker starts before the landing action. If landing is slow, the view
        // is told which campaign it is.
        landingManager.startSlowLandingTracker(currentCampaign, new LandingManager.SlowLandingListener() {
            @Override
            public void onSlowLanding(Campaign slowLandingCampaign) {
                view.notifySlowLanding(slowLandingCampaign);
            }
        });
        landingManager.startLandingAction();

        BuzzLog.d(TAG, String.format("startLandingProcess. campaign : %s", currentCampaign.getName()));

        // When isLanded is true, the card view opens and the slow-landing tracker stops right
        // away; this branch logs no landing event and requests no reward.
        if (isLanded) {
            view.openCardView(currentCampaign);
            landingManager.stopSlowLandingTracker();
        } else {
            // Otherwise the landing manager lands with the session and tells the view in its
            // callback. Then the landing event is logged; because isLanded is false here, the web
            // labels are used. Last, the landing reward is requested.
            landingManager.landing(session, new LandingManager.OnLandingListener() {
                @Override
                public void onLanding(RollingSession session) {
                    view.notifyLanding(currentCampaign, session);
                }
            });

            handleLandingEvent(actionListeners, currentCampaign, trackingListener, isLanded);
            proceedLandingReward(currentCampaign);
        }
    }

    private void proceedLandingReward(final Campaign currentCampaign) {
        // On success, the LANDING balance is reported if a listener exists. Then
        // onCurrentCampaignChanged fires with updateUi false, so the view only gets
        // notifyCurrentCampaignUpdated and the campaign is not shown or impressed again. On error,
        // only the failure is reported.
        rewardManager.proceedLandingReward(currentCampaign, new BuzzLockerManager.OnPointListener() {
            @Override
            public void onReceived(int balance) {
                if (pointListener != null) {
                    pointListener.onSuccess(BuzzScreen.PointType.LANDING, balance);
                }

                lockerManager.getListener().onCurrentCampaignChanged(currentCampaign, false);
            }

            @Override
            public void onError() {
                if (pointListener != null) {
                    pointListener.onFail(BuzzScreen.PointType.LANDING);
                }
            }
        });
    }

    /**
     * Unregister receivers and the life cycle listener.
     */
    @Override
    public void releaseReceiver() {
        // Undoes both initReceiver and the lifecycle registration made in the constructor.
        activationReceiver.unregister();
        campaignReceiver.unregister();

        BuzzLocker.getInstance().removeLifeCycleListener(lifeCycleListener);
    }

    @Override
    public void removeCampaign() {
        lockerManager.removeCurrentCampaign();
    }

    @Override
    public void removeCampaign(final Campaign campaign) {
        // Passes the campaign's id as the channelId argument of the overload below, which hands it
        // to lockerManager.removeCampaign.
        removeCampaign(null, campaign.getId());
    }

    @Override
    public void removeCampaign(List<Campaign> sessions, long channelId) {
        lockerManager.removeCampaign(channelId);
    }

    private void loadAdvertisingInfo() {
        // Loads with a null callback, so no result of the load reaches this presenter.
        advertisingIdManager.loadInfo(null);
    }

    /**
     * request context menu dialog
     *
     * @param currentCampaign currently shown campaign
     */
    @Override
    public void requestContextMenu(Campaign currentCampaign) {
        view.showContextMenuDialog(currentCampaign);
    }

    /**
     * Start screen turn-off timer if the screen is on
     */
    @Override
    public void startScreenTurnOffTimer() {
        // The timer only starts while the screen is on, and the user state is reset to inactive
        // before every start.
        if (screenManager.isScreenOn()) {
            screenTurnOffTimer.setUserStateInActive();
            screenTurnOffTimer.start();
        }
    }

    /**
     * stop timer
     */
    @Override
    public void stopScreenTurnOffTimer() {
        screenTurnOffTimer.stop();
    }

    /**
     * start clock updating
     */
    @Override
    public void startClock() {
        clock.resume();
    }

    /**
     * stop clock
     */
    @Override
    public void stopClock() {
        clock.pause();
    }

    @Override
    public void stopSlowLandingTracker() {
        landingManager.stopSlowLandingTracker();
    }

    @Override
    public void stopLandingAction() {
        landingManager.stopLandingAction();
    }

    @Override
    public void resetLandingAction(Campaign currentCampaign) {
        landingManager.resetLandingAction(currentCampaign);
    }

    private void registerManagerListener() {
        // Translates locker manager events into view notifications; set once, from the
        // constructor.
        LockerManager.OnManagerListener managerListener = new LockerManager.OnManagerListener() {
            @Override
            public void onCampaignListChanged(boolean isCampaignEmpty) {
                view.notifyCampaignListChanged(isCampaignEmpty);
            }

            @Override
            public void onCurrentCampaignChanged(Campaign campaign, boolean updateUi) {
                // When updateUi is true, slow-landing tracking stops and the landing action is
                // reset for the new campaign. The campaign is shown and an impression is recorded
                // only when the screen is on and the locker is showing. The view gets the update
                // in every case, together with the flag.
                if (updateUi) {
                    stopSlowLandingTracker();
                    resetLandingAction(campaign);
                    if (screenManager.isScreenOn() && lockerManager.isShowing()) {
                        onCurrentCampaignShow();
                        impress(campaign);
                        view.notifyCampaignShowListener();
                    }
                }
                view.notifyCurrentCampaignUpdated(campaign, updateUi);
            }

            @Override
            public void onAutoplayStateChanged(AutoplayState state) {
                view.notifyAutoplayStateChanged(state);
            }

            @Override
            public void onImpression(Campaign campaign) {
                BuzzLog.d(TAG, String.format("onImpression %s", campaign.getName()));
                // Impression URLs are handed to the view for tracking before the view is told
                // about the impression itself.
                view.notifyCallTrackingUrls(campaign.getImpressionUrls());
                view.notifyImpression(campaign);
            }
        };

        lockerManager.setListener(managerListener);
        // Applied after the listener is set, as the last step of construction.
        lockerManager.setFirstCampaignOnly(firstCampaignOnly);
    }

    @Override
    public void enableCampaigns(boolean shouldEnable) {
        lockerManager.enableCampaigns(shouldEnable);
    }

    @Override
    public void impressCurrentCampaign() {
        impress(lockerManager.getCurrentCampaign());
    }

    @Override
    public void impress(Campaign campaign) {
        if (campaign == null) {
            BuzzLog.e(TAG, "impress failure: campaign is null");
        }

        lockerManager.impression(campaign);
    }

    @Override
    public void finishLocker() {
        // The view's activity is finished before the manager is told that the locker is finishing.
        view.finishActivity();
        lockerManager.finishLocker();
    }

    @Override
    public boolean removeCampaignsWithChannel(List<Campaign> sessions, long channelId) {
        return lockerManager.removeCampaignsWithChannel(channelId);
    }

    @Override
    public LockerManager<Campaign> getBuzzLockerManager() {
        return lockerManager;
    }

    @Override
    public void tryTutorialOrInteractiveGuide() {
        // Tutorials need at least two campaigns; with zero or one, nothing is shown.
        if (lockerManager.getCampaigns().size() <= 1) {
            return;
        }

        // At most one tutorial is shown per call. The image tutorial wins if it is enabled and has
        // not been shown yet. Otherwise, the interactive guide is shown only if it is enabled, not
        // completed and not expired.
        if (tutorialPreferenceHelper.isUseTutorial() && !tutorialPreferenceHelper.isTutorialShown()) {
            view.showTutorial(TutorialType.ImageTutorial);
        } else if (interactiveGuidePreferenceHelper.isEnabled()
                && !interactiveGuidePreferenceHelper.isCompleted()
                && !interactiveGuidePreferenceHelper.isExpired()) {
            view.showTutorial(TutorialType.Interactive);
        }
    }
}
