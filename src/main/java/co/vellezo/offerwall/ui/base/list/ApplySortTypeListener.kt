/*
 * Spinner listener that turns the selected position into the presenter's sort type and then
 * rebuilds the presenter's filtered, sorted list.
 */
package co.vellezo.offerwall.ui.base.list

import android.view.View
import android.widget.AdapterView
import co.vellezo.offerwall.data.Ad

class ApplySortTypeListener internal constructor(
    private val adapter: DefaultOfwListFragment.OfwListAdapter
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner position itself is the value passed to fromValue.
        adapter.fragment.presenter.selectedSortType = Ad.SortType.fromValue(position)
        adapter.fragment.presenter.changeDataSet()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
