/*
 * Logs every error from a landing-beacon request under the tracker middleware's tag.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal object LandingBeaconsErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        BuzzLog.e(TrackerMiddleware.TAG, t)
    }
}
