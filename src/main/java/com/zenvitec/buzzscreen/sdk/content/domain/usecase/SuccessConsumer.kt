/*
 * Hands each campaign emitted by the Rx chain to the RequestCallback's onSuccess; paired with
 * FailureConsumer in FetchContentUseCase.
 */
package com.zenvitec.buzzscreen.sdk.content.domain.usecase

import com.zenvitec.buzzcore.data.RequestCallback
import com.zenvitec.buzzscreen.sdk.Campaign
import io.reactivex.functions.Consumer

internal class SuccessConsumer(private val callback: RequestCallback<Campaign>): Consumer<Campaign> {
    override fun accept(campaign: Campaign) {
        callback.onSuccess(campaign)
    }
}
