/*
 * Full-screen activity that plays one VideoItem taken from its Intent, optionally beside a landing
 * page, and returns the playback position when it closes. onCreate sets the window flags before
 * super.onCreate, inflates the layout and reads the item. initByVideoItem then adds a
 * VideoFragment, plus a LandingPageFragment when the overlay type asks for one. The VideoFragment
 * calls back into this activity to switch fullscreen and to forward back presses, and these
 * callbacks change the orientation and container sizes. The back handling uses videoItem and
 * videoFragment, which are set during onCreate.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.video.inner.LandscapeVideoView;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video.VideoItem.OverlayDisplayType;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video.landingpage.LandingPageFragment;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video.video.VideoFragment;
import com.zenvitec.buzzscreen.sdk.model.landing.KeyguardManager;
import com.zenvitec.lib.BuzzLog;

public class VideoOverlayActivityV3 extends AppCompatActivity implements VideoFragment.FullscreenModeListener,
        VideoFragment.BackPressedListener {
    /**
     * Extra keys: the caller puts the parcelled VideoItem under KEY_VIDEO_ITEM, and the result
     * intent carries the video position under KEY_RESULT_CURRENT_POSITION.
     */
    public static final String KEY_VIDEO_ITEM = "KEY_VIDEO_ITEM";
    public static final String KEY_RESULT_CURRENT_POSITION = "KEY_RESULT_CURRENT_POSITION";
    private VideoItem videoItem;
    private FrameLayout videoContainer;
    private FrameLayout landingPageContainer;
    private VideoFragment videoFragment;

    private void initByVideoItem(VideoItem videoItem) {
        BuzzLog.d("VideoOverlayActivityV3", "initByVideoItem() called with: videoItem = [" + videoItem + "]");

        // The activity passes itself as both the fullscreen listener and the back-press listener.
        videoFragment = VideoFragment.newInstance(videoItem, this, this);
        OverlayDisplayType overlayDisplayType = videoItem.getOverlayType();

        switch (overlayDisplayType) {
            // LANDSCAPE_FULLSCREEN has no break. It forces sensor landscape, then falls through to
            // the same video-only setup as PORTRAIT_FULLSCREEN and any other type.
            case LANDSCAPE_FULLSCREEN:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            case PORTRAIT_FULLSCREEN:
            default:
                landingPageContainer.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.videoContainer, videoFragment)
                        .commit();
                break;

            case PORTRAIT_WITH_LANDINGPAGE:
                // Sizes the video container to portrait width times 0.5625 before the fragments
                // are added, leaving room for the landing page container.
                reinitializeVideoContainer();
                landingPageContainer.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.videoContainer, videoFragment)
                        .add(R.id.landingPageContainer, LandingPageFragment.getInstance(videoItem.getLandingUrl(), videoItem.getPreferredBrowser()))
                        .commit();
                break;
        }
    }

    private void reinitializeVideoContainer() {
        BuzzLog.d("VideoOverlayActivityV3", "reinitializeVideoContainer() called");

        // Example: a 1080-pixel portrait width gives a 1080 x 607 container, the same size as the
        // landscape card's player frame.
        int screenWidth = DeviceUtils.getPortraitScreenSize(this).x;
        int height = (int) (screenWidth * LandscapeVideoView.PLAYER_FRAME_HEIGHT_TO_WIDTH_RATIO);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, height);
        videoContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityBackPressed() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        OverlayDisplayType overlayDisplayType = videoItem.getOverlayType();

        // In landing-page mode, a landscape request means the video is fullscreen, so back only
        // asks the fragment to leave fullscreen and keeps the activity open.
        if (overlayDisplayType == OverlayDisplayType.PORTRAIT_WITH_LANDINGPAGE
                && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            videoFragment.setFullScreenMode(false);
            return;
        }

        Intent returnIntent = new Intent();
        // The position is stored with RESULT_OK before super.onBackPressed finishes the activity,
        // so the result is in place when the activity closes.
        returnIntent.putExtra(KEY_RESULT_CURRENT_POSITION, videoFragment.getCurrentPosition());
        setResult(RESULT_OK, returnIntent);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before content is set because requestWindowFeature throws once content has been
        // added.
        configureWindow();

        // Fragments are rebuilt from the intent below, so saved fragment state is not restored.
        super.onCreate(null);

        BuzzLog.d("VideoOverlayActivityV3", "onCreate");

        setContentView(R.layout.activity_video_overlay);

        videoContainer = findViewById(R.id.videoContainer);
        landingPageContainer = findViewById(R.id.landingPageContainer);

        videoItem = getIntent().getParcelableExtra(KEY_VIDEO_ITEM);
        // Without an item there is nothing to play, so the activity finishes without setting a
        // result and without adding fragments.
        if (videoItem == null) {
            finish();
            return;
        }
        initByVideoItem(videoItem);
    }

    @Override
    public void onSetFullscreenMode(boolean fullscreen) {
        if (fullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            // MATCH_PARENT on both sides lets the video fill the screen while the landing page is
            // hidden.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            videoContainer.setLayoutParams(params);

            landingPageContainer.setVisibility(View.GONE);
        } else {
            // Leaving fullscreen forces portrait, restores the 0.5625-ratio container and shows
            // the landing page again, undoing the fullscreen branch.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            reinitializeVideoContainer();
            landingPageContainer.setVisibility(View.VISIBLE);
        }
    }

    private void configureWindow() {
        // From API 26 the keyguard is dismissed through the KeyguardManager helper. Older versions
        // use window flags to show the activity over the lock screen and dismiss the keyguard.
        if (Build.VERSION.SDK_INT >= 26) {
            new KeyguardManager(this).tryDismissKeyguardForOreo();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Immersive sticky needs API 19, so older devices only hide the navigation bar.
        int uiOption = Build.VERSION.SDK_INT >= 19
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(uiOption);
    }
}
