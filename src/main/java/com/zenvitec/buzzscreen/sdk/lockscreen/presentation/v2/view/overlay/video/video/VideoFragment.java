/*
 * Plays one video item inside the lock-screen video overlay with an ExoPlayer, and passes playback
 * events to a VideoPresenter that holds the ad and reward logic. newInstance picks a subclass by
 * video type, and that subclass supplies the media source and the ad tracker. onCreate builds the
 * presenter first, then the media source, then the player, because the player listener calls into
 * the presenter. The listener turns each player state change into presenter calls for pause,
 * resume, first play, buffering and finish. The presenter calls back into this view, and while
 * playback runs a Handler loop reports the reward progress every 100 ms.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video.VideoItem;
import com.zenvitec.buzzscreen.sdk.model.NetworkManager;
import com.zenvitec.buzzscreen.sdk.model.screen.ScreenManager;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSessionManager;
import com.zenvitec.buzzscreen.sdk.telephony.PhoneStateManager;
import com.zenvitec.buzzscreen.sdk.video.AudioFocusManager;
import com.zenvitec.buzzscreen.sdk.video.tracker.VideoAdTracker;
import com.zenvitec.exoplayer2.BuzzPlayerView;
import com.zenvitec.exoplayer2.VideoUtils;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.locker.BuzzLocker;
import com.zenvitec.locker.LocalString;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

public abstract class VideoFragment extends Fragment implements VideoContract.View {
    private static final String TAG = "VideoFragment";

    protected VideoContract.Presenter presenter;
    protected VideoItem videoItem;
    protected BuzzPlayerView playerView;
    protected Context context;
    protected SimpleExoPlayer player;
    protected MediaSource mediaSource;
    // abstract class 형태로 주입되어 사용하기 때문에 protected 로 선언하여 접근 가능하도록 해야 함.
    // private 로 선언한다면, 접근할 수 없습니다.

    // Indicates whether playback should proceed when player is ready.
    private boolean playWhenReady = false;
    // Player State 를 변화 시킬때 기본값은 ExoPlayerStat IDLE 입니다.
    private int playbackState = 1;

    /**
     * Non-null exactly while the reward counter runs, so it also serves as the running flag
     * checked by start and stop.
     */
    private Handler rewardProgressHandler = null;
    /**
     * Each run reports duration and position to the presenter, then posts itself again 100 ms
     * later.
     */
    private final Runnable rewardProgressTask = new Runnable() {
        public void run() {
            presenter.onRewardProgressTick(player.getDuration(), player.getCurrentPosition(), videoItem);
            // The presenter may stop the counter during the tick above, which sets the handler to
            // null; this check keeps a stopped loop from posting itself again.
            if (rewardProgressHandler != null) {
                rewardProgressHandler.postDelayed(rewardProgressTask, 100);
            }
        }
    };

    private FullscreenModeListener fullscreenModeListener;
    private BackPressedListener backPressedListener;
    /**
     * A Vast item gets VastVideoFragment and every other type gets DirectVideoFragment. The item
     * goes into the arguments bundle for onCreate to read, but the two listeners are kept only in
     * fields of this instance.
     */
    public static VideoFragment newInstance(VideoItem videoItem, FullscreenModeListener fullscreenModeListener, BackPressedListener backPressedListener) {
        VideoFragment videoFragment;
        if (videoItem.getVideoType() == VideoItem.VideoType.Vast) {
            videoFragment = new VastVideoFragment();
        } else {
            videoFragment = new DirectVideoFragment();
        }
        Bundle args = new Bundle();
        args.putParcelable("KEY_VIDEO_ITEM", videoItem);
        videoFragment.setArguments(args);
        videoFragment.setFullscreenModeListener(fullscreenModeListener);
        videoFragment.setBackPressedListener(backPressedListener);
        return videoFragment;
    }

    /**
     * Returns 0 once releasePlayer has cleared the player.
     */
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public void hideController() {
        BuzzLog.d(TAG, "hideController() called");
        if (playerView != null) {
            playerView.hideController();
        }
    }

    public void hideLoading() {
        if (playerView != null) {
            playerView.hideLoading();
        }
    }

    @Override
    public void hideOverlayFrameLayout() {
        BuzzLog.d(TAG, "hideOverlayFrameLayout() called");
        if (playerView != null) {
            playerView.hideOverlayFrameLayout();
        }
    }

    /**
     * Needs context set and presenter built, both done in onCreate. It starts at full volume (1.0)
     * and registers one listener for errors and state changes.
     */
    protected void initPlayer() {
        player = createPlayer(context.getApplicationContext());
        setPlayerVolume(1);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                presenter.onPlayerError(context.getApplicationContext());
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // State changes that arrive after releasePlayer has run are ignored.
                if (player == null) {
                    return;
                }
                // The playWhenReady transition is handled first, then the buffering and finish
                // transition, each against its own remembered previous value.
                updatePlaybackState(playWhenReady, playbackState);
                updateBufferingState(playWhenReady, playbackState);
            }
        });
    }

    public boolean isMuted() {
        return VideoUtils.isMuted(player);
    }

    /**
     * Prepares the player, then seeks to the item's saved position when it is above 0, so a
     * resumed item continues where it stopped instead of starting again.
     */
    public void loadMedia() {
        if (player != null) {
            player.prepare(mediaSource);
        }
        if (videoItem.getCurrentPosition() > 0) {
            player.seekTo(videoItem.getCurrentPosition());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and every manager get the application context rather than this fragment's
        // context.
        context = getContext();

        videoItem = getArguments().getParcelable("KEY_VIDEO_ITEM");
        if (videoItem == null) {
            getActivity().finish();
        }

        NetworkManager networkManager = new NetworkManager(context.getApplicationContext());
        ScreenManager screenManager = new ScreenManager(context.getApplicationContext());
        VideoAdTracker videoAdTracker = makeVideoAdTracker(videoItem);
        AudioFocusManager audioFocusManager = new AudioFocusManager(context.getApplicationContext());
        PhoneStateManager phoneStateManager = new PhoneStateManager(context.getApplicationContext(), new Handler());
        RollingSessionManager rollingSessionManager = BuzzLocker.getInstance().getLockScreenProvider().getRollingSessionManager();

        // Built before initMediaSource and initPlayer because the player listener and the reward
        // task both use presenter.
        presenter = new VideoPresenter(this, videoItem, networkManager, screenManager, videoAdTracker, audioFocusManager, phoneStateManager, rollingSessionManager);

        initMediaSource(videoItem);
        initPlayer();
    }

    /**
     * Called from onCreate after the presenter exists; loadMedia and updatePlaybackState later
     * read the mediaSource field.
     */
    abstract protected void initMediaSource(VideoItem videoItem);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Attaches the player created in onCreate to the inflated view, fills in the description,
        // and wires each button to the presenter or the listeners.
        View view = inflater.inflate(R.layout.fragment_video_overlay_video_container, container, false);
        String videoDescription = videoItem.getDescription();
        playerView = view.findViewById(R.id.bsPlayerView);
        playerView.setPlayer(player);
        playerView.initOverlayView(BuzzPlayerView.OverlayType.Fullscreen);
        playerView.setDescriptionText(videoDescription);
        // #AARRGGBB format: black with alpha 0x8F, which is about 56% opaque.
        playerView.setControlLayoutBackgroundColor(Color.parseColor("#8F000000"));
        playerView.hideTimeLeftForRewardText();
        playerView.hideShadowView();
        playerView.setUseController(true);
        playerView.setKeepScreenOnWhilePlaying(true);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        // Both the landing button and the goto button send the same landing URL and browser to the
        // presenter.
        playerView.setOnLandingButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clickLandingButton(videoItem.getLandingUrl(), videoItem.getPreferredBrowser());
            }
        });
        playerView.setOnGotoButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clickLandingButton(videoItem.getLandingUrl(), videoItem.getPreferredBrowser());
            }
        });
        playerView.setOnReplayButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPlayerReplay();
            }
        });
        playerView.setOnBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backPressedListener != null) {
                    backPressedListener.onActivityBackPressed();
                }
            }
        });
        // In the portrait-with-landing-page layout, the landing button stays off until
        // setFullScreenMode(true) runs; every other layout enables it at once.
        if (videoItem.getOverlayType() == VideoItem.OverlayDisplayType.PORTRAIT_WITH_LANDINGPAGE) {
            playerView.showFullscreenButton();
            playerView.setOnFullscreenButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFullScreenMode(true);
                }
            });
        } else {
            playerView.setLandingButtonEnabled(true);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Play time is recorded before release, because release clears the player through
        // releasePlayer.
        presenter.trackPlayTime(player.getCurrentPosition());
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Setting playWhenReady to true reaches updatePlaybackState through the listener, and that
        // triggers the presenter's resume handling.
        resumePlayer();
    }

    @Override
    public void onStop() {
        // Pausing here raises the same playWhenReady change that makes the presenter track play
        // time and stop the reward counter.
        pausePlayer();
        super.onStop();
    }

    public void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Running it again does nothing because of the null check. It also clears playerView, so later
     * view helpers that check for null do nothing.
     */
    public void releasePlayer() {
        BuzzLog.d(TAG, "releasePlayer");
        if (player == null) {
            return;
        }
        player.release();
        player = null;
        playerView.setPlayer(null);
        playerView = null;
    }

    public void replayPlayer() {
        if (player != null) {
            // Seeks to the start and then requests play, so a finished video plays again from 0.
            player.seekTo(0);
            resumePlayer();
        }
    }

    public void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void setBackPressedListener(BackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    /**
     * Tells the listener first, then enables the landing button and hides the fullscreen button
     * only while in fullscreen; leaving fullscreen does the reverse.
     */
    public void setFullScreenMode(boolean isFullScreen) {
        if (fullscreenModeListener != null) {
            fullscreenModeListener.onSetFullscreenMode(isFullScreen);
        }

        if (isFullScreen == true) {
            playerView.setLandingButtonEnabled(true);
            playerView.hideFullscreenButton();

        } else {
            playerView.setLandingButtonEnabled(false);
            playerView.showFullscreenButton();
        }
    }

    public void setFullscreenModeListener(FullscreenModeListener fullscreenModeListener) {
        this.fullscreenModeListener = fullscreenModeListener;
    }

    /**
     * AudioFocusManager reaches this method through the presenter's interactor. The view is
     * refreshed only when it still exists.
     */
    public void setPlayerVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
            if (playerView != null) {
                playerView.updateView();
            }
        }
    }

    public void setUseController(boolean useController) {
        BuzzLog.d(TAG, "setUseController() called with: useController = [" + useController + "]");
        if (playerView != null) {
            playerView.setUseController(useController);
        }
    }

    public void showController() {
        BuzzLog.d(TAG, "showController() called");
        if (playerView != null) {
            playerView.showController();
        }
    }

    public void showLoading() {
        if (playerView != null) {
            playerView.showLoading();
        }
    }

    @Override
    public void showParticipatedCheckImageView() {
        if (playerView != null) {
            playerView.showParticipatedCheckImageView();
        }
    }

    public void showToast(String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void startRewardProgressCounter() {
        // Starts a loop only when none is running, so repeated resumes never post two ticking
        // tasks.
        if (rewardProgressHandler == null) {
            rewardProgressHandler = new Handler();
            rewardProgressHandler.post(rewardProgressTask);
        }
    }

    public void stopRewardProgressCounter() {
        if (rewardProgressHandler != null) {
            // Passing null removes every pending callback and message on this handler, including
            // the next tick.
            rewardProgressHandler.removeCallbacksAndMessages(null);
            rewardProgressHandler = null;
        }
    }

    public void updatePlayerView() {
        BuzzLog.d(TAG, "updatePlayerView() called");
        if (playerView != null) {
            playerView.updateView();
        }
    }

    /**
     * Progress runs from 0 to 1000. A minimum of 3 s or less hides all reward UI, a finished
     * action shows a full bar, and anything else shows a bar based on position.
     */
    public void updateRewardProgress(int minimumTimeForReward, long timeLeftForRewardInSec, boolean actionParticipated) {
        if (player != null && playerView != null) {
            if (minimumTimeForReward <= 3) {
                playerView.setRewardProgress(0);
                playerView.hideIncentiveCheck();
                playerView.hideTimeLeftForRewardText();
                if (actionParticipated == true) {
                    playerView.setDescriptionText("");
                }
            } else if (actionParticipated == true) {
                playerView.setRewardProgress(1000);
                playerView.showIncentiveCheck();
                playerView.hideTimeLeftForRewardText();
                playerView.setDescriptionText(LocalString.get("participate_completed"));
            } else {
                // The denominator is at least 3000 here because of the branch above. For example,
                // a minimum of 11 s at position 5000 ms gives 5000 / 10000 * 1000 = 500, so the
                // bar fills one second before the minimum.
                float progress = (float) player.getCurrentPosition() / ((minimumTimeForReward - 1) * 1000) * 1000.0f;

                if (progress > 1000) progress = 1000;
                playerView.setRewardProgress((int) progress);

                // Negative seconds become 0 before formatting; formatElapsedTime turns 65 into
                // "01:05".
                String timeLeftForReward = DateUtils.formatElapsedTime(timeLeftForRewardInSec < 0 ? 0 : timeLeftForRewardInSec);
                playerView.hideIncentiveCheck();
                playerView.showTimeLeftForRewardText();
                playerView.setTimeLeftForRewardText(timeLeftForReward);
            }
        }
    }

    /**
     * Acts only when playWhenReady changes. A switch to play while the player is still idle means
     * it was never prepared, so it counts as a first play, which prepares the media or reports
     * failure when there is no media source.
     */
    private void updatePlaybackState(boolean playWhenReady, int newState) {
        if (playWhenReady != this.playWhenReady) {
            if (!playWhenReady) {
                presenter.onPlayerPause(player.getCurrentPosition());
            } else {
                presenter.onPlayerResume();
                if (newState == Player.STATE_IDLE) {
                    if (mediaSource == null) {
                        presenter.onFailureAtFirstPlay();
                    }
                    else {
                        presenter.onFirstPlay();
                    }
                }
            }
        }
        this.playWhenReady = playWhenReady;
    }

    /**
     * Acts only when the state differs from the last one seen. A change into BUFFERING starts the
     * loading display and a change out of it stops it, so BUFFERING to READY fires only the stop.
     */
    private void updateBufferingState(boolean playWhenReady, int newState) {
        // Buffering 이벤트는 미디어소스를 받아온 이후부터 발생되기 때문에 처리한다.
        // 기존 playbackState 값과 새로 변경될 newState 값이 다를때 이벤트 처리.
        if (newState != playbackState) {
            // 비디오 재생이 완료된 였는지 체크
            if (VideoUtils.isVideoFinished(player)) {
                presenter.onPlayerFinished(player.getCurrentPosition());
            }
            // Buffering 이 호출 되었을 때
            if (newState == Player.STATE_BUFFERING) {
                presenter.onBufferingStart();
            }
            // 기존 playbackState 가 Buffering 상태였던 경우
            if (playbackState == Player.STATE_BUFFERING) {
                presenter.onBufferingStop();
            }
        }
        playbackState = newState;
    }

    /**
     * Simple exo player 만들기. Renderer , TrackSelector, LoadControl 을 설정
     * DefaultRenderFactory : VideoRenderer 와 AudioRenderer 를 생성하는 만드는 객체
     * DefaultTrackSelecotr : 재생할 동영상의 비디오, 오디오, text 등의 트랙을 결정할때 사용하는 TrackSelector 인터페이스의 구현체.
     * DefaultAllocator : Allocator Interface 를 구현한 DefaultAllocator 는 메모리 block 을 재사용하는 기능을 지원합니다.
     * DefaultLoadControl : LoadControl 인터페이스를 구현한 구현체
     */
    private SimpleExoPlayer createPlayer(Context context) {
        @SuppressWarnings("deprecation")
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);

        // DefaultTrackSelector 가 재생할 playback track 을 결정합니다.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);

        /**
         * loadControl 은 ExoPlayer 가 음원을 로딩할때 로딩을 계속할지 여부를 결정합니다.
         * 로딩할때 버퍼링할 parameter 를 설정할수 있습니다.
         * DefaultAllocator : Allocator Interface 를 구현한 DefaultAllocator 는 메모리 block 을 재사용하는 기능을 지원합니다.
         */
        @SuppressWarnings("deprecation")
        DefaultAllocator allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
        /**
         * minBufferMs : 항상 확보하려고 하는 최소 버퍼 시간
         * maxBufferMs : 지정된 maxBufferMs 까지 도달하려고 로딩을 하게 됩니다.
         * bufferForPlaybackMs : 재생을 시작하기 전에 버퍼링되어 있어야 하는 데이터 시간
         * bufferForPlaybackAfterRebufferMs : 재버퍼링 이후 다시 재생하기 전에 필요한 데이터 시간을 명시합니다.
         * Target buffer size: 로드할수 있는 buffer 의 크기를 명시합니다. 명시되지 않으면 automatic (알아서 계산) 로 설정됩니다.
         * Prioritize time over size Thresholds : 위에 언급된 buffer 의 길이의 범위와 target size 중 어느 것을 우선할것인지를 명시한다.
         */
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(allocator)
                .setBufferDurationsMs(5 * 1000,
                        10 * 1000,
                        2500,
                        5 * 1000)
                .setTargetBufferBytes(C.LENGTH_UNSET)
                .setPrioritizeTimeOverSizeThresholds(true)
                .createDefaultLoadControl();

        // The buffer settings below keep at least 5 s and at most 10 s loaded. Playback needs 2.5
        // s buffered to start and 5 s after a rebuffer, and time limits take priority over the
        // unset byte target.
        return new SimpleExoPlayer.Builder(context.getApplicationContext(), renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();
    }

    /**
     * Called in onCreate before the presenter is built, with the same item.
     */
    abstract protected VideoAdTracker makeVideoAdTracker(VideoItem videoItem);

    /**
     * Receives the fullscreen state each time setFullScreenMode runs.
     */
    public interface FullscreenModeListener {

        void onSetFullscreenMode(boolean isFullScreen);
    }

    /**
     * Receives presses of the player's back button; the press is dropped when no listener is set.
     */
    public interface BackPressedListener {
        void onActivityBackPressed();
    }
}
