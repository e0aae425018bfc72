package com.zenvitec.imageloader

import android.widget.ImageView

/**
 * What an image library does for ImageLoader.
 */
interface ImageLoaderAdapter {
    fun displayImage(url: String?, view: ImageView)

    fun displayImage(url: String?, view: ImageView, options: Options)

    fun preloadImage(url: String?)

    fun destroy()
}
