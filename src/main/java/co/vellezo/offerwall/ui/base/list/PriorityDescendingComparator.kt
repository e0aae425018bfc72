package co.vellezo.offerwall.ui.base.list

import co.vellezo.offerwall.data.Ad

/**
 * Recommended order: the highest priority first.
 */
internal object PriorityDescendingComparator : Comparator<Ad> {
    override fun compare(a: Ad, b: Ad): Int = b.priority.compareTo(a.priority)
}
