/*
 * Rx consumer that, for each emitted Long, refreshes the holder's next-participate text for the ad
 * fixed at construction; the emitted value is ignored.
 */
package co.vellezo.offerwall.ui.base.list

import co.vellezo.offerwall.data.Ad
import io.reactivex.functions.Consumer

internal class UpdateNextParticipateTextConsumer<T> constructor(
    private val ad: Ad,
    private val holder: DefaultOfwListFragment.ItemViewHolder
) : Consumer<Long> {
    override fun accept(unused: Long?) {
        holder.updateNextParticipateText(ad)
    }
}
