/*
 * Scroll listener that, whenever the list comes to rest, posts an ImpressionUpdateRunnable to the
 * RecyclerView so the fragment's impressions update on a later main-thread pass.
 */
package co.vellezo.offerwall.ui.base.list

import androidx.recyclerview.widget.RecyclerView

class UpdateImpressionScrollListener internal constructor(internal val fragment: DefaultOfwListFragment) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.post(ImpressionUpdateRunnable(this))
        }
    }
}
