/*
 * Contract for sorting native ads into feed categories and then serving per-category ads, the
 * category list, a default category and per-category load counts.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.category

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

interface AdCategorizer {
    fun categories(): List<FeedCategory>
    fun getAds(category: FeedCategory?): List<NativeAd>
    fun getDefaultCategory(): FeedCategory
    fun onFailedToLoadAds()
    fun categorize(nativeAds: List<NativeAd>)
    fun getLastLoadedAdsCount(category: FeedCategory?): Int
}
