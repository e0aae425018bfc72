/*
 * On every scroll change, copies the tag list's horizontal scroll offset into
 * presenter.tagListViewScrollX, so the two stay in step.
 */
package co.vellezo.offerwall.ui.renew

import android.view.View
import android.view.ViewTreeObserver
import com.braroto.oss.barista.tabs.ANTagListView

class SaveTagListScrollListener(
    private val tagListView: ANTagListView,
    private val applyView: View,
    private val adapter: RenewOfwListFragment.KakaoTOfwListAdapter
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        adapter.fragment.presenter.tagListViewScrollX = tagListView.scrollX
    }
}
