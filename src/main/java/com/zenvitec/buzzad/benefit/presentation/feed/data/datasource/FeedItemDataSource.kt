/*
 * Source of feed list items: load filters by revenue types, CPS category and the article flag,
 * reset drops held state, and save may throw IllegalAccessException.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import io.reactivex.Single

interface FeedItemDataSource {
    fun load(refresh: Boolean, revenueTypes: Array<AdRevenueType>?, cpsCategory: String?, loadArticles: Boolean = false): Single<List<FeedListItem>>
    fun reset()

    @Throws(IllegalAccessException::class)
    fun save(feedListItems: List<FeedListItem>)
}
