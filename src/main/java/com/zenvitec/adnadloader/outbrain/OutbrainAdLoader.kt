/*
 * Fetches Outbrain recommendations for the injected request and turns the first one into an
 * OutbrainRenderer, delivered as an RxJava Single. The SDK callback ends the Single with a
 * renderer or with an IllegalStateException.
 */
package com.zenvitec.adnadloader.outbrain

import com.zenvitec.adnadloader.SdkAdLoader
import com.zenvitec.adnadloader.SdkRenderer
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener
import com.outbrain.OBSDK.Outbrain
import io.reactivex.Single
import javax.inject.Inject

class OutbrainAdLoader @Inject constructor(
    private val obRequest: OBRequest
) : SdkAdLoader {
    override fun createRenderer(): Single<SdkRenderer> {

        // Each subscription starts a new fetch with the same request.
        return Single.create<SdkRenderer> { emitter ->
            Outbrain.fetchRecommendations(obRequest, object : RecommendationsListener {
                override fun onOutbrainRecommendationsFailure(ex: Exception?) {
                    if (!emitter.isDisposed) {
                        // A null exception still yields a message, with the text "null" in it.
                        emitter.onError(IllegalStateException("Failure to load Outbrain Ad, $ex"))
                    }
                }

                override fun onOutbrainRecommendationsSuccess(recommendations: OBRecommendationsResponse?) {
                    if (emitter.isDisposed) {
                        return
                    }
                    // A null response, a null list and an empty list all count as failure;
                    // otherwise only the first recommendation is used and any others are dropped.
                    if (recommendations == null || recommendations.all == null || recommendations.all.size == 0) {
                        emitter.onError(IllegalStateException("Failure to load Outbrain Ad, empty response"))
                    } else {
                        emitter.onSuccess(OutbrainRenderer(recommendations.all[0] as OBRecommendation))
                    }
                }
            })
        }

    }
}
