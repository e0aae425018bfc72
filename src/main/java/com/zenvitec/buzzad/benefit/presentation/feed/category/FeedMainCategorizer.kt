/*
 * Sorts native ads into the CategoryType categories by revenue type, keeping a list of ads and a
 * load count for each category. categorize fills both maps, and categories and getAds read them
 * afterwards. getDefaultAdsFromList filters a list without touching that state.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.category

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

class FeedMainCategorizer(
    private val stringFetcher: StringFetcher
) : AdCategorizer {
    private val adsByCategory = mutableMapOf<FeedCategory, MutableList<NativeAd>>()
    private val loadedCountByCategory = mutableMapOf<FeedCategory, Int>()

    private fun addAd(category: FeedCategory, nativeAd: NativeAd) {
        adsByCategory[category]
            ?.apply { add(nativeAd) }
            ?: run { adsByCategory[category] = mutableListOf(nativeAd) }
    }

    /**
     * Keeps the CategoryType order but only the types that have ads, and falls back to the default
     * category when there are none. Keys are matched on the name and the fetched string together.
     */
    override fun categories(): List<FeedCategory> {
        val categories = CategoryType.values().filter {
            val categoryTag = FeedCategory(it.name, stringFetcher.getString(it.resourceId))
            adsByCategory.keys.contains(categoryTag)
        }.map {
            FeedCategory(it.name, stringFetcher.getString(it.resourceId))
        }
        return categories.ifEmpty { listOf(getDefaultCategory()) }
    }

    /**
     * An ad whose revenue type name resolves to null is skipped. Any other ad is added and counted
     * in every CategoryType whose revenueTypes include its type, so one ad can appear in several
     * categories. Only the counters are reset here, and the ad lists keep what earlier calls
     * added.
     */
    override fun categorize(nativeAds: List<NativeAd>) {
        // Clear the counter per each categorize call.
        loadedCountByCategory.clear()
        nativeAds
            .forEach { nativeAd ->
                AdRevenueType.getAdRevenueTypeFromName(nativeAd.ad.revenueType)?.let { adRevenueType ->
                    CategoryType.values().forEach { category ->
                        val feedCategory = FeedCategory(category.name, stringFetcher.getString(category.resourceId))
                        if (category.revenueTypes.contains(adRevenueType)) {
                            addAd(feedCategory, nativeAd)
                            incrementLoadedCount(feedCategory)
                        }
                    }
                }
            }
    }

    override fun getAds(category: FeedCategory?): List<NativeAd> {
        return adsByCategory[category] ?: emptyList()
    }

    /**
     * Returns, in input order, the ads whose revenue type is in CategoryType.ALL's revenueTypes;
     * ads whose type does not resolve are dropped.
     */
    fun getDefaultAdsFromList(nativeAds: List<NativeAd>): List<NativeAd> {
        val ads = mutableListOf<NativeAd>()
        nativeAds
            .forEach { nativeAd ->
                AdRevenueType.getAdRevenueTypeFromName(nativeAd.ad.revenueType)?.let { adRevenueType ->
                    CategoryType.ALL.let {
                        if (it.revenueTypes.contains(adRevenueType)) {
                            ads.add(nativeAd)
                        }
                    }
                }
            }
        return ads
    }


    override fun getDefaultCategory(): FeedCategory {
        return FeedCategory(CategoryType.ALL.name, stringFetcher.getString(CategoryType.ALL.resourceId))
    }

    /**
     * Returns zero for a category with no ads counted since the last categorize call or failure.
     */
    override fun getLastLoadedAdsCount(category: FeedCategory?): Int {
        return loadedCountByCategory[category] ?: 0
    }

    override fun onFailedToLoadAds() {
        loadedCountByCategory.clear()
    }

    private fun incrementLoadedCount(category: FeedCategory) {
        loadedCountByCategory[category]?.let {
            loadedCountByCategory[category] = it + 1
        } ?: run {
            loadedCountByCategory[category] = 1
        }
    }

    interface StringFetcher {
        fun getString(resId: Int): String
    }
}
