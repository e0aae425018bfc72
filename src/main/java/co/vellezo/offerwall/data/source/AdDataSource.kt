/*
 * Declares the callback-based contract for ad loading. List requests answer with ads plus tabs,
 * cached requests answer with ads plus tags, and single-ad lookups answer with a nullable ad.
 * Every callback also has a failure path that carries a throwable.
 */
package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.Tag

interface AdDataSource {
    interface LoadAdListCallback {
        fun onAdListLoaded(adList: List<Ad>, tabs: List<Tab>)

        fun onDataNotAvailable(throwable: Throwable)
    }

    interface LoadAdListCallback2 {
        fun onAdListLoaded(adList: List<Ad>, tags: List<Tag>)

        fun onDataNotAvailable(throwable: Throwable)
    }

    interface GetAdCallback {
        fun onAdLoaded(ad: Ad?)

        fun onDataNotAvailable(throwable: Throwable)
    }

    fun getAdList(from: String, callback: AdDataSource.LoadAdListCallback)

    fun getCachedAdList(tabSlug: String, callback: AdDataSource.LoadAdListCallback2)

    fun getAd(adId: Int, from: String, callback: AdDataSource.GetAdCallback)
}
