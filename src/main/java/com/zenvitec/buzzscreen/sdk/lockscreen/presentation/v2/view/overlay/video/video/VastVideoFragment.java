package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video.video;

import android.net.Uri;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdOverlayInfo;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video.VideoItem;
import com.zenvitec.buzzscreen.sdk.video.tracker.VastVideoAdTracker;
import com.zenvitec.buzzscreen.sdk.video.tracker.VideoAdTracker;
import com.zenvitec.exoplayer2.VideoCacheUtils;

import java.io.File;
import java.util.List;

/**
 * The overlay's player for a VAST campaign (written from VideoFragment.newInstance): the IMA loader
 * plays the ad of the VAST tag before the bundled fade-out clip, ad media through the shared video
 * cache, as the locker's VastVideoAdManager does. The tracker fires the VAST click trackings.
 */
public class VastVideoFragment extends VideoFragment {
    private ImaAdsLoader imaAdsLoader;

    @Override
    protected void initMediaSource(VideoItem videoItem) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context.getApplicationContext()).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, context.getPackageName()), bandwidthMeter);
        if (imaAdsLoader != null) {
            imaAdsLoader.release();
        }
        String adTag = videoItem.getVastTag();
        imaAdsLoader = new ImaAdsLoader.Builder(context).buildForAdsResponse(adTag);
        if (player != null) {
            imaAdsLoader.setPlayer(player);
        }
        Uri content = Uri.fromFile(new File("//android_asset/buzz-exoplayer-videos/buzz-vast-fadeout.mp4"));
        MediaSource contentSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(content);
        mediaSource = new AdsMediaSource(contentSource, new DataSpec(Uri.EMPTY), adTag,
                new ProgressiveMediaSource.Factory(VideoCacheUtils.makeCacheDataSourceFactory(context)),
                imaAdsLoader, new AdViewProvider() {
                    // Asked when the player prepares the source, after onCreateView has made playerView.
                    @Override
                    public ViewGroup getAdViewGroup() {
                        return playerView.getAdViewGroup();
                    }

                    @Override
                    public List<AdOverlayInfo> getAdOverlayInfos() {
                        return playerView.getAdOverlayInfos();
                    }
                });
    }

    @Override
    protected void initPlayer() {
        super.initPlayer();
        // onCreate builds the media source before the player, so the loader gets it here, before
        // the first play prepares the source.
        imaAdsLoader.setPlayer(player);
    }

    @Override
    protected VideoAdTracker makeVideoAdTracker(VideoItem videoItem) {
        return new VastVideoAdTracker(context, videoItem.getVastClickTrackings());
    }

    @Override
    public void onDestroy() {
        if (imaAdsLoader != null) {
            imaAdsLoader.setPlayer(null);
            imaAdsLoader.release();
            imaAdsLoader = null;
        }
        super.onDestroy();
    }
}
