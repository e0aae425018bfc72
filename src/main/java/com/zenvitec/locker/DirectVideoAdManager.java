/*
 * Plays a direct video ad from a single URL. The constructor pairs the URL with a
 * DirectVideoAdTracker, and createMediaSource3 turns the URL into an ExoPlayer media source chosen
 * by its inferred content type. The landing URL and the reward flag both come from the tracker,
 * and replayVideo restarts playback and reward progress from the beginning.
 */
package com.zenvitec.locker;

import android.content.Context;
import android.net.Uri;

import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.buzzscreen.sdk.video.tracker.DirectVideoAdTracker;
import com.zenvitec.exoplayer2.VideoCacheUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

class DirectVideoAdManager extends VideoAdManager<DirectVideoAdTracker> {

    private String videoUrl;

    DirectVideoAdManager(Context context, Campaign campaign, String videoUrl) {
        super(context, campaign);

        this.videoUrl = videoUrl;

        videoAdTracker = new DirectVideoAdTracker(context);
    }

    @Override
    String getLandingUrl() {
        return videoAdTracker.getLandingUrl();
    }

    @Override
    MediaSource createMediaSource3(Context context) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context.getApplicationContext()).build();
        String userAgent = Util.getUserAgent(context, context.getPackageName());
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(context, userAgent, bandwidthMeter);

        Uri videoUri = Uri.parse(videoUrl);
        // inferContentType uses the path extension: a path ending in ".m3u8" gives TYPE_HLS, and
        // one ending in ".mp4" gives TYPE_OTHER.
        int type = Util.inferContentType(videoUri);

        MediaSource mediaSource = null;
        switch (type) {
            // HLS streams are read straight through the default data source, while progressive
            // files go through the cache data source built by VideoCacheUtils.
            case C.TYPE_HLS:
                HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(defaultDataSourceFactory);
                mediaSource = hlsFactory.createMediaSource(videoUri);
                break;
            case C.TYPE_OTHER:
                CacheDataSourceFactory cacheDataSourceFactory = VideoCacheUtils.makeCacheDataSourceFactory(context);
                ProgressiveMediaSource.Factory progressiveFactory = new ProgressiveMediaSource.Factory(cacheDataSourceFactory);
                mediaSource = progressiveFactory.createMediaSource(videoUri);
                break;
            // DASH and SmoothStreaming types land here and the method returns null, so callers
            // must handle a missing media source.
            default:
                break;
        }
        return mediaSource;
    }

    @Override
    boolean isRewardEnabled() {
        return videoAdTracker.isShowLandingPageOnOverlay();
    }

    @Override
    void replayVideo(Context context) {
        // Nothing happens until a player exists; otherwise playback rewinds to zero, resumes, and
        // the reward progress counter starts again for the new run.
        if (player != null) {
            player.seekTo(0);
            resumePlayer();
            startRewardProgressCounter();
        }
    }

}
