/*
 * Declares a callback-based contract for lockscreen ads. Pull methods report only success or
 * failure through RequestCallback<Void>, while get methods hand back one Campaign, for a first
 * screen and for a rolling sequence.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.domain

import com.zenvitec.buzzcore.data.RequestCallback
import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsParams

interface AdRepository {
    fun pullFirstScreenAd(adsParams: AdsParams, callback: RequestCallback<Void>)

    fun getFirstScreenAd(adsParams: AdsParams, callback: RequestCallback<Campaign>)

    fun initRollingPagination()

    fun pullRollingScreenAds(adsParams: AdsParams, callback: RequestCallback<Void>)

    fun getRollingScreenAd(adsParams: AdsParams, callback: RequestCallback<Campaign>)
}
