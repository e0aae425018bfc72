/*
 * Applies a tapped tag as the presenter's tag filter and rebuilds its data set; reselecting or
 * unselecting a tag does nothing.
 */
package co.vellezo.offerwall.ui.renew

import android.view.View
import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView

class ApplyTagFilterListener(
    val view: View,
    val adapter: RenewOfwListFragment.KakaoTOfwListAdapter
) : ANTagListView.OnANTagSelectedListener {
    override fun onTagReselected(tab: ANTagItem) {}
    override fun onTagUnselected(tab: ANTagItem) {}
    override fun onTagSelected(tab: ANTagItem) {
        adapter.fragment.presenter.selectedTagSlug = tab.slug
        // Unlike the sort listener, no reloadData call follows here.
        adapter.fragment.presenter.changeDataSet()
    }
}
