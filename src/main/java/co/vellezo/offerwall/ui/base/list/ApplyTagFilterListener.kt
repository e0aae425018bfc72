/*
 * Tag bar listener that, when a tag is selected, stores its slug as the presenter's tag filter and
 * rebuilds the list.
 */
package co.vellezo.offerwall.ui.base.list

import com.braroto.oss.barista.tabs.ANTagItem
import com.braroto.oss.barista.tabs.ANTagListView

class ApplyTagFilterListener internal constructor(
    private val adapter: DefaultOfwListFragment.OfwListAdapter
) : ANTagListView.OnANTagSelectedListener {

    override fun onTagSelected(tab: ANTagItem) {
        adapter.fragment.presenter.selectedTagSlug = tab.slug
        adapter.fragment.presenter.changeDataSet()
    }

    /**
     * Reselecting or unselecting a tag leaves the current filter unchanged.
     */
    override fun onTagReselected(tab: ANTagItem) {}

    override fun onTagUnselected(tab: ANTagItem) {}
}
