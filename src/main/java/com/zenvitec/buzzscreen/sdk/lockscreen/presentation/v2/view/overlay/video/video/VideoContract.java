package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video.video;

import android.content.Context;

import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video.VideoItem;

/**
 * The full-screen video overlay's MVP contract: the player screen and its presenter (playback,
 * reward progress, landing).
 */
public interface VideoContract {
    interface View {
        void hideController();
        void hideLoading();
        void hideOverlayFrameLayout();
        boolean isMuted();
        void loadMedia();
        void pausePlayer();
        void releasePlayer();
        void replayPlayer();
        void setPlayerVolume(float volume);
        void showController();
        void showLoading();
        void showParticipatedCheckImageView();
        void showToast(String message);
        void startRewardProgressCounter();
        void stopRewardProgressCounter();
        void updatePlayerView();
        void updateRewardProgress(int minimumTimeForReward, long timeLeftForRewardInSec, boolean actionParticipated);
    }

    interface Presenter {
        void clickLandingButton(String landingUrl, String preferredBrowser);
        void init();
        void onBufferingStart();
        void onBufferingStop();
        void onFailureAtFirstPlay();
        void onFirstPlay();
        void onPlayerError(Context context);
        void onPlayerFinished(long playTime);
        void onPlayerPause(long playTime);
        void onPlayerReplay();
        void onPlayerResume();
        void onRewardProgressTick(long duration, long currentPosition, final VideoItem videoItem);
        void release();
        void trackPlayTime(long playTime);
    }
}
