/*
 * Caches one list loader, one CPS loader, one repository and one total-reward use case per
 * FeedConfig, keyed by the config's serialized form, in a process-wide instance. The list loader,
 * CPS loader and reward use case for a config all draw on the same cached repository, so they
 * share its cache and remote source. reset drops all four entries for a config, so the next
 * request builds fresh ones.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.util.Base64
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.CacheFeedItemDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.RemoteFeedItemDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.FeedItemRepositoryImpl
import com.zenvitec.buzzad.benefit.presentation.feed.domain.CpsListItemLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedListItemLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

class FeedItemLoaderManager private constructor(private val unitManager: UnitManager) {
    companion object {
        private var instance: FeedItemLoaderManager? = null

        fun getInstance(unitManager: UnitManager): FeedItemLoaderManager {
            // Once an instance exists, the unitManager passed to later calls is ignored and the
            // first instance is kept.
            return instance ?: FeedItemLoaderManager(unitManager).also { instance = it }
        }
    }

    private val feedListItemLoaders = hashMapOf<String, FeedListItemLoader>()
    private val cpsListItemLoaders = hashMapOf<String, CpsListItemLoader>()
    private val feedItemRepositories = hashMapOf<String, FeedItemRepository>()
    private val totalRewardUseCases = hashMapOf<String, TotalRewardUseCase>()

    private fun buildFeedConfigKey(feedConfig: FeedConfig): String {
        // Two configs whose serialized bytes match get the same Base64 key and share objects even
        // if they are different instances; if serialization throws, the config's hashCode string
        // becomes the key instead.
        return try {
            ByteArrayOutputStream().use { byteArrayOutputStream ->
                ObjectOutputStream(byteArrayOutputStream).use {
                    it.writeObject(feedConfig)
                    Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
                }
            }
        } catch (e: Exception) {
            feedConfig.hashCode().toString()
        }
    }

    fun getFeedCpsListItemLoader(feedConfig: FeedConfig): CpsListItemLoader {
        return cpsListItemLoaders.getOrPut(buildFeedConfigKey(feedConfig)) {
            CpsListItemLoader(getFeedItemRepository(feedConfig))
        }
    }

    fun getFeedItemRepository(feedConfig: FeedConfig): FeedItemRepository {
        return feedItemRepositories.getOrPut(buildFeedConfigKey(feedConfig)) {
            FeedItemRepositoryImpl(
                CacheFeedItemDataSource(),
                RemoteFeedItemDataSource(feedConfig, unitManager)
            )
        }
    }

    fun getFeedListItemLoader(feedConfig: FeedConfig): FeedListItemLoader {
        return feedListItemLoaders.getOrPut(buildFeedConfigKey(feedConfig)) {
            FeedListItemLoader(getFeedItemRepository(feedConfig))
        }
    }

    fun getTotalRewardUseCase(feedConfig: FeedConfig): TotalRewardUseCase {
        return totalRewardUseCases.getOrPut(buildFeedConfigKey(feedConfig)) {
            // The use case gets a loader rather than a repository, so each loadRepository call
            // goes through getFeedItemRepository and, after reset, gets a newly built repository
            // instead of the removed one.
            TotalRewardUseCase(object : TotalRewardUseCase.FeedItemRepositoryLoader {
                override fun loadRepository(): FeedItemRepository {
                    return getFeedItemRepository(feedConfig)
                }
            })
        }
    }

    fun reset(feedConfig: FeedConfig) {
        // Removing entries does not affect loaders already handed out; callers holding them keep
        // the old objects.
        val key = buildFeedConfigKey(feedConfig)
        feedListItemLoaders.remove(key)
        cpsListItemLoaders.remove(key)
        feedItemRepositories.remove(key)
        totalRewardUseCases.remove(key)
    }
}
