/*
 * Wraps AdRepositoryRx.getFirstScreenAd for two kinds of caller. One execute subscribes and
 * forwards the Campaign or error to a RequestCallback through two small Consumer adapters. The
 * other returns the Maybe untouched for callers that compose streams themselves, and both pass
 * reuseOld through unchanged.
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

class FetchFirstScreenAdUseCase @Inject constructor(private val adRepository: AdRepositoryRx) {

    /**
     * The Disposable from subscribe is dropped, so the request cannot be cancelled from here and
     * the callback stays referenced until the Single ends.
     */
    @SuppressLint("CheckResult")
    fun execute(adsParams: AdsParams, reuseOld: Boolean, callback: RequestCallback<Campaign>) {
        // Only this overload moves delivery to the main thread; an empty Maybe becomes a
        // NoSuchElementException, so the callback gets a failure.
        adRepository.getFirstScreenAd(adsParams, reuseOld)
            .toSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SuccessConsumer(callback), FailureConsumer(callback))
    }

    /**
     * Returns the Maybe as is, so it may complete empty, and no observeOn is added here.
     */
    fun execute(adsParams: AdsParams, reuseOld: Boolean): Maybe<Campaign> {
        return adRepository.getFirstScreenAd(adsParams, reuseOld)
    }

    /**
     * Adapts RxJava's Consumer call to RequestCallback and holds only the callback it was built
     * with.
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
