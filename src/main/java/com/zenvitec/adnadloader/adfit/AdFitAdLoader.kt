/*
 * Wraps AdFit's callback-based native ad loading in an RxJava Single. It succeeds with an
 * AdFitRenderer around the loaded binder or fails with the SDK error code, and each subscription
 * issues a new loadAd request.
 */
package com.zenvitec.adnadloader.adfit

import com.zenvitec.adnadloader.SdkAdLoader
import com.zenvitec.adnadloader.SdkRenderer
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import io.reactivex.Single
import javax.inject.Inject

class AdFitAdLoader @Inject constructor(
    private val adRequest: AdFitNativeAdRequest,
    private val adLoader: AdFitNativeAdLoader
) : SdkAdLoader {

    override fun createRenderer(): Single<SdkRenderer> {
        return Single.create { emitter ->
            adLoader.loadAd(adRequest, object : AdFitNativeAdLoader.AdLoadListener {
                override fun onAdLoaded(binder: AdFitNativeAdBinder) {
                    // Emitting after disposal is skipped; in RxJava 2 an onError on a disposed
                    // emitter would be routed to RxJavaPlugins as an undeliverable exception.
                    if (emitter.isDisposed.not()) {
                        emitter.onSuccess(AdFitRenderer(binder))
                    }
                }

                override fun onAdLoadError(errorCode: Int) {
                    if (emitter.isDisposed.not()) {
                        emitter.onError(IllegalStateException("Failure to load AdFit Ad, errorCode: $errorCode"))
                    }
                }
            })
        }
    }
}
