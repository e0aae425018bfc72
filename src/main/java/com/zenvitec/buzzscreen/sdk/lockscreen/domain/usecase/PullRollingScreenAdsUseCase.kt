/*
 * Starts a rolling ad pull, passing newPage through to the repository, and either reports
 * completion to a RequestCallback<Void> or returns the Completable. No observeOn is applied, so
 * callbacks run on the thread where the Completable finishes.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.domain.usecase

import android.annotation.SuppressLint
import com.zenvitec.buzzcore.data.RequestCallback
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsParams
import com.zenvitec.buzzscreen.sdk.lockscreen.domain.AdRepositoryRx
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject

class PullRollingScreenAdsUseCase @Inject constructor(private val adRepository: AdRepositoryRx) {

    /**
     * The returned Disposable is discarded, so the pull cannot be cancelled here.
     */
    @SuppressLint("CheckResult")
    fun execute(adsParams: AdsParams, newPage: Boolean, callback: RequestCallback<Void>) {
        adRepository.pullRollingScreenAds(adsParams, newPage)
            .subscribe(SuccessAction(callback), FailureConsumer(callback))
    }

    fun execute(adsParams: AdsParams, newPage: Boolean): Completable {
        return adRepository.pullRollingScreenAds(adsParams, newPage)
    }

    private class SuccessAction(private val callback: RequestCallback<Void>) : Action {
        override fun run() {
            // Void has no instance, so success is signalled with null.
            callback.onSuccess(null)
        }
    }

    private class FailureConsumer(private val callback: RequestCallback<Void>) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            callback.onFailure(e)
        }
    }
}
