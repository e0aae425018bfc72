/*
 * Declares the RxJava form of the same ad contract. Pulls return a Completable that finishes with
 * no value, and gets return a Maybe<Campaign>, which may complete without any Campaign.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.domain

import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsParams
import io.reactivex.Completable
import io.reactivex.Maybe

interface AdRepositoryRx {
    fun pullFirstScreenAd(adsParams: AdsParams): Completable

    fun getFirstScreenAd(adsParams: AdsParams, reuseOld: Boolean): Maybe<Campaign>

    fun initRollingPagination()

    fun pullRollingScreenAds(adsParams: AdsParams, newPage: Boolean): Completable

    fun getRollingScreenAd(adsParams: AdsParams, newPage: Boolean): Maybe<Campaign>
}
