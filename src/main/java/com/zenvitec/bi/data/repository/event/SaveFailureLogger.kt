/*
 * Logs a warning with the throwable when storing a single event locally fails.
 */
package com.zenvitec.bi.data.repository.event

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal object SaveFailureLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        BuzzLog.w("EventsDataRepository", "Failed to save the event.", e)
    }
}
