/*
 * Turns a sort spinner selection into a presenter sort type, then rebuilds the presenter's data
 * set and reloads the list.
 */
package co.vellezo.offerwall.ui.renew

import android.view.View
import android.widget.AdapterView
import co.vellezo.offerwall.data.Ad

class ApplySortTypeListener(
    val view: View,
    val adapter: RenewOfwListFragment.KakaoTOfwListAdapter
) : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {}
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The spinner position goes straight to fromValue, so the entry order must match it.
        adapter.fragment.presenter.selectedSortType = Ad.SortType.fromValue(position)
        adapter.fragment.presenter.changeDataSet()
        adapter.fragment.reloadData()
    }
}
