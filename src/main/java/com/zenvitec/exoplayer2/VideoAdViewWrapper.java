/*
 * Inflates one ExoPlayer PlayerView holding an ad controller and a caller-supplied overlay, and
 * exposes show, hide and listener setters for its child views, so a single view can serve several
 * videos in turn. setPlayer moves a video listener and a player event listener from the old player
 * to the new one. Those listeners hide the thumbnail once a frame is drawn, fit the content frame
 * to the video's aspect ratio and, when asked, keep the screen on during playback.
 * switchTargetViewWrapper hands a player from one wrapper to another. updateView reads the
 * attached player's state to pick between the end-of-play views and the playing views.
 */
package com.zenvitec.exoplayer2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * This class helps reusing a view for multiple videos.
 */

public class VideoAdViewWrapper {
    /**
     * Max of the reward progress bar, so setRewardProgress takes values on a 0 to 1000 scale; for
     * example, 250 fills a quarter of the bar.
     */
    public static final int REWARD_PROGRESSBAR_MAX = 1000;

    private final Context context;
    /**
     * Inflated root; every other view field is looked up inside it and may be null when the layout
     * lacks that id, which is why most helpers null-check.
     */
    private PlayerView playerView;
    private ImageView thumbnailView;
    private View shadowView;
    private View loadingProgressbar;
    private View participatedCheck;
    private View controllerLayout;
    private View timebarLayout;
    private ProgressBar rewardProgressbar;
    private View gotoButton;
    private View replayButton;
    private View playcontrolButtonLayout;
    private View playEndLayout;
    private TextView descriptionText;
    private TextView timeLeftForRewardText;
    private View incentiveCheck;
    private ImageButton soundButton;
    private View landingButton;
    private View backButton;
    private View fullscreenButton;

    /**
     * Read by the event listener on each state change; setKeepScreenOnWhilePlaying also applies it
     * at once.
     */
    private boolean keepScreenOnWhilePlaying = false;
    /**
     * Remembered so updateView re-shows the landing button only when it was enabled.
     */
    private boolean landingButtonEnabled = false;

    /**
     * Added only to an ExoPlayer's video component in setPlayer, and removed from the previous
     * player before a switch.
     */
    private final VideoListener videoListener = new VideoListener() {
        @Override
        public void onRenderedFirstFrame() {
            // The thumbnail stays visible until the attached player actually renders video.
            hideThumbnailView();
        }

        @Override
        public void onVideoSizeChanged(int videoWidth, int videoHeight, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
            final AspectRatioFrameLayout contentFrame = playerView.findViewById(R.id.exo_content_frame);
            if (contentFrame != null) {
                // Width is scaled by the pixel aspect ratio; for 1920x1080 with ratio 1.0 this
                // gives about 1.78. A height of 0 falls back to 1 instead of an infinite ratio.
                float videoAspectRatio = (videoHeight == 0 ? 1 : videoWidth * pixelWidthHeightRatio / videoHeight);
                contentFrame.setAspectRatio(videoAspectRatio);
            }
        }
    };

    private final Player.EventListener eventListener = new Player.EventListener() {
        @SuppressWarnings("ResourceType")
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (keepScreenOnWhilePlaying) {
                // The screen is held on only while playback is requested and not ended; pausing
                // (playWhenReady false) or reaching STATE_ENDED both release it.
                playerView.setKeepScreenOn(playWhenReady && playbackState != Player.STATE_ENDED);
            }
        }
    };

    public VideoAdViewWrapper(Context context, int controllerOverlayLayout) {
        this.context = context;
        // Inflated without a parent, so the caller must attach the returned view itself.
        playerView = (PlayerView) LayoutInflater.from(context).inflate(R.layout.view_ad_exo_player, null);

        thumbnailView = playerView.findViewById(R.id.bsExoPlayerThumbnail);
        shadowView = playerView.findViewById(R.id.bsExoPlayerShadow);
        loadingProgressbar = playerView.findViewById(R.id.bsExoPlayerLoadingProgressbar);
        participatedCheck = playerView.findViewById(R.id.bsExoPlayerParticipatedCheck);
        controllerLayout = playerView.findViewById(R.id.bsExoControllerLayout);
        timebarLayout = playerView.findViewById(R.id.bsExoControllerTimebarLayout);
        rewardProgressbar = playerView.findViewById(R.id.bsExoControllerRewardProgressbar);
        gotoButton = playerView.findViewById(R.id.bsExoControllerGotoButton);
        replayButton = playerView.findViewById(R.id.bsExoControllerReplayButton);
        playcontrolButtonLayout = playerView.findViewById(R.id.bsExoControllerPlaycontrolButtonLayout);
        playEndLayout = playerView.findViewById(R.id.bsExoControllerPlayEndLayout);
        descriptionText = playerView.findViewById(R.id.bsExoControllerDescriptionText);
        timeLeftForRewardText = playerView.findViewById(R.id.bsExoControllerTimeLeftForRewardText);
        incentiveCheck = playerView.findViewById(R.id.bsExoControllerIncentiveCheck);

        // Not null-checked, so the inflated layout must contain the reward progress bar.
        rewardProgressbar.setMax(REWARD_PROGRESSBAR_MAX);

        // Custom touch and click handling is installed only when the controller layout exists,
        // because the click handler reads its visibility.
        if (controllerLayout != null) {
            playerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Returning false lets the touch pass on when the controller is off or no
                    // player is attached.
                    if (!playerView.getUseController() || playerView.getPlayer() == null) {
                        return false;
                    }

                    // Consuming ACTION_DOWN is what makes the matching ACTION_UP arrive here.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        view.setPressed(true);
                        return true;
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && view.isPressed()) {
                        // A focusable-in-touch-mode view that lacks focus takes focus on this tap
                        // instead of clicking; it clicks only if the focus request fails.
                        if (view.isFocusable() && view.isFocusableInTouchMode() && !view.isFocused()) {
                            if (!view.requestFocus()) {
                                view.performClick();
                            }
                        } else {
                            view.performClick();
                        }
                        view.setPressed(false);
                        return true;
                    }

                    return false;
                }
            });

            playerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap shows a hidden controller; a visible one is hidden only when
                    // hide-on-touch is enabled.
                    if (!controllerLayout.isShown()) {
                        playerView.showController();
                    } else if (playerView.getControllerHideOnTouch()) {
                        playerView.hideController();
                    }
                }
            });
        }


        // The caller's overlay layout is attached into the player's overlay frame, so its views
        // can be found by the lookups below.
        final FrameLayout overlayFrameLayout = getOverlayFrameLayout();
        if (overlayFrameLayout != null) {
            LayoutInflater.from(context).inflate(controllerOverlayLayout, overlayFrameLayout, true);
        }

        // An overlay that provides its own time-left text replaces the controller's one, so later
        // setters update the overlay's text.
        if (playerView.findViewById(R.id.bsExoOverlayTimeLeftForRewardText) != null) {
            timeLeftForRewardText = playerView.findViewById(R.id.bsExoOverlayTimeLeftForRewardText);
        }

        // Looked up after the overlay is inflated because these buttons may live in it.
        soundButton = playerView.findViewById(R.id.bsExoPlayerSoundButton);
        landingButton = playerView.findViewById(R.id.bsExoPlayerLandingButton);
        backButton = playerView.findViewById(R.id.bsExoPlayerBackButton);
        fullscreenButton = playerView.findViewById(R.id.bsExoPlayerFullscreenButton);

        if (soundButton != null) {
            soundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (playerView.getPlayer() instanceof SimpleExoPlayer) {
                        SimpleExoPlayer player = (SimpleExoPlayer) playerView.getPlayer();
                        // Toggles between full volume and silence, using the same zero-volume test
                        // as isMuted, then refreshes the icon.
                        player.setVolume(VideoUtils.isMuted(player) ? 1.0f : 0.0f);
                        updateSoundButtonImage();
                    }
                }
            });
        }
    }

    /**
     * Requires descriptionText to exist and to sit in a RelativeLayout, since its layout params
     * are cast.
     */
    public void alignDescriptionTextToTop() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) descriptionText.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        descriptionText.setLayoutParams(params);
    }

    public Context getContext() {
        return context;
    }

    public FrameLayout getOverlayFrameLayout() {
        return playerView.getOverlayFrameLayout();
    }

    public View getPlayerView() {
        return playerView;
    }

    public ImageView getThumbnailView() {
        return thumbnailView;
    }

    public void hideBackButton() {
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
    }

    public void hideController() {
        playerView.hideController();
    }

    public void hideFullscreenButton() {
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(View.GONE);
        }
    }

    public void hideIncentiveCheck() {
        if (incentiveCheck != null) {
            incentiveCheck.setVisibility(View.INVISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingProgressbar != null) {
            loadingProgressbar.setVisibility(View.GONE);
        }
    }

    public void hideOverlayFrameLayout() {
        final FrameLayout overlayFrameLayout = getOverlayFrameLayout();
        if (overlayFrameLayout != null) {
            overlayFrameLayout.setVisibility(View.GONE);
        }
    }

    public void hideParticipatedCheckImageView() {
        if (participatedCheck != null) {
            participatedCheck.setVisibility(View.GONE);
        }
    }

    public void hideReplayButtonInPlayEndLayout() {
        if (replayButton != null) {
            replayButton.setVisibility(View.GONE);
        }
    }

    public void hideShadowView() {
        if (shadowView != null) {
            shadowView.setVisibility(View.GONE);
        }
    }

    public void hideSoundButton() {
        if (soundButton != null) {
            soundButton.setVisibility(View.GONE);
        }
    }

    public void hideTimeLeftForRewardText() {
        if (timeLeftForRewardText != null) {
            timeLeftForRewardText.setVisibility(View.GONE);
        }
    }

    public void setControlLayoutBackgroundColor(int color) {
        if (controllerLayout != null) {
            controllerLayout.setBackgroundColor(color);
        }
    }

    public void setDescriptionText(String text) {
        // Unlike the show and hide helpers, this does not null-check, so the description view must
        // exist.
        descriptionText.setText(text);
    }

    @SuppressWarnings("ResourceType")
    public void setKeepScreenOnWhilePlaying(boolean keepScreenOnWhilePlaying) {
        this.keepScreenOnWhilePlaying = keepScreenOnWhilePlaying;

        Player player = playerView.getPlayer();
        // Applies the same rule as the event listener right away; disabling it or having no player
        // clears the flag.
        if (keepScreenOnWhilePlaying && player != null) {
            playerView.setKeepScreenOn(player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_ENDED);
        } else {
            playerView.setKeepScreenOn(false);
        }
    }

    public void setLandingButtonEnabled(boolean enabled) {
        landingButtonEnabled = enabled;
        if (landingButton != null) {
            // The flag is kept even when the button is missing, so updateView stays consistent.
            landingButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnBackButtonClickListener(View.OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    public void setOnFullscreenButtonClickListener(View.OnClickListener listener) {
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(listener);
        }
    }

    public void setOnGotoButtonClickListener(View.OnClickListener onClickListener) {
        if (gotoButton != null) {
            gotoButton.setOnClickListener(onClickListener);
        }
    }

    public void setOnLandingButtonClickListener(View.OnClickListener listener) {
        if (landingButton != null) {
            landingButton.setOnClickListener(listener);
        }
    }

    public void setOnReplayButtonClickListener(View.OnClickListener onReplayClickListener) {
        if (replayButton != null) {
            replayButton.setOnClickListener(onReplayClickListener);
        }
    }

    public void setPlayer(Player player) {
        // Re-setting the same player is a no-op, which stops the listeners from being added twice.
        if (playerView.getPlayer() == player) {
            return;
        }
        // Listeners come off the old player before the view switches, so it stops driving this
        // wrapper.
        if (playerView.getPlayer() != null) {
            ExoPlayer.VideoComponent videoComponent = playerView.getPlayer() instanceof ExoPlayer ? ((ExoPlayer) playerView.getPlayer()).getVideoComponent() : null;
            if (videoComponent != null) {
                videoComponent.removeVideoListener(videoListener);
            }
            playerView.getPlayer().removeListener(eventListener);
        }

        playerView.setPlayer(player);
        if (player != null) {
            // Each newly attached player starts with the controller hidden.
            playerView.hideController();
            ExoPlayer.VideoComponent videoComponent = playerView.getPlayer() instanceof ExoPlayer ? ((ExoPlayer) playerView.getPlayer()).getVideoComponent() : null;
            if (videoComponent != null) {
                videoComponent.addVideoListener(videoListener);
            }
            playerView.getPlayer().addListener(eventListener);
        } else {
            // With no player, the thumbnail covers the empty video area.
            showThumbnailView();
        }
    }

    public void setResizeMode(int resizeMode) {
        playerView.setResizeMode(resizeMode);
    }

    public void setRewardProgress(int value) {
        if (rewardProgressbar != null) {
            rewardProgressbar.setProgress(value);
        }
    }

    public void setTimeLeftForRewardText(String timeLeft) {
        // timeLeft must be non-null; an unchanged value is skipped so repeated calls with the same
        // text do not reset the view.
        if (timeLeftForRewardText != null && !timeLeft.equals(timeLeftForRewardText.getText())) {
            timeLeftForRewardText.setText(timeLeft);
        }
    }

    public void setUseController(boolean useController) {
        playerView.setUseController(useController);
    }

    public void showBackButton() {
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    public void showController() {
        playerView.showController();
    }

    public void showFullscreenButton() {
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(View.VISIBLE);
        }
    }

    public void showIncentiveCheck() {
        if (incentiveCheck != null) {
            incentiveCheck.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading() {
        if (loadingProgressbar != null) {
            loadingProgressbar.setVisibility(View.VISIBLE);
        }
    }

    public void showOverlayFrameLayout() {
        final FrameLayout overlayFrameLayout = getOverlayFrameLayout();
        if (overlayFrameLayout != null) {
            overlayFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showParticipatedCheckImageView() {
        if (participatedCheck != null) {
            participatedCheck.setVisibility(View.VISIBLE);
        }
    }

    public void showReplayButtonInPlayEndLayout() {
        if (replayButton != null) {
            replayButton.setVisibility(View.VISIBLE);
        }
    }

    public void showShadowView() {
        if (shadowView != null) {
            shadowView.setVisibility(View.VISIBLE);
        }
    }

    public void showSoundButton() {
        if (soundButton != null) {
            soundButton.setVisibility(View.VISIBLE);
        }
    }

    public void showTimeLeftForRewardText() {
        if (timeLeftForRewardText != null) {
            timeLeftForRewardText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called by the owner whenever playback state changes. A video counts as finished only
     * when it has ended and its position reached the duration. It then shows the end layout and
     * thumbnail and hides the playing-time views. Otherwise the landing button returns only if
     * enabled. The sound icon is refreshed in both cases.
     */
    public void updateView() {
        if (VideoUtils.isVideoFinished(playerView.getPlayer())) {
            showPlayEndLayout();
            hidePlaycontrolButtonLayout();
            hideDescriptionText();
            showThumbnailView();
            hideSoundButton();
            hideTimeLeftForRewardText();
            hideLandingButton();
        } else {
            hidePlayEndLayout();
            showPlaycontrolButtonLayout();
            showDescriptionText();
            if (landingButtonEnabled) {
                showLandingButton();
            }
        }

        updateSoundButtonImage();
    }

    /**
     * Update the view of the player view wrapper that is no longer needed.
     * This will set the player to null to the previous player view wrapper.
     * Subscribe to the player will update the view automatically when the ad is playing.
     *
     * @param player the current player
     * @param prev previously played view wrapper
     * @param next currently played view wrapper
     */
    public static void switchTargetViewWrapper(Player player, VideoAdViewWrapper prev, VideoAdViewWrapper next) {
        // Same wrapper on both sides would otherwise attach and then detach the player.
        if (prev == next) {
            return;
        }

        // The next wrapper attaches first; the previous one is then cleared, which also shows its
        // thumbnail.
        if (next != null) {
            next.setPlayer(player);
        }

        if (prev != null) {
            prev.setPlayer(null);
        }
    }

    private void hideDescriptionText() {
        if (descriptionText != null) {
            descriptionText.setVisibility(View.GONE);
        }
    }

    private void hideLandingButton() {
        if (landingButton != null) {
            landingButton.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE keeps the layout's space reserved, so surrounding views do not shift.
     */
    private void hidePlaycontrolButtonLayout() {
        if (playcontrolButtonLayout != null) {
            playcontrolButtonLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void hidePlayEndLayout() {
        if (playEndLayout != null) {
            playEndLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called from the video listener once the first frame is rendered.
     */
    private void hideThumbnailView() {
        if (thumbnailView != null) {
            thumbnailView.setVisibility(View.INVISIBLE);
        }
    }

    private void showDescriptionText() {
        if (descriptionText != null) {
            descriptionText.setVisibility(View.VISIBLE);
        }
    }

    private void showLandingButton() {
        if (landingButton != null) {
            landingButton.setVisibility(View.VISIBLE);
        }
    }

    private void showPlaycontrolButtonLayout() {
        if (playcontrolButtonLayout != null) {
            playcontrolButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showPlayEndLayout() {
        if (playEndLayout != null) {
            playEndLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showThumbnailView() {
        if (thumbnailView != null) {
            thumbnailView.setVisibility(View.VISIBLE);
        }
    }

    private void updateSoundButtonImage() {
        // With no player or no sound button, the current icon is left unchanged.
        if (soundButton != null && playerView.getPlayer() != null) {
            if (VideoUtils.isMuted(playerView.getPlayer())) {
                soundButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ico_exo_volume_off));
            } else {
                soundButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ico_exo_volume_on));
            }
        }
    }
}
