package com.zenvitec.imageloader

import android.graphics.Bitmap

/**
 * The image loader's process-wide settings; imageLoaderConfig { } builds one from the defaults.
 */
class Config(
    val cacheConfig: CacheConfig,
    val timeoutConfig: TimeoutConfig,
    val bitmapConfig: Bitmap.Config,
    val priority: ImageLoader.Priority
) {
    class CacheConfig(
        val isMemoryCached: Boolean,
        val isDiskCached: Boolean,
        val cacheDirectoryName: String,
        val maxCacheSize: Long
    )

    class TimeoutConfig(
        val connectTimeoutLimit: Long,
        val readTimeoutLimit: Long
    )

    class Builder {
        var isMemoryCached: Boolean = true
        var isDiskCached: Boolean = true
        var cacheDirectoryName: String = "buzz-images"
        var maxCacheSize: Long = 50L * 1024 * 1024
        var connectTimeoutLimit: Long = 5_000
        var readTimeoutLimit: Long = 20_000
        var bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888
        var priority: ImageLoader.Priority = ImageLoader.Priority.MEDIUM

        fun build() = Config(
            CacheConfig(isMemoryCached, isDiskCached, cacheDirectoryName, maxCacheSize),
            TimeoutConfig(connectTimeoutLimit, readTimeoutLimit),
            bitmapConfig,
            priority
        )
    }
}

fun imageLoaderConfig(block: Config.Builder.() -> Unit): Config = Config.Builder().apply(block).build()
