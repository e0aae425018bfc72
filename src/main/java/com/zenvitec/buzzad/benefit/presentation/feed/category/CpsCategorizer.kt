/*
 * Groups CPS ads into an "all" category, one category per product category and a spotlighted
 * category, keeping a list of ads and a load count for each category. categorize fills both maps,
 * and categories, getAds and getSpotlightedAds read them afterwards. Category keys are data-class
 * values, so the same tag with a different display text counts as a different key.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.category

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

class CpsCategorizer(
    private val stringFetcher: StringFetcher
) : AdCategorizer {
    private val adsByCategory = mutableMapOf<FeedCategory, MutableList<NativeAd>>()
    private val loadedCountByCategory = mutableMapOf<FeedCategory, Int>()

    /**
     * Replaces a category's list with a copy of the given ads; a null category changes nothing.
     */
    fun updateAds(category: FeedCategory?, ads: List<NativeAd>) {
        category?.let {
            adsByCategory[it] = ads.toMutableList()
        }
    }

    private fun addAd(category: FeedCategory, nativeAd: NativeAd) {
        adsByCategory[category]
            ?.apply { add(nativeAd) }
            ?: run { adsByCategory[category] = mutableListOf(nativeAd) }
    }

    /**
     * Returns the map's keys in insertion order, with "all" moved to the front and the spotlighted
     * category dropped; with no ads the result is just ["all"]. For example, the keys all, Shoes,
     * spotlighted, Bags give all, Shoes, Bags.
     */
    override fun categories(): List<FeedCategory> {
        val allCategory = FeedCategory(FEED_CATEGORY_TAG_ALL, stringFetcher.getString(R.string.bz_feed_category_all))
        return adsByCategory.keys
            .toMutableList()
            .apply {
                remove(allCategory)
                remove(getSpotlightedCategory())

                add(0, allCategory)
            }
    }

    override fun getAds(category: FeedCategory?): List<NativeAd> {
        return adsByCategory[category] ?: emptyList()
    }

    override fun getDefaultCategory(): FeedCategory {
        return FeedCategory(CpsCategorizer.FEED_CATEGORY_TAG_ALL, stringFetcher.getString(R.string.bz_feed_category_all))
    }

    /**
     * Each CPS ad goes into "all" and into its product's category, and an ad whose product is
     * spotlighted also goes into the spotlighted list without being counted. One spotlighted Shoes
     * ad gives the counts all=1 and Shoes=1. Only the counters are reset here, and the ad lists
     * keep what earlier calls added.
     */
    override fun categorize(nativeAds: List<NativeAd>) {
        val category = getDefaultCategory()

        // Clear the counter per each categorize call.
        loadedCountByCategory.clear()

        nativeAds
            .filter { AdRevenueType.CPS == AdRevenueType.getAdRevenueTypeFromName(it.ad.revenueType) }
            .forEach { ad ->
                addAd(category, ad)
                incrementLoadedCount(category)
                ad.ad.product?.let { product ->
                    val productCategory =
                        FeedCategory(product.category, product.category)
                    addAd(productCategory, ad)
                    incrementLoadedCount(productCategory)

                    if (product.isSpotlighted) {
                        addAd(getSpotlightedCategory(), ad)
                    }
                }
            }
    }

    override fun getLastLoadedAdsCount(category: FeedCategory?): Int {
        return loadedCountByCategory[category] ?: 0
    }

    private fun incrementLoadedCount(category: FeedCategory) {
        loadedCountByCategory[category]?.let {
            loadedCountByCategory[category] = it + 1
        } ?: run {
            loadedCountByCategory[category] = 1
        }
    }

    fun getSpotlightedCategory(): FeedCategory {
        return FeedCategory(FEED_CATEGORY_TAG_SPOTLIGHTED, stringFetcher.getString(R.string.bz_feed_spotlighted_items_title))
    }

    /**
     * Returns a new list of the category's ads whose product is spotlighted; an unknown category
     * gives an empty list.
     */
    fun getSpotlightedAds(category: FeedCategory?): List<NativeAd> {
        val spotlightedAds = mutableListOf<NativeAd>()
        spotlightedAds.addAll(
            adsByCategory[category]
                ?.filter { it.ad.product != null }
                ?.filter { it.ad.product!!.isSpotlighted }
                ?: emptyList()
        )
        return spotlightedAds
    }

    override fun onFailedToLoadAds() {
        loadedCountByCategory.clear()
    }

    interface StringFetcher {
        fun getString(resId: Int): String
    }

    companion object {
        const val FEED_CATEGORY_TAG_ALL = "all"
        const val FEED_CATEGORY_TAG_SPOTLIGHTED = "spotlighted"
    }
}
