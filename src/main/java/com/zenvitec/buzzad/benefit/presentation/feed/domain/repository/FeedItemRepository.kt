/*
 * Contract for getting feed items: loadCache and fetchItems each turn a FeedLoadRequest into a
 * Single that emits one list of FeedListItem, and reset takes no arguments.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.repository

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest

import io.reactivex.Single

interface FeedItemRepository {
    fun loadCache(feedLoadRequest: FeedLoadRequest): Single<List<FeedListItem>>

    fun fetchItems(feedLoadRequest: FeedLoadRequest): Single<List<FeedListItem>>

    fun reset()
}
