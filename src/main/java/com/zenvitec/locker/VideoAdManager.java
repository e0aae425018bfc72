/*
 * Drives one campaign's video ad in an ExoPlayer. initializePlayer builds the player and media
 * source, and onShow decides whether to autoplay or only show the controller. The player's state
 * listener ties play and pause to screen-off requests, audio focus, call-state watching and a
 * reward progress loop. Starting play from the idle state first sends a click through the tracker,
 * and ClickResponseHandler prepares the player once that succeeds. A 100 ms Handler loop updates
 * the reward bar and sends the postback once the minimum watch time is reached, while ringing or
 * active calls pause playback. Subclasses supply the media source, landing URL and replay
 * behavior.
 */
package com.zenvitec.locker;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSessionManager;
import com.zenvitec.buzzscreen.sdk.video.tracker.VideoAdTracker;
import com.zenvitec.exoplayer2.VideoAdViewWrapper;
import com.zenvitec.exoplayer2.VideoUtils;
import com.zenvitec.lib.BuzzLog;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

import org.json.JSONObject;

public abstract class VideoAdManager<T extends VideoAdTracker> {
    static final String TAG = VideoAdManager.class.getName();
    /**
     * Pauses when a call rings or is active; it is registered only while play is requested and
     * unregistered on pause and on release.
     */
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            handleCallState(state);
            super.onCallStateChanged(state, phoneNumber);
        }
    };
    protected Campaign campaign;
    protected SimpleExoPlayer player;
    protected MediaSource mediaSource;
    protected Context context;
    protected VideoAdViewWrapper videoAdViewWrapper;
    protected T videoAdTracker;
    /**
     * Pauses on permanent or transient focus loss, drops to half volume when the system allows
     * ducking, and returns to full volume when focus comes back.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int i) {
            // Mute status shouldn't be changed during already muted.
            // Skips changing volume, because volume is already 0.
            if (VideoUtils.isMuted(player)) {
                return;
            }
            if (i == AudioManager.AUDIOFOCUS_LOSS) {
                pausePlayer();
            } else if (i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                pausePlayer();
            } else if (i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                setPlayerVolume(0.5f);
            } else if (i == AudioManager.AUDIOFOCUS_GAIN) {
                setPlayerVolume(1.0f);
            }
        }
    };
    private OnPlayStateChangeListener playStateChangeListener;
    /**
     * Non-null only while the reward progress loop runs; start and stop use null as the running
     * flag, so the loop is never posted twice.
     */
    private Handler progressHandler = null;
    private Handler callStateHandler = null;
    /**
     * Fallback used when registering phoneStateListener throws: it re-reads the call state every
     * 500 ms as long as callStateHandler stays non-null, and stops without rescheduling once the
     * view wrapper is gone.
     */
    private final Runnable callStatePoller = new Runnable() {
        @Override
        public void run() {
            if (videoAdViewWrapper == null) {
                return;
            }
            TelephonyManager manager = (TelephonyManager) videoAdViewWrapper.getContext()
                    .getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int callState = manager.getCallState();

            handleCallState(callState);

            if (callStateHandler != null) {
                callStateHandler.postDelayed(callStatePoller, 500);
            }
        }
    };
    /**
     * Last playWhenReady seen by the player listener, so the listener acts only on a change
     * between play and pause.
     */
    private boolean playing = false;
    /**
     * Runs every 100 ms while playing. It refreshes the reward display and stops if the campaign
     * is already participated. Once the watched time reaches the minimum, it records play time,
     * requests the postback and ends the loop.
     */
    private final Runnable rewardProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateRewardProgress();
            if (campaign.isActionParticipated()) {
                stopRewardProgressCounter();
                return;
            }
            if (isRewardComplete()) {
                videoAdTracker.trackPlayTime(player.getCurrentPosition());
                videoAdTracker.requestPostback(new ResponseListener() {
                    @Override
                    public void onError() {
                        updateViews();
                        if (videoAdViewWrapper != null) {
                            Toast.makeText(videoAdViewWrapper.getContext(), LocalString.get("network_error_participate_failed"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        // On success the campaign is reported as participated and removed from the
                        // pool before the views are refreshed.
                        BuzzLocker.getInstance().getLockScreenProvider().getRewardInternalManager().actionParticipated(campaign);
                        BuzzLocker.getInstance().removeCampaignInPool(campaign.getId());
                        updateViews();
                    }
                });
                stopRewardProgressCounter();
                return;
            }
            // A null handler means stopRewardProgressCounter ran, so the loop is not rescheduled.
            if (progressHandler != null) {
                progressHandler.postDelayed(rewardProgressRunnable, 100);
            }
        }
    };
    /**
     * Last playback state seen by the listener; shouldAutoplay also reads it, and autoplay only
     * starts from STATE_IDLE.
     */
    private int playbackState = Player.STATE_IDLE;

    public VideoAdManager(Context context, Campaign campaign) {
        this.context = context;
        this.campaign = campaign;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public VideoAdViewWrapper getVideoAdViewWrapper() {
        return videoAdViewWrapper;
    }

    /**
     * 플레이어 객체를 생성하고, 이벤트 리스너를 초기화한다.
     *
     * @param context context 객체
     * @param mute    소리를 끌 것인가?
     */
    public void initializePlayer(final Context context, boolean mute) {
        BuzzLog.d(TAG, "initializePlayer");

        player = createPlayer(context);
        // Volume 0 counts as muted. The audio focus code checks this state and skips focus
        // requests and volume changes while muted.
        setPlayerVolume(mute ? 0 : 1);

        mediaSource = createMediaSource3(context);

        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                BuzzLog.d(TAG, "onPlayerError : " + error.getMessage());
                if (!DeviceUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, LocalString.get("network_error_cannot_play_retry"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, LocalString.get("player_error_cannot_play"), Toast.LENGTH_SHORT).show();
                }
                pausePlayer();
                if (videoAdViewWrapper != null) {
                    videoAdViewWrapper.hideLoading();
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (player == null) {
                    return;
                }
                if (playWhenReady != playing) {
                    // Pause path: it lets the screen turn off, drops audio focus, records how far
                    // the video got, stops both loops and stops listening to calls.
                    if (!playWhenReady) {
                        campaign.getCampaignPresenter().requestScreenTurnOff();
                        releaseAudioFocus(context);
                        videoAdTracker.trackPlayTime(player.getCurrentPosition());
                        stopRewardProgressCounter();
                        stopCallStatePolling();
                        try {
                            DeviceUtils.setPhoneStateListener(context, phoneStateListener, PhoneStateListener.LISTEN_NONE);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    } else {
                        campaign.getCampaignPresenter().cancelScreenTurnOff();
                        requestAudioFocus3(context);
                        // If the system rejects the call-state listener with a RuntimeException,
                        // the 500 ms polling loop takes over.
                        try {
                            DeviceUtils.setPhoneStateListener(context, phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                        } catch (RuntimeException e) {
                            startCallStatePolling();
                        }
                        startRewardProgressCounter();
                        // In the idle state nothing is prepared yet, so startPlayback either
                        // prepares directly or first sends the click request.
                        if (player.getPlaybackState() == Player.STATE_IDLE) {
                            startPlayback(context);
                        }
                    }
                }
                if (playbackState != VideoAdManager.this.playbackState) {
                    // This is checked only when the playback state changes, so onFinished fires
                    // once on reaching the end and not on every later event.
                    if (VideoUtils.isVideoFinished(player)) {
                        // 동영상이 재생 완료
                        campaign.getCampaignPresenter().requestScreenTurnOff();
                        videoAdTracker.trackPlayTime(player.getCurrentPosition());
                        if (playStateChangeListener != null) {
                            playStateChangeListener.onFinished();
                        }
                    }
                }
                updateViews();
                playing = playWhenReady;
                VideoAdManager.this.playbackState = playbackState;
            }
        });

        if (videoAdViewWrapper != null) {
            videoAdViewWrapper.setPlayer(player);
        }
    }

    public boolean isPlayAvailable(Context context) {
        if (mediaSource == null) {
            return false;
        }
        if (!DeviceUtils.isNetworkConnected(context)) {
            return false;
        }
        // The ad is playable if it was already clicked or if the campaign has not been
        // participated yet; for example, participated but never clicked gives false.
        boolean availableByAction = videoAdTracker.isAdAlreadyClicked() || !campaign.isActionParticipated();
        return availableByAction;
    }

    public VideoAdViewWrapper makeVideoAdViewWrapper(Context context, PlaceType placeType) {
        int layout = 0;
        switch (placeType) {
            case LOCKSCREEN_VERTICAL:
                layout = R.layout.layout_exo_simple_player_lockscreen_vertical_overlay;
                break;
            case LOCKSCREEN_LANDSCAPE:
                layout = R.layout.layout_exo_simple_player_lockscreen_landscape_overlay;
                break;
            case FULLSCREEN:
                layout = R.layout.layout_exo_simple_player_fullscreen_overlay;
                break;
        }

        return new VideoAdViewWrapper(context, layout);
    }

    /**
     * Returns AutoPlay or AutoPlayOnWIFI when playback was resumed, NotAllowed when autoplay is
     * disabled, and Unknown otherwise, including when the video cannot play. The view wrapper and
     * tracker must already be set.
     */
    public AutoplayState onShow(Context context, BuzzLocker.AutoplayType autoplayType) {
        updateViews();

        if (isPlayAvailable(context)) {
            if (shouldAutoplay(context, autoplayType)) {
                resumePlayer();
                if (autoplayType == BuzzLocker.AutoplayType.ON_WIFI) {
                    return AutoplayState.AutoPlayOnWIFI;
                } else if (autoplayType == BuzzLocker.AutoplayType.ENABLED) {
                    return AutoplayState.AutoPlay;
                }
            } else {
                videoAdViewWrapper.showController();

                if (autoplayType == BuzzLocker.AutoplayType.DISABLED) {
                    return AutoplayState.NotAllowed;
                }
            }
        } else {
            // When play is not available, the controller and overlay are removed, and the check
            // image appears only for the participated-but-not-clicked case.
            videoAdViewWrapper.setUseController(false);
            videoAdViewWrapper.hideOverlayFrameLayout();
            if (!videoAdTracker.isAdAlreadyClicked() && campaign.isActionParticipated()) {
                videoAdViewWrapper.showParticipatedCheckImageView();
            }
        }
        return AutoplayState.Unknown;
    }

    /**
     * 네트워크 작업을 실행시킨다.
     */
    public void performClickAndGetParams(boolean clickFromAutoPlay, VideoAdTracker.ClickResponseListener clickResponseListener) {
        RollingSessionManager rollingSessionManager = BuzzLocker.getInstance().getLockScreenProvider().getRollingSessionManager();
        videoAdTracker.performClickAndGetParams(campaign, rollingSessionManager.getCurrentSession(), clickFromAutoPlay, clickResponseListener);
    }

    public void setPlayStateChangeListener(OnPlayStateChangeListener listener) {
        this.playStateChangeListener = listener;
    }

    public void setVideoAdViewWrapper(VideoAdViewWrapper videoAdViewWrapper) {
        this.videoAdViewWrapper = videoAdViewWrapper;
    }

    /**
     * Checks the same conditions as isPlayAvailable in the same order and shows a toast only for
     * the first one that fails; nothing is shown when play is available.
     */
    public void showPlayNotAvailableErrorMessage(Context context) {
        if (mediaSource == null) {
            Toast.makeText(context, LocalString.get("network_error_cannot_play"), Toast.LENGTH_SHORT).show();
        } else if (!DeviceUtils.isNetworkConnected(context)) {
            Toast.makeText(context, LocalString.get("network_error_not_connected"), Toast.LENGTH_SHORT).show();
        } else if (!videoAdTracker.isAdAlreadyClicked() && campaign.isActionParticipated()) {
            Toast.makeText(context, LocalString.get("already_participated"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The null check keeps a second call from starting a second loop.
     */
    protected void startRewardProgressCounter() {
        if (progressHandler == null) {
            progressHandler = new Handler();
            progressHandler.post(rewardProgressRunnable);
        }
    }

    private SimpleExoPlayer createPlayer(Context context) {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        // The allocator trims on reset and uses 64 KiB segments. Buffers hold at least 5 s and at
        // most 10 s, playback starts after 2.5 s, and it resumes after a rebuffer once 5 s are
        // buffered.
        DefaultAllocator defaultAllocator = new DefaultAllocator(true, 65536);
        return new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl.Builder()
                .setAllocator(defaultAllocator)
                .setBufferDurationsMs(
                        5 * 1000,
                        10 * 1000,
                        2500,
                        5 * 1000
                )
                .createDefaultLoadControl()).build();
    }

    private void startCallStatePolling() {
        if (callStateHandler == null) {
            callStateHandler = new Handler();
            callStateHandler.post(callStatePoller);
        }
    }

    private void stopCallStatePolling() {
        if (callStateHandler != null) {
            callStateHandler.removeCallbacksAndMessages(null);
            callStateHandler = null;
        }
    }

    private void stopRewardProgressCounter() {
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
        }
    }

    private void updateViews() {
        if (videoAdViewWrapper == null || player == null) {
            return;
        }

        updateRewardProgress();
        videoAdViewWrapper.updateView();

        // Hides the controller only at the moment play was just requested, when playWhenReady is
        // true while the old playing flag is still false. Otherwise it shows the controller when
        // paused and leaves it as it is while playing.
        if (!(!playing && player.getPlayWhenReady())) {
            if (!player.getPlayWhenReady()) {
                videoAdViewWrapper.showController();
            }
        } else {
            videoAdViewWrapper.hideController();
        }

        final boolean loading = (player.getPlaybackState() == Player.STATE_BUFFERING);
        if (loading) {
            videoAdViewWrapper.showLoading();
        } else {
            videoAdViewWrapper.hideLoading();
        }
    }

    private void updateRewardProgress() {
        if (player == null || videoAdViewWrapper == null) {
            return;
        }
        // The minimum watch time is treated as seconds, since it is multiplied by 1000 to compare
        // with millisecond positions. At 3 s or less, the reward UI is hidden.
        int targetTime = videoAdTracker.getMinimumTime(player.getDuration());
        if (targetTime <= 3) {
            videoAdViewWrapper.setRewardProgress(0);
            videoAdViewWrapper.hideIncentiveCheck();
            videoAdViewWrapper.hideTimeLeftForRewardText();
            if (campaign.isActionParticipated()) {
                videoAdViewWrapper.setDescriptionText("");
            }
            return;
        }
        if (campaign.isActionParticipated()) {
            videoAdViewWrapper.setRewardProgress(1000);
            videoAdViewWrapper.showIncentiveCheck();
            videoAdViewWrapper.hideTimeLeftForRewardText();
            videoAdViewWrapper.setDescriptionText(LocalString.get("participate_completed"));
            return;
        }
        long currentTime = player.getCurrentPosition();
        // The bar aims one second before the minimum. With a minimum of 10 s, targetTime becomes
        // 9, and at 4500 ms progress is 4500 / 9000 * 1000 = 500, capped at 1000.
        targetTime--;
        float progress = ((float) currentTime / (targetTime * 1000)) * 1000;
        if (progress > 1000) {
            progress = 1000;
        }
        videoAdViewWrapper.setRewardProgress((int) progress);

        // Time left uses the full minimum in whole seconds: 10 - 4500 / 1000 = 6, which
        // formatElapsedTime shows as 00:06; it is never negative.
        long timeLeft = (videoAdTracker.getMinimumTime(player.getDuration()) - (currentTime / 1000));
        if (timeLeft < 0) {
            timeLeft = 0;
        }
        String formattedTime = DateUtils.formatElapsedTime(timeLeft);
        videoAdViewWrapper.hideIncentiveCheck();
        videoAdViewWrapper.showTimeLeftForRewardText();
        videoAdViewWrapper.setTimeLeftForRewardText(formattedTime);
    }

    void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Play time is read before the player is released, and both loops and the call listener are
     * stopped before the player is released and set to null.
     */
    void releasePlayer() {
        if (player == null) {
            return;
        }
        BuzzLog.d(TAG, "releasePlayer");
        videoAdTracker.trackPlayTime(player.getCurrentPosition());

        stopRewardProgressCounter();
        stopCallStatePolling();

        // Unregistering prefers the view wrapper's context and falls back to the one given to the
        // constructor.
        Context listenerContext = videoAdViewWrapper != null ? videoAdViewWrapper.getContext() : context;
        if (listenerContext != null) {
            try {
                DeviceUtils.setPhoneStateListener(listenerContext, phoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            releaseAudioFocus(listenerContext);
        }

        player.release();
        player = null;
        if (videoAdViewWrapper != null) {
            videoAdViewWrapper.setPlayer(null);
        }
    }

    void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    private void startPlayback(Context context) {
        if (mediaSource == null) {
            Toast.makeText(context, LocalString.get("network_error_cannot_play"), Toast.LENGTH_SHORT).show();
            pausePlayer();
            return;
        }
        // An unclicked ad sends the click first, and ClickResponseHandler prepares the player only
        // after that request succeeds.
        if (videoAdTracker.isAdAlreadyClicked()) {
            player.prepare(mediaSource);
        } else {
            if (videoAdViewWrapper != null) {
                videoAdViewWrapper.showLoading();
            }

            performClickAndGetParams(true, new ClickResponseHandler(this, context));
        }
    }

    /**
     * Moves the live player to another view wrapper; it does nothing when no player exists or when
     * the wrapper is the same instance.
     */
    void switchVideoAdViewWrapper(VideoAdViewWrapper newVideoAdViewWrapper) {
        if (player == null) {
            return;
        }
        if (videoAdViewWrapper == newVideoAdViewWrapper) {
            return;
        }
        VideoAdViewWrapper.switchTargetViewWrapper(player, videoAdViewWrapper, newVideoAdViewWrapper);

        videoAdViewWrapper = newVideoAdViewWrapper;

        updateViews();
    }

    private void handleCallState(int callState) {
        if (callState == TelephonyManager.CALL_STATE_RINGING || callState == TelephonyManager.CALL_STATE_OFFHOOK) {
            pausePlayer();
        }
    }

    /**
     * ENABLED needs the screen on and an idle player; any other type except DISABLED also needs a
     * Wi-Fi connection.
     */
    private boolean shouldAutoplay(Context context, BuzzLocker.AutoplayType autoplayType) {
        boolean canAutoplay = false;
        switch (autoplayType) {
            case DISABLED:
                canAutoplay = false;
                break;
            case ENABLED:
                canAutoplay = (DeviceUtils.isScreenOn(context) && playbackState == Player.STATE_IDLE);
                break;
            default:
                canAutoplay =
                        (DeviceUtils.isScreenOn(context)
                                && DeviceUtils.NetworkType.NETWORK_TYPE_WIFI == DeviceUtils.getNetworkType(context)
                                && playbackState == Player.STATE_IDLE);
                break;
        }
        return canAutoplay;
    }

    boolean isAdAlreadyClicked() {
        return videoAdTracker.isAdAlreadyClicked();
    }

    /**
     * Rounds the position up to whole seconds. With a minimum of 10 s, 9001 ms gives ceil(9.001) =
     * 10 and counts as complete; a minimum of 0 or less never completes.
     */
    private boolean isRewardComplete() {
        return (player != null &&
                videoAdTracker.getMinimumTime(player.getDuration()) > 0 &&
                (long) Math.ceil(player.getCurrentPosition() / 1000f) >= videoAdTracker.getMinimumTime(player.getDuration()));
    }

    void openLandingPage(String landingUrl) {
        // Pauses before handing the URL on for external landing with the campaign's preferred
        // browser.
        pausePlayer();

        if (videoAdViewWrapper != null) {
            videoAdViewWrapper.showLoading();
        }

        String url = landingUrl;
        BuzzLocker.getInstance().landingToExternal(url, campaign.getPreferredBrowser());
    }

    abstract String getLandingUrl();

    /**
     * Detaches only when the given wrapper is the current one, so an old view cannot unhook the
     * player from a newer wrapper.
     */
    void detachVideoAdViewWrapper(VideoAdViewWrapper videoAdViewWrapper) {
        if (this.videoAdViewWrapper == videoAdViewWrapper) {
            if (this.videoAdViewWrapper != null) {
                this.videoAdViewWrapper.setPlayer(null);
            }
            setVideoAdViewWrapper(null);
        }
    }

    private void requestAudioFocus3(Context context) {
        // Mute status shouldn't be changed after audio focus is changed.
        // request focus when audio is not muted.
        if (player == null || VideoUtils.isMuted(player)) {
            return;
        }
        // Asks for full, long-term focus on the music stream.
        AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void releaseAudioFocus(Context context) {
        AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(audioFocusListener);
    }

    void setPlayerVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);

            if (videoAdViewWrapper != null) {
                videoAdViewWrapper.updateView();
            }
        }
    }

    /**
     * Called from initializePlayer. Returning null makes isPlayAvailable false and makes
     * startPlayback show an error.
     */
    abstract MediaSource createMediaSource3(final Context context);

    abstract boolean isRewardEnabled();

    abstract void replayVideo(Context context);

    //
    // Inner classes and enums
    //
    public interface OnPlayStateChangeListener {
        /**
         * Called when the player reaches the end of the video.
         */
        void onFinished();
    }

    /**
     * Selects the overlay layout in makeVideoAdViewWrapper.
     */
    public enum PlaceType {
        LOCKSCREEN_VERTICAL,
        LOCKSCREEN_LANDSCAPE,
        FULLSCREEN
    }
}
