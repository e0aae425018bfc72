/*
 * Declares the Rx ad source: getAdsRaw emits the full server response and getAds emits only its
 * list of ads.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.source

import com.zenvitec.buzzscreen.sdk.feed.data.model.Ad
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsParams
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsResponseRaw

import io.reactivex.Single

/**
 * Handles downloading ads from ad server
 */
interface AdDataSourceRx {
    fun getAdsRaw(adsParams: AdsParams): Single<AdsResponseRaw>
    fun getAds(adsParams: AdsParams): Single<List<Ad>>
}
