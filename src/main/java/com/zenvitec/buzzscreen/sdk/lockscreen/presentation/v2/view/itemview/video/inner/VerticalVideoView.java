/*
 * Builds the vertical video card. It inflates view_video_vertical, caches the player and thumbnail
 * views, and sets up the player with a shadow view and a vertical overlay. Unlike the landscape
 * card, it has no title, icon or separate description TextView; the description text goes to the
 * player view itself.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.video.inner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.exoplayer2.BuzzPlayerView;
import com.zenvitec.locker.ScreenImageLoader;

public class VerticalVideoView extends VideoView {
    private BuzzPlayerView playerView;
    private ImageView thumbnail;

    private ScreenImageLoader thumbnailLoader;

    public VerticalVideoView(Context context) {
        super(context);
        initViews(context);
    }

    public VerticalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VerticalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public VerticalVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_video_vertical, this, true);

        playerView = findViewById(R.id.bsPlayerView);
        thumbnail = findViewById(R.id.bsExoPlayerThumbnail);

        // The overlay is set up only after findViewById, because it uses playerView.
        setupOverlayView();

    }

    public void dispatchDescription(String text) {
        // Passes the text straight to the player; this class does no empty check.
        playerView.setDescriptionText(text);
    }

    public void dispatchThumbnail(String thumbnailUrl, boolean useVideoAds) {
        // Creates a new loader on every call, replacing the reference to any earlier one, and then
        // shows the player's thumbnail.
        thumbnailLoader = new ScreenImageLoader(thumbnailUrl, thumbnail, useVideoAds);
        thumbnailLoader.displayImage();
        playerView.showThumbnail();
    }

    private void setupOverlayView() {
        playerView.setResizeMode(3);
        playerView.showShadowView();
        playerView.initOverlayView(BuzzPlayerView.OverlayType.Vertical);
    }
}
