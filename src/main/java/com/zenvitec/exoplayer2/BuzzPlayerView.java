/*
 * Extends the ExoPlayer PlayerView with a thumbnail, a loading spinner, a ControllerView showing
 * reward progress, and an optional overlay layout holding sound, landing, back and fullscreen
 * buttons. The constructors cache views from the hierarchy the PlayerView builds. The overlay
 * views exist only after initOverlayView inflates one of three layouts, so their show, hide and
 * listener methods do nothing before that call. setPlayer moves a video listener and a state
 * listener from the old player to the new one: the first hides the thumbnail on the first rendered
 * frame and resizes the content frame, and the second keeps the screen on while playing.
 * updateView switches the views between the playing and finished states.
 */
package com.zenvitec.exoplayer2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvitec.buzzscreen.sdk.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoListener;

/** A player view with an overlay and a reward controller. */
public class BuzzPlayerView extends PlayerView {

    /**
     * Chooses which overlay layout initOverlayView inflates; Fullscreen shares its branch with the
     * switch default.
     */
    public enum OverlayType {
        Fullscreen,
        Landscape,
        Vertical;
    }

    private ControllerView controllerView;
    private ImageButton soundButton;
    private ImageButton fullscreenButton;
    private ImageButton backButton;
    private TextView timeLeftForRewardText;
    private TextView landingButton;
    private ImageView thumbnailView;
    private View shadowView;
    private ImageView participatedCheckView;
    private ProgressBar loadingProgressBar;

    /**
     * Set by setKeepScreenOnWhilePlaying and read by the player listener on every state change, so
     * the setting survives player swaps.
     */
    private boolean keepScreenOnEnabled = false;
    /**
     * Kept apart from the button's visibility because updateView hides the button when a video
     * finishes and uses this flag to decide whether to show it again.
     */
    private boolean landingButtonEnabled = false;

    /*Listener for video's event*/
    private final VideoListener videoListener =
            new VideoListener() {

                @Override
                public void onRenderedFirstFrame() {
                    // The thumbnail covers the surface until real video appears; it is shown again
                    // when the player is removed or updateView finds the video finished.
                    BuzzPlayerView.this.hideThumbnail();
                }

                @Override
                public void onVideoSizeChanged(
                        int width,
                        int height,
                        int unappliedRotationDegrees,
                        float pixelWidthHeightRatio) {

                    // Sizes the content frame to the display aspect ratio, pixel width times the
                    // pixel ratio over height: 1920 by 1080 with ratio 1 gives about 1.78, and the
                    // float factor keeps the division in floating point; a zero height falls back
                    // to 1 instead of dividing by zero.
                    AspectRatioFrameLayout contentFrameLayout =
                            findViewById(com.zenvitec.buzzscreen.sdk.R.id.exo_content_frame);
                    if (contentFrameLayout != null) {
                        contentFrameLayout.setAspectRatio(
                                height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
                    }
                }
            };

    private final Player.EventListener playerEventListener =
            new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Acts only when keep-screen-on was requested; the screen stays on while
                    // playback is wanted and not ended, so pausing or reaching the end lets it
                    // turn off, while buffering with playWhenReady set keeps it on.
                    if (keepScreenOnEnabled) {
                        setKeepScreenOn(
                                playWhenReady && playbackState != Player.STATE_ENDED);
                    }
                }
            };

    public BuzzPlayerView(Context context) {
        super(context);
        // Runs after the PlayerView constructor has built its layout, so the lookups in initViews
        // can find the thumbnail, shadow, spinner and controller.
        initViews();
    }

    public BuzzPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BuzzPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Each controller delegate does nothing when the layout has no bsExoControllerLayout view.
     */
    public void alignDescriptionTextToTop() {
        if (controllerView != null) {
            controllerView.alignDescriptionTextToTop();
        }
    }

    public void hideBackButton() {
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
    }

    public void hideDescription() {
        if (controllerView != null) {
            controllerView.hideDescription();
        }
    }

    public void hideFullscreenButton() {
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(View.GONE);
        }
    }

    public void hideIncentiveCheck() {
        if (controllerView != null) {
            controllerView.hideIncentiveCheck();
        }
    }

    public void hideLoading() {
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    public void hideOverlayFrameLayout() {
        FrameLayout overlayFrameLayout = getOverlayFrameLayout();
        if (overlayFrameLayout != null) {
            overlayFrameLayout.setVisibility(View.GONE);
        }
    }

    public void hideParticipatedCheckImageView() {
        if (participatedCheckView != null) {
            participatedCheckView.setVisibility(View.GONE);
        }
    }

    public void hidePlayControlButtonLayout() {
        if (controllerView != null) {
            controllerView.hidePlayControlButtonLayout();
        }
    }

    public void hidePlayEndLayout() {
        if (controllerView != null) {
            controllerView.hidePlayEndLayout();
        }
    }

    public void hideReplayButtonInPlayEndLayout() {
        if (controllerView != null) {
            controllerView.hideReplayButtonInPlayEndLayout();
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


    /**
     * INVISIBLE rather than GONE keeps the thumbnail's space in the layout while the video shows.
     */
    public void hideThumbnail() {
        if (thumbnailView != null) {
            thumbnailView.setVisibility(View.INVISIBLE);
        }
    }

    public void hideTimeLeftForRewardText() {
        if (controllerView != null) {
            controllerView.hideTimeLeftForRewardText();
        }
    }

    /**
     * Must be called before the overlay-related methods, which otherwise find null fields and do
     * nothing; a null overlayType throws NullPointerException at the switch.
     */
    public void initOverlayView(OverlayType overlayType) {

        int layoutId;

        switch (overlayType) {
            case Landscape:
                layoutId = R.layout.layout_exo_simple_player_lockscreen_landscape_overlay;
                break;
            case Vertical:
                layoutId = R.layout.layout_exo_simple_player_lockscreen_vertical_overlay;
                break;
            case Fullscreen:
            default:
                layoutId = R.layout.layout_exo_simple_player_fullscreen_overlay;
                break;
        }

        // The overlay becomes children of the PlayerView's overlay frame, and the lookups below
        // search this whole view, so they find the buttons just added.
        inflate(getContext(), layoutId, getOverlayFrameLayout());

        soundButton = findViewById(R.id.bsExoPlayerSoundButton);
        landingButton = findViewById(R.id.bsExoPlayerLandingButton);
        backButton = findViewById(R.id.bsExoPlayerBackButton);
        fullscreenButton = findViewById(R.id.bsExoPlayerFullscreenButton);
        timeLeftForRewardText = findViewById(R.id.bsExoOverlayTimeLeftForRewardText);

        // Only the sound button is wired here; the other overlay buttons get their listeners from
        // the setOn...ClickListener methods.
        if (soundButton != null) {
            soundButton.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The toggle runs only when the player is a SimpleExoPlayer, so with
                            // any other Player the tap does nothing; otherwise it switches between
                            // volume 1.0 and 0.0 according to VideoUtils.isMuted.
                            if (getPlayer() instanceof SimpleExoPlayer) {
                                SimpleExoPlayer exoPlayer = (SimpleExoPlayer) getPlayer();

                                if (VideoUtils.isMuted(exoPlayer)) {
                                    exoPlayer.setVolume(1.0f);
                                } else {
                                    exoPlayer.setVolume(0.0f);
                                }
                                // Refreshes the icon to match the new volume.
                                updateSoundButton();
                            }
                        }
                    });
        }
    }

    public void setControlLayoutBackgroundColor(int color) {
        if (controllerView != null) {
            controllerView.setBackgroundColor(color);
        }
    }

    public void setDescriptionText(String description) {
        if (controllerView != null) {
            controllerView.setDescriptionText(description);
        }
    }

    /**
     * Recomputes keep-screen-on immediately, since the player listener only updates it on the next
     * state change; with the flag off or no player, the screen is released.
     */
    public void setKeepScreenOnWhilePlaying(boolean keepScreenOn) {
        keepScreenOnEnabled = keepScreenOn;

        Player player = getPlayer();

        if (keepScreenOnEnabled && player != null) {
            setKeepScreenOn(
                player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_ENDED);
        } else {
            setKeepScreenOn(false);
        }
    }

    public void setLandingButtonEnabled(boolean enabled) {
        // The flag is stored even before an overlay is inflated so updateView can honor it later;
        // the visibility change applies only if the button exists now.
        landingButtonEnabled = enabled;
        if (landingButton != null) {
            landingButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnBackButtonClickListener(OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    public void setOnFullscreenButtonClickListener(OnClickListener listener) {
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(listener);
        }
    }

    public void setOnGotoButtonClickListener(OnClickListener listener) {
        if (controllerView != null) {
            controllerView.setOnGotoButtonClickListener(listener);
        }
    }

    public void setOnLandingButtonClickListener(OnClickListener listener) {
        if (landingButton != null) {
            landingButton.setOnClickListener(listener);
        }
    }

    public void setOnReplayButtonClickListener(OnClickListener listener) {
        if (controllerView != null) {
            controllerView.setOnReplayButtonClickListener(listener);
        }
    }

    @Override
    public void setPlayer(Player player) {
        // Returning early for the same player avoids adding the listeners twice, which would run
        // each callback twice.
        if (getPlayer() == player) {
            return;
        }

        // Listeners come off the outgoing player before it is replaced, so it no longer calls into
        // this view.
        if (getPlayer() != null) {
            ExoPlayer.VideoComponent newVideoComponent = getPlayer() instanceof ExoPlayer ? ((ExoPlayer) getPlayer()).getVideoComponent() : null;
            if (newVideoComponent != null) {
                newVideoComponent.removeVideoListener(videoListener);
            }
            getPlayer().removeListener(playerEventListener);
        }

        super.setPlayer(player);
        // Reapplies the stored flag against the new player's state, or releases the screen when
        // player is null.
        setKeepScreenOnWhilePlaying(keepScreenOnEnabled);

        if (player != null) {
            // Starts with the controller hidden; the touch handling from initViews shows it on
            // tap.
            hideController();
            ExoPlayer.VideoComponent videoComponent = getPlayer() instanceof ExoPlayer ? ((ExoPlayer) getPlayer()).getVideoComponent() : null;
            if (videoComponent != null) {
                videoComponent.addVideoListener(videoListener);
            }
            getPlayer().addListener(playerEventListener);
        } else {
            // With no player there is no video, so the thumbnail is shown again to cover the empty
            // surface.
            showThumbnail();
        }
    }

    /**
     * progress is on the controller's scale of 0 to ControllerView.REWARD_PROGRESSBAR_MAX, e.g.
     * 250 fills a quarter of the bar.
     */
    public void setRewardProgress(int progress) {
        if (controllerView != null) {
            controllerView.setRewardProgress(progress);
        }
    }

    /**
     * Writes the same text to the controller's label and to the overlay's label, whichever exist.
     */
    public void setTimeLeftForRewardText(String text) {
        if (controllerView != null) {
            controllerView.setTimeLeftForRewardText(text);
        }

        if (timeLeftForRewardText != null) {
            timeLeftForRewardText.setText(text);
        }
    }

    public void showBackButton() {
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    public void showDescription() {
        if (controllerView != null) {
            controllerView.showDescription();
        }
    }

    public void showFullscreenButton() {
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(View.VISIBLE);
        }
    }

    public void showIncentiveCheck() {
        if (controllerView != null) {
            controllerView.showIncentiveCheck();
        }
    }

    public void showLoading() {
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void showOverlayFrameLayout() {
        FrameLayout overlayFrameLayout = getOverlayFrameLayout();
        if (overlayFrameLayout != null) {
            overlayFrameLayout.setVisibility(View.VISIBLE);
        }
    }


    public void showParticipatedCheckImageView() {
        if (participatedCheckView != null) {
            participatedCheckView.setVisibility(View.VISIBLE);
        }
    }

    public void showPlayControlButtonLayout() {
        if (controllerView != null) {
            controllerView.showPlayControlButtonLayout();
        }
    }

    public void showPlayEndLayout() {
        if (controllerView != null) {
            controllerView.showPlayEndLayout();
        }
    }

    public void showReplayButtonInPlayEndLayout() {
        if (controllerView != null) {
            controllerView.showReplayButtonInPlayEndLayout();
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

    public void showThumbnail() {
        if (thumbnailView != null) {
            thumbnailView.setVisibility(View.VISIBLE);
        }
    }

    public void showTimeLeftForRewardText() {
        // The controller's label is shown only when the overlay has no time-left text of its own,
        // so the text appears once; hideTimeLeftForRewardText hides only the controller's label.
        if (controllerView != null && timeLeftForRewardText == null) {
            controllerView.showTimeLeftForRewardText();
        }
    }

    public void updateSoundButton() {

        // Needs both the button, which exists only after initOverlayView, and a player to read the
        // volume from.
        if (soundButton != null && getPlayer() != null) {
            if (VideoUtils.isMuted(getPlayer())) {
                soundButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ico_exo_volume_off));
            } else {
                soundButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ico_exo_volume_on));
            }
        }
    }

    public void updateView() {

        // The finished branch shows the end layout and thumbnail and hides the controls,
        // description, time text, sound and landing buttons; the other branch restores the
        // controls, the description and, if enabled, the landing button, leaving the thumbnail,
        // time text and sound button as they are.
        if (VideoUtils.isVideoFinished(getPlayer())) {
            showPlayEndLayout();
            hidePlayControlButtonLayout();
            hideDescription();
            showThumbnail();
            hideTimeLeftForRewardText();
            hideSoundButton();
            hideLandingButton();
        } else {
            hidePlayEndLayout();
            showPlayControlButtonLayout();
            showDescription();
            if (landingButtonEnabled) {
                showLandingButton();
            }
        }

        // Runs in both branches so the icon matches the current volume.
        updateSoundButton();
    }

    private void showLandingButton() {
        if (landingButton != null) {
            landingButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideLandingButton() {
        if (landingButton != null) {
            landingButton.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        thumbnailView = findViewById(R.id.bsExoPlayerThumbnail);
        shadowView = findViewById(R.id.bsExoPlayerShadow);
        participatedCheckView = findViewById(R.id.bsExoPlayerParticipatedCheck);
        loadingProgressBar = findViewById(R.id.bsExoPlayerLoadingProgressbar);

        // Touch and click handling is installed only when the layout contains the controller;
        // without it, taps are not intercepted here.
        controllerView = findViewById(R.id.bsExoControllerLayout);

        if (controllerView != null) {
            setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            // Disable when players are not set.
                            if (getUseController() && getPlayer() != null) {
                                // Claiming ACTION_DOWN by returning true is what makes the later
                                // ACTION_UP of the same gesture arrive here.
                                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                                    v.setPressed(true);
                                    return true;
                                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                                    // A release whose press was not recorded here is ignored and
                                    // falls through to return false.
                                    if (v.isPressed()) {
                                        // A view that can take focus in touch mode takes it with this
                                        // touch instead of being clicked; it is clicked only when it
                                        // does not take focus.
                                        boolean needsFocus =
                                                v.isFocusable() && v.isFocusableInTouchMode() && !v.isFocused();
                                        boolean shouldClick =
                                                !needsFocus ? true : !v.requestFocus();

                                        if (shouldClick) {
                                            // performClick runs the click listener set below,
                                            // which toggles the controller.
                                            v.performClick();
                                        }
                                        // Clears the pressed state whether or not a click
                                        // happened, so the next gesture starts fresh.
                                        v.setPressed(false);
                                        return true;
                                    }
                                }
                            }
                            // Unhandled events, including every event while the controller is
                            // disabled or no player is set, go on to normal handling.
                            return false;
                        }
                    });

            setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap shows a hidden controller; a tap on a visible one hides it
                            // only when hide-on-touch is enabled, otherwise it stays.
                            if (!controllerView.isShown()) {
                                showController();
                            } else if (getControllerHideOnTouch()) {
                                hideController();
                            }
                        }
                    });
        }
    }
}
