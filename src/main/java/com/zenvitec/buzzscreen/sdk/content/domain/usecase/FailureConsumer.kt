/*
 * Forwards Rx errors to a Campaign-typed RequestCallback's onFailure; it is the error half paired
 * with SuccessConsumer in FetchContentUseCase.
 */
package com.zenvitec.buzzscreen.sdk.content.domain.usecase

import com.zenvitec.buzzcore.data.RequestCallback
import com.zenvitec.buzzscreen.sdk.Campaign
import io.reactivex.functions.Consumer

internal class FailureConsumer(private val callback: RequestCallback<Campaign>): Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        callback.onFailure(throwable)
    }
}
