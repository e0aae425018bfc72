package co.vellezo.offerwall.ui.base.list

import co.vellezo.offerwall.data.Ad

/**
 * The smallest reward first.
 */
internal object RewardAscendingComparator : Comparator<Ad> {
    override fun compare(a: Ad, b: Ad): Int = a.reward.compareTo(b.reward)
}
