/*
 * Performs one polling tick's check. It reads the session key from the global user profile. If the
 * key is non-empty, it sets the shared flag so that SessionKeyPredicate stops later ticks, and it
 * emits true. It always completes, so a tick without a key adds nothing to the stream.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.lib.BuzzLog
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class SessionKeyChecker(private val mapper: SessionKeyMapper, private val tick: Long) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val userProfile = BuzzAdBenefitBase.getInstance().core.userProfile
        val sessionKey = userProfile?.sessionKey
        if (!sessionKey.isNullOrEmpty()) {
            mapper.getRef().element = true
            BuzzLog.d(mapper.getTag(), "BuzzAdPush waitSessionKeyProcess $tick session key found")
            if (!emitter.isDisposed()) {
                emitter.onNext(mapper.getRef().element)
            }
        }
        // Completing here lets the flatMap in waitForSessionKey move on to the next tick.
        if (!emitter.isDisposed()) {
            emitter.onComplete()
        }
    }

}
