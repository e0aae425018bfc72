/*
 * Forwards any Rx error to a Void-typed RequestCallback's onFailure, pairing with CompleteAction
 * for Completable subscriptions.
 */
package com.zenvitec.buzzscreen.sdk.content.domain.usecase

import com.zenvitec.buzzcore.data.RequestCallback
import io.reactivex.functions.Consumer

internal class ErrorConsumer(private val callback: RequestCallback<Void?>): Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        callback.onFailure(throwable)
    }
}
