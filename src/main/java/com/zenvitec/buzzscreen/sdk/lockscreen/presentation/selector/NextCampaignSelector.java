/*
 * isAd picks the kind of the next campaign, and enqueueConsumedCampaign reports the kind that was
 * shown.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.presentation.selector;

public interface NextCampaignSelector {
    boolean isAd();
    void enqueueConsumedCampaign(boolean isAd);
}
