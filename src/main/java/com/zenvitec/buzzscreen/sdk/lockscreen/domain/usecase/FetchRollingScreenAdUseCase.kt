/*
 * Wraps AdRepositoryRx.getRollingScreenAd, either pushing the result into a RequestCallback
 * through Consumer adapters or returning the Maybe for callers that subscribe themselves. Neither
 * overload exposes the repository's newPage flag.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase

import android.annotation.SuppressLint
import com.zenvitec.buzzcore.data.RequestCallback
import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsParams
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.AdRepositoryRx
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import javax.inject.Inject

class FetchRollingScreenAdUseCase @Inject constructor(private val adRepository: AdRepositoryRx) {

    /**
     * Results reach the callback on the main thread; an empty result becomes a
     * NoSuchElementException, so the callback gets a failure.
     */
    @SuppressLint("CheckResult")
    fun execute(adsParams: AdsParams, callback: RequestCallback<Campaign>) {
        // newPage is always false here, so this path never asks the repository to start a new
        // page; paging must be driven through the pull use case.
        adRepository.getRollingScreenAd(adsParams, false)
            .toSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SuccessConsumer(callback), FailureConsumer(callback))
    }

    /**
     * Same repository call with newPage false, but the raw Maybe keeps its empty case and adds no
     * thread switch.
     */
    fun execute(adsParams: AdsParams): Maybe<Campaign> {
        return adRepository.getRollingScreenAd(adsParams, false)
    }

    /**
     * Forwards each delivered Campaign to onSuccess; FailureConsumer does the same for errors with
     * onFailure.
     */
    private class SuccessConsumer(private val callback: RequestCallback<Campaign>) : Consumer<Campaign> {
        override fun accept(campaign: Campaign) {
            callback.onSuccess(campaign)
        }
    }

    private class FailureConsumer(private val callback: RequestCallback<Campaign>) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            callback.onFailure(e)
        }
    }
}
