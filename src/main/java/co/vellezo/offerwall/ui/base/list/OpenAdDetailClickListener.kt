/*
 * Click listener for a list row that emits the row's ad on the fragment's openDetailButtonSubject
 * each time the row is clicked.
 */
package co.vellezo.offerwall.ui.base.list

import android.view.View
import co.vellezo.offerwall.data.Ad

internal class OpenAdDetailClickListener constructor(
    private val ad: Ad,
    private val holder: DefaultOfwListFragment.ItemViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) = holder.fragment.openDetailButtonSubject.onNext(ad)
}
