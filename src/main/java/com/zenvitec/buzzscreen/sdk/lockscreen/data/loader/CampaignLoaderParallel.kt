/*
 * Loads campaigns in parallel: each campaign in the list gets its own LoadCampaignWorker on a
 * separate thread. A result is kept only if it is loaded, not excluded by the CampaignFilter, and
 * live. loadOne ends with the first campaign to pass, in finishing order rather than list order,
 * while loadAll streams every passing one. Both fail with a timeout error if the configured time
 * passes without a passing result.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.loader

import android.os.Handler
import android.os.Looper
import com.zenvitec.buzzcore.model.CampaignFilter
import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.lib.BuzzLog
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CampaignLoaderParallel<T: Campaign> @Inject constructor(
    private val campaignLoader: com.zenvitec.buzzscreen.sdk.loader.CampaignLoader<T>,
    private val campaignFilter: CampaignFilter
) : CampaignLoader<T> {
    companion object {
        private const val TAG = "CampaignLoaderParallel"
    }

    /**
     * Main-looper Handler shared by every worker this loader creates.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Milliseconds allowed before the first passing result and between passing results; the
     * default is 5000.
     */
    private var timeout: Long = 5000

    /**
     * Read when loadOne or loadAll builds its chain, so call this first; streams already built
     * keep the old value.
     */
    fun setTimeout(timeout: Long) {
        this.timeout = timeout
    }

    override fun loadOne(campaigns: List<T>): Maybe<T> {
        return Observable.fromIterable(campaigns)
            .subscribeOn(Schedulers.newThread())
            .flatMap { campaign ->
                return@flatMap Observable
                    .fromCallable(LoadCampaignWorker(campaignLoader, campaign, handler))
                    .subscribeOn(Schedulers.newThread())
                    .doOnNext { BuzzLog.d(TAG, "Trying to load $campaign") }
            }
            .filter { it.isLoaded }
            .filter { !campaignFilter.isCampaignFilteredOut(it) }
            .filter { it.isLive }
            .timeout(timeout, TimeUnit.MILLISECONDS)
            .firstElement()
            .doOnSubscribe { BuzzLog.d(TAG, "loadOne.doOnSubscribe") }
            .doOnSuccess { BuzzLog.d(TAG, "loadOne.doOnSuccess. campaign: $it") }
            .doOnComplete { BuzzLog.d(TAG, "loadOne.doOnComplete.") }
            .doOnError { e -> BuzzLog.e(TAG, "loadOne.doOnError", e)}
    }

    override fun loadAll(campaigns: List<T>): Observable<T> {
        return Observable.fromIterable(campaigns)
            .subscribeOn(Schedulers.newThread())
            .flatMap { campaign ->
                return@flatMap Observable
                    .fromCallable(LoadCampaignWorker(campaignLoader, campaign, handler))
                    .subscribeOn(Schedulers.io())
                    .doOnNext { BuzzLog.d(TAG, "Trying to load $campaign") }
            }
            .filter { it.isLoaded }
            .filter { !campaignFilter.isCampaignFilteredOut(it) }
            .filter { it.isLive }
            .timeout(timeout, TimeUnit.MILLISECONDS)
            .doOnSubscribe { BuzzLog.d(TAG, "loadAll.doOnSubscribe") }
            .doOnNext { BuzzLog.d(TAG, "loadAll.doOnNext. campaign: $it") }
            .doOnComplete { BuzzLog.d(TAG, "loadAll.doOnComplete.") }
            .doOnError { e -> BuzzLog.e(TAG, "loadAll.doOnError.", e)}
    }
}
