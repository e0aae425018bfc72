package co.vellezo.offerwall.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import java.net.URL
import java.util.concurrent.Executors

/**
 * Loads an image URL off the main thread and shows it in the view; a blank URL or a failed load
 * leaves the view as it is.
 */
object ImageLoader {
    private val worker = Executors.newFixedThreadPool(2)

    fun downloadFileAsync(context: Context, url: String?, imageView: ImageView) {
        if (url.isNullOrBlank()) return
        val handler = Handler(Looper.getMainLooper())
        worker.execute {
            try {
                val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) } ?: return@execute
                handler.post { imageView.setImageBitmap(bitmap) }
            } catch (e: Exception) {
                VellezoLogger.e("image load failed: %s", e.message)
            }
        }
    }
}
