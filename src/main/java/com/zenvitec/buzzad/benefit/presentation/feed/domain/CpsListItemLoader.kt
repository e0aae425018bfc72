/*
 * Loads CPS-only feed items through a FeedItemRepository. The revenue types are fixed to CPS and
 * articles are turned off, while callers choose refresh and category. fetch returns the remote
 * load as a Single. The cache reads block the caller and turn any failure into an empty list.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import androidx.annotation.WorkerThread

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository
import com.zenvitec.lib.BuzzLog

import io.reactivex.Single

class CpsListItemLoader constructor(
    feedItemRepository: FeedItemRepository
) {
    companion object {
        private const val TAG = "CpsListItemLoader"
    }
    private val repository = feedItemRepository

    private fun createRequest(refresh: Boolean, category: String?): FeedLoadRequest {
        return FeedLoadRequest(refresh, arrayOf(AdRevenueType.CPS), category, false)
    }

    fun fetch(refresh: Boolean, category: String?): Single<List<FeedListItem>> {
        return repository.fetchItems(createRequest(refresh, category))
    }

    @WorkerThread
    fun hasCpsAds(): Boolean {
        // Checks only the default cache read, with no refresh and no category, so an empty cache
        // and a failed read both give false.
        return this.loadCache().isNotEmpty()
    }

    @WorkerThread
    fun loadCache(refresh: Boolean, category: String?): List<FeedListItem> {
        // blockingGet waits on the calling thread, which is why the method is marked for worker
        // threads. Any error thrown while waiting is logged as a warning and becomes an empty
        // list.
        return try {
            repository.loadCache(createRequest(refresh, category)).blockingGet()
        } catch (ignore: Throwable) {
            BuzzLog.w(TAG, "Unable to load cache")
            emptyList<FeedListItem>()
        }
    }

    fun reset() {
        repository.reset()
    }

    @WorkerThread
    fun loadCache(): List<FeedListItem> {
        return loadCache(false, null)
    }
}
