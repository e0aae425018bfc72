/*
 * Builds the landscape video card. It inflates view_video_landscape into this layout, caches its
 * child views, and sets up the player overlay in landscape form with description text aligned to
 * the top. Callers then fill the card through the dispatch methods for title, description, icon
 * and thumbnail. They may also call reinitializePlayerLayout to size the player frame from the
 * portrait screen size. initViews runs in every constructor, and the other methods depend on the
 * fields it sets.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.itemview.video.inner;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.R;
import com.zenvitec.exoplayer2.BuzzPlayerView;
import com.zenvitec.locker.BuzzLockerImageLoader;
import com.zenvitec.locker.ScreenImageLoader;

public class LandscapeVideoView extends VideoView {

    /**
     * Player frame height as a fraction of its width (9 by 16). VideoOverlayActivityV3 also uses
     * it to size its video container, so changing it changes both.
     */
    public static final float PLAYER_FRAME_HEIGHT_TO_WIDTH_RATIO = 0.5625f;

    private LinearLayout adLayout;
    private FrameLayout playerLayout;
    private BuzzPlayerView playerView;

    private LinearLayout contentLayout;
    private ImageView icon;
    private LinearLayout textContentLayout;
    private TextView title;
    private TextView description;
    private ImageView thumbnail;

    /**
     * Loader for the thumbnail dispatched most recently; each dispatchThumbnail call replaces it.
     */
    private ScreenImageLoader thumbnailLoader;

    /**
     * Every constructor calls initViews after super, so the layout is inflated whichever way the
     * view is created, from code or from XML.
     */
    public LandscapeVideoView(Context context) {
        super(context);
        initViews(context);
    }

    public LandscapeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LandscapeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public LandscapeVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_video_landscape, this, true);

        adLayout =  findViewById(R.id.bsAdLayout);
        playerLayout = findViewById(R.id.bsPlayerLayout);
        playerView = findViewById(R.id.bsPlayerView);

        contentLayout = findViewById(R.id.bsContentLayout);
        icon = findViewById(R.id.bsIcon);
        textContentLayout = findViewById(R.id.bsTextContentLayout);
        title = findViewById(R.id.bsTitle);
        description = findViewById(R.id.bsDescription);
        thumbnail = findViewById(R.id.bsExoPlayerThumbnail);

        setupOverlayView();
    }

    public void dispatchDescription(String text) {
        // Empty text hides the description instead of leaving an empty TextView taking space.
        // Non-empty text sets it back to VISIBLE, so a reused view recovers after an empty call.
        if (StringUtils.isEmpty(text)) {
            description.setVisibility(View.GONE);
            return;
        }
        description.setText(text);
        description.setVisibility(View.VISIBLE);
    }

    public void dispatchIcon(String url) {
        BuzzLockerImageLoader.getInstance().displayImage(url, icon);
    }

    public void dispatchThumbnail(String thumbnailUrl, boolean useVideoAds) {
        thumbnailLoader = new ScreenImageLoader(thumbnailUrl, thumbnail, useVideoAds);
        thumbnailLoader.displayImage();
        // Shows the player's thumbnail once the loader has been started on the thumbnail image
        // view.
        playerView.showThumbnail();
    }

    public void dispatchTitle(String text) {
        title.setText(text);
    }

    public void reinitializePlayerLayout() {
        Point screenSize = DeviceUtils.getPortraitScreenSize(getContext().getApplicationContext());
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;

        int playerFrameWidth = screenWidth;
        // Example: a portrait width of 1080 gives 1080 * 0.5625 = 607.5, which the cast truncates
        // to 607 pixels.
        int playerFrameHeight = (int) ( screenWidth * PLAYER_FRAME_HEIGHT_TO_WIDTH_RATIO);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(playerFrameWidth, playerFrameHeight);

        // The top margin is 20 percent of the portrait screen height. For example, 1920 * 0.4 / 2
        // = 384 pixels.
        int topMargin = (int) (screenHeight * 0.4/2);
        layoutParams.setMargins(0, topMargin, 0, 0);
        // Replaces playerLayout's params with a fixed width, height and top margin, all taken from
        // DeviceUtils.getPortraitScreenSize.
        playerLayout.setLayoutParams(layoutParams);
    }

    private void setupOverlayView() {
        playerView.initOverlayView(BuzzPlayerView.OverlayType.Landscape);
        playerView.alignDescriptionTextToTop();
    }
}
