/*
 * Holds the playback and reward logic for the video overlay, between the fragment view and the ad
 * tracker, audio focus, phone state and screen-off managers. Player events from the view become
 * tracker calls and UI updates. A first play may repeat the click request before it loads media.
 * Each reward tick compares the position with the tracker's minimum watch time and sends a
 * postback once that time is reached. release tears everything down and sets a flag that
 * suppresses a late postback error toast.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video.video;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zenvitec.buzzcore.model.ScreenTurnOffEventListener;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video.VideoItem;
import com.zenvitec.buzzscreen.sdk.model.NetworkManager;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenManager;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSessionManager;
import com.zenvitec.buzzscreen.sdk.telephony.PhoneStateManager;
import com.zenvitec.buzzscreen.sdk.video.AudioFocusManager;
import com.zenvitec.buzzscreen.sdk.video.tracker.VastVideoAdTracker;
import com.zenvitec.buzzscreen.sdk.video.tracker.VideoAdTracker;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.LocalString;
import com.zenvitec.locker.ResponseListener;

import org.json.JSONObject;

public class VideoPresenter implements VideoContract.Presenter {
    private final VideoContract.View view;
    private final VideoItem videoItem;
    private final RollingSessionManager rollingSessionManager;

    protected NetworkManager networkManager;
    protected ScreenManager screenManager;
    private final VideoAdTracker adTracker;
    protected AudioFocusManager audioFocusManager;
    protected PhoneStateManager phoneStateManager;
    protected ScreenTurnOffEventListener screenTurnOffEventListener;

    /**
     * Set only at the end of release. It is checked by the postback error callback, which may
     * arrive after teardown.
     */
    private boolean released = false;

    public VideoPresenter(VideoContract.View view, VideoItem videoItem, NetworkManager networkManager, ScreenManager screenManager, VideoAdTracker adTracker,
                          AudioFocusManager audioFocusManager, PhoneStateManager phoneStateManager,
                          RollingSessionManager rollingSessionManager) {
        this.view = view;
        this.videoItem = videoItem;
        this.networkManager = networkManager;
        this.screenManager = screenManager;
        this.adTracker = adTracker;

        this.audioFocusManager = audioFocusManager;
        this.phoneStateManager = phoneStateManager;
        this.rollingSessionManager = rollingSessionManager;
    }



    @Override
    public void clickLandingButton(String landingUrl, String preferredBrowser) {
        // Playback pauses before the external landing opens. VAST trackers also fire their
        // click-tracking URLs.
        view.pausePlayer();
        view.showLoading();
        BuzzLocker.getInstance().landingToExternal(landingUrl, preferredBrowser);
        if (adTracker instanceof VastVideoAdTracker) {
            ((VastVideoAdTracker) adTracker).callClickTrackingUrls();
        }
    }

    @Override
    public void init() {
        // The audio-focus and phone-call listeners are installed only when init runs.
        audioFocusManager.setPlayerInteractor(new AudioFocusManager.PlayerInteractor() {
            @Override
            public boolean isMuted() {
                return view.isMuted();
            }

            @Override
            public void pause() {
                view.pausePlayer();
            }

            @Override
            public void setVolume(float volume) {
                view.setPlayerVolume(volume);
            }
        });

        phoneStateManager.setCallStateChangedListener(new PhoneStateManager.CallStateChangedListener() {
            @Override
            public void onCallStateChanged(int state) {
                // 휴대전화 통화가 올경우 로컬 음원을 pause 하도록 한다.
                switch (state) {
                    // Ringing and off-hook both pause playback. Idle does nothing, so playback
                    // does not resume after a call ends.
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK: {
                        view.pausePlayer();
                        break;
                    }
                    case TelephonyManager.CALL_STATE_IDLE:
                        break;
                }
            }
        });
    }

    @Override
    public void onBufferingStart() {
        view.showLoading();
    }

    @Override
    public void onBufferingStop() {
        view.hideLoading();
    }

    @Override
    public void onFailureAtFirstPlay() {

        // Only reached when a play is requested while the fragment holds no media source.
        view.showToast(LocalString.get("network_error_cannot_play"));
        view.pausePlayer();
        view.updatePlayerView();
    }

    @Override
    public void onFirstPlay() {
        // 클릭 request를 서버로 보냈지만 redirect 받지 못해 mediasource를 생성하지 못했을 때
        // ClickResponse 를 받아오는 과정이 필요함
        if (!adTracker.isAdAlreadyClicked()) {
            view.loadMedia();
        }
        else {
            view.showLoading();
            adTracker
                    .performClickAndGetParams(videoItem,
                                            rollingSessionManager.getCurrentSession(),
                                            true,
                                            new VideoAdTracker.ClickResponseListener() {
                        @Override
                        public void onEnd() {
                            view.hideLoading();
                        }

                        @Override
                        public void onError(int statusCode, String message) {
                            BuzzLog.e("VideoPresenter", "click onError : " + message);
                            // A status code of -1 returns without a toast and without pausing.
                            if(statusCode == -1) return;

                            // An empty server message is replaced with the generic retry text.
                            if(StringUtils.isEmpty(message)){
                                message = LocalString.get("network_error_cannot_play_retry");
                            }
                            view.showToast(message);
                            view.pausePlayer();
                        }

                        @Override
                        public void onSuccess(JSONObject clickResponse) {
                            BuzzLog.d("VideoPresenter", "click onSuccess");
                            view.loadMedia();
                        }
                    });
        }
    }


    /**
     * RendererException, UnexpectedDiscontinuityException, UpstreamException, IOException, OutOfMemoryError 가 발생할때
     */
    @Override
    public void onPlayerError(Context context) {
        // The message depends on connectivity: a retry hint when offline, a player error
        // otherwise. Both paths pause playback and clear the loading display.
        if (!networkManager.isNetworkConnected()) {
            view.showToast(LocalString.get("network_error_cannot_play_retry"));
        } else {
            view.showToast(LocalString.get("player_error_cannot_play"));
        }
        view.pausePlayer();
        view.hideLoading();
    }

    @Override
    public void onPlayerFinished(long playTime) {
        // The screen may turn off again once the video ends.
        requestScreenTurnOff();
        adTracker.trackPlayTime(playTime);
        view.updatePlayerView();
    }

    @Override
    public void onPlayerPause(long playTime) {
        // The reverse of onPlayerResume: it frees the screen-off hold and audio focus, records
        // play time, stops the reward counter and call checks, and shows the controller.
        requestScreenTurnOff();
        audioFocusManager.abandonAudioFocus();
        adTracker.trackPlayTime(playTime);
        view.stopRewardProgressCounter();
        phoneStateManager.stopPhoneStateCheck();
        view.showController();
        view.updatePlayerView();
    }

    @Override
    public void onPlayerReplay() {
        // The counter restarts because reaching the reward condition had stopped it.
        view.replayPlayer();
        view.startRewardProgressCounter();
    }

    @Override
    public void onPlayerResume() {
        cancelScreenTurnOff();
        audioFocusManager.requestAudioFocus();
        view.startRewardProgressCounter();
        phoneStateManager.startPhoneStateCheck();
        view.hideController();
        view.updatePlayerView();
    }

    /**
     * 재생 진행 상황을 갱신하고, 보상 조건이 만족되었는지 체크한다.
     * @param duration 비디오 컨텐츠의 길이 (ms)
     * @param currentPosition 현재 재생시간 (ms)
     * @param videoItem 재생할 비디오 아이템.
     */
    @Override
    public void onRewardProgressTick(long duration, long currentPosition, final VideoItem videoItem) {
        // The second argument is seconds left, counted with integer division. For example, a
        // minimum of 15 s at 4300 ms gives 15 - 4 = 11, and it can go negative, which the view
        // clamps to 0.
        view.updateRewardProgress(adTracker.getMinimumTime(duration),
                adTracker.getMinimumTime(duration) - currentPosition / 1000,
                videoItem.isActionParticipated());

        // An item already participated needs no more ticks. Otherwise the first tick that meets
        // the condition records play time, sends one postback and stops the counter at once,
        // without waiting for the response.
        if (videoItem.isActionParticipated()) {
            view.stopRewardProgressCounter();
        } else if (isRewardConditionMet(duration, currentPosition)) { // 보상 조건이 만족했을때
            adTracker.trackPlayTime(currentPosition);

            adTracker.requestPostback(new ResponseListener() {
                @Override
                public void onError() {
                    view.updatePlayerView();
                    if (!released) {
                        view.showToast(LocalString.get("network_error_participate_failed"));
                    }
                }

                @Override
                public void onSuccess(JSONObject responseObject) {
                    // Only a successful postback marks the item as participated in the reward
                    // manager.
                    BuzzLocker.getInstance().getLockScreenProvider().getRewardInternalManager().actionParticipated(videoItem);
                    view.updatePlayerView();
                }
            });

            view.stopRewardProgressCounter();
        }
    }

    @Override
    public void release() {
        // Stops the tick loop before the player is released, since each tick reads the player.
        view.stopRewardProgressCounter();
        phoneStateManager.release();
        audioFocusManager.release();
        view.releasePlayer();

        released = true;
    }

    @Override
    public void trackPlayTime(long playTime) {
        adTracker.trackPlayTime(playTime);
    }

    private boolean isRewardConditionMet(long duration, long currentPosition) {
        // A minimum of 0 or less means the item has no reward condition.
        if(adTracker.getMinimumTime(duration) <= 0) return false;
        // Rounds the position up to whole seconds, so with a 10 s minimum, 9001 ms gives
        // ceil(9.001) = 10 and meets it, while 9000 ms gives 9 and does not.
        return (long) Math.ceil(currentPosition / 1000.0f) >= adTracker.getMinimumTime(duration);
    }

    private void requestScreenTurnOff() {
        // Does nothing while no screen-off listener is set; cancelScreenTurnOff below works the
        // same way.
        if (screenTurnOffEventListener != null) {
            screenTurnOffEventListener.request();
        }
    }

    private void cancelScreenTurnOff() {
        if (screenTurnOffEventListener != null) {
            screenTurnOffEventListener.cancel();
        }
    }
}
