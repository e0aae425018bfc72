package com.zenvitec.buzzscreen.sdk.model.receiver;

import java.util.ArrayList;

/**
 * Hears the campaign pool's changes and campaigns' point updates while registered.
 */
public interface CampaignReceiver {
    interface OnCampaignEventListener {
        /** @param campaignIds the campaigns whose creative changed (may be null) */
        void onCampaignPoolChanged(ArrayList<Long> campaignIds);

        void onUpdateCampaignPoint(long campaignId);
    }

    void register(OnCampaignEventListener listener);

    void unregister();
}
