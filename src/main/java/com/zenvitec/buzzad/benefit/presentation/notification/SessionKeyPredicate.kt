/*
 * Lets ticks through only while the shared flag is false, which ends polling once a key is found.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import io.reactivex.functions.Predicate
import kotlin.jvm.internal.Ref

internal class SessionKeyPredicate(private val ref: Ref.BooleanRef) : Predicate<Long> {
    override fun test(it: Long): Boolean {
        return !ref.element
    }
}
