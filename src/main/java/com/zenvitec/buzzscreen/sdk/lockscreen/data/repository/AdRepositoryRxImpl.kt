package com.zenvitec.buzzscreen.sdk.lockscreen.data.repository

import com.zenvitec.buzzcore.model.CampaignFilter
import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsParams
import com.zenvitec.buzzscreen.sdk.feed.model.`object`.PlaceType
import com.zenvitec.buzzscreen.sdk.lockscreen.data.loader.CampaignLoader
import com.zenvitec.buzzscreen.sdk.lockscreen.data.mapper.AdMapper
import com.zenvitec.buzzscreen.sdk.lockscreen.data.source.AdDataSourceRx
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.AdRepositoryRx
import io.reactivex.Completable
import io.reactivex.Maybe
import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Inject

/**
 * The V3 lock-screen ads: the first screen's ad is the first of a fetched page that loads (tried
 * in order); rolling ads are a page loaded all at once and handed out one by one (a new page drops what is
 * left of the last).
 */
class AdRepositoryRxImpl @Inject constructor(
    private val adDataSource: AdDataSourceRx,
    private val adMapper: AdMapper,
    private val campaignLoaderWaterfall: CampaignLoader<Campaign>,
    private val campaignLoaderParallel: CampaignLoader<Campaign>,
    private val campaignFilter: CampaignFilter
) : AdRepositoryRx {
    @Volatile
    private var firstScreenAd: Campaign? = null
    private val rollingAds = ConcurrentLinkedQueue<Campaign>()

    private fun fetch(adsParams: AdsParams): Maybe<List<Campaign>> {
        adsParams.placeType = PlaceType.ROLLING.value
        return adDataSource.getAds(adsParams)
            .map { ads -> adMapper.transform(ads).filter { !campaignFilter.isCampaignFilteredOut(it) } }
            .toMaybe()
    }

    override fun pullFirstScreenAd(adsParams: AdsParams): Completable =
        fetch(adsParams)
            .flatMap { campaignLoaderWaterfall.loadOne(it) }
            .doOnSuccess { firstScreenAd = it }
            .ignoreElement()

    override fun getFirstScreenAd(adsParams: AdsParams, reuseOld: Boolean): Maybe<Campaign> {
        val old = firstScreenAd
        if (reuseOld && old != null && old.canDisplayNow()) {
            return Maybe.just(old)
        }
        firstScreenAd = null
        return pullFirstScreenAd(adsParams).andThen(Maybe.defer { Maybe.fromCallable<Campaign> { firstScreenAd } })
    }

    override fun initRollingPagination() {
        rollingAds.clear()
    }

    override fun pullRollingScreenAds(adsParams: AdsParams, newPage: Boolean): Completable {
        if (newPage) {
            rollingAds.clear()
        }
        return fetch(adsParams)
            .flatMapObservable { campaignLoaderParallel.loadAll(it) }
            .doOnNext { rollingAds.add(it) }
            .ignoreElements()
    }

    override fun getRollingScreenAd(adsParams: AdsParams, newPage: Boolean): Maybe<Campaign> {
        val next = rollingAds.poll()
        if (next != null) {
            return Maybe.just(next)
        }
        return pullRollingScreenAds(adsParams, newPage).andThen(Maybe.defer { Maybe.fromCallable<Campaign> { rollingAds.poll() } })
    }
}
