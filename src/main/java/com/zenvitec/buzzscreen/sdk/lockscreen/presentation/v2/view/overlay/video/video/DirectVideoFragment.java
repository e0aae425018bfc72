package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video.video;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.zenvitec.buzzscreen.sdk.lockscreen.presentation.v2.view.overlay.video.VideoItem;
import com.zenvitec.buzzscreen.sdk.video.tracker.DirectVideoAdTracker;
import com.zenvitec.buzzscreen.sdk.video.tracker.VideoAdTracker;
import com.zenvitec.exoplayer2.VideoCacheUtils;

/**
 * The overlay's player for a campaign video at a plain URL (written from VideoFragment.newInstance):
 * HLS straight from the network, progressive files through the shared video cache, any other type
 * leaves the media source null (VideoFragment treats that as a failure), as the locker's
 * DirectVideoAdManager does.
 */
public class DirectVideoFragment extends VideoFragment {

    @Override
    protected void initMediaSource(VideoItem videoItem) {
        Uri videoUri = Uri.parse(videoItem.getVideoUrl());
        switch (Util.inferContentType(videoUri)) {
            case C.TYPE_HLS:
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context.getApplicationContext()).build();
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                        Util.getUserAgent(context, context.getPackageName()), bandwidthMeter);
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
                break;
            case C.TYPE_OTHER:
                mediaSource = new ProgressiveMediaSource.Factory(VideoCacheUtils.makeCacheDataSourceFactory(context))
                        .createMediaSource(videoUri);
                break;
            default:
                mediaSource = null;
                break;
        }
    }

    @Override
    protected VideoAdTracker makeVideoAdTracker(VideoItem videoItem) {
        return new DirectVideoAdTracker(context);
    }
}
