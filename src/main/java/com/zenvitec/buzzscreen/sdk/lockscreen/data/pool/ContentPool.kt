package com.zenvitec.buzzscreen.sdk.lockscreen.data.pool

import com.zenvitec.buzzcore.model.BaseCampaign
import com.zenvitec.buzzcore.model.CampaignFilter
import java.util.LinkedList

/**
 * The content (article) pool of the lock screen, in the order the server gave.
 */
class ContentPool<T : BaseCampaign>(private val campaignFilter: CampaignFilter) : CampaignPool<T> {
    private val queue = LinkedList<T>()

    override val campaign: T?
        @Synchronized get() = queue.pollFirst()

    override val campaigns: List<T>
        @Synchronized get() {
            val all = ArrayList(queue)
            queue.clear()
            return all
        }

    @Synchronized
    override fun setCampaigns(campaigns: List<T>) {
        queue.clear()
        queue.addAll(campaigns)
    }

    @Synchronized
    override fun isEmpty(): Boolean = queue.isEmpty()

    @Synchronized
    override fun removeFilteringWords() {
        queue.removeAll { campaignFilter.isCampaignFilteredOut(it) }
    }
}
