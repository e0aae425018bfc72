/*
 * Reacts to the result of the click request that startPlayback sends before the first play. On
 * success it prepares the shared player with the manager's media source and attaches goto and
 * replay button listeners to the current view wrapper; on error it shows a toast and pauses. It
 * reads the VideoAdManager's package-visible fields directly, and the player and wrapper may be
 * null, so both are checked each time.
 */
package com.zenvitec.locker;

import android.content.Context;
import android.widget.Toast;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzscreen.sdk.video.tracker.VideoAdTracker;
import com.zenvitec.lib.BuzzLog;

import org.json.JSONObject;

class ClickResponseHandler implements VideoAdTracker.ClickResponseListener {
    final VideoAdManager videoAdManager;
    final Context context;

    ClickResponseHandler(VideoAdManager videoAdManager, Context context) {
        this.videoAdManager = videoAdManager;
        this.context = context;
    }

    @Override
    public void onEnd() {
        if (videoAdManager.videoAdViewWrapper != null) {
            videoAdManager.videoAdViewWrapper.hideLoading();
        }
    }

    @Override
    public void onError(int statusCode, String errorMessage) {
        BuzzLog.d(VideoAdManager.TAG, "click onError : " + errorMessage);
        // A status of -1 ends handling after logging, with no toast and no pause.
        if (statusCode == -1) {
            return;
        }

        if (StringUtils.isEmpty(errorMessage)) {
            errorMessage = LocalString.get("network_error_cannot_play_retry");
        }

        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        videoAdManager.pausePlayer();
    }

    @Override
    public void onSuccess(JSONObject response) {
        BuzzLog.d(VideoAdManager.TAG, "click onSuccess");

        if (videoAdManager.player != null) {
            videoAdManager.player.prepare(videoAdManager.mediaSource);
        }

        if (videoAdManager.videoAdViewWrapper != null) {
            videoAdManager.videoAdViewWrapper.setOnGotoButtonClickListener(new GotoButtonClickListener(this));
            videoAdManager.videoAdViewWrapper.setOnReplayButtonClickListener(new ReplayButtonClickListener(this));
        }
    }
}
