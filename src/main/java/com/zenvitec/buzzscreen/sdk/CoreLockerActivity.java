/*
 * Runs the full-screen lock screen on which campaigns are shown, and leaves the layout and a few
 * hooks to subclasses. onCreate builds the managers, picks a feed or a rolling view helper, and
 * then creates either the V3 presenter or the legacy presenter. The presenter calls back through
 * the BaseLockerContract.View methods here, which mostly forward to the view helper. The lifecycle
 * methods pass start, stop, clock, timer and impression work on to the presenter. The fields
 * presenter, viewHelper and lockerActionListeners are shared by nearly every method, so their
 * construction order in onCreate matters. Two inner receivers watch the home key, recent apps,
 * assist and user-present broadcasts, and use them to reattach the lock view.
 */
package com.zenvitec.buzzscreen.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.LockerDependencyInjection;
import com.zenvitec.buzzcore.model.BaseCampaign;
import com.zenvitec.buzzcore.model.CampaignFilter;
import com.zenvitec.buzzcore.utils.AppUtils;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzscreen.sdk.battery.presentation.BatteryBannerPresenter;
import com.zenvitec.buzzscreen.sdk.battery.presentation.BatteryBannerView;
import com.zenvitec.buzzscreen.sdk.cardview.LockCardViewFragment;
import com.zenvitec.buzzscreen.sdk.content.domain.usecase.FetchContentChannelsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.utils.CampaignUtil;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.BaseLockerContract;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.LockScreenProvider;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.impression.RollingImpressionTracker;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v1.BaseLockerPresenter;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v1.LockerContextMenuPresenter;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.BaseLockerPresenterV3;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.RollingCampaignAdapter;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.video.VideoCampaignView;
import com.zenvitec.buzzscreen.sdk.model.ActivationManager;
import com.zenvitec.buzzscreen.sdk.model.ChannelConfigManager;
import com.zenvitec.buzzscreen.sdk.model.NetworkManager;
import com.zenvitec.buzzscreen.sdk.model.UnlockManager;
import com.zenvitec.buzzscreen.sdk.model.impression.ImpressionManager;
import com.zenvitec.buzzscreen.sdk.model.landing.KeyguardManager;
import com.zenvitec.buzzscreen.sdk.model.landing.LandingManager;
import com.zenvitec.buzzscreen.sdk.model.receiver.ActivationReceiverImpl;
import com.zenvitec.buzzscreen.sdk.model.receiver.CampaignReceiverImpl;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenManager;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenTurnOffTimer;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSessionManager;
import com.zenvitec.buzzscreen.sdk.navigator.WeatherNavigator;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionBannerPresenter;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionBannerView;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionGuideManager;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionHelper;
import com.zenvitec.buzzscreen.sdk.permission.OverlayPermissionPreferenceHelper;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyManager;
import com.zenvitec.buzzscreen.sdk.privacy.PrivacyPreferenceStore;
import com.zenvitec.buzzscreen.sdk.report.domain.ReportCampaignUseCase;
import com.zenvitec.buzzscreen.sdk.report.domain.model.ReportCampaignParams;
import com.zenvitec.buzzscreen.sdk.reward.PostRewardParamsBuilder;
import com.zenvitec.buzzscreen.sdk.reward.RewardInternalManager;
import com.zenvitec.buzzscreen.sdk.reward.RewardManager;
import com.zenvitec.buzzscreen.sdk.reward.domain.PostRewardUseCase;
import com.zenvitec.buzzscreen.sdk.security.OverlayPermission;
import com.zenvitec.buzzscreen.sdk.security.OverlaySettingsMonitor;
import com.zenvitec.buzzscreen.sdk.security.SecurityPreferenceHelper;
import com.zenvitec.buzzscreen.sdk.tutorial.BaseInteractiveGuideContract;
import com.zenvitec.buzzscreen.sdk.tutorial.BaseLockerInteractiveGuideFragment;
import com.zenvitec.buzzscreen.sdk.tutorial.InteractiveGuideFactory;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuideFragment;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuideListener;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerInteractiveGuidePreferenceHelper;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerTutorialFragment;
import com.zenvitec.buzzscreen.sdk.tutorial.LockerTutorialPreferenceHelper;
import com.zenvitec.buzzscreen.sdk.tutorial.TutorialStep;
import com.zenvitec.buzzscreen.sdk.tutorial.TutorialType;
import com.zenvitec.buzzscreen.sdk.tutorial.UnlockType;
import com.zenvitec.buzzscreen.sdk.unit.LockScreenSettingsMapper;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.lib.unit.domain.GetLockScreenUnitUseCase;
import com.zenvitec.locker.AutoplayState;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.BuzzLockerManager;
import com.zenvitec.locker.LandingAction;
import com.zenvitec.locker.LockscreenFinishEvent;
import com.zenvitec.locker.LockscreenStartedEvent;
import com.zenvitec.locker.LockscreenStoppedEvent;
import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Abstract base activity for lock screens. Subclasses implement the five abstract hooks at the
 * bottom of the class and may override the no-op hooks. The presenter drives this class through
 * BaseLockerContract.View, and the class hands the presenter user input and lifecycle events.
 */
public abstract class CoreLockerActivity extends AppCompatActivity implements BaseLockerContract.View, LockerDependencyInjection {
    /**
     * Callback set by subclasses. onCampaignListChanged fires from notifyCampaignListChanged and
     * from removeCampaign. onSlowLanding fires from notifySlowLanding before any snackbar or toast
     * is shown.
     */
    protected interface BaseLockerInterface {
        void onCampaignListChanged();

        void onSlowLanding();
    }

    /**
     * Fired from onResume only while the screen is on, and again whenever the presenter calls
     * notifyCampaignShowListener.
     */
    protected interface OnCampaignShowListener {
        void onShow();
    }

    private static final String TAG = "CoreLockerActivity";

    // onActivityForResult request codes
    public static final int REQUEST_VIDEO_OVERLAY = 9001;

    /**
     * onImpression is called from notifyImpression, including impressions reported by the rolling
     * adapter. The listener object itself is passed to the presenter for landing and card-view
     * landing.
     */
    public interface OnTrackingListener {
        void onImpression(Campaign campaign);
        void onClick(Campaign campaign);
    }

    /**
     * Registered on the view helper through addOnScrollListener. The view helper, not this class,
     * decides when each callback fires.
     */
    public interface OnScrollListener {
        void onTouchDown();

        void onTouchUp(boolean dismiss);

        void onSettled();

        void onPageScrollStateChanged(int scrollState);
    }

    /**
     * Assigned in onCreate only after super.onCreate returns. Anything that touches presenter,
     * including the view helper interactor callbacks, must not run before then.
     */
    protected BaseLockerContract.Presenter presenter;
    /**
     * Only mutated in place when adding. removeLockerActionListener swaps in a new copy, so a loop
     * already iterating the old set is not disturbed when a listener removes itself during a
     * callback.
     */
    protected Set<LockerActionListener> lockerActionListeners = new HashSet<>();

    private LockerInteractiveGuideListener interactiveGuideListener;
    /**
     * Set once in onCreate. It selects FeedViewHelper or RollingViewHelper and is also passed to
     * both presenter types.
     */
    private boolean useFeed;
    private OnTrackingListener trackingListener;
    private BaseLockerInterface baseLockerInterface;
    private OnCampaignShowListener campaignShowListener;
    /**
     * Campaigns the user has already reported as slow. The keys are weak, so an entry disappears
     * once the campaign object is no longer referenced elsewhere. notifySlowLanding consults this
     * set to avoid offering the report again.
     */
    private Set<Campaign> slowLandingReported = Collections.newSetFromMap(new WeakHashMap<>());
    private LockerViewHelper viewHelper;
    /**
     * Holds the most recent slow-landing snackbar so that onPause, or the feedback click itself,
     * can dismiss it.
     */
    private Snackbar slowLandingSnackbar;
    /**
     * Assigned inside createPresenter, so onTutorialFinished depends on the presenter having been
     * created.
     */
    private LockerTutorialPreferenceHelper tutorialPreferenceHelper;
    /**
     * Also assigned inside createPresenter. It is read by the home-key, recent-apps and assist
     * handlers when they check for opt-out.
     */
    private SecurityPreferenceHelper securityPreferenceHelper;
    protected BaseLockerInteractiveGuideFragment interactiveGuideView;
    private LockerContextMenuDialog contextMenuDialog;
    private InteractiveGuideFactory interactiveGuideFactory;
    private ReportCampaignUseCase reportCampaignUseCase;
    private FetchContentChannelsUseCase fetchContentChannelsUseCase;
    private BatteryBannerView batteryBannerView;
    private OverlayPermissionBannerView overlayPermissionBannerView;
    private NetworkManager networkManager;
    private RollingSessionManager rollingSessionManager;
    /**
     * Created in onCreate on the main thread. It runs the delayed receiver unregistration and the
     * overlay guide runnable.
     */
    private Handler handler;
    private RollingImpressionTracker rollingImpressionTracker;
    private LockScreenSettingsMapper lockScreenSettingsMapper;
    private GetLockScreenUnitUseCase lockScreenUnitUseCase;

    @Inject
    PrivacyManager privacyManager;

    @Inject
    PrivacyPreferenceStore privacyPreferenceStore;

    // OverlayPermissionGuide
    OverlayPermissionGuideManager overlayPermissionGuideManager;

    /**
     * Stops a second obtainConsent request from starting while one is still pending, since both
     * onPostCreate and onResume call obtainConsentIfNeeded.
     */
    private boolean consentInProgress;
    /**
     * True between onResume and onPause. The screen turn-off timer reads it through its
     * interactor.
     */
    private boolean showing;
    /**
     * When false, slow landings produce a short toast instead of the reportable snackbar.
     */
    private boolean slowLandingReportEnabled = true;
    /**
     * Created in onPostCreate. Until then showProgress and hideProgress do nothing.
     */
    private ProgressBar progressBar;


    /**
     * Both receivers are created in onCreate. Their register and unregister calls are tolerant of
     * the current registration state.
     */
    SystemDialogReceiver systemDialogReceiver = null;
    UserPresentReceiver userPresentReceiver = null;

    /**
     * Posted 500 ms after onStop in the non-security, deny-home case. It is cancelled in onStart
     * and onDestroy so that a pending run cannot drop a fresh registration.
     */
    private Runnable unregisterSystemDialogTask = new Runnable() {
        @Override
        public void run() {
            systemDialogReceiver.unregister();
        }
    };

    @Override
    public void addCampaignToFirst(Campaign campaign) {
        viewHelper.addCampaignToFirst(campaign);
    }

    @Override
    public void addCampaignToLast(Campaign campaign) {
        viewHelper.addCampaignToLast(campaign);
    }

    protected void addLockerActionListener(LockerActionListener listener) {
        lockerActionListeners.add(listener);
    }

    protected void addOnScrollListener(OnScrollListener listener) {
        viewHelper.addOnScrollListener(listener);
    }

    /**
     * Reports tracker URLs tagged with the current rolling session id and page position. With no
     * session, it sends a null id and position 0.
     */
    protected void callTrackingUrls(List<String> list) {
        RollingSession currentSession = rollingSessionManager.getCurrentSession();
        if (currentSession != null) {
            CampaignUtil.getInstance().requestTrackers(list, currentSession.getSessionId(), currentSession.getCurrentPosition());
        } else {
            CampaignUtil.getInstance().requestTrackers(list, null, 0);
        }
    }

    @Override
    public void clearCampaigns() {
        viewHelper.clearCampaigns();
    }

    /**
     * Popping after the state is saved would throw. In that case nothing is popped. When popping,
     * the null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry.
     */
    protected void clearStackedFragments() {
        if (!getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * The dialog is null until the first showContextMenuDialog. This method clears loading and
     * inner dialogs even if the dialog is not currently showing.
     */
    @Override
    public void closeContextMenuDialog() {
        if (contextMenuDialog != null) {
            contextMenuDialog.hideLoading();
            contextMenuDialog.closeAllInnerDialog();
            if (contextMenuDialog.isShowing()) {
                contextMenuDialog.dismiss();
            }
        }
    }

    protected void enableCampaigns(boolean enable) {
        presenter.enableCampaigns(enable);
    }

    /**
     * Looks in the window first, then falls back to the view helper's publisher root view, so ids
     * inside that tree still resolve. Returns null if neither has the id. The unchecked cast means
     * a wrong T fails at the caller.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById( int id) {
        View v = super.findViewById(id);
        if (v != null) {
            return (T)v;
        }

        return (T) viewHelper.getPublisherRootView().findViewById(id);
    }

    /**
     * Posts the finish event only when the home button is denied and security is enabled. Passing
     * 0,0 to overridePendingTransition removes the exit animation.
     */
    @Override
    public void finish() {
        if (BuzzLocker.getInstance().isDenyHomeButton() && BuzzScreen.getInstance().isSecurityEnabled()) {
            EventBus.getDefault().post(new LockscreenFinishEvent());
        }
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * The isFinishing check makes repeated presenter calls finish the activity only once.
     */
    @Override
    public void finishActivity() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public BaseInteractiveGuideContract.Presenter getBaseInteractiveGuidePresenter() {
        return interactiveGuideFactory.getPresenter();
    }

    /**
     * In V3, the campaign on screen comes from the view helper, with BuzzLocker's default campaign
     * used when the helper has none. The legacy path asks the locker manager.
     */
    protected Campaign getCurrentCampaign() {
        if (BuzzScreen.getInstance().isV3Enabled()) {
            Campaign campaign = viewHelper.getCurrentCampaign();
            if (campaign != null) {
                return campaign;
            }

            return BuzzLocker.getInstance().getDefaultCampaign();
        }

        return presenter.getBuzzLockerManager().getCurrentCampaign();
    }

    /**
     * Uses the same V3 versus legacy split as getCurrentCampaign, so the position and the campaign
     * come from the same source.
     */
    protected int getCurrentCampaignPosition() {
        if (BuzzScreen.getInstance().isV3Enabled()) {
            return viewHelper.getCurrentCampaignPosition();
        }
        return presenter.getBuzzLockerManager().getCurrentCampaignPosition();
    }

    protected LockerViewHelper getViewHelper() {
        return viewHelper;
    }

    /**
     * Hands the presenter the current listeners and campaign, plus whether the subclass lands
     * inside a card view.
     */
    protected void handleCardViewLandingEvent() {
        Campaign campaign = getCurrentCampaign();
        presenter.handleLandingEvent(lockerActionListeners, campaign, trackingListener, isLandingWithCardView());
    }

    protected boolean hasNextPage(){
        return presenter.getBuzzLockerManager().hasNextPage();
    }

    protected boolean hasPreviousPage(){
        return presenter.getBuzzLockerManager().hasPreviousPage();
    }

    @Override
    public void hideProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Must run before createPresenter, because the V3 presenter reads viewHelper.getSettings().
     * The interactors only reach presenter when they are called, so presenter may still be null
     * while the helper is built.
     */
    protected void initViewHelper(ScreenManager screenManager,
                                  LandingManager landingManager,
                                  NetworkManager networkManager,
                                  ScreenTurnOffTimer screenTurnOffTimer,
                                  RollingSessionManager rollingSessionManager,
                                  GetLockScreenUnitUseCase lockScreenUnitUseCase,
                                  LockScreenSettingsMapper lockScreenSettingsMapper,
                                  RollingImpressionTracker rollingImpressionTracker) {
        if (useFeed) {
            viewHelper = new FeedViewHelper(this, new FeedViewHelper.ViewInteractor() {
                @Override
                public View getCurrentCampaignView() {
                    return presenter.getBuzzLockerManager().getCurrentCampaignView();
                }

                @Override
                public void campaignUnselected() {
                    presenter.getBuzzLockerManager().currentCampaignUnselected();
                }
            });
        } else {
            viewHelper = new RollingViewHelper(this, rollingSessionManager, new RollingViewHelper.ViewInteractor() {
                @Override
                public void currentCampaignChanged(int position) {
                    long campaignId = -1;
                    if (BuzzScreen.getInstance().isV3Enabled()) {
                        presenter.onCurrentCampaignChanged(getCurrentCampaign());
                        BaseCampaign campaign = getCurrentCampaign();
                        if (campaign != null) {
                            campaignId = campaign.getId();
                        }
                        rollingSessionManager.updatePage(position, campaignId);
                    } else {
                        List<Campaign> campaigns = presenter.getBuzzLockerManager().getCampaigns();
                        BaseCampaign campaign = null;
                        if (campaigns != null && campaigns.size() > 0 && campaigns.size() > position) {
                            campaign = campaigns.get(position);
                        }
                        if (campaign != null) {
                            campaignId = campaign.getId();
                        }
                        rollingSessionManager.updatePage(position, campaignId);
                        presenter.getBuzzLockerManager().currentCampaignChanged(position);
                    }
                }

                @Override
                public PagerAdapter createPagerAdapter() {
                    if (BuzzScreen.getInstance().isV3Enabled()) {
                        return createRollingAdapter(screenManager, landingManager, networkManager, screenTurnOffTimer,
                                rollingSessionManager, lockScreenUnitUseCase, lockScreenSettingsMapper, rollingImpressionTracker);
                    }

                    return presenter.getBuzzLockerManager().createPagerAdapter();
                }

                @Override
                public boolean hasPreviousPage() {
                    return presenter.getBuzzLockerManager().hasPreviousPage();
                }

                @Override
                public boolean hasNextPage() {
                    return presenter.getBuzzLockerManager().hasNextPage();
                }
            });
        }
    }

    protected boolean isUseFeed() {
        return useFeed;
    }

    /**
     * An active interactive guide gets the first chance to consume the landing. The presenter
     * starts landing only when there is no guide or the guide declines.
     */
    protected void landing() {
        if (interactiveGuideView == null
                || !interactiveGuideView.tryConsumeLanding(isLandingWithCardView())) {
            presenter.startLandingProcess(lockerActionListeners, trackingListener, isLandingWithCardView(), getCurrentCampaign(), rollingSessionManager.getCurrentSession());
        }
    }

    /**
     * Asks the presenter for the card-view landing URL of the current campaign and session, then
     * hands it straight to the fragment's listener.
     */
    protected void loadUrlFromCardView(LockCardViewFragment.OnLandingListener landingListener) {
        String url = presenter.getLandingUrlForCardView(getCurrentCampaign(), rollingSessionManager.getCurrentSession());
        landingListener.onLanding(url);
    }

    @Override
    public void notifyAutoplayStateChanged(AutoplayState state) {
        onVideoAutoplay(state);
    }

    @Override
    public void notifyCallTrackingUrls(List<String> urls) {
        callTrackingUrls(urls);
    }

    /**
     * The subclass hook runs before the view helper sees the new list and position. When the flag
     * is set, views are reset and the presenter may start a tutorial or interactive guide.
     */
    @Override
    public void notifyCampaignListChanged(boolean needToUpdateTheleSub) {
        if (baseLockerInterface != null) {
            baseLockerInterface.onCampaignListChanged();
        }

        viewHelper.onCampaignChanged(getCampaignList(), getCurrentCampaign(), getCurrentCampaignPosition());

        if (needToUpdateTheleSub) {
            viewHelper.resetViews();

            presenter.tryTutorialOrInteractiveGuide();
        }
    }

    @Override
    public void notifyCampaignShowListener() {
        if (campaignShowListener != null) {
            campaignShowListener.onShow();
        }
    }

    @Override
    public void notifyCurrentCampaignUpdated(Campaign campaign, boolean replaced) {
        onCurrentCampaignUpdated(campaign);
    }

    @Override
    public void notifyImpression(Campaign campaign) {
        if (trackingListener != null) {
            trackingListener.onImpression(campaign);
        }
    }

    /**
     * V3 lets the view helper perform the landing. The legacy path asks the campaign's own
     * presenter to handle the click with the session.
     */
    @Override
    public void notifyLanding(Campaign campaign, RollingSession currentSession) {
        if (BuzzScreen.getInstance().isV3Enabled()) {
            viewHelper.landing(campaign);
        } else {
            campaign.getCampaignPresenter().click(this, campaign, currentSession);
        }
    }

    /**
     * With reporting enabled, a long snackbar offering feedback appears only for campaigns not yet
     * reported, and nothing is shown for a campaign already in the set. With reporting disabled, a
     * short toast appears every time.
     */
    @Override
    public void notifySlowLanding(final Campaign campaign) {
        if (baseLockerInterface != null) {
            baseLockerInterface.onSlowLanding();
        }

        if (slowLandingReportEnabled) {
            if (!slowLandingReported.contains(campaign)) {
                slowLandingSnackbar = Snackbar.make(viewHelper.getRootView(), R.string.buzzscreen_landing_timeout_warning, Snackbar.LENGTH_LONG);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adding the campaign first means later slow landings for it show no
                        // snackbar, even if the report request is still running.
                        slowLandingReported.add(campaign);


                        ReportCampaignParams reportCampaignParams = new ReportCampaignParams(campaign.getId(),
                                campaign.getName(), campaign.isAd(), CampaignReporter.ReportReason.SLOW_LANDING.getValue(),
                                campaign.getAdReportData());
                        // Starts the report with the campaign's creative extra data. The result is
                        // not observed here.
                        reportCampaignUseCase.execute(reportCampaignParams, campaign.getCreative().getExtraData()).subscribe();

                        Snackbar.make(viewHelper.getRootView(), R.string.buzzscreen_feedback_has_been_sent, Snackbar.LENGTH_SHORT).show();
                        // Dismisses the warning snackbar once the confirmation snackbar is shown,
                        // so only the confirmation stays visible.
                        if (slowLandingSnackbar != null) {
                            slowLandingSnackbar.dismiss();
                        }
                    }
                };
                slowLandingSnackbar
                        .setAction(R.string.buzzscreen_landing_timeout_feedback_button, onClickListener);
                slowLandingSnackbar.show();
            }
        } else {
            Toast
                    .makeText(CoreLockerActivity.this, R.string.buzzscreen_landing_timeout_warning, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Only REQUEST_VIDEO_OVERLAY is handled. A missing extra yields -1, and both -1 and 0 are
     * ignored, so only a positive position reaches the view helper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_VIDEO_OVERLAY: {
                if (data == null) return;
                long position = data.getLongExtra("KEY_RESULT_CURRENT_POSITION", -1);
                if (position > 0) {
                    viewHelper.notifyVideoDataFromOverlay(position);
                }
                break;
            }
        }
    }

    /**
     * Fragments on the back stack, such as tutorials and widgets, are popped first. Only with an
     * empty stack does the view helper decide what back does.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
           viewHelper.onBackPressed();
        }
    }

    /**
     * Injection comes first, because privacyPreferenceStore decides useFeed. The window feature is
     * requested and the view helper is built before super.onCreate, so a subclass calling
     * setContentView already has the helper. The presenter is created afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);
        BuzzLocker.getInstance().cancelFullScreenNotification();

        BuzzLog.d(TAG, "onCreate() called with: useV3 = [" + BuzzScreen.getInstance().isV3Enabled() + "]");

        // The feed is used only when it is enabled and no consent is pending. For example, with
        // the feed enabled and consent still required, the rolling helper is used instead.
        useFeed = BuzzScreen.getInstance().isFeedEnabled() && !privacyPreferenceStore.isConsentRequired();

        setupWindowFlags();

        handler = new Handler();

        systemDialogReceiver = new SystemDialogReceiver();
        userPresentReceiver = new UserPresentReceiver();
        networkManager = new NetworkManager(getApplicationContext());

        ScreenManager screenManager = new ScreenManager(getApplicationContext());
        // The timer asks whether the locker is showing and asks the presenter to finish when it
        // fires.
        ScreenTurnOffTimer screenTurnOffTimer = new ScreenTurnOffTimer(CoreLockerActivity.this, new Handler());
        screenTurnOffTimer.setInteractor(new ScreenTurnOffTimer.Interactor() {
            @Override
            public boolean isShowing() {
                return showing;
            }

            @Override
            public void finishLocker() {
                presenter.finishLocker();
            }
        });

        // When activation removes an ad, the current campaign list (V3 or legacy) is passed to the
        // presenter together with that ad id.
        ActivationManager activationManager = new ActivationManager(screenTurnOffTimer);
        activationManager.setInteractor(new ActivationManager.Interactor() {
            @Override
            public void removeCampaign(long adId) {
                List<Campaign> campaigns = getCampaignList();
                presenter.removeCampaign(campaigns, adId);
            }
        });

        Handler slowLandingTrackingHandler = new Handler();
        LandingManager.SlowLandingTracker slowLandingTracker = new LandingManager.SlowLandingTracker(slowLandingTrackingHandler);

        // When the user comes back early from a landing, the view parameters go to the presenter.
        final LandingAction landingAction = new LandingAction(new LandingAction.LandingActionListener() {
            @Override
            public void onEarlyReturned(Map<String, Object> viewParams) {
                presenter.onEarlyReturnedAfterLanding(viewParams);
            }
        });
        KeyguardManager keyguardManager = new KeyguardManager(this);
        RewardInternalManager rewardInternalManager = BuzzLocker.getInstance().getLockScreenProvider().getRewardInternalManager();
        PostRewardUseCase postRewardUseCase = BuzzLocker.getInstance().getLockScreenProvider().getPostRewardUseCase();
        PostRewardParamsBuilder postRewardParamsBuilder = BuzzLocker.getInstance().getLockScreenProvider().getPostRewardBuilder();
        // Reward posting shares the network manager created above and the provider's reward
        // components.
        RewardManager rewardManager = new RewardManager(this, networkManager, rewardInternalManager, postRewardUseCase, postRewardParamsBuilder);
        LandingManager landingManager = new LandingManager(this, landingAction, slowLandingTracker, keyguardManager);

        UnlockManager unlockManager = new UnlockManager(keyguardManager, rewardInternalManager, BuzzLocker.getInstance().getLockScreenProvider().getUnlockRequestManager(), networkManager);
        unlockManager.setInteractor(new UnlockManager.Interactor() {
            @Override
            public void finishLocker() {
                presenter.finishLocker();
            }
        });
        lockScreenUnitUseCase = BuzzLocker.getInstance().getLockScreenProvider().getGetLockScreenUnitUseCase();
        lockScreenSettingsMapper = BuzzLocker.getInstance().getLockScreenProvider().getLockScreenSettingsMapper();
        rollingSessionManager = BuzzLocker.getInstance().getLockScreenProvider().getRollingSessionManager();

        rollingImpressionTracker = new RollingImpressionTracker();
        initViewHelper(screenManager, landingManager, networkManager, screenTurnOffTimer, rollingSessionManager, lockScreenUnitUseCase, lockScreenSettingsMapper, rollingImpressionTracker);
        interactiveGuideFactory = new InteractiveGuideFactory(new LockerInteractiveGuidePreferenceHelper(BuzzScreen.getInstance().getPreferenceStore()),
            unlockType(), getApplicationContext(), privacyPreferenceStore);

        reportCampaignUseCase = BuzzLocker.getInstance().getLockScreenProvider().getReportCampaignUsecase();
        fetchContentChannelsUseCase = BuzzLocker.getInstance().getLockScreenProvider().getFetchContentChannelsUseCase();
        // Deliberately placed after the view helper exists but before the presenter does.
        super.onCreate(savedInstanceState);

        presenter = createPresenter(screenTurnOffTimer, activationManager, keyguardManager, landingManager, rewardManager,
                unlockManager, networkManager, screenManager, rollingImpressionTracker);

        // Subscribes and starts the clock, receivers and screen-off timer right after creation,
        // before any page listener is installed.
        presenter.subscribe();
        presenter.initClock();

        presenter.initReceiver();

        presenter.startScreenTurnOffTimer();

        // Page selection from the vertical swipe is fanned out to every locker action listener,
        // including the interactive guide's listener.
        viewHelper.setVerticalSwipeListener(new VerticalSwipeListener() {
            @Override
            public void onPageSelected(int position) {
                for (LockerActionListener actionListener : lockerActionListeners) {
                    actionListener.onPageSelected(position);
                }
            }
        });

        BuzzScreenApi.pullContentConfigsIfNecessary(CoreLockerActivity.this);

        presenter.refreshSession();

        // finish() does not return from onCreate, so the banner setup and onShowLocker below still
        // run on a finishing activity.
        if (!BuzzLocker.getInstance().isRunning()) {
            BuzzLog.d(TAG, "finish - service is NOT running");
            finish();
        }

        final OverlayPermissionPreferenceHelper overlayPermissionPreferenceHelper = BuzzLocker.getInstance().getLockScreenProvider().getOverlayPermissionPreferenceHelper();
        final OverlayPermissionHelper overlayPermissionHelper = BuzzLocker.getInstance().getLockScreenProvider().getOverlayPermissionHelper();

        // Decide whether to show 'PermissionGuideView'
        final boolean guideGoingToShow = overlayPermissionHelper.needOverlayPermission() &&
                (overlayPermissionPreferenceHelper.isGuideForced() || overlayPermissionPreferenceHelper.isGuidePeriodPassed());

        // If there is no permission for drawing overlays
        if (guideGoingToShow) {
            if (overlayPermissionPreferenceHelper.isGuideForced()) { // If on-lock guide is enabled
                overlayPermissionGuideManager = BuzzLocker.getInstance().getLockScreenProvider().getOverlayPermissionGuideManager();
            } else if (overlayPermissionPreferenceHelper.isGuidePeriodPassed()) { // If a guide period passed
                overlayPermissionBannerView = new OverlayPermissionBannerView(this, new OverlayPermissionBannerPresenter(overlayPermissionHelper, overlayPermissionPreferenceHelper),
                        BuzzLocker.getInstance().getLockScreenProvider().getOverlayPermissionSettingsMonitor());
            }
        } else if (isBatteryGuideEnabled()) {
            // [BatteryGuide]
            batteryBannerView = new BatteryBannerView(this, new BatteryBannerPresenter(BuzzScreen.getInstance().getPreferenceStore()));
        }

        // Signals the locker that the screen has been shown, once setup in onCreate is complete.
        BuzzLocker.getInstance().onShowLocker();
    }

    /**
     * The pending unregister task is removed before unregistering directly. Receivers are released
     * before the presenter's teardown, and the presenter unsubscribes last.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(unregisterSystemDialogTask);
        systemDialogReceiver.unregister();
        userPresentReceiver.unregister();

        presenter.getBuzzLockerManager().onDestroy();
        // Called on every destroy, after the locker manager's own teardown.
        presenter.updateUnit();

        presenter.stopScreenTurnOffTimer();

        viewHelper.onDestroy();
        presenter.stopSlowLandingTracker();
        presenter.releaseReceiver();
        presenter.unsubscribe();

        super.onDestroy();
    }

    /**
     * Clears the full-screen notification again and lets the manager see the new intent. With
     * deny-home and security on, the lock view is attached afresh. A "need_update" extra triggers
     * a reload.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        BuzzLocker.getInstance().cancelFullScreenNotification();
        super.onNewIntent(intent);

        presenter.getBuzzLockerManager().onNewIntent(intent);

        if (BuzzLocker.getInstance().isDenyHomeButton()) {
            if (BuzzScreen.getInstance().getBuzzLockView() != null) {
                BuzzScreen.getInstance().clearBuzzLockView();
            }
            if (BuzzScreen.getInstance().isSecurityEnabled()) {
                reattachBuzzLockView();
            }
        }

        loadCampaignsIfRequested(intent);
    }

    /**
     * Clearing showing first means the timer sees the locker as hidden. The screen-off timer is
     * then prevented and stopped, and the dialog and snackbar are closed so nothing lingers
     * off-screen.
     */
    @Override
    protected void onPause() {
        showing = false;
        presenter.getBuzzLockerManager().onPause();

        presenter.setPreventScreenTurnOffTimer(true);
        presenter.stopScreenTurnOffTimer();
        viewHelper.onPause();
        presenter.stopClock();
        presenter.stopSlowLandingTracker();
        closeContextMenuDialog();
        if (slowLandingSnackbar != null) {
            slowLandingSnackbar.dismiss();
        }

        super.onPause();
    }

    /**
     * Runs after the subclass set its content, so the publisher root view exists for the progress
     * bar and the banners. Only one banner is registered, with the overlay banner taking priority.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        viewHelper.onPostCreate(savedInstanceState);
        initProgressBar();

        if (BuzzLocker.getInstance().isDenyHomeButton()) {
            if (BuzzScreen.getInstance().getBuzzLockView() != null) {
                BuzzScreen.getInstance().clearBuzzLockView();
            }
            if (BuzzScreen.getInstance().isSecurityEnabled()) {
                reattachBuzzLockView();
            }
        }

        obtainConsentIfNeeded();

        loadCampaignsIfRequested(getIntent());

        // OverlayPermissionGuide
        if (overlayPermissionBannerView != null) {
            overlayPermissionBannerView.registerView((ViewGroup) viewHelper.getPublisherRootView());
        } else if (batteryBannerView != null) {
            batteryBannerView.registerView((ViewGroup)viewHelper.getPublisherRootView());
        }
    }

    /**
     * Impression, show and banner work only happens while the screen is on. Consent,
     * action-listener resume and presenter retry run on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showing = true;

        presenter.startClock();
        presenter.getBuzzLockerManager().onResume();
        presenter.initRewardLimitIfNeeded();
        viewHelper.onResume();

        if (DeviceUtils.isScreenOn(this)) {
            presenter.stopLandingAction();
            presenter.onCurrentCampaignShow();
            presenter.impressCurrentCampaign();

            if (campaignShowListener != null) {
                campaignShowListener.onShow();
            }
            showSecurityWarningIfNeeded();

            // The overlay guide needs API 23 or above and is posted with a 1 ms delay through the
            // handler. Otherwise whichever banner was created in onCreate is resumed.
            if (overlayPermissionGuideManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean isGuideForced = BuzzLocker.getInstance().getLockScreenProvider().getOverlayPermissionPreferenceHelper().isGuideForced();
                handler.postDelayed(new OverlayGuideRunnable(this, isGuideForced), 1);
            } else {
                if (overlayPermissionBannerView != null) {
                    overlayPermissionBannerView.resume();
                } else if (batteryBannerView != null) {
                    batteryBannerView.resume();
                }
            }
        }

        obtainConsentIfNeeded();

        for (LockerActionListener actionListener : lockerActionListeners) {
            actionListener.onResume();
        }

        presenter.retryInitIfNeeded();
    }

    /**
     * Campaigns are initialised on each start. The system-dialog receiver is always unregistered
     * first and is registered again only when home is denied without security.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.initCampaigns();
        systemDialogReceiver.unregister();
        if (BuzzLocker.getInstance().isDenyHomeButton()) {
            if (BuzzScreen.getInstance().isSecurityEnabled()) {
                EventBus.getDefault().post(new LockscreenStartedEvent());
            } else {
                // Cancels any unregister left over from a recent onStop, so it cannot remove the
                // registration made next.
                handler.removeCallbacks(unregisterSystemDialogTask);
                systemDialogReceiver.register();
            }
        }
    }

    /**
     * With security, stopping is announced by an event. Without it, the receiver stays registered
     * for 500 ms after stop, so a close-system-dialogs broadcast in that window still reaches the
     * handlers.
     */
    @Override
    protected void onStop() {
        if (BuzzLocker.getInstance().isDenyHomeButton()) {
            if (BuzzScreen.getInstance().isSecurityEnabled()) {
                EventBus.getDefault().post(new LockscreenStoppedEvent());
            } else {
                handler.postDelayed(unregisterSystemDialogTask, 500);
            }
        }
        super.onStop();
    }

    /**
     * Records that the tutorial was shown and tells the view helper it is no longer visible.
     */
    protected void onTutorialFinished() {
        tutorialPreferenceHelper.setTutorialShown(true);
        viewHelper.onTutorialVisibilityChanged(false);
    }

    /**
     * Every touch or key notifies the presenter and marks the user as active.
     */
    @Override
    public void onUserInteraction() {
        presenter.notifyUserInteraction();

        presenter.setUserStateActive();
        super.onUserInteraction();
    }

    @Override
    protected void onUserLeaveHint() {
        BuzzLog.d(TAG, "onUserLeaveHint");
        super.onUserLeaveHint();
    }

    /**
     * Losing focus also marks the user as active. Gaining focus does nothing extra.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            presenter.setUserStateActive();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void openCardView(Campaign campaign) {
        onCardViewOpen(campaign);
    }

    /**
     * The subclass is told the list changed after the view helper removes the campaign.
     */
    @Override
    public void removeCampaign(Campaign campaign) {
        viewHelper.removeCampaign(campaign);
        if (baseLockerInterface != null) {
            baseLockerInterface.onCampaignListChanged();
        }
    }

    /**
     * Copy-on-write removal. The field gets a new set, so a loop over lockerActionListeners that
     * is in progress keeps its own snapshot.
     */
    protected void removeLockerActionListener(LockerActionListener lockerActionListener) {
        Set<LockerActionListener> newList = new HashSet<>(lockerActionListeners);
        newList.remove(lockerActionListener);

        lockerActionListeners = newList;
    }

    protected void setBaseLockerInterface(BaseLockerInterface baseLockerInterface) {
        this.baseLockerInterface = baseLockerInterface;
    }

    @Override
    public void setCampaigns(List<Campaign> campaigns) {
        viewHelper.setCampaigns(campaigns);
    }

    /**
     * The given view is wrapped by the view helper, and the helper's root view becomes the window
     * content.
     */
    @Override
    public void setContentView(View view) {
        viewHelper.setContentView(view);
        setContentViewSafely(viewHelper.getRootView());
    }

    protected void setInteractiveGuideListener(LockerInteractiveGuideListener interactiveGuideListener) {
        this.interactiveGuideListener = interactiveGuideListener;
    }

    protected void setOnCampaignShowListener(OnCampaignShowListener campaignShowListener) {
        this.campaignShowListener = campaignShowListener;
    }

    @Deprecated
    protected void setOnScrollListener(OnScrollListener scrollListener) {
        addOnScrollListener(scrollListener);
    }

    protected void setOnTrackingListener(OnTrackingListener trackingListener) {
        this.trackingListener = trackingListener;
    }

    protected void setPageIndicators(View previousIndicator, View nextIndicator) {
        viewHelper.setPageIndicators(previousIndicator, nextIndicator);
    }

    protected void setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        viewHelper.setPageTransformer(pageTransformer);
    }

    protected void setSlowLandingReport(boolean enable) {
        slowLandingReportEnabled = enable;
    }

    /**
     * Replaces the helper built in onCreate. Calls must happen before anything else relies on the
     * old helper.
     */
    protected void setViewHelper(LockerViewHelper viewHelper) {
        this.viewHelper = viewHelper;
    }

    /**
     * The dialog and its presenter are built once and reused. Each call only sets the campaign and
     * shows the dialog. The dialog gets its own NetworkManager instance.
     */
    @Override
    public void showContextMenuDialog(Campaign campaign) {
        if (contextMenuDialog == null) {
            contextMenuDialog = new LockerContextMenuDialog(this, R.style.LockerContextMenuDialog);
            CampaignFilter campaignFilter = new CampaignFilter(this.getApplicationContext());
            LockerContextMenuDialog.Interactor interactor = new LockerContextMenuDialog.Interactor() {
                @Override
                public void landing(String landingUrl, String preferredBrowser) {
                    presenter.landing(landingUrl, preferredBrowser);
                }

                // Removes the channel's campaigns from the current list, then asks the presenter
                // to top the list back up. The value returned is the presenter's result from the
                // removal.
                @Override
                public boolean removeCampaignsWithChannel(long channelId) {
                    boolean isLooped = presenter.removeCampaignsWithChannel(getCampaignList(), channelId);
                    presenter.addCampaignsIfNeeded(getCampaignList());
                    return isLooped;
                }

                // Removes the campaign on screen and refills the list, as for channel removal.
                @Override
                public void removeCurrentCampaign() {
                    presenter.removeCampaign(getCurrentCampaign());
                    presenter.addCampaignsIfNeeded(getCampaignList());
                }
            };

            NetworkManager networkManager = new NetworkManager(getApplicationContext());
            ChannelConfigManager channelConfigManager = new ChannelConfigManager(getApplicationContext());

            LockerContextMenuPresenter dialogPresenter =
                    new LockerContextMenuPresenter(contextMenuDialog, campaignFilter, interactor, networkManager, channelConfigManager, reportCampaignUseCase, fetchContentChannelsUseCase);
            contextMenuDialog.setPresenter(dialogPresenter);
        }
        contextMenuDialog.updateCampaign(campaign);
        contextMenuDialog.show();
    }

    /**
     * The tutorial fragment replaces whatever is in the root view's container.
     * commitAllowingStateLoss avoids an exception if the state is already saved.
     */
    protected void showImageTutorial(LockerTutorialPreferenceHelper lockerTutorialPreferenceHelper) {
        LockerTutorialFragment fragment = LockerTutorialFragment.newInstance(
            lockerTutorialPreferenceHelper.getTutorialImageResIds(),
            lockerTutorialPreferenceHelper.getTutorialButtonResId());
        fragment.setListener(new LockerTutorialFragment.Listener() {
            @Override
            public void onTutorialFinished() {
                CoreLockerActivity.this.onTutorialFinished();
            }
        });

        getSupportFragmentManager()
                .beginTransaction()
                .replace(viewHelper.getRootView().getId(), fragment)
                .commitAllowingStateLoss();

        viewHelper.onTutorialVisibilityChanged(true);
    }

    /**
     * Skipped when the factory has no layout (id 0) or there is no network. An existing fragment
     * with the tag is reused. Otherwise a configured provider's fragment is used, falling back to
     * the default fragment.
     */
    protected void showInteractiveGuide(final LockerInteractiveGuidePreferenceHelper lockerInteractiveGuidePreferenceHelper) {
        final int fragmentLayoutId = interactiveGuideFactory.getFragmentLayoutId();
        if (fragmentLayoutId == 0 || !networkManager.isNetworkConnected()) {
            return;
        }

        // This local shadows the activity's presenter field. Code in this method that needs the
        // locker presenter uses CoreLockerActivity.this.presenter.
        final BaseInteractiveGuideContract.Presenter presenter = interactiveGuideFactory.getPresenter();

        interactiveGuideView = (BaseLockerInteractiveGuideFragment) getSupportFragmentManager()
                .findFragmentByTag("LockerInteractiveGuideFragment");

        if (interactiveGuideView == null) {
            if (BuzzScreen.getInstance().getInteractiveGuideConfig() != null &&
                BuzzScreen.getInstance().getInteractiveGuideConfig().getViewProvider() != null) {
                interactiveGuideView = BuzzScreen.getInstance().getInteractiveGuideConfig().getViewProvider().newFragment();
            } else {
                interactiveGuideView = LockerInteractiveGuideFragment.newInstance(fragmentLayoutId, lockerInteractiveGuidePreferenceHelper.getLandingImageUrl(), lockerInteractiveGuidePreferenceHelper.getLandingImageResourceId());
            }
        }

        final LockerActionListener lockerActionListener = new LockerActionListener() {
                @Override
                public void onLanding(boolean isPlacement) {
                    interactiveGuideView.onLanding(isPlacement);
                }

                @Override
                public void onPageSelected(int position) {
                    // Only pages 0 and 1 matter to the guide. The first-screen callback also
                    // requires the fragment to be attached.
                    switch (position) {
                        case 0:
                            if (interactiveGuideView.getActivity() != null) {
                                interactiveGuideView.onFirstScreenSelected();
                            }
                            break;
                        case 1:
                            interactiveGuideView.onContentSelected();
                            break;
                    }
                }

                @Override
                public void onResume() {
                    // On resume, re-announces the first screen to the guide only when a
                    // VerticalViewPager is on item 0 and the fragment is attached.
                    View pager = viewHelper.getVerticalSwipeTargetView();
                    if (pager instanceof VerticalViewPager &&
                            ((VerticalViewPager)pager).getCurrentItem() == 0 &&
                            interactiveGuideView.getActivity() != null) {
                        interactiveGuideView.onFirstScreenSelected();
                    }

                }

                @Override
                public void onUnlock() {
                    interactiveGuideView.onUnlock();
                }
        };

        // Forwards guide completion and step progress to the subclass listener, if one is set.
        presenter.setListener(new LockerInteractiveGuideListener() {
            @Override
            public void onInteractiveGuideComplete() {
                if (interactiveGuideListener != null) {
                    interactiveGuideListener.onInteractiveGuideComplete();
                }
            }

            @Override
            public void onInteractiveGuideStepDone(int step) {
                if (interactiveGuideListener != null) {
                    interactiveGuideListener.onInteractiveGuideStepDone(step);
                }
            }
        });

        interactiveGuideView.setInteractor(new BaseInteractiveGuideContract.Interactor() {
            @Override
            public void attachToLockscreen(BaseInteractiveGuideContract.View view) {
                // Adds the guide fragment into the root view's id under the fragment's current
                // tag.
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(viewHelper.getRootView().getId(), interactiveGuideView, interactiveGuideView.getTag())
                        .commitAllowingStateLoss();
            }

            @Override
            public void clearLockscreen() {
                clearStackedFragments();
            }

            @Override
            public void detachFromLockscreen(BaseInteractiveGuideContract.View view) {
                // Removing the fragment also drops its action listener and clears the field, so
                // landing and unlock go straight to the presenter afterwards.
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(interactiveGuideView)
                        .commitAllowingStateLoss();

                removeLockerActionListener(lockerActionListener);
                interactiveGuideView = null;
            }

            @Override
            public void landing(String url) {
                // Uses the current campaign's preferred browser for the guide's URL.
                CoreLockerActivity.this.presenter.landing(url, getCurrentCampaign().getPreferredBrowser());
            }

            @Override
            public void landingCurrentCampaign() {
                CoreLockerActivity.this.landing();
            }

            @Override
            public void prepareLockscreenForTutorial(TutorialStep currentStep) {
                CoreLockerActivity.this.prepareTutorialStep(currentStep);
            }

            // Smooth-scrolls to the given page, but only when the swipe target is a
            // VerticalViewPager.
            @Override
            public void selectPage(int position) {
                View pager = viewHelper.getVerticalSwipeTargetView();
                if (pager instanceof VerticalViewPager) {
                    ((VerticalViewPager)pager).setCurrentItem(position, true);
                }
            }

            @Override
            public void unlock() {
                CoreLockerActivity.this.unlock();
            }

            @Override
            public void unprepareLockscreenForTutorial(TutorialStep currentStep) {
                CoreLockerActivity.this.unprepareTutorialStep(currentStep);
            }
        });

        // The listener is registered before the fragment is added, so page events reach it from
        // the start.
        addLockerActionListener(lockerActionListener);

        // Adds the fragment into the container view's id only if it is not already attached to an
        // activity, which covers a fragment found by tag.
        if (interactiveGuideView.getActivity() == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(getContainerViewId(), interactiveGuideView, "LockerInteractiveGuideFragment")
                    .commitAllowingStateLoss();
        }
    }

    protected void showLockerContextMenu() {
        presenter.requestContextMenu(getCurrentCampaign());
    }

    @Override
    public void showProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The shown flag is stored before the conditions are checked, so this runs at most once even
     * when neither snackbar applies. Security without a lock type offers security settings. No
     * security plus a missing overlay permission offers the overlay settings.
     */
    protected void showSecurityWarningIfNeeded() {
        boolean shown = BuzzScreen.getInstance().getPreferenceStore().getBoolean("security_warning_shwon", false);
        if (!shown) {
            BuzzScreen.getInstance().getPreferenceStore().putBoolean("security_warning_shwon", true);
            if (BuzzScreen.getInstance().isSecurityEnabled() && BuzzScreen.getInstance().getSecurityType() == BuzzScreen.SecurityType.NONE) {
                showSnackbar(getString(R.string.buzzscreen_security_banner_text), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BuzzScreen.getInstance().showSecuritySettingsActivity(getApplicationContext());
                    }
                });
            } else if (!BuzzScreen.getInstance().isSecurityEnabled() && isOverlayPermissionRequired()) {
                showSnackbar(getString(R.string.buzzscreen_security_permission_banner_text, AppUtils.getApplicationName(this)), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the overlay permission settings and starts the monitor that
                        // watches for the permission change.
                        Intent intent = OverlayPermission.createIntentToRequestOverlayPermission(getApplicationContext());
                        startActivity(intent);
                        OverlaySettingsMonitor.startOverlaySettingsMonitor(CoreLockerActivity.this);
                    }
                });
            }
        }
    }

    /**
     * The bottom margin is 20% of the screen height. For example, a 2000 px screen gives 400 px.
     * Sides use 26 dp converted to pixels, for example 78 px at density 3. Text is allowed up to 5
     * lines.
     */
    protected void showSnackbar(String text, View.OnClickListener onClickListener){
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        int bottomMargin = (int)(DeviceUtils.getScreenSize(this).y * 0.2f);
        int horizontalMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26.0f, getResources().getDisplayMetrics());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)snackbarView.getLayoutParams();
        layoutParams.setMargins(horizontalMargin, 0, horizontalMargin, bottomMargin);
        snackbarView.setLayoutParams(layoutParams);
        TextView textView = (TextView) snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setMaxLines(5);
        snackbarView.setBackgroundResource(R.drawable.bs_snackbar_background);
        snackbar.setActionTextColor(getResources().getColor(android.R.color.holo_green_light));
        snackbar.setAction(R.string.buzzscreen_security_banner_setting_button, onClickListener);

        snackbar.show();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Interactive and image tutorials each get a fresh preference helper. Any other type shows
     * nothing.
     */
    @Override
    public void showTutorial(TutorialType tutorialType) {
        switch (tutorialType) {
            case Interactive:
                showInteractiveGuide(new LockerInteractiveGuidePreferenceHelper(BuzzScreen.getInstance().getPreferenceStore()));
                break;
            case ImageTutorial:
                showImageTutorial(new LockerTutorialPreferenceHelper(BuzzScreen.getInstance().getPreferenceStore()));
                break;
            default:
                // do nothing.
                break;
        }
    }

    /**
     * Navigates the weather widget into the same container the interactive guide uses.
     */
    protected void showWeatherWidget(String cityName, String countryCode) {
        final WeatherNavigator weatherNavigator = new WeatherNavigator(this, getContainerViewId(), cityName, countryCode);
        weatherNavigator.navigate();
    }

    /**
     * Same pattern as landing: an active guide may consume the unlock before the presenter
     * performs it.
     */
    protected void unlock() {
        if (interactiveGuideView == null
                || !interactiveGuideView.tryConsumeUnlock()) {
            presenter.unlock(lockerActionListeners, getCurrentCampaign());
        }
    }

    @Override
    public void updateTime(Calendar calendar) {
        onTimeUpdated(calendar);
    }

    /**
     * Tells landing code whether the subclass shows landings inside a card view.
     */
    protected abstract boolean isLandingWithCardView();

    protected abstract void onCardViewOpen(Campaign campaign);

    protected abstract void onCurrentCampaignUpdated(Campaign campaign);

    protected abstract void onTimeUpdated(Calendar time);

    protected abstract UnlockType unlockType();

    /**
     * Default no-op. Both the presenter and the rolling adapter report autoplay state here.
     */
    protected void onVideoAutoplay(AutoplayState state) {
    }

    /**
     * Defaults to true. A subclass can return false so that no battery banner is created when the
     * overlay guide is not shown.
     */
    protected boolean isBatteryGuideEnabled() {
        return true;
    }

    /**
     * Default no-op hooks around each interactive tutorial step.
     */
    protected void prepareTutorialStep(TutorialStep step) {

    }

    protected void unprepareTutorialStep(TutorialStep step) {

    }

    /**
     * The flag is set before asking and cleared in the callback, so one request runs at a time.
     * The presenter decides what to do with the result.
     */
    private void obtainConsentIfNeeded() {
        if (!consentInProgress && privacyPreferenceStore.isConsentRequired()) {
            consentInProgress = true;
            privacyManager.obtainConsent(this, BuzzScreen.getInstance().getUnitId(), new PrivacyManager.OnObtainConsentListener() {
                @Override
                public void onResult(PrivacyManager.ObtainState obtainState) {
                    consentInProgress = false;
                    presenter.onConsentResult(obtainState);
                }
            });
        }
    }

    /**
     * Uses the parent's id when the root view sits inside a ViewGroup, otherwise the root view's
     * own id.
     */
    private int getContainerViewId() {
        if (viewHelper.getRootView().getParent() instanceof ViewGroup) {
            return ((ViewGroup) viewHelper.getRootView().getParent()).getId();
        } else {
            return viewHelper.getRootView().getId();
        }
    }

    /**
     * The campaign source matches getCurrentCampaign: the view helper in V3, the locker manager
     * otherwise.
     */
    private List<Campaign> getCampaignList() {
        if (BuzzScreen.getInstance().isV3Enabled()) {
            return viewHelper.getCurrentCampaignList();
        }

        return presenter.getBuzzLockerManager().getCampaigns();
    }

    /**
     * Only on API 25 (N_MR1) does this report true, and only when draw-over permission is missing.
     * Every other API level returns false.
     */
    private boolean isOverlayPermissionRequired() {
        return (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) ? !OverlayPermission.hasRuntimePermissionToDrawOverlay(getApplicationContext()) : false;
    }

    /**
     * Nothing happens when security is enabled. Nothing also happens when opt-out is enabled, the
     * device is secure and the user opted out. In any other case the lock view is reattached.
     */
    private void handleAssistEvent() {
        if (!BuzzScreen.getInstance().isSecurityEnabled()){
            if (securityPreferenceHelper.isSTUOptOutEnabled() && DeviceUtils.isDeviceSecure(this) && securityPreferenceHelper.isSTUOptOut()) {
                // do nothing.
            } else {
                reattachBuzzLockView();
            }
        }
    }

    /**
     * Same opt-out rule as assist. If the device is still locked, reattaching waits for the
     * user-present broadcast.
     */
    private void handleHomeKeyEvent() {;
        if (!BuzzScreen.getInstance().isSecurityEnabled()){
            if (securityPreferenceHelper.isSTUOptOutEnabled() && DeviceUtils.isDeviceSecure(this) && securityPreferenceHelper.isSTUOptOut()) {
                // do nothing.
            } else if (DeviceUtils.isLocked(this)) {
                userPresentReceiver.register();
            } else {
                reattachBuzzLockView();
            }
        }
    }

    /**
     * Handles recent apps with the same rule as assist: reattach unless security is on or the user
     * has opted out on a secure device.
     */
    private void handleRecentAppsEvent() {
        if (!BuzzScreen.getInstance().isSecurityEnabled()){
            if (securityPreferenceHelper.isSTUOptOutEnabled() && DeviceUtils.isDeviceSecure(this) && securityPreferenceHelper.isSTUOptOut()) {
                // do nothing.
            } else {
                reattachBuzzLockView();
            }
        }
    }

    /**
     * Shows over the keyguard and asks to dismiss it. The no-title feature must be requested
     * before any content is set.
     */
    private void setupWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Clearing first ensures that only one lock view is attached after the call.
     */
    private void reattachBuzzLockView() {
        if (BuzzScreen.getInstance().getBuzzLockView() != null) {
            BuzzScreen.getInstance().clearBuzzLockView();
        }
        BuzzScreen.getInstance().attachBuzzLockView();
    }

    /**
     * Inflates with no parent, so the view helper decides the final layout parameters.
     */
    @Override
    public void setContentView(int layoutResID) {
        viewHelper.setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
        setContentViewSafely(viewHelper.getRootView());
    }

    /**
     * Besides returning a presenter, this assigns tutorialPreferenceHelper and
     * securityPreferenceHelper, which later handlers rely on. V3 reads viewHelper settings. The
     * legacy presenter wraps a BuzzLockerManager with impression caps.
     */
    private BaseLockerContract.Presenter createPresenter(ScreenTurnOffTimer screenTurnOffTimer,
                                            ActivationManager activationManager,
                                            KeyguardManager keyguardManager,
                                            LandingManager landingManager,
                                            RewardManager rewardManager,
                                            UnlockManager unlockManager,
                                            NetworkManager networkManager,
                                            ScreenManager screenManager,
                                            RollingImpressionTracker rollingImpressionTracker) {
        boolean useV3 = BuzzScreen.getInstance().isV3Enabled();
        LockerClock clock = new LockerClock();
        ActivationReceiverImpl activationReceiver = new ActivationReceiverImpl();
        CampaignReceiverImpl campaignReceiver = new CampaignReceiverImpl(getApplicationContext());
        AdvertisingIdManager advertisingIdManager = BuzzScreen.getInstance().getAdvertisingIdManager();
        final BuzzScreen.OnPointListener onPointListener = BuzzScreen.getInstance().getPointListener();
        // Total and daily impression caps from BuzzLocker. Only the legacy branch uses this
        // manager.
        ImpressionManager impressionManager = new ImpressionManager(
            BuzzLocker.getInstance().getTotalImpressionCap(),
            BuzzLocker.getInstance().getDailyImpressionCap());

        LockerInteractiveGuidePreferenceHelper lockerInteractiveGuidePreferenceHelper =
            new LockerInteractiveGuidePreferenceHelper(BuzzScreen.getInstance().getPreferenceStore());
        tutorialPreferenceHelper =
            new LockerTutorialPreferenceHelper(BuzzScreen.getInstance().getPreferenceStore());

        LockScreenProvider lockScreenProvider = BuzzLocker.getInstance().getLockScreenProvider();
        securityPreferenceHelper = new SecurityPreferenceHelper(BuzzScreen.getInstance().getPreferenceStore(), lockScreenProvider.getConfigPreferenceStore());

        return useV3 ?
                new BaseLockerPresenterV3(this,
                        lockScreenProvider.getFetchContentUseCase(),
                        lockScreenProvider.getFetchContentAllUseCase(),
                        lockScreenProvider.getFetchFirstScreenAdUseCase(),
                        lockScreenProvider.getFetchRollingScreenAdUseCase(),
                        lockScreenProvider.getPullFirstScreenAdUseCase(),
                        lockScreenProvider.getInitializeSessionUsecase(),
                        advertisingIdManager,
                        unlockManager,
                        onPointListener,
                        landingManager,
                        rewardManager,
                        campaignReceiver,
                        clock,
                        screenManager,
                        screenTurnOffTimer,
                        activationReceiver,
                        lockerInteractiveGuidePreferenceHelper,
                        tutorialPreferenceHelper,
                        lockScreenProvider.getRewardInternalManager(),
                        rollingImpressionTracker,
                        useFeed,
                        viewHelper.getSettings().getMinimumCampaignSize(),
                        lockScreenProvider.getFetchLockScreenUnitUseCase(),
                        lockScreenProvider.getGetLockScreenUnitUseCase(),
                        lockScreenSettingsMapper) :

                new BaseLockerPresenter(new BuzzLockerManager(this, impressionManager, landingManager, activationManager),
                        this, clock, activationReceiver, useFeed, campaignReceiver, advertisingIdManager, onPointListener,
                        networkManager, landingManager, rewardManager, screenTurnOffTimer, screenManager, unlockManager,
                        lockerInteractiveGuidePreferenceHelper, tutorialPreferenceHelper,
                        lockScreenProvider.getRewardInternalManager());
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        viewHelper.setContentView(view, params);
        setContentViewSafely(viewHelper.getRootView());
    }

    /**
     * If the first attempt throws, the theme is switched to AppCompat NoActionBar and the call is
     * retried once. A second failure propagates.
     */
    private void setContentViewSafely(View view) {
        try {
            super.setContentView(view);
        } catch (Throwable ignored) {
            // Retry with an AppCompat theme if the current theme is not compatible.
            setTheme(R.style.Theme_AppCompat_NoActionBar);
            super.setContentView(view);
        }
    }

    /**
     * The spinner is hidden, indeterminate and centred over the publisher root view, then toggled
     * by showProgress and hideProgress.
     */
    private void initProgressBar() {
        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.GONE);
        progressBar.setIndeterminate(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        ((ViewGroup)viewHelper.getPublisherRootView()).addView(progressBar, lp);
    }

    /**
     * Each impression from the adapter first fires its impression URLs with session data, then
     * notifies the tracking listener.
     */
    private PagerAdapter createRollingAdapter(ScreenManager screenManager, LandingManager landingManager, NetworkManager networkManager,
                                              ScreenTurnOffTimer screenTurnOffTimer, RollingSessionManager rollingSessionManager,
                                              GetLockScreenUnitUseCase lockScreenUnitUseCase, LockScreenSettingsMapper lockScreenSettingsMapper,
                                              RollingImpressionTracker rollingImpressionTracker) {
        RollingCampaignAdapter rollingCampaignAdapter = new RollingCampaignAdapter(this, screenManager, landingManager,
                networkManager, screenTurnOffTimer, rollingSessionManager, lockScreenUnitUseCase, lockScreenSettingsMapper, rollingImpressionTracker);
        rollingCampaignAdapter.setAutoPlayResultListener(new VideoCampaignView.AutoPlayResultListener() {
            @Override
            public void onResult(AutoplayState state) {
                onVideoAutoplay(state);
            }
        });
        rollingCampaignAdapter.setOnImpressionListener(new RollingCampaignAdapter.OnImpressionListener() {
            @Override
            public void onImpression(Campaign campaign) {
                callTrackingUrls(campaign.getImpressionUrls());
                notifyImpression(campaign);
            }
        });
        return rollingCampaignAdapter;
    }

    /**
     * Reloads only when the intent carries "need_update" as true. A null intent or a missing extra
     * does nothing.
     */
    private void loadCampaignsIfRequested(Intent intent) {
        if (intent != null) {
            boolean needUpdate = intent.getBooleanExtra("need_update", false);
            if (needUpdate) {
                presenter.loadCampaigns();
            }
        }
    }

    /**
     * One-shot receiver. register unregisters first to avoid double registration, and onReceive
     * unregisters before reattaching the lock view.
     */
    class UserPresentReceiver extends BroadcastReceiver {
        public void register() {
            unregister();
            registerReceiver(this, new IntentFilter(Intent.ACTION_USER_PRESENT));
        }

        /**
         * Unregistering when not registered throws IllegalArgumentException, which is swallowed,
         * so this is safe to call in any state.
         */
        public void unregister() {
            try {
                unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {}
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                BuzzLog.d(TAG, "receiverUnlock onReceive");
                unregister();
                reattachBuzzLockView();
            }
        }
    }

    /**
     * Listens for close-system-dialogs and dispatches on the "reason" extra. Intents without a
     * reason, or with other reasons, are ignored.
     */
    class SystemDialogReceiver extends BroadcastReceiver {
        public void register() {
            unregister();
            registerReceiver(this, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        }

        public void unregister() {
            try {
                unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason      = intent.getStringExtra("reason");
                if (reason != null) {
                    if (reason.equals("homekey")) {
                        handleHomeKeyEvent();
                    } else if (reason.equals("recentapps")) {
                        handleRecentAppsEvent();
                    } else if (reason.equals("assist")) {
                        handleAssistEvent();
                    }
                }
            }
        }
    }
}
