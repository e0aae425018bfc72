package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical list layout that also tells how far the list has been scrolled.
 */
class FeedLinearLayoutManager(context: Context?) : LinearLayoutManager(context, VERTICAL, false) {
    var calculatedVerticalScrollOffset: Int = 0
        private set

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        calculatedVerticalScrollOffset = maxOf(0, calculatedVerticalScrollOffset + scrolled)
        return scrolled
    }

    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
        if (position == 0) calculatedVerticalScrollOffset = 0
    }
}
