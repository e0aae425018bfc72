/*
 * Plays a YouTube video in a YouTubePlayerView. The constructor fires the tracker request and
 * starts player initialization with the developer key. Once initialization succeeds, the callback
 * keeps the player, sets the minimal style and loads the video, so load has nothing to do. destroy
 * releases the player only if initialization has succeeded.
 */
package com.zenvitec.buzzscreen.sdk.feed.model;

import android.content.Context;
import android.view.View;

import com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui.VideoPlayerActivity;
import com.zenvitec.buzzscreen.sdk.network.RequestByUrlUseCase;
import com.zenvitec.lib.BuzzLog;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YoutubeVideoPlayer implements YouTubePlayer.OnInitializedListener,
        VideoPlayerActivity.VideoPlayer {
    static final String TAG = YoutubeVideoPlayer.class.getSimpleName();
    YouTubePlayerView playerView;
    String videoId;
    YouTubePlayer player;

    public YoutubeVideoPlayer(Context context, RequestByUrlUseCase requestByUrlUseCase,
                              String tracker, String videoId, String developerKey) {
        playerView = new YouTubePlayerView(context);

        this.videoId = videoId;
        // onErrorComplete turns a tracker failure into normal completion, so subscribe sees no
        // error; the response itself is not used.
        requestByUrlUseCase.execute(tracker).onErrorComplete().subscribe();
        playerView.initialize(developerKey, this);
    }

    @Override
    public void destroy() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public View getPlayerView() {
        return playerView;
    }

    @Override
    public void load() {
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // A failure is only logged, so player stays null and destroy skips release.
        BuzzLog.e(TAG, result.name());
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        BuzzLog.d(TAG, "onInitializationSuccess()");

        this.player = player;

        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        player.loadVideo(videoId);
    }
}
