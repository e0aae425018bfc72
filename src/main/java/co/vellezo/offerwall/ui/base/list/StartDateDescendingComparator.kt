package co.vellezo.offerwall.ui.base.list

import co.vellezo.offerwall.data.Ad

/**
 * Newest first; ads without a start date come last.
 */
internal object StartDateDescendingComparator : Comparator<Ad> {
    override fun compare(a: Ad, b: Ad): Int = (b.startAt?.time ?: Long.MIN_VALUE).compareTo(a.startAt?.time ?: Long.MIN_VALUE)
}
