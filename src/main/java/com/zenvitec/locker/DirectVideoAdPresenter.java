/*
 * Presents a direct video creative: it logs the title and video URL when logging is enabled, and
 * passes that URL, the context and the campaign to a new DirectVideoAdManager.
 */
package com.zenvitec.locker;

import android.content.Context;

import com.zenvitec.buzzcore.model.creative.CreativeDirectVideo;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.lib.BuzzLog;

class DirectVideoAdPresenter extends VideoAdPresenter<DirectVideoAdManager> {

    DirectVideoAdPresenter(CreativeDirectVideo creative) {
        super(creative);

        if (BuzzLog.isEnabled()) {
            BuzzLog.v("DirectVideoAdPresenter", "title:" + creative.getTitle());
            BuzzLog.v("DirectVideoAdPresenter", "videoUrl:" + creative.getVideoUrl());
        }
    }

    @Override
    protected DirectVideoAdManager createVideoAdManager(Context context, Campaign campaign) {
        // The cast throws ClassCastException if creative is not a CreativeDirectVideo.
        CreativeDirectVideo directVideo = (CreativeDirectVideo) creative;
        return new DirectVideoAdManager(context, campaign, directVideo.getVideoUrl());
    }

}
