/*
 * Sums the available reward of the cached native ads and publishes the total through totalReward.
 * invoke reads the cache synchronously and returns the result. notifyDataChanged recomputes the
 * total by subscribing to the cache read instead. Both get the repository from the loader again on
 * each call.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository
import com.zenvitec.lib.BuzzLog

import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

class TotalRewardUseCase(private val repositoryLoader: FeedItemRepositoryLoader) {
    /**
     * Replays the latest total to new subscribers and holds no value until a calculation first
     * succeeds.
     */
    val totalReward = BehaviorSubject.create<Int>()

    interface FeedItemRepositoryLoader {
        fun loadRepository(): FeedItemRepository
    }

    operator fun invoke(): Int {
        try {
            repositoryLoader.loadRepository().loadCache(FeedLoadRequest(false, null, null, false)).blockingGet().let {
                totalReward.onNext(calculateTotal(it))
            }
        } catch (ignore: Throwable) {
            BuzzLog.d(LOG_TAG, "Failed to calculate total reward")
        }
        // When the read fails, the last published total is returned, or 0 if nothing was ever
        // published.
        return totalReward.value ?: 0
    }

    /**
     * Only NativeAdHolder items count. For example, ads offering 10 and 5 plus one other item give
     * 15.
     */
    private fun calculateTotal(it: List<FeedListItem>): Int = it.sumOf {
        when(it) {
            is FeedListItem.NativeAdHolder -> it.nativeAd.availableReward
            else -> 0
        }
    }

    fun notifyDataChanged() {
        repositoryLoader.loadRepository()
            .loadCache(FeedLoadRequest(false, null, null, false))
            .subscribe({
                totalReward.onNext(calculateTotal(it))
            }, ErrorLogger)
    }

    private object ErrorLogger : Consumer<Throwable> {

        override fun accept(error: Throwable) {
            BuzzLog.d(LOG_TAG, "Failed to calculate total reward")
        }
    }

    companion object {
        private const val LOG_TAG = "TotalRewardUseCase"
    }
}
