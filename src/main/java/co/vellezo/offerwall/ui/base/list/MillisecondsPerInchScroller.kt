/*
 * Smooth scroller whose speed is a fixed number of milliseconds per inch, chosen at construction.
 */
package co.vellezo.offerwall.ui.base.list

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class MillisecondsPerInchScroller internal constructor(
    private val millisecondsPerInch: Float,
    private val recyclerView: RecyclerView?,
    context: Context?
) : LinearSmoothScroller(context) {

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Dividing by densityDpi gives milliseconds per pixel; for example, 10 / 160 = 0.0625 ms
        // per pixel.
        return millisecondsPerInch / displayMetrics.densityDpi
    }
}
