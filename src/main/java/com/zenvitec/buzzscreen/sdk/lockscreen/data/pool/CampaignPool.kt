package com.zenvitec.buzzscreen.sdk.lockscreen.data.pool

import com.zenvitec.buzzcore.model.BaseCampaign

/**
 * Campaigns fetched ahead and handed out one at a time.
 */
interface CampaignPool<T : BaseCampaign> {
    /** The next campaign, taken out of the pool; null when empty. */
    val campaign: T?

    /** All campaigns, taken out of the pool. */
    val campaigns: List<T>

    fun setCampaigns(campaigns: List<T>)

    fun isEmpty(): Boolean

    /** Drops the campaigns the filter (ad filtering words, already read) now rules out. */
    fun removeFilteringWords()
}
