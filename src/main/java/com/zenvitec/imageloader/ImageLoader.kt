package com.zenvitec.imageloader

import android.widget.ImageView

/**
 * Loads images into views through the adapter of an image library.
 */
open class ImageLoader(private val adapter: ImageLoaderAdapter) {

    enum class Priority { LOW, MEDIUM, HIGH }

    open fun displayImage(url: String?, view: ImageView) = adapter.displayImage(url, view)

    open fun displayImage(url: String?, view: ImageView, options: Options) = adapter.displayImage(url, view, options)

    open fun preloadImage(url: String?) = adapter.preloadImage(url)

    open fun destroy() = adapter.destroy()
}
