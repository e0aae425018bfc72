package co.vellezo.offerwall.ui.base.list

import co.vellezo.offerwall.data.Ad

/**
 * The biggest reward first.
 */
internal object RewardDescendingComparator : Comparator<Ad> {
    override fun compare(a: Ad, b: Ad): Int = b.reward.compareTo(a.reward)
}
