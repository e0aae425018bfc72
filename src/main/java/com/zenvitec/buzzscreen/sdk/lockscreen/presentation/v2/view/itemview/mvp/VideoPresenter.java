/*
 * Runs one lock-screen video ad item. It decides whether the video may autoplay, makes a click
 * request through the video tracker before media loads or the overlay opens, and turns player
 * events into view updates, tracked play time and a reward postback. activate installs the
 * listener that drives the screen-off timer. init connects audio focus and call-state callbacks to
 * the view's player. Resume cancels screen turn-off, takes audio focus and starts the reward
 * counter and phone-state checks, and pause undoes each of these. loadCampaign fills the creative
 * field that the overlay calls pass on, and release frees the helpers and player before the
 * parent's release.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.mvp;

import android.telephony.TelephonyManager;

import com.zenvitec.buzzcore.model.ScreenTurnOffEventListener;
import com.zenvitec.buzzcore.model.creative.CreativeVideo;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.NetworkManager;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenManager;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenTurnOffTimer;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSessionManager;
import com.zenvitec.buzzscreen.sdk.telephony.PhoneStateManager;
import com.zenvitec.buzzscreen.sdk.telephony.PhoneStateManager.CallStateChangedListener;
import com.zenvitec.buzzscreen.sdk.video.AudioFocusManager;
import com.zenvitec.buzzscreen.sdk.video.AudioFocusManager.PlayerInteractor;
import com.zenvitec.buzzscreen.sdk.video.tracker.VideoAdTracker;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.AutoplayState;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.BuzzLocker.AutoplayType;
import com.zenvitec.locker.LocalString;
import com.zenvitec.locker.ResponseListener;

import org.json.JSONObject;

public abstract class VideoPresenter<T extends CampaignItemContract.VideoAdView> extends CampaignPresenter<T> implements CampaignItemContract.VideoAdPresenter<T>{
    protected CreativeVideo creative;
    protected ScreenTurnOffEventListener screenTurnOffEventListener;
    protected NetworkManager networkManager;
    /**
     * Driven only through the listener set in activate, so it is untouched until activate has run.
     */
    private final ScreenTurnOffTimer screenTurnOffTimer;
    protected VideoAdTracker videoAdTracker;
    protected AudioFocusManager audioFocusManager;
    protected PhoneStateManager phoneStateManager;

    public VideoPresenter(T view, Campaign campaign, RollingSessionManager rollingSessionManager,
                          NetworkManager networkManager, ScreenManager screenManager, ScreenTurnOffTimer screenTurnOffTimer,
                          VideoAdTracker videoAdTracker, AudioFocusManager audioFocusManager, PhoneStateManager phoneStateManager) {
        super(view, campaign, rollingSessionManager, screenManager);

        this.networkManager = networkManager;
        this.screenTurnOffTimer = screenTurnOffTimer;
        this.videoAdTracker = videoAdTracker;
        this.audioFocusManager = audioFocusManager;
        this.phoneStateManager = phoneStateManager;
    }

    /**
     * Runs the same checks as canLanding, in the same order, and shows the toast for the first one
     * that fails. It is called only after canLanding returned false, so one branch always matches.
     */
    private void showPlayErrorToast(boolean isUserAction) {
        if (!isUserAction) {
            view.showToast(LocalString.get("network_error_cannot_play"));
        } else if (!networkManager.isNetworkConnected()) {
            view.showToast(LocalString.get("network_error_not_connected"));
        } else if (!videoAdTracker.isAdAlreadyClicked() && campaign.isActionParticipated()) {
            view.showToast(LocalString.get("already_participated"));
        }
    }

    /**
     * The global config value wins. If it is null, the creative's autoplay string is parsed by
     * enum constant name. A null string, a null creative or an unknown name all end up at ON_WIFI.
     * For example, with no config value, "ENABLED" gives ENABLED and "sometimes" gives ON_WIFI.
     */
    private AutoplayType getAutoplayType2() {
        AutoplayType autoplayType = BuzzLocker.getInstance().getConfig().getAutoplayType();

        if (autoplayType == null) {
            try {
                autoplayType = AutoplayType.valueOf(creative.getAutoplay());
            } catch (IllegalArgumentException | NullPointerException e) {
                autoplayType = null;
            }
        }
        if (autoplayType == null) {
            autoplayType = AutoplayType.ON_WIFI;
        }

        return autoplayType;
    }

    @Override public void activate() {
        super.activate();
        // cancel sets the prevent flag and stops the timer so the screen stays on while video
        // plays. request clears the flag and restarts the timer.
        setScreenTurnOffEventListener(new ScreenTurnOffEventListener() {
            @Override public void cancel() {
                screenTurnOffTimer.setPreventTurnOff(true);
                screenTurnOffTimer.stop();
            }

            @Override public void request() {
                screenTurnOffTimer.setPreventTurnOff(false);
                screenTurnOffTimer.start();
            }
        });
    }

    @Override public void clickGoToButton() {
        landing(this.campaign);
    }

    @Override public void handleAutoPlay(boolean isViewCompletelyVisible, boolean useImmediately) {
        // The visibility flag goes into canLanding as its user-action argument, and the result
        // goes to getAutoplayState. Autoplay is therefore only considered when the view is fully
        // visible, the network is connected, and the campaign is not participated-without-click.
        boolean canLanding = canLanding(isViewCompletelyVisible);
        AutoplayState autoplayState = getAutoplayState(canLanding, useImmediately);

        switch (autoplayState) {
            case AutoPlay:
            case AutoPlayOnWIFI:
                view.resumePlayer();
                break;
            case NotAllowed:
                view.showController();
                break;
            // Reached for Unknown, which covers both a blocked item and an allowed one that is not
            // meant to start yet. The player is stripped of its controller and overlay only in the
            // blocked case.
            default:
                if (!canLanding) {
                    view.setUseController(false);
                    view.hideOverlayFrameLayout();
                    if (!videoAdTracker.isAdAlreadyClicked() && campaign.isActionParticipated()) {
                        view.showParticipatedCheckImageView();
                    }
                }
                break;
        }

        // Listeners hear every outcome, including Unknown.
        view.notifyAutoPlayResultListener(autoplayState);
    }

    @Override public void init() {
        super.init();

        // Lets the audio focus manager read mute state, pause and change volume through the view,
        // without holding the player itself.
        audioFocusManager.setPlayerInteractor(new PlayerInteractor() {
            @Override public boolean isMuted() {
                return view.isMuted();
            }

            @Override public void pause() {
                view.pausePlayer();
            }

            @Override public void setVolume(float volume) {
                view.setPlayerVolume(volume);
            }
        });

        phoneStateManager.setCallStateChangedListener(new CallStateChangedListener() {
            @Override public void onCallStateChanged(int state) {
                // Pauses on ringing or off-hook. A return to idle does not resume playback.
                if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    view.pausePlayer();
                }
            }
        });
    }

    /**
     * Pauses first so the player stops even when landing is refused. With a click already
     * recorded, the overlay opens straight away with the stored raw click info. Otherwise a click
     * request runs behind a loading indicator and the overlay opens only on success.
     */
    @Override public void landing(Campaign campaign, boolean isUserAction) {
        view.pausePlayer();

        if (!canLanding(isUserAction)) {
            showPlayErrorToast(isUserAction);
            return;
        }

        if (videoAdTracker.isAdAlreadyClicked()) {
            view.startVideoOverlayActivity(campaign, creative, videoAdTracker.isShowLandingPageOnOverlay(), getLandingUrl(), videoAdTracker.getRawClickInfo());
        } else {
            view.showLoading();

            videoAdTracker.performClickAndGetParams(campaign, rollingSessionManager.getCurrentSession(), false, new VideoAdTracker.ClickResponseListener() {
                @Override public void onEnd() {
                    view.hideLoading();
                }

                @Override public void onError(int responseCode, String message) {
                    if (StringUtils.isEmpty(message)) {
                        // An empty server message falls back to the generic retry text.
                        message = LocalString.get("network_error_cannot_play_retry");
                    }
                    view.showToast(message);
                }

                @Override public void onSuccess(JSONObject clickInfo) {
                    view.startVideoOverlayActivity(campaign, creative, videoAdTracker.isShowLandingPageOnOverlay(), getLandingUrl(), videoAdTracker.getRawClickInfo());
                }
            });
        }
    }

    @Override public void loadCampaign() {
        // A non-video creative leaves the field null and nothing is dispatched. The last argument
        // is true only for the item at position 0.
        creative = campaign.getCreative() instanceof CreativeVideo ? (CreativeVideo) campaign.getCreative() : null;
        if (creative != null) {
            view.dispatchView(campaign, creative, position == 0);
        }
    }

    @Override public void onBufferingStart() {
        view.showLoading();
    }

    @Override public void onBufferingStop() {
        view.hideLoading();
    }

    /**
     * Stops playback and refreshes the view so the failed start is not left looking as if it were
     * playing.
     */
    @Override public void onFailureAtFirstPlay() {
        view.showToast(LocalString.get("network_error_cannot_play"));
        view.pausePlayer();
        view.updatePlayerView();
    }

    /**
     * Media is loaded only once a click has been recorded. The first play therefore performs the
     * click request and loads media from its success callback.
     */
    @Override public void onFirstPlay() {
        if (videoAdTracker.isAdAlreadyClicked()) {
            view.loadMedia();
        } else {
            view.showLoading();

            videoAdTracker.performClickAndGetParams(campaign, rollingSessionManager.getCurrentSession(), true, new VideoAdTracker.ClickResponseListener() {
                @Override public void onEnd() {
                    view.hideLoading();
                }

                @Override public void onError(int responseCode, String message) {
                    BuzzLog.d("VideoPresenter", "click onError : " + message);
                    // A response code of -1 ends the handler after the log line, with no toast and
                    // no pause.
                    if (responseCode == -1) {
                        return;
                    }
                    if (StringUtils.isEmpty(message)) {
                        message = LocalString.get("network_error_cannot_play_retry");
                    }
                    view.showToast(message);
                    view.pausePlayer();
                }

                @Override public void onSuccess(JSONObject clickInfo) {
                    BuzzLog.d("VideoPresenter", "click onSuccess");
                    view.loadMedia();
                }
            });
        }
    }

    /**
     * Picks the retry text when offline and the player-error text otherwise. Either way playback
     * is paused and loading hidden.
     */
    @Override public void onPlayerError() {
        if (!networkManager.isNetworkConnected()) {
            view.showToast(LocalString.get("network_error_cannot_play_retry"));
        } else {
            view.showToast(LocalString.get("player_error_cannot_play"));
        }
        view.pausePlayer();
        view.hideLoading();
    }

    /**
     * Re-arms screen turn-off and records play time. Unlike pause, it leaves audio focus and
     * phone-state checks as they are.
     */
    @Override public void onPlayerFinished(long playTimeMillis) {
        requestScreenTurnOff();

        videoAdTracker.trackPlayTime(playTimeMillis);
        view.updatePlayerView();
    }

    /**
     * Undoes each step of onPlayerResume and records the play time reached.
     */
    @Override public void onPlayerPause(long playTimeMillis) {
        requestScreenTurnOff();

        audioFocusManager.abandonAudioFocus();
        videoAdTracker.trackPlayTime(playTimeMillis);
        view.stopRewardProgressCounter();
        phoneStateManager.stopPhoneStateCheck();
        view.showController();
        view.updatePlayerView();
    }

    @Override public void onPlayerReplay() {
        view.replayPlayer();
        view.startRewardProgressCounter();
    }

    /**
     * Keeps the screen on, takes audio focus, and starts counting reward progress and watching for
     * calls while the video plays.
     */
    @Override public void onPlayerResume() {
        cancelScreenTurnOff();

        audioFocusManager.requestAudioFocus();
        view.startRewardProgressCounter();
        phoneStateManager.startPhoneStateCheck();
        view.hideController();
        view.updatePlayerView();
    }

    /**
     * The minimum time is in seconds, since positions are divided by 1000 to compare with it.
     * Example: minimum 30 and position 12500 ms shows 30 - 12 = 18 remaining. Once the minimum is
     * reached, the counter stops straight after the postback is sent, without waiting for its
     * reply, so one counter run sends at most one postback.
     */
    @Override public void onRewardProgressTick(long duration, long lastPosition) {
        view.updateRewardProgress(videoAdTracker.getMinimumTime(duration), videoAdTracker.getMinimumTime(duration) - (lastPosition / 1000), campaign.isActionParticipated());

        if (campaign.isActionParticipated()) {
            view.stopRewardProgressCounter();
        } else if (isMinimumTimeReached(duration, lastPosition)) {
            videoAdTracker.trackPlayTime(lastPosition);
            videoAdTracker.requestPostback(new ResponseListener() {
                @Override public void onError() {
                    view.updatePlayerView();
                    // The failure toast is suppressed once the presenter has been released.
                    if (!released) {
                        view.showToast(LocalString.get("network_error_participate_failed"));
                    }
                }

                @Override public void onSuccess(JSONObject jsonObject) {
                    // Marks the campaign as participated, so later ticks stop the counter and
                    // canLanding starts refusing unclicked landings.
                    BuzzLocker.getInstance().getLockScreenProvider().getRewardInternalManager().actionParticipated(campaign);
                    view.updatePlayerView();
                }
            });
            view.stopRewardProgressCounter();
        }
    }

    /**
     * Stops the counter and frees the phone, audio and player resources before the parent's
     * release.
     */
    @Override public void release() {
        view.stopRewardProgressCounter();
        phoneStateManager.release();
        audioFocusManager.release();
        view.releasePlayer();

        super.release();
    }

    @Override public void trackPlayTime(long playTime) {
        videoAdTracker.trackPlayTime(playTime);
    }

    /**
     * A minimum of zero or less means there is no threshold, so this is never true. Play time is
     * rounded up to whole seconds, so 29001 ms counts as 30 s and meets a 30 s minimum.
     */
    private boolean isMinimumTimeReached(long duration, long playTime) {
        if (videoAdTracker.getMinimumTime(duration) <= 0) {
            return false;
        }
        return (long) Math.ceil(playTime / 1000F) >= videoAdTracker.getMinimumTime(duration);
    }

    /**
     * Autoplay needs the screen on, and ON_WIFI also needs Wi-Fi. When those hold but
     * useImmediately is false, the result is Unknown, so nothing starts yet. Example: ON_WIFI with
     * the screen on over mobile data gives NotAllowed.
     */
    private AutoplayState getAutoplayState(boolean isViewCompletelyVisible, boolean useImmediately) {
        if (isViewCompletelyVisible) {
            AutoplayType autoplayType = getAutoplayType2();

            if (autoplayType == AutoplayType.ON_WIFI && screenManager.isScreenOn() && networkManager.isWifi()) {
                return useImmediately ? AutoplayState.AutoPlayOnWIFI : AutoplayState.Unknown;
            } else if (autoplayType == AutoplayType.ENABLED && screenManager.isScreenOn()) {
                return useImmediately ? AutoplayState.AutoPlay : AutoplayState.Unknown;
            } else {
                return AutoplayState.NotAllowed;
            }
        } else {
            return AutoplayState.Unknown;
        }
    }

    private void requestScreenTurnOff() {
        if (screenTurnOffEventListener != null) {
            screenTurnOffEventListener.request();
        }
    }

    /**
     * The argument is not read. The URL and browser come from this presenter's own campaign, and
     * the page opens externally. clickGoToButton lands through this method.
     */
    @Override public void landing(final Campaign overlayNotAvailableCampaign) {
        view.showLoading();
        view.pausePlayer();
        BuzzLocker.getInstance().landingToExternal(getLandingUrl(), this.campaign.getPreferredBrowser());
    }

    /**
     * Used both for the overlay and for external landing.
     */
    protected abstract String getLandingUrl();

    /**
     * Refuses when the call is not a user action, when there is no network, or when the campaign
     * is already participated but no click has been recorded.
     */
    private boolean canLanding(boolean isUserAction) {
        boolean canLanding = true;
        if (!isUserAction) {
            canLanding = false;
        } else if (!networkManager.isNetworkConnected()) {
            canLanding = false;
        } else if (!videoAdTracker.isAdAlreadyClicked() && campaign.isActionParticipated()) {
            canLanding = false;
        }
        return canLanding;
    }

    private void setScreenTurnOffEventListener(ScreenTurnOffEventListener screenTurnOffEventListener) {
        this.screenTurnOffEventListener = screenTurnOffEventListener;
    }

    /**
     * Does nothing before activate has set the listener.
     */
    private void cancelScreenTurnOff() {
        if (screenTurnOffEventListener != null) {
            screenTurnOffEventListener.cancel();
        }
    }
}
