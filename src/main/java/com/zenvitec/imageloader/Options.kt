package com.zenvitec.imageloader

import android.graphics.Bitmap

/**
 * Settings of one image load; a null value leaves the loader's Config in force.
 */
class Options(
    val priority: ImageLoader.Priority?,
    val imageOptions: ImageOptions,
    val cacheOptions: CacheOptions,
    val imageLoaderListener: ImageLoaderListener?
) {
    interface ImageLoaderListener {
        fun onStart()

        fun onSuccess()

        fun onError(e: Exception)
    }

    interface BitmapProcessor {
        fun process(bitmap: Bitmap): Bitmap
    }

    class ImageOptions {
        var loadingImageResourceId: Int? = null
        var errorImageResourceId: Int? = null
        var emptyUrlImageResourceId: Int? = null
        var bitmapProcessor: BitmapProcessor? = null
        var bitmapConfig: Bitmap.Config? = null
    }

    class CacheOptions {
        var isMemoryCached: Boolean? = null
        var isDiskCached: Boolean? = null
    }

    class Builder {
        var priority: ImageLoader.Priority? = null
        var imageLoaderListener: ImageLoaderListener? = null
        private val imageOptions = ImageOptions()
        private val cacheOptions = CacheOptions()

        fun imageOptions(block: ImageOptions.() -> Unit) {
            imageOptions.apply(block)
        }

        fun cacheOptions(block: CacheOptions.() -> Unit) {
            cacheOptions.apply(block)
        }

        fun build() = Options(priority, imageOptions, cacheOptions, imageLoaderListener)
    }
}

fun imageLoaderOptions(block: Options.Builder.() -> Unit): Options = Options.Builder().apply(block).build()
