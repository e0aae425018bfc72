/*
 * Passes only positive event counts, so an empty local queue skips the upload.
 */
package com.zenvitec.bi.data.repository.event

import io.reactivex.functions.Predicate

internal object EventCountPositivePredicate : Predicate<Int> {
    override fun test(count: Int): Boolean = count > 0
}
