/*
 * Swallows errors from the sync subscription without logging them.
 */
package com.zenvitec.bi.data.repository.event

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // Do nothing
    }
}
