/*
 * Linear layout manager whose smooth scrolls to a position use a MillisecondsPerInchScroller,
 * which moves much faster than the default smooth scroll.
 */
package co.vellezo.offerwall.ui.base.list

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FastSmoothScrollLayoutManager internal constructor(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean,
    private val fragment: DefaultOfwListFragment
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // At 10 ms per inch on a 420 dpi screen, each pixel takes about 0.024 ms, so a 2000 px
        // scroll lasts roughly 48 ms.
        val scroller = MillisecondsPerInchScroller(10f, recyclerView, recyclerView?.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
