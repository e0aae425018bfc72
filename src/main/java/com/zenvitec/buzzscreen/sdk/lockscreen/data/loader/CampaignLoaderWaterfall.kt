/*
 * Loads a list of campaigns one at a time, in list order, and passes on those that are usable.
 * Each campaign goes through LoadCampaignWorker, which blocks until the wrapped loader answers.
 * The campaign is then kept only if it is loaded, is not excluded by campaignFilter, and is live.
 * loadAll emits every such campaign, while loadOne emits only the first.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.loader

import android.os.Handler
import android.os.Looper
import com.zenvitec.buzzcore.model.CampaignFilter
import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoader
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CampaignLoaderWaterfall<T : Campaign> @Inject constructor(
    private val loader: CampaignLoader<T>,
    private val campaignFilter: CampaignFilter
): com.zenvitec.buzzscreen.sdk.lockscreen.data.loader.CampaignLoader<T> {
    /**
     * Handler on the main looper, so every loader call the workers post runs on the UI thread.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * concatMap subscribes to a campaign's load only after the previous one completes, so loads
     * never overlap and the output keeps list order. An empty list completes at once.
     */
    override fun loadAll(campaigns: List<T>): Observable<T> =
        Observable.fromIterable(campaigns)
            // Each load waits for the loader's callback on the UI thread, so the chain runs on a separate thread.
            .subscribeOn(Schedulers.newThread())
            .concatMap { campaign ->
                Observable.fromCallable(LoadCampaignWorker(loader, campaign, mainHandler))
                    .take(LOAD_TIMEOUT_IN_MILLIS, TimeUnit.MILLISECONDS)
                    .doOnNext(LoadAttemptLogger(campaign))
            }
            .filter(LoadAllLoadedFilter)
            .filter {
                    campaignFilter.isCampaignFilteredOut(it).not()
            }
            .filter(LoadAllLiveFilter)
            .doOnSubscribe(LoadAllSubscribeLogger)
            .doOnNext(LoadAllNextLogger)
            .doOnComplete(LoadAllCompleteLogger)
            .doOnError(LoadAllErrorLogger)

    /**
     * firstElement disposes the chain at the first campaign that passes every filter, so later
     * campaigns are never loaded. If none passes, the Maybe completes empty.
     */
    override fun loadOne(campaigns: List<T>): Maybe<T> =
        Observable.fromIterable(campaigns)
            // Each load waits for the loader's callback on the UI thread, so the chain runs on a separate thread.
            .subscribeOn(Schedulers.newThread())
            .concatMap { campaign ->
                Observable.fromCallable(LoadCampaignWorker(loader, campaign, mainHandler))
                    .take(LOAD_TIMEOUT_IN_MILLIS, TimeUnit.MILLISECONDS)
                    .doOnNext(LoadOneAttemptLogger(campaign))
            }
            .filter(LoadOneLoadedFilter)
            .filter {
                campaignFilter.isCampaignFilteredOut(it).not()
            }
            .filter(LoadOneLiveFilter)
            .firstElement()
            .doOnSubscribe(LoadOneSubscribeLogger)
            .doOnSuccess(LoadOneSuccessLogger)
            .doOnComplete(LoadOneCompleteLogger)
            .doOnError(LoadOneErrorLogger)

    companion object {
        private const val LOAD_TIMEOUT_IN_MILLIS = 5000L
    }
}
