/*
 * Serves feed items from two sources: fetchItems loads from the remote source and copies a
 * successful result into the cache, and loadCache reads the cache alone. Both pass the same four
 * request fields through unchanged, and reset clears both sources.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.repository

import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedItemDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository

import io.reactivex.Single

class FeedItemRepositoryImpl(
    cacheFeedItemDataSource: FeedItemDataSource,
    remoteFeedItemDataSource: FeedItemDataSource,
) : FeedItemRepository {
    private val cacheDataSource: FeedItemDataSource = cacheFeedItemDataSource
    private val remoteDataSource: FeedItemDataSource = remoteFeedItemDataSource

    override fun fetchItems(feedLoadRequest: FeedLoadRequest): Single<List<FeedListItem>> {
        return remoteDataSource.load(feedLoadRequest.refresh, feedLoadRequest.revenueTypes, feedLoadRequest.cpsCategory, feedLoadRequest.loadArticles)
            .doOnSuccess { feedItems ->
                cacheDataSource.save(feedItems)
            }
    }

    override fun loadCache(feedLoadRequest: FeedLoadRequest): Single<List<FeedListItem>> {
        return cacheDataSource.load(feedLoadRequest.refresh, feedLoadRequest.revenueTypes, feedLoadRequest.cpsCategory, feedLoadRequest.loadArticles)
    }

    override fun reset() {
        cacheDataSource.reset()
        remoteDataSource.reset()
    }
}
