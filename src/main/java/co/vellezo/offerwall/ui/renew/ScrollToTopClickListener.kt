/*
 * On click, smoothly scrolls the fragment's ad list back to its first position.
 */
package co.vellezo.offerwall.ui.renew

import android.view.View

internal class ScrollToTopClickListener(
    private val adapter: RenewOfwListFragment.KakaoTOfwListAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.fragment.adListView.smoothScrollToPosition(0)
    }
}
