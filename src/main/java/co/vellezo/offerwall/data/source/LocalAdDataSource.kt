/*
 * Adds local storage operations: clearing, emptiness checks, saving tabs and ads, and synchronous
 * ad reads.
 */
package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tab

interface LocalAdDataSource : AdDataSource {

    fun clear()
    fun isEmpty(): Boolean
    fun saveTabList(tabList: List<Tab>?):String

    fun saveAdList(adList: List<Ad>)

    fun saveAd(ad: Ad)

    fun getAdListWithSync(): List<Ad>
}
