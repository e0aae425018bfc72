/*
 * Implements ImageLoaderAdapter on top of a Universal Image Loader instance. displayImage with
 * Options builds fresh DisplayImageOptions on each call. Placeholder images and the post-processor
 * are set only when given, while bitmap config and memory and disk caching fall back to the
 * adapter's Config when the per-call value is null. The caller's ImageLoaderListener is wrapped in
 * a UIL ImageLoadingListener so that start, success and failure reach it. destroy shuts down the
 * UIL instance passed in.
 */
package com.zenvitec.imageloader.adapter.uil

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import com.zenvitec.imageloader.Config
import com.zenvitec.imageloader.ImageLoaderAdapter
import com.zenvitec.imageloader.Options
import com.zenvitec.lib.BuzzLog
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader as UilImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class UilAdapter(
    private val uil: UilImageLoader,
    private val config: Config
) :
    ImageLoaderAdapter {

    override fun displayImage(url: String?, view: ImageView) {
        uil.displayImage(url, view)
    }

    /**
     * Returns null when no listener is given, so UIL receives no callback object.
     */
    private fun createUilListener(listener: Options.ImageLoaderListener?): ImageLoadingListener? {
        return listener?.let {
            object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String?, view: View?) {
                    listener.onStart()
                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    // A failure with a null FailReason is not reported. Otherwise the message is
                    // the fail type and the cause joined by ": ".
                    failReason?.let {
                        listener.onError(Exception(failReason.type.toString() + ": " + failReason.cause))
                    }
                }

                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    listener.onSuccess()
                }

                /**
                 * Cancellation reaches neither onError nor onSuccess.
                 */
                override fun onLoadingCancelled(imageUri: String?, view: View?) = Unit
            }
        }
    }

    override fun preloadImage(url: String?) {
        // Loads the image into UIL's caches without a view or a listener.
        uil.loadImage(url, null)
    }

    override fun displayImage(url: String?, view: ImageView, options: Options) {
        // Thread priority is fixed when UIL is initialized, so a per-call priority is only logged
        // and has no other effect.
        if (options.priority != null) {
            BuzzLog.d(TAG, "UIL cannot loading priority after initialization")
        }
        val builder = DisplayImageOptions.Builder()
        options.imageOptions.loadingImageResourceId?.let {
            builder.showImageOnLoading(it)
        }
        options.imageOptions.errorImageResourceId?.let {
            builder.showImageOnFail(it)
        }
        options.imageOptions.emptyUrlImageResourceId?.let {
            builder.showImageForEmptyUri(it)
        }
        options.imageOptions.bitmapProcessor?.let {
            builder.postProcessor(BitmapProcessorAdapter(it))
        }
        // The per-call value wins. For example, isMemoryCached = null with memory caching on in
        // Config still caches in memory, while false turns it off for this call alone.
        options.imageOptions.bitmapConfig?.let {
            builder.bitmapConfig(it)
        } ?: run {
            builder.bitmapConfig(config.bitmapConfig)
        }
        options.cacheOptions.isMemoryCached?.let {
            builder.cacheInMemory(it)
        } ?: run {
            builder.cacheInMemory(config.cacheConfig.isMemoryCached)
        }
        options.cacheOptions.isDiskCached?.let {
            builder.cacheOnDisk(it)
        } ?: run {
            builder.cacheOnDisk(config.cacheConfig.isDiskCached)
        }
        val displayImageOptions = builder.build()
        uil.displayImage(
            url,
            view,
            displayImageOptions,
            createUilListener(options.imageLoaderListener)
        )
    }

    override fun destroy() {
        uil.destroy()
    }

    companion object {
        private val TAG = UilAdapter::class.java.canonicalName
    }
}
