/*
 * Presents a VAST video creative. When logging is enabled, it logs the ad network campaign id,
 * title, click-through and VAST tag. createVideoAdManager builds a VastVideoAdManager from the
 * context, the campaign, and the creative's VAST tag, click-through URL and click-tracking list.
 */
package com.zenvitec.locker;

import android.content.Context;

import com.zenvitec.buzzcore.model.creative.CreativeVastVideo;
import com.zenvitec.buzzscreen.sdk.Campaign;
import com.zenvitec.lib.BuzzLog;

class VastVideoAdPresenter extends VideoAdPresenter<VastVideoAdManager> {

    VastVideoAdPresenter(CreativeVastVideo creative) {
        super(creative);

        if (BuzzLog.isEnabled()) {
            BuzzLog.v("VastVideoAdPresenter", "adnetworkCampaignId:" + creative.getAdnetworkCampaignId());
            BuzzLog.v("VastVideoAdPresenter", "title:" + creative.getTitle());
            BuzzLog.v("VastVideoAdPresenter", "vastClickThrough:" + creative.getVastClickThrough());
            BuzzLog.v("VastVideoAdPresenter", "vastTag:" + creative.getVastTag());
        }
    }

    @Override
    protected VastVideoAdManager createVideoAdManager(Context context, Campaign campaign) {
        // The cast throws ClassCastException if creative is not a CreativeVastVideo.
        CreativeVastVideo vastVideo = (CreativeVastVideo) creative;
        return new VastVideoAdManager(
                context,
                campaign,
                vastVideo.getVastTag(),
                vastVideo.getVastClickThrough(),
                vastVideo.getVastClickTrackings()
        );
    }

}
