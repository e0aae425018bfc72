/*
 * Plays a VAST video ad through ExoPlayer's IMA extension, on top of the shared VideoAdManager
 * flow. createMediaSource3 builds a new ImaAdsLoader from adTagUrl, passed as an ads response. It
 * wraps a bundled fade-out clip in an AdsMediaSource, so the ad is inserted into that local
 * content, and ad media is read through the video cache. The loader must be attached to the player
 * after the superclass creates it, and detached and released before it is replaced or the player
 * goes away. replayVideo rebuilds both the loader and the source. Reward counting is on only when
 * the tracker shows the landing page on the overlay.
 */
package com.zenvitec.locker;

import android.content.Context;
import android.net.Uri;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.video.tracker.VastVideoAdTracker;
import com.zenvitec.exoplayer2.VideoAdViewWrapper;
import com.zenvitec.exoplayer2.VideoCacheUtils;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.List;

public class VastVideoAdManager extends VideoAdManager<VastVideoAdTracker> {
    private ImaAdsLoader imaAdsLoader;

    private String adTagUrl;

    private String landingUrl;

    public VastVideoAdManager(Context context, Campaign campaign, String adTagUrl, String landingUrl, List<String> clickTrackingUrls) {
        super(context, campaign);
        this.adTagUrl = adTagUrl;
        this.landingUrl = landingUrl;
        this.videoAdTracker = new VastVideoAdTracker(context, clickTrackingUrls);
    }

    @Override
    void openLandingPage(String url) {
        // Fires the VAST click-tracking URLs before each landing-page open.
        videoAdTracker.callClickTrackingUrls();
        super.openLandingPage(url);
    }

    @Override
    MediaSource createMediaSource3(Context context) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context.getApplicationContext()).build();
        String userAgent = Util.getUserAgent(context, context.getPackageName());
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, userAgent, bandwidthMeter);

        // Creates a new loader on every call, so any previous one must already be released, as
        // replayVideo does.
        imaAdsLoader = new ImaAdsLoader.Builder(context).buildForAdsResponse(adTagUrl);
        Uri uri = Uri.fromFile(new File("//android_asset/buzz-exoplayer-videos/buzz-vast-fadeout.mp4"));

        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        CacheDataSourceFactory cacheDataSourceFactory = VideoCacheUtils.makeCacheDataSourceFactory(context);
        // Content uses the plain data source and ad media uses the cache factory; the PlayerView
        // serves as the view for the IMA ad UI.
        AdsMediaSource adsMediaSource = new AdsMediaSource(mediaSource, new DataSpec(Uri.EMPTY), adTagUrl,
                new ProgressiveMediaSource.Factory(cacheDataSourceFactory), imaAdsLoader, (PlayerView) videoAdViewWrapper.getPlayerView());

        return adsMediaSource;
    }

    @Override
    boolean isRewardEnabled() {
        return this.videoAdTracker.isShowLandingPageOnOverlay();
    }

    @Override
    void replayVideo(Context context) {
        // Without a player there is nothing to rebuild.
        if (player == null) { return; }

        if (imaAdsLoader != null) {
            imaAdsLoader.setPlayer(null);
            imaAdsLoader.release();
        }

        mediaSource = createMediaSource3(context);
        // createMediaSource3 has just replaced imaAdsLoader, so this attaches the new loader.
        imaAdsLoader.setPlayer(player);

        player.prepare(mediaSource);

        resumePlayer();
        // Restarts reward progress along with playback.
        startRewardProgressCounter();
    }

    @Override
    void releasePlayer() {
        super.releasePlayer();

        if (imaAdsLoader != null) {
            imaAdsLoader.setPlayer(null);
            imaAdsLoader.release();
            imaAdsLoader = null;
        }
    }

    @Override
    public void initializePlayer(Context context, boolean autoShowNoti) {
        super.initializePlayer(context, autoShowNoti);
        // imaAdsLoader must already exist here, so createMediaSource3 must have run before this
        // line.
        imaAdsLoader.setPlayer(player);
    }

    @Override
    public VideoAdViewWrapper makeVideoAdViewWrapper(Context context, PlaceType placeType) {
        VideoAdViewWrapper videoAdViewWrapper = super.makeVideoAdViewWrapper(context, placeType);
        // Play-end layouts for VAST ads show no replay button.
        videoAdViewWrapper.hideReplayButtonInPlayEndLayout();
        return videoAdViewWrapper;
    }

    @Override
    String getLandingUrl() {
        return landingUrl;
    }
}
