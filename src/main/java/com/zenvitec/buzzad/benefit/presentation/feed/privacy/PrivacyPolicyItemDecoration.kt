package com.zenvitec.buzzad.benefit.presentation.feed.privacy

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives the privacy consent row some space below it.
 */
class PrivacyPolicyItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (view is FeedPrivacyPolicyBanner) {
            outRect.bottom = (8 * view.resources.displayMetrics.density).toInt()
        }
    }
}
