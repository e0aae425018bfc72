/*
 * Holds ads and tabs in memory: ads in an insertion-ordered map keyed by id, tabs in a list that
 * saveTabList replaces whole. saveAdList rebuilds the map while keeping old priorities, and
 * getCachedAdList filters it by the tab whose slug matches.
 */
package co.vellezo.offerwall.data.source.local

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.LocalAdDataSource

class MemoryCacheAdDataSource : LocalAdDataSource {

    /**
     * clear leaves this list untouched, so tab lookups still work after the ads are dropped.
     */
    private var cachedTabList: List<Tab> = ArrayList()

    /**
     * Saving an ad with an existing id replaces it but keeps its original position in iteration
     * order.
     */
    var cachedAdList: LinkedHashMap<Int, Ad> = LinkedHashMap()

    override fun getAd(adId: Int, from: String, callback: AdDataSource.GetAdCallback) {
    }

    override fun getAdListWithSync(): List<Ad> {
        return cachedAdList.values.toList()
    }

    override fun getAdList(from: String, callback: AdDataSource.LoadAdListCallback) {
        callback.onAdListLoaded(cachedAdList.values.toList(), cachedTabList)
    }

    override fun getCachedAdList(tabSlug: String, callback: AdDataSource.LoadAdListCallback2) {
        // If no tab has this slug, the callback is never called.
        val tab = cachedTabList.firstOrNull { it.slug == tabSlug }
        tab?.let {
            val cachedAdList = mutableListOf<Ad>()

            for (ad in this.cachedAdList.values) {
                // The all tab takes every cached ad; any other tab takes only ads whose tabId
                // equals its id.
                if (it.slug == "all") {
                    cachedAdList.add(ad)
                } else if (ad.tabId == it.id) {
                    cachedAdList.add(ad)
                }
            }

            callback.onAdListLoaded(cachedAdList, it.tagList)
        }
    }

    override fun saveAd(ad: Ad) {
        return cachedAndPerform(ad) {
            // no-op
        }
    }

    override fun saveAdList(adList: List<Ad>) {
        // Must run before clear, since it reads the old entries to copy their priorities.
        val newAdList = adjustPriority(adList)

        cachedAdList.apply {
            clear()

            newAdList.forEach {
                if (it.isVisible(VellezoInternal.params.gender, VellezoInternal.params.birthYear)) {
                    saveAd(it)
                }
            }
        }
    }

    override fun saveTabList(tabList: List<Tab>?): String {

        // Returns the slug of the last tab marked selected; a null list, or one with no selected
        // tab, yields all through the elvis.
        return tabList?.let {

            this.cachedTabList = it

            var defaultTabSlug: String? = null

            for (tab in it) {
                if (tab.selected) {
                    defaultTabSlug = tab.slug
                }
            }

            defaultTabSlug
        } ?: "all"
    }

    override fun clear() {
        this.cachedAdList.clear()
    }

    override fun isEmpty(): Boolean {
        return this.cachedAdList.isEmpty()
    }

    /**
     * Mutates the incoming ads, e.g. new ad 7 with priority 1 gets priority 5 if cached ad 7 had
     * 5.
     */
    private fun adjustPriority(adList: List<Ad>): List<Ad> = adList.map { ad ->
        cachedAdList[ad.id]?.let {
            ad.priority = it.priority
        }

        return@map ad
    }

    fun cachedAndPerform(ad: Ad, perform: (Ad) -> Unit) {
        cachedAdList[ad.id] = ad
        perform(ad)
    }
}
