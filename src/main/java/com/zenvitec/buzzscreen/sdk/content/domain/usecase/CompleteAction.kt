/*
 * Adapts a RequestCallback to an Rx Action, so a finished Completable reports success with a null
 * result.
 */
package com.zenvitec.buzzscreen.sdk.content.domain.usecase

import com.zenvitec.buzzcore.data.RequestCallback
import io.reactivex.functions.Action

internal class CompleteAction(private val callback: RequestCallback<Void?>): Action {
    override fun run() {
        callback.onSuccess(null)
    }
}
