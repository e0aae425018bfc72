/*
 * A Dagger component is built on each call from the context and load data. Only ADFIT_NATIVE and
 * OUTBRAIN map to a component renderer, and only after their integration check passes. Every other
 * outcome, including a Throwable while picking the renderer, returns a Single that errors when
 * subscribed.
 */
package com.zenvitec.adnadloader

import android.content.Context
import com.zenvitec.adnadloader.di.DaggerSdkRendererFactoryComponent
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/*
* Creates an SdkRenderer for the network type
* of the given AdnAdLoadData.
*/

class SdkRendererFactory(private val context: Context) {
    private val tag = "SdkRendererFactory"

    /**
     * Holds the "not integrated" failure until subscription, so it reaches subscribers through
     * onError instead of being thrown from create.
     */
    private class NotIntegratedSource(private val adnAdLoadData: AdnAdLoadData) : SingleOnSubscribe<SdkRenderer> {
        override fun subscribe(emitter: SingleEmitter<SdkRenderer>) {
            emitter.onError(IllegalStateException("${adnAdLoadData.type} is not integrated."))
        }
    }

    fun create(adnAdLoadData: AdnAdLoadData): Single<SdkRenderer> {
        val component = DaggerSdkRendererFactoryComponent
            .factory()
            .create(context, adnAdLoadData)
        try {
            when (adnAdLoadData.type) {
                AdnAdLoadData.AdnNetwork.ADFIT_NATIVE -> {
                    if (SdkIntegrationChecker().hasAdFitIntegrated()) {
                        return component.adFitRenderer
                    }
                }
                AdnAdLoadData.AdnNetwork.OUTBRAIN -> {
                    if (SdkIntegrationChecker().hasOutbrainIntegrated()) {
                        return component.outbrainRenderer
                    }
                }
                else -> Unit
            }
        } catch (t: Throwable) {
            // The Throwable is only logged; control then falls through to the error Single below.
            BuzzLog.w(tag, "${adnAdLoadData.type} library error: $t")
        }

        return Single.create(NotIntegratedSource(adnAdLoadData))
    }
}
