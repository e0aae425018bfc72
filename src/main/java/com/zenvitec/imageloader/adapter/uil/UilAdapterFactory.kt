/*
 * Builds UilAdapter instances backed by UIL's process-wide singleton. create() makes a default
 * Config and initializes the singleton from it only if the singleton is not initialized yet. It
 * then hands the same Config to the adapter for its per-call fallbacks. The initial configuration
 * sets default display options, a disk cache, a thread priority taken from Config.priority, and
 * download timeouts. Creating the disk cache falls back through three locations when an
 * IOException occurs.
 */
package com.zenvitec.imageloader.adapter.uil

import android.content.Context

import com.zenvitec.imageloader.Config
import com.zenvitec.imageloader.ImageLoader
import com.zenvitec.imageloader.ImageLoaderAdapter
import com.zenvitec.imageloader.ImageLoaderAdapterFactory
import com.zenvitec.imageloader.imageLoaderConfig
import com.zenvitec.lib.BuzzLog
import com.nostra13.universalimageloader.cache.disc.DiskCache
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory.createFileNameGenerator
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader as UilImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration as UilImageLoaderConfiguration
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import com.nostra13.universalimageloader.utils.StorageUtils

import java.io.File
import java.io.IOException

class UilAdapterFactory(private val context: Context) : ImageLoaderAdapterFactory {

    override fun create(): ImageLoaderAdapter {
        // Every call builds a fresh default Config. If UIL was already initialized, its existing
        // configuration stays in force, and this Config only feeds the adapter's fallbacks.
        val config = imageLoaderConfig {  }
        if (!UilImageLoader.getInstance().isInited) {
            val configuration: UilImageLoaderConfiguration = buildImageLoaderConfiguration(config)
            UilImageLoader.getInstance().init(configuration)
        }

        val uilImageLoader: UilImageLoader = UilImageLoader.getInstance()

        return create(uilImageLoader, config)
    }

    /**
     * The Config passed here is ignored, and the result is the same as create().
     */
    @Deprecated(message = "Use Default create()", replaceWith = ReplaceWith("create()"))
    override fun create(config: Config): ImageLoaderAdapter {
        return create()
    }

    /**
     * Wraps an existing loader without touching its initialization, so the caller is responsible
     * for having initialized it.
     */
    fun create(uilImageLoader: UilImageLoader, config: Config): ImageLoaderAdapter {
        return UilAdapter(uilImageLoader, config)
    }

    private fun buildImageLoaderConfiguration(config: Config): UilImageLoaderConfiguration {
        val builder = Builder(context)

        // These defaults also apply to preloadImage, which passes no options of its own.
        builder.defaultDisplayImageOptions(
            DisplayImageOptions.Builder()
                .cacheInMemory(config.cacheConfig.isMemoryCached)
                .cacheOnDisk(config.cacheConfig.isDiskCached)
                .bitmapConfig(config.bitmapConfig)
                .build()
        )

        val diskCache: DiskCache = createDiskCache(config)
        builder.diskCache(diskCache)

        val threadPriority = when(config.priority) {
            ImageLoader.Priority.LOW -> Thread.MIN_PRIORITY
            // MEDIUM is the integer midpoint of Java's thread priorities: (10 + 1) / 2 = 5.
            ImageLoader.Priority.MEDIUM -> (Thread.MAX_PRIORITY + Thread.MIN_PRIORITY) / 2
            ImageLoader.Priority.HIGH -> Thread.MAX_PRIORITY
        }
        builder.threadPriority(threadPriority)

        builder.imageDownloader(
            BaseImageDownloader(
                context,
                config.timeoutConfig.connectTimeoutLimit.toInt(),
                config.timeoutConfig.readTimeoutLimit.toInt()
            )
        )

        return builder.build()
    }

    private fun createDiskCache(config: Config): DiskCache {
        return try {
            // First choice: the app-specific individual cache directory, kept within maxCacheSize
            // by an LRU cache.
            val cacheDir: File = StorageUtils.getIndividualCacheDirectory(
                context,
                config.cacheConfig.cacheDirectoryName
            )
            LruDiskCache(
                cacheDir,
                createFileNameGenerator(),
                config.cacheConfig.maxCacheSize
            )
        } catch (e: IOException) {
            BuzzLog.e(TAG, e)

            try {
                // Second choice: the own cache directory under the same name, with the same size
                // limit.
                val cacheDir: File = StorageUtils.getOwnCacheDirectory(
                    context,
                    config.cacheConfig.cacheDirectoryName
                )
                LruDiskCache(
                    cacheDir,
                    createFileNameGenerator(),
                    config.cacheConfig.maxCacheSize
                )
            } catch (e2: IOException) {
                BuzzLog.e(TAG, e2)

                // Last resort, outside any try: the default cache directory with an
                // UnlimitedDiskCache, so maxCacheSize no longer applies and no reserve directory
                // is given.
                val cacheDir: File = StorageUtils.getCacheDirectory(
                    context
                )
                UnlimitedDiskCache(cacheDir, null, createFileNameGenerator())
            }
        }
    }

    companion object {
        private val TAG = UilAdapterFactory::class.java.canonicalName
    }
}
