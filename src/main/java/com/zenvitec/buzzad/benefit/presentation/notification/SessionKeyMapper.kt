/*
 * Turns each interval tick into a one-shot SessionKeyChecker observable. It also exposes the
 * worker's log tag and the shared flag, which the checker sets and SessionKeyPredicate reads.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import io.reactivex.Observable
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

internal class SessionKeyMapper(private val worker: NotificationWorker,
                                private val ref: Ref.BooleanRef) : Function<Long, Observable<Boolean>> {
    override fun apply(t: Long): Observable<Boolean> {
        return Observable.create(SessionKeyChecker(this, t))
    }

    internal fun getTag(): String {
        return worker.tag
    }

    internal fun getRef(): Ref.BooleanRef {
        return ref
    }

}
