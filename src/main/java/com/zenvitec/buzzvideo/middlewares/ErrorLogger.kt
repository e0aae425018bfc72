/*
 * Rx error consumer that logs each Throwable through BuzzLog under LandingFullscreenMiddleware's
 * TAG.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.lib.BuzzLog

import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        BuzzLog.e(LandingFullscreenMiddleware.TAG, e)
    }
}
