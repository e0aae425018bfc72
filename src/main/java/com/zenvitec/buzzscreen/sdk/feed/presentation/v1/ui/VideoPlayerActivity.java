/*
 * Plays a feed video in an activity that can appear over the lock screen. The landing URL, landing
 * type and video id come from the starting intent. Before any player is built, a YouTube key is
 * taken from the config store, with configs fetched and saved first if the stored key is blank.
 * With a key, either a YouTube or a Facebook player is placed in the frame and loaded. No
 * connection, a missing key or a failed fetch shows the error view instead. The player is
 * destroyed with the activity.
 */
package com.zenvitec.buzzscreen.sdk.feed.presentation.v1.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.config.ConfigPreferenceStore;
import com.zenvitec.buzzscreen.sdk.config.data.Config;
import com.zenvitec.buzzscreen.sdk.config.data.ConfigParams;
import com.zenvitec.buzzscreen.sdk.config.domain.GetConfigsUseCase;
import com.zenvitec.buzzscreen.sdk.feed.model.FacebookVideoPlayer;
import com.zenvitec.buzzscreen.sdk.feed.model.LandingType;
import com.zenvitec.buzzscreen.sdk.feed.model.YoutubeVideoPlayer;
import com.zenvitec.buzzscreen.sdk.network.RequestByUrlUseCase;
import com.zenvitec.locker.BuzzLocker;
import com.google.android.youtube.player.YouTubeBaseActivity;

import java.util.List;

import javax.inject.Inject;

public class VideoPlayerActivity extends YouTubeBaseActivity {
    /**
     * Extras read by readIntentExtras; the landing URL comes from the intent's data URI instead.
     */
    public static final String EXTRA_LANDING_TYPE = "EXTRA_LANDING_TYPE";
    public static final String EXTRA_VIDEO_ID = "EXTRA_VIDEO_ID";

    Toolbar toolbar;
    FrameLayout videoFrame;
    FeedErrorView errorView;

    @Inject
    RequestByUrlUseCase requestByUrlUseCase;

    private LandingType landingType;
    private String videoId;
    private String landingUrl;
    private VideoPlayer videoPlayer;
    private ConfigPreferenceStore configStore;
    private GetConfigsUseCase getConfigsUseCase;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first so requestByUrlUseCase is set before anything uses it.
        BuzzLocker.getInstance().getBuzzScreenComponent().inject(this);

        // Lets the activity show over the lock screen and dismiss a non-secure keyguard; set
        // before super.onCreate and the content view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // Slide in from the right; finish slides back out to the right.
        overridePendingTransition(R.anim.slide_from_right, 0);

        // Read before any player is built, since startPlayer uses these values.
        readIntentExtras(getIntent());

        toolbar = findViewById(R.id.toolbar);
        videoFrame = findViewById(R.id.videoFrame);
        errorView = findViewById(R.id.errorView);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        configStore = BuzzLocker.getInstance().getLockScreenProvider().getConfigPreferenceStore();
        getConfigsUseCase = BuzzLocker.getInstance().getLockScreenProvider().getGetConfigsUseCase();

        // Offline: show the error view in web mode and start no player.
        if (!DeviceUtils.isNetworkConnected(this)) {
            errorView.setWebMode();
            errorView.setVisibility(View.VISIBLE);
        } else {
            // A player starts only once a YouTube key exists, for either landing type; a key still
            // blank after fetching, or a failed fetch, shows the matching error.
            loadYoutubeKey(new VideoKeyCallback() {
                @Override
                public void onSuccess(String key) {
                    startPlayer(key);
                }

                @Override
                public void onKeyMissing() {
                    errorView.dispatchErrorType(FeedErrorView.ErrorType.UNKNOWN);
                    errorView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNetworkError() {
                    errorView.dispatchErrorType(FeedErrorView.ErrorType.NETWORK);
                    errorView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (videoPlayer != null) {
            // videoPlayer is null if no key ever arrived.
            videoPlayer.destroy();
        }

        super.onDestroy();
    }

    private void loadYoutubeKey(final VideoKeyCallback callback) {
        // A stored key answers at once, synchronously; otherwise configs are fetched, saved, and
        // the key is read again from the store.
        if (StringUtils.isBlank(configStore.getYoutubeKey())) {
            ConfigParams configParams = new ConfigParams();
            getConfigsUseCase.getConfigs(configParams, new RequestCallback<List<Config>>() {
                @Override
                public void onSuccess(List<Config> response) {
                    // Saving first lets the store answer getYoutubeKey from the fresh configs.
                    configStore.setConfigs(response);

                    if (StringUtils.isBlank(configStore.getYoutubeKey())) {
                        callback.onKeyMissing();
                    } else {
                        callback.onSuccess(configStore.getYoutubeKey());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    callback.onNetworkError();
                }
            });
        } else {
            callback.onSuccess(configStore.getYoutubeKey());
        }
    }

    private void startPlayer(String key) {
        // Only YOUTUBE_PLAYER picks the YouTube player; any other type, including null when the
        // extra is missing, gets the Facebook player.
        if (LandingType.YOUTUBE_PLAYER.equals(landingType)) {
            videoPlayer = new YoutubeVideoPlayer(this, requestByUrlUseCase, landingUrl, videoId, key);

            // Full width, natural height, centred vertically in the frame.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
            videoFrame.addView(videoPlayer.getPlayerView(), params);
        } else {
            videoPlayer = new FacebookVideoPlayer(this, landingUrl);

            // The Facebook player fills the frame.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoFrame.addView(videoPlayer.getPlayerView(), params);
        }

        // load runs after the player view is attached.
        videoPlayer.load();
    }

    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            // The data URI becomes landingUrl; it stays null when absent.
            if (intent.getData() != null) {
                this.landingUrl = intent.getData().toString();
            }
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey(EXTRA_LANDING_TYPE)) {
                    landingType = (LandingType) (extras.getSerializable(EXTRA_LANDING_TYPE));
                }
                if (extras.containsKey(EXTRA_VIDEO_ID)) {
                    videoId = extras.getString(EXTRA_VIDEO_ID);
                }
            }
        }
    }

    /**
     * Outcome of loadYoutubeKey: key found, key still blank after a fetch, or fetch failed.
     */
    interface VideoKeyCallback {
        void onSuccess(String key);

        void onKeyMissing();

        void onNetworkError();
    }

    /**
     * Shared face of the YouTube and Facebook players: the activity adds getPlayerView to the
     * frame, then calls load, and calls destroy in onDestroy.
     */
    public interface VideoPlayer {
        void load();

        void destroy();

        View getPlayerView();
    }
}
