/*
 * Shows a video creative on the lockscreen and routes clicks, show requests and lifecycle events
 * to a per-view video manager and its player view wrapper. getItemView creates the manager through
 * the subclass factory, then the wrapper, the thumbnail, the player layout and the container for
 * the layout type, and then initializes the player; destroyItemView releases the player and clears
 * both. A show request that arrives while no manager exists is stored and replayed at the end of
 * getItemView. Most methods do nothing when the manager is null, that is, before getItemView or
 * after destroyItemView.
 */
package com.zenvitec.locker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenvitec.buzzcore.model.creative.CreativeVideo;
import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.model.session.RollingSession;
import com.zenvitec.buzzscreen.sdk.video.tracker.VideoAdTracker;
import com.zenvitec.exoplayer2.VideoAdViewWrapper;
import com.zenvitec.lib.BuzzLog;

import org.json.JSONObject;

abstract class VideoAdPresenter<T extends VideoAdManager> extends CampaignPresenter<CreativeVideo> {
    /**
     * Created anew on each getItemView and set to null in destroyItemView, so the null checks
     * below also tell whether an item view currently exists.
     */
    private T videoAdManager;
    private VideoAdViewWrapper videoAdViewWrapper;
    /**
     * A show request made while the manager was null; getItemView consumes it once and then clears
     * the flag.
     */
    private boolean showPending;
    private AutoplayCallback pendingCallback;

    VideoAdPresenter(CreativeVideo campaignVideo) {
        super(campaignVideo);

        if (BuzzLog.isEnabled()) {
            BuzzLog.v("VideoAdPresenter", "thumbnailUrl:" + campaignVideo.getThumbnailUrl());
            BuzzLog.v("VideoAdPresenter", "iconUrl:" + campaignVideo.getIconUrl());
        }
    }

    /**
     * Called once per getItemView, with the application context rather than the activity.
     */
    protected abstract T createVideoAdManager(Context context, Campaign campaign);

    private void startOverlay(Activity activity, Campaign campaign) {
        if (null == videoAdManager) {
            return;
        }

        try {
            // The display type depends on both the creative's layout type and whether reward is
            // enabled on the manager, and it travels to the overlay as the enum's string form.
            Enum<?> displayType = VideoOverlayActivity.getOverlayDisplayType(creative.getLayoutType(), videoAdManager.isRewardEnabled());
            Intent intent = new Intent(activity, VideoOverlayActivity.class);
            intent.putExtra("KEY_DISPLAY_TYPE", displayType.toString());
            intent.putExtra("KEY_CAMPAIGN_ID", campaign.getId());
            intent.putExtra("KEY_SHORT_ACTION_DESCRIPTION", creative.getShortActionDescription());
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BuzzLog.d("VideoAdPresenter", "ActivityNotFoundException VideoOverlayActivity");
        }
    }

    @Override
    public boolean canHandleClick() {
        return !TextUtils.isEmpty(creative.getClickUrl());
    }

    @Override
    public void click(final Activity activity, final Campaign campaign, RollingSession rollingSession) {
        if (null == videoAdManager) {
            return;
        }

        // Pausing comes before every branch, so playback stops even when the click ends in an
        // error message.
        videoAdManager.pausePlayer();

        if (!videoAdManager.isPlayAvailable(activity)) {
            videoAdManager.showPlayNotAvailableErrorMessage(activity);
            return;
        }

        // An ad that was already clicked skips the click request and opens the overlay at once.
        if (videoAdManager.isAdAlreadyClicked()) {
            startOverlay(activity, campaign);
            return;
        }

        // The loading indicator stays visible until the listener's onEnd hides it.
        videoAdViewWrapper.showLoading();
        videoAdManager.performClickAndGetParams(false, new VideoAdTracker.ClickResponseListener() {
            @Override
            public void onEnd() {
                if (videoAdViewWrapper != null) videoAdViewWrapper.hideLoading();
            }

            @Override
            public void onSuccess(JSONObject params) {
                // Checked because destroyItemView may have run while the request was in flight.
                if (null == videoAdViewWrapper) {
                    // The lockscreen is either in *pause* or *destroy* state
                    // if videoAdViewWrapper is already set to null.
                    return;
                }

                startOverlay(activity, campaign);
            }

            @Override
            public void onError(int code, String message) {
                // An empty server message is replaced with a localized network error text.
                if (StringUtils.isEmpty(message)) {
                    message = LocalString.get("network_error_cannot_play_retry");
                }
                Toast.makeText(activity,
                        message,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    VideoAdManager getVideoAdManager() {
        return videoAdManager;
    }

    @Override
    public void destroyItemView() {
        BuzzLog.d("VideoAdPresenter", "destroyItemView");

        if (videoAdManager != null) {
            videoAdManager.releasePlayer();
            videoAdManager.detachVideoAdViewWrapper(videoAdViewWrapper);
            videoAdManager = null;
        }
        videoAdViewWrapper = null;

        super.destroyItemView();
    }

    @Override
    public View getItemView(final Activity activity, final Campaign campaign, boolean requestOnDemand) {
        BuzzLog.d("VideoAdPresenter", "getItemView");

        // The order matters: createVideoAdViewWrapper asks the manager for the wrapper, and
        // createPlayerLayout reads the wrapper's player view, so the manager must exist first and
        // the wrapper second.
        videoAdManager = createVideoAdManager(activity.getApplicationContext(), campaign);
        videoAdViewWrapper = createVideoAdViewWrapper(activity, campaign);
        videoAdManager.setVideoAdViewWrapper(videoAdViewWrapper);

        // Load the video thumbnail, with a default image when it is empty.
        screenImageLoader = new ScreenImageLoader(creative.getThumbnailUrl(), videoAdViewWrapper.getThumbnailView(), requestOnDemand);
        screenImageLoader.setDefaultImageResource(BuzzLocker.getInstance().getImageResourceOnEmpty());
        screenImageLoader.displayImage();

        View playerLayout = createPlayerLayout(activity);

        ViewGroup videoView = createView(activity, creative, playerLayout);
        // The player is initialized only after the whole view tree has been built.
        videoAdManager.initializePlayer(activity, true);

        // Replays a show that was requested before this view existed, then clears the flag.
        if (showPending) {
            show(activity, pendingCallback);
            showPending = false;
        }

        return videoView;
    }

    @Override
    public void onActivate() {
        super.onActivate();
    }

    @Override
    public void onDeactivate(boolean deviceOwnerScreenOff) {
        // Pausing and hiding the loading indicator here leaves no spinner or playback running
        // while the item is inactive.
        if (videoAdManager != null) {
            videoAdManager.pausePlayer();
        }

        if (videoAdViewWrapper != null) {
            videoAdViewWrapper.hideLoading();
        }

        super.onDeactivate(deviceOwnerScreenOff);
    }

    private VideoAdViewWrapper createVideoAdViewWrapper(Activity activity, Campaign campaign) {
        VideoAdManager.PlaceType placeType;
        // Any layout type other than VERTICAL, LANDSCAPE included, gets the landscape place type.
        switch (creative.getLayoutType()) {
            case VERTICAL:
                placeType = VideoAdManager.PlaceType.LOCKSCREEN_VERTICAL;
                break;
            case LANDSCAPE:
            default:
                placeType = VideoAdManager.PlaceType.LOCKSCREEN_LANDSCAPE;
                break;
        }
        VideoAdViewWrapper wrapper = videoAdManager.makeVideoAdViewWrapper(activity, placeType);
        wrapper.setKeepScreenOnWhilePlaying(true);
        wrapper.setDescriptionText(creative.getShortActionDescription());

        // Vertical creatives also get a resize mode and a shadow view; every other layout aligns
        // the description text to the top.
        if (creative.getLayoutType() == CreativeVideo.LayoutType.VERTICAL) {
            wrapper.setResizeMode(3);
            wrapper.showShadowView();
        } else {
            wrapper.alignDescriptionTextToTop();
        }

        return wrapper;
    }

    private ViewGroup createVideoView(Context context, CreativeVideo video, View playerLayout) {
        switch (video.getLayoutType()) {
            case VERTICAL:
                return new VideoAdVerticalView(context,
                        playerLayout);
            case LANDSCAPE:
            default:
                return new VideoAdLandscapeView(context,
                        playerLayout,
                        video.getTitle(),
                        video.getDescription(),
                        video.getIconUrl());
        }
    }

    private FrameLayout createPlayerLayout(Activity activity) {
        FrameLayout playerLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The player view fills the new frame in both dimensions.
        playerLayout.addView(videoAdViewWrapper.getPlayerView(), lp);
        return playerLayout;
    }

    void show(final Activity activity, AutoplayCallback callback) {
        BuzzLog.d("VideoAdPresenter", "onShow");

        // No manager yet means getItemView has not run, so the request and its callback are stored
        // for later.
        if (null == videoAdManager) {
            showPending = true;
            pendingCallback = callback;
            return;
        }

        final VideoAdViewWrapper videoAdManagerWrapper = videoAdManager.getVideoAdViewWrapper();
        // When the manager is bound to a different wrapper, it is switched back to this one and
        // muted; in this branch no autoplay runs and the callback is not called.
        if (videoAdManagerWrapper != videoAdViewWrapper) {
            videoAdManager.switchVideoAdViewWrapper(videoAdViewWrapper);
            videoAdManager.setPlayerVolume(0.0F);
        } else {
            // The autoplay type comes from the global config first, then from the creative's
            // autoplay string, and finally defaults to ON_WIFI; valueOf accepts only the exact
            // name of a constant.
            BuzzLocker.AutoplayType autoplayType = BuzzLocker.getInstance().getConfig().getAutoplayType();
            if(autoplayType == null) {
                autoplayType = BuzzLocker.AutoplayType.valueOf(creative.getAutoplay());
            }

            AutoplayState autoplayState = videoAdManager.onShow(activity,
                    autoplayType != null ? autoplayType : BuzzLocker.AutoplayType.ON_WIFI);
            if (callback != null) {
                callback.onResult(autoplayState);
            }
        }
    }

    @Override
    void onPrepare() {
        if (videoAdManager != null) {
            videoAdManager.pausePlayer();
        }
    }

    /**
     * Receives the autoplay state that the manager's onShow returns.
     */
    interface AutoplayCallback {
        void onResult(AutoplayState state);
    }

    /**
     * An overridable hook; by default it picks the vertical or landscape container from the
     * creative's layout type.
     */
    public ViewGroup createView(Context context, CreativeVideo video, View playerLayout) {
        return createVideoView(context, video, playerLayout);
    }
}
