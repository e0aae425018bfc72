/*
 * Adapts an Rx error callback so that any stream failure calls the listener's onFail.
 */
package com.zenvitec.buzzscreen.sdk.privacy

import io.reactivex.functions.Consumer

internal class PolicyFailureConsumer(private val listener: PrivacyManager.PrivacyPolicyResponseListener) : Consumer<Throwable> {
    override fun accept(t: Throwable) = listener.onFail()
}
