/*
 * Loads general feed items through a FeedItemRepository. Callers choose the revenue types and
 * whether articles are included, and the CPS category is always null. fetch uses the repository's
 * remote path. The cache reads block the caller and turn any failure into an empty list.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import androidx.annotation.WorkerThread

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository
import com.zenvitec.lib.BuzzLog

import io.reactivex.Single

class FeedListItemLoader(
    feedItemRepository: FeedItemRepository
) {
    companion object {
        private const val TAG = "FeedListItemLoader"
    }
    private val repository = feedItemRepository

    private fun createRequest(refresh: Boolean, revenueTypes: Array<AdRevenueType>?, loadArticles: Boolean): FeedLoadRequest {
        return FeedLoadRequest(refresh, revenueTypes, null, loadArticles)
    }

    fun fetch(refresh: Boolean, revenueTypes: Array<AdRevenueType>?, loadArticles: Boolean): Single<List<FeedListItem>> {
        return repository.fetchItems(createRequest(refresh, revenueTypes, loadArticles))
    }

    @WorkerThread
    fun hasFeedItems(): Boolean {
        return this.loadCache().isNotEmpty()
    }

    /**
     * Blocks until the cached Single finishes, so it must not run on the main thread. Errors are
     * logged and yield an empty list instead of propagating.
     */
    @WorkerThread
    fun loadCache(refresh: Boolean, revenueTypes: Array<AdRevenueType>?, loadArticles: Boolean): List<FeedListItem> {
        return try {
            repository.loadCache(createRequest(refresh, revenueTypes, loadArticles)).blockingGet()
        } catch (ignore: Throwable) {
            BuzzLog.w(TAG, "Unable to load cache")
            emptyList<FeedListItem>()
        }
    }

    fun reset() = repository.reset()

    @WorkerThread
    fun loadCache(): List<FeedListItem> {
        return loadCache(false, null, true)
    }
}
