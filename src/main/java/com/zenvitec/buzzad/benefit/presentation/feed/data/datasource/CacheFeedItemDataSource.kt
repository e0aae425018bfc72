/*
 * Keeps feed items in memory and answers loads by filtering that list instead of fetching
 * anything. save appends items, reset or a refresh load empties the list, and load wraps the
 * filtered result in an already-completed Single.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import io.reactivex.Single

internal class CacheFeedItemDataSource : FeedItemDataSource {
    private val items = mutableListOf<FeedListItem>()

    override fun load(
        refresh: Boolean,
        revenueTypes: Array<AdRevenueType>?,
        cpsCategory: String?,
        loadArticles: Boolean
    ): Single<List<FeedListItem>> {
        // Clearing happens before filtering, so a refresh load always returns an empty list.
        if (refresh) {
            reset()
        }

        // When no filter below applies, the Single carries the backing list itself, so items saved
        // later also show up in it.
        var loadItems: List<FeedListItem> = items
        if (!loadArticles) {
            loadItems = loadItems.filter { it !is FeedListItem.Article }
        }

        val currentRevenueTypes: MutableSet<AdRevenueType> = revenueTypes?.toMutableSet() ?: mutableSetOf()
        if (currentRevenueTypes.isNotEmpty()) {
            // EXCPS drops CPS ads and is then removed from the set so it is not treated as an
            // allowed type; for example [EXCPS] alone drops CPS ads and keeps every other item.
            if (currentRevenueTypes.contains(AdRevenueType.EXCPS)) {
                loadItems = loadItems.filter { it !is FeedListItem.CpsAd }
                currentRevenueTypes.remove(AdRevenueType.EXCPS)
            }
            if (currentRevenueTypes.isNotEmpty()) {
                // Items that are not ads always pass; ads stay only if their revenue type name
                // maps to a type left in the set.
                loadItems = loadItems.filter { (it !is FeedListItem.AdHolder) || (currentRevenueTypes.contains(AdRevenueType.getAdRevenueTypeFromName(it.ad.revenueType))) }
            }
        }

        if (cpsCategory != null) {
            // Only CPS ads are checked against the category; all other items pass.
            loadItems = loadItems.filter { (it !is FeedListItem.CpsAd) || (cpsCategory == it.ad.product.category) }
        }
        return Single.just(loadItems)
    }

    override fun reset() {
        items.clear()
    }

    override fun save(feedListItems: List<FeedListItem>) {
        items.addAll(feedListItems)
    }
}
