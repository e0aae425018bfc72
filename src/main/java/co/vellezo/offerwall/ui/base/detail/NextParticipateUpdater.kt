/*
 * RxJava consumer that ignores each emitted Long and asks the fragment to refresh its ad's
 * next-participate text.
 */
package co.vellezo.offerwall.ui.base.detail

import co.vellezo.offerwall.data.Ad

import io.reactivex.functions.Consumer

internal class NextParticipateUpdater<T>(private val ad: Ad, private val fragment: DefaultOfwDetailFragment) : Consumer<Long> {
    override fun accept(l: Long) {
        fragment.updateNextParticipateText(ad)
    }
}
