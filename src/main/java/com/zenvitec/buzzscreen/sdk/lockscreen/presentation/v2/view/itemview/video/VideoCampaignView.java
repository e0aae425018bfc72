/*
 * An abstract lockscreen campaign view that owns an ExoPlayer and the player view showing it,
 * forwards playback events to a video presenter, and carries out the presenter's commands.
 * initPlayer builds a muted player with small buffers and attaches it to playerView. It also
 * registers a listener that compares each callback with the last seen playWhenReady and playback
 * state, so the presenter hears about pause, resume, first play, buffering and finish only on
 * transitions. mediaSource and playerView are not assigned here and must be set before initPlayer
 * and loadMedia. While the reward counter runs, a Handler loop polls the position every 100 ms,
 * and updateRewardProgress turns what the presenter sends back into a 0 to 1000 bar and time text.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.video;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;

import com.zenvitec.buzzcore.model.creative.CreativeDirectVideo;
import com.zenvitec.buzzcore.model.creative.CreativeVastVideo;
import com.zenvitec.buzzcore.model.creative.CreativeVideo;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.CoreLockerActivity;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.CampaignView;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.mvp.CampaignItemContract;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video.VideoItem;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video.VideoOverlayActivityV3;
import com.zenvitec.exoplayer2.BuzzPlayerView;
import com.zenvitec.exoplayer2.VideoUtils;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.AutoplayState;
import com.zenvitec.locker.LocalString;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

import java.util.List;

import org.json.JSONObject;

public abstract class VideoCampaignView<T extends CampaignItemContract.VideoAdPresenter> extends CampaignView<T>
        implements CampaignItemContract.VideoAdView<T> {

    /**
     * Its null-ness means "no playable media": onShow and onLanding pass that fact on, and the
     * first-play check picks success or failure from it.
     */
    protected MediaSource mediaSource;
    protected BuzzPlayerView playerView;

    /**
     * The last values the listener saw, so the handlers act only on changes; lastPlaybackState
     * starting at idle makes onShow report "idle" until the player first reports another state.
     */
    private boolean lastPlayWhenReady = false;
    private int lastPlaybackState = com.google.android.exoplayer2.Player.STATE_IDLE;
    /**
     * Null before initPlayer and after releasePlayer; onDestroy, onPlayerFinished and the reward
     * runnable read it without a check, so they need a live player.
     */
    protected SimpleExoPlayer player;
    private VideoCampaignView.AutoPlayResultListener autoPlayResultListener;
    /**
     * Non-null only while the reward counter runs; this both blocks a second loop in
     * startRewardProgressCounter and tells the runnable whether to post itself again.
     */
    private Handler rewardProgressHandler = null;

    public VideoCampaignView(Context context, Interactor interactor) {
        super(context, interactor);
    }

    @Override
    public void hideController() {
        // There is no null check here, unlike hideLoading, so this must not run after
        // releasePlayer has cleared playerView.
        playerView.hideController();
    }

    @Override
    public void hideLoading() {
        if (playerView != null) {
            playerView.hideLoading();
        }
    }

    @Override
    public void hideOverlayFrameLayout() {
        playerView.hideOverlayFrameLayout();
    }

    /**
     * Both buttons only notify the presenter, which then decides what happens through this view's
     * other methods; playerView must already be set.
     */
    protected void initListeners() {
        playerView.setOnGotoButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.clickGoToButton();
            }
        });
        playerView.setOnReplayButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onPlayerReplay();
            }
        });
    }

    @Override
    public void initPlayer() {
        player = createExoPlayer(context.getApplicationContext());
        // The player starts silent, so isMuted reports true until setPlayerVolume is called with a
        // non-zero volume.
        setPlayerVolume(0f);

        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException e) {
                BuzzLog.e("VideoAdView", "onPlayerError : " + e.getMessage());
                presenter.onPlayerError();
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Callbacks can still arrive after releasePlayer nulls the field; returning here
                // keeps both handlers, which read player, from dereferencing null.
                if (player == null) {
                    return;
                }
                handlePlayingChanged(playWhenReady, playbackState);
                handlePlaybackStateChanged(playWhenReady, playbackState);
            }
        });

        playerView.setPlayer(player);
        playerView.setKeepScreenOnWhilePlaying(true);
    }

    @Override
    public boolean isMuted() {
        return VideoUtils.isMuted(player);
    }

    @Override
    public void loadMedia() {
        if (player != null) {
            player.prepare(mediaSource);
        }
    }

    @Override
    public void notifyAutoPlayResultListener(AutoplayState autoplayState) {
        if (autoPlayResultListener != null) {
            autoPlayResultListener.onResult(autoplayState);
        }
    }

    public void notifyVideoDataFromOverlay(long currentPosition) {
        if(player != null && playerView != null) {
            // The position is used only if it lies in (0, duration]: with a 30000 ms video, 12000
            // seeks, while 0 or 40000 is ignored; ExoPlayer's unknown-duration value is negative,
            // so nothing seeks before the duration is known.
            if (currentPosition > 0 && currentPosition <= player.getDuration()) {
                player.seekTo(currentPosition);
                playerView.updateView();
            }
        }
    }

    @Override
    public void onActivate() {
        super.onActivate();
    }

    @Override
    public void onDestroy() {
        // The watched position is reported before the base class tears down; this needs player to
        // still be non-null.
        presenter.trackPlayTime(player.getCurrentPosition());
        super.onDestroy();
    }

    @Override
    public void onLanding(Campaign campaign) {
        presenter.landing(campaign, mediaSource != null);
    }

    protected void onPlayerFinished(){
        presenter.onPlayerFinished(player.getCurrentPosition());
    }

    @Override
    public void onShow() {
        super.onShow();
        // The second argument stays true while the last reported state is idle, which includes a
        // view that has never started playback.
        presenter.handleAutoPlay(mediaSource != null, lastPlaybackState == Player.STATE_IDLE);
    }

    @Override
    public void onUnShow() {
        super.onUnShow();
        // Leaving the screen only pauses, keeping the position; freeing the player is left to
        // releasePlayer.
        pausePlayer();
    }

    @Override
    public void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void releasePlayer() {
        BuzzLog.d("VideoAdView", "releasePlayer");
        // A second call returns here and does nothing more.
        if (player == null) {
            return;
        }
        player.release();
        player = null;
        // The view is detached before its reference is dropped; afterwards every method that uses
        // playerView without a check will throw.
        playerView.setPlayer(null);
        playerView = null;
    }

    @Override
    public void replayPlayer() {
        if (player != null) {
            // Seeking to 0 and then setting playWhenReady means the listener reports resume only
            // if the player had been paused.
            player.seekTo(0);
            resumePlayer();
        }
    }

    @Override
    public void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void setAutoplayResultListener(AutoPlayResultListener autoPlayResultListener) {
        this.autoPlayResultListener = autoPlayResultListener;
    }

    @Override
    public void setPlayerVolume(float playerVolume) {
        if (player != null) {
            player.setVolume(playerVolume);
            if (playerView != null) {
                playerView.updateView();
            }
        }
    }

    @Override
    public void setUseController(boolean useController) {
        playerView.setUseController(useController);
    }

    @Override
    public void showController() {
        playerView.showController();
    }

    @Override
    public void showLoading() {
        if (playerView != null) {
            playerView.showLoading();
        }
    }

    @Override
    public void showParticipatedCheckImageView() {
        playerView.showParticipatedCheckImageView();
    }

    @Override
    public void startRewardProgressCounter() {
        // A repeated start while the loop is running is ignored, so ticks never double up.
        if (rewardProgressHandler == null) {
            // Handler() binds to the calling thread's Looper, so this must be called on a thread
            // that has one; posting at once makes the first tick immediate.
            rewardProgressHandler = new Handler();
            rewardProgressHandler.post(rewardProgressRunnable);
        }
    }

    @Override
    public void startVideoOverlayActivity(Campaign campaign, CreativeVideo creativeVideo, boolean shouldShowOverlay, String endcardUrl,
                                          JSONObject jsonObject) {
        if (player != null && playerView != null) {
            try {
                // Fields that do not apply to the creative's type get empty values: a VAST
                // creative gets an empty videoUrl, and any other creative gets type Direct, an
                // empty vastTag and null click trackings.
                VideoItem.VideoType videoType = creativeVideo instanceof CreativeVastVideo
                        ? VideoItem.VideoType.Vast : VideoItem.VideoType.Direct;
                String videoUrl = creativeVideo instanceof CreativeDirectVideo ?
                        ((CreativeDirectVideo) creativeVideo).getVideoUrl() : "";

                String vastTag = creativeVideo instanceof CreativeVastVideo
                        ? ((CreativeVastVideo) creativeVideo).getVastTag() : "";
                List<String> clickTrackings = creativeVideo instanceof CreativeVastVideo
                        ? ((CreativeVastVideo) creativeVideo).getVastClickTrackings() : null;
                VideoItem.OverlayDisplayType overlayDisplayType = VideoItem.getOverlayDisplayType(
                        creativeVideo.getLayoutType(), shouldShowOverlay);

                Intent videoOverlayIntent = new Intent(activity, VideoOverlayActivityV3.class);
                videoOverlayIntent.putExtra("KEY_VIDEO_ITEM",
                        new VideoItem(endcardUrl,
                                campaign.getPreferredBrowser(),
                                videoUrl,
                                vastTag,
                                clickTrackings,
                                creativeVideo.getDescription(),
                                player.getCurrentPosition(),
                                campaign.isActionParticipated(),
                                videoType,
                                overlayDisplayType,
                                creativeVideo.getClickUrl(),
                                campaign.getClickBeacons(),
                                campaign.getId(),
                                campaign.getExtraByJsonString(),
                                campaign.getPayload(),
                                campaign.getCalculatedBaseReward(),
                                campaign.getLandingPointsWithoutActionPoints(),
                                jsonObject.toString()));

                // After this call, getIntent on the host activity returns the overlay intent.
                activity.setIntent(videoOverlayIntent);
                // The request code is the one the activity's result handling matches.
                activity.startActivityForResult(videoOverlayIntent, CoreLockerActivity.REQUEST_VIDEO_OVERLAY);
            } catch (ActivityNotFoundException e) {
                // A missing activity is only logged; the player and view keep their current state.
                BuzzLog.d("VideoAdView", "ActivityNotFoundException VideoOverlayActivity");
            }
        }
    }

    @Override
    public void stopRewardProgressCounter() {
        if (rewardProgressHandler != null) {
            // Passing null removes every pending tick, and nulling the field stops a tick that is
            // already running from posting itself again.
            rewardProgressHandler.removeCallbacksAndMessages(null);
            rewardProgressHandler = null;
        }
    }

    @Override
    public void updatePlayerView() {
        playerView.updateView();
    }

    @Override
    public void updateRewardProgress(int rewardSecond, long secondPassed, boolean isCompleted) {
        if (player == null || playerView == null) {
            return;
        }

        // At three seconds or fewer there is no bar and no countdown; on completion only the
        // description is cleared.
        if (rewardSecond <= 3) {
            playerView.setRewardProgress(0);
            playerView.hideIncentiveCheck();
            playerView.hideTimeLeftForRewardText();

            if (isCompleted) {
                playerView.setDescriptionText("");
            }
        } else {
            if (isCompleted) {
                // 1000 marks a full progress bar
                playerView.setRewardProgress(1000);
                playerView.showIncentiveCheck();
                playerView.hideTimeLeftForRewardText();
                playerView.setDescriptionText(LocalString.get("participate_completed"));
            } else {
                float maxValue = 1000f;
                // Progress is measured against rewardSecond minus one second, so the bar fills a
                // second early: rewardSecond 11 and position 5000 ms give 5000/10000*1000 = 500.
                // The divisor is at least 3000 in this branch, and overshoot is clamped to 1000.
                float progress = ((float) player.getCurrentPosition() / ((rewardSecond - 1) * 1000)) * 1000;
                if (progress > maxValue) {
                    progress = maxValue;
                }
                playerView.setRewardProgress((int) progress);

                // A negative count is clamped to zero before formatting; formatElapsedTime turns
                // 75 into "01:15".
                if (secondPassed < 0) {
                    secondPassed = 0;
                }
                String formattedTime = DateUtils.formatElapsedTime(secondPassed);

                playerView.hideIncentiveCheck();
                playerView.showTimeLeftForRewardText();
                playerView.setTimeLeftForRewardText(formattedTime);
            }
        }
    }

    private void handlePlayingChanged(boolean playWhenReady, int playbackState) {
        // Only real transitions are reported. A resume that arrives while still idle counts as the
        // first play attempt, and it succeeds or fails depending on whether a media source exists.
        if (playWhenReady != lastPlayWhenReady) {
            if (!playWhenReady) {
                presenter.onPlayerPause(player.getCurrentPosition());
            } else {
                presenter.onPlayerResume();
                if (playbackState == Player.STATE_IDLE) {
                    if (mediaSource == null) {
                        presenter.onFailureAtFirstPlay();
                    } else {
                        presenter.onFirstPlay();
                    }
                }
            }
        }
        // This is updated on every callback, even without a transition, so the next comparison
        // uses the freshest value.
        lastPlayWhenReady = playWhenReady;
    }

    private void handlePlaybackStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState != lastPlaybackState) {
            // The finish check runs on any state change, not only on reaching the ended state;
            // VideoUtils decides what counts as finished.
            if (VideoUtils.isVideoFinished(player)) {
                onPlayerFinished();
            }
            // Entering buffering starts it and leaving buffering stops it, so a buffering-to-ready
            // change reports only the stop.
            if (playbackState == Player.STATE_BUFFERING) {
                presenter.onBufferingStart();
            }
            if (lastPlaybackState == Player.STATE_BUFFERING) {
                presenter.onBufferingStop();
            }
        }
        lastPlaybackState = playbackState;
    }

    private SimpleExoPlayer createExoPlayer(Context context) {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        // Memory is handed out in 64 KiB segments and trimmed when the allocator is reset.
        DefaultAllocator allocator = new DefaultAllocator(true, 65536);
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(allocator)
                .setBufferDurationsMs(5 * 1000, 10 * 1000, 2500, 5000)
                .createDefaultLoadControl();
        return new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
    }

    /**
     * Ticks ten times a second with the raw duration and position, leaving the presenter to decide
     * the reward state; it must be stopped before releasePlayer, since it reads player without a
     * check.
     */
    private final Runnable rewardProgressRunnable = new Runnable() {
        @Override
        public void run() {
            long duration = player.getDuration();
            long currentPosition = player.getCurrentPosition();
            presenter.onRewardProgressTick(duration, currentPosition);

            if (rewardProgressHandler != null) {
                rewardProgressHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Receives the autoplay outcome; only one listener is kept, and notifying with none set does
     * nothing.
     */
    public interface AutoPlayResultListener {
        void onResult(AutoplayState autoplayState);
    }

}
