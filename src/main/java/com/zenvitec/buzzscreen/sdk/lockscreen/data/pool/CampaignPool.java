package com.zenvitec.buzzscreen.sdk.lockscreen.data.pool;

import com.zenvitec.buzzcore.model.BaseCampaign;

import java.util.List;

/**
 * Campaigns fetched ahead and handed out one at a time.
 */
public interface CampaignPool<T extends BaseCampaign> {
    /** The next campaign, taken out of the pool; null when empty. */
    T getCampaign();

    /** All campaigns, taken out of the pool. */
    List<T> getCampaigns();

    void setCampaigns(List<T> campaigns);

    boolean isEmpty();

    /** Drops the campaigns the filter (ad filtering words, already read) now rules out. */
    void removeFilteringWords();
}
