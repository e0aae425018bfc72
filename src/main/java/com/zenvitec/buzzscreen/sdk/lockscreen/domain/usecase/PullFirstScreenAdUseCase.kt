/*
 * Starts the repository's first-screen ad pull and either reports the outcome to a
 * RequestCallback<Void> or returns the Completable. Unlike the fetch use cases, no observeOn is
 * applied, so the callback runs on whatever thread the Completable completes on.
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

class PullFirstScreenAdUseCase @Inject constructor(private val adRepository: AdRepositoryRx) {

    /**
     * The Disposable is discarded, so this pull cannot be cancelled through the use case.
     */
    @SuppressLint("CheckResult")
    fun execute(adsParams: AdsParams, callback: RequestCallback<Void>) {
        adRepository.pullFirstScreenAd(adsParams)
            .subscribe(SuccessAction(callback), FailureConsumer(callback))
    }

    fun execute(adsParams: AdsParams): Completable {
        return adRepository.pullFirstScreenAd(adsParams)
    }

    private class SuccessAction(private val callback: RequestCallback<Void>) : Action {
        override fun run() {
            // onSuccess gets null because Void has no instance to pass.
            callback.onSuccess(null)
        }
    }

    private class FailureConsumer(private val callback: RequestCallback<Void>) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            callback.onFailure(e)
        }
    }
}
