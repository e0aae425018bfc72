/*
 * On click, emits the bound ad through the owning fragment's openDetailButtonSubject, so whatever
 * subscribes to that subject handles the request.
 */
package co.vellezo.offerwall.ui.renew

import android.view.View
import co.vellezo.offerwall.data.Ad

internal class OpenAdDetailClickListener(
    private val ad: Ad,
    private val holder: RenewOfwListFragment.ItemViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.fragment.openDetailButtonSubject.onNext(ad)
    }
}
