/*
 * On each emitted tick, refreshes the holder's next-participate text for its ad, ignoring the tick
 * value.
 */
package co.vellezo.offerwall.ui.renew

import co.vellezo.offerwall.data.Ad
import io.reactivex.functions.Consumer

internal class UpdateNextParticipateTextConsumer(
    private val ad: Ad,
    private val holder: RenewOfwListFragment.ItemViewHolder
) : Consumer<Long> {
    override fun accept(tick: Long) {
        holder.updateNextParticipateText(ad)
    }
}
