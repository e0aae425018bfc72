/*
 * Rx error handler that logs each throwable under BuzzVideoModule's tag; errorLogger is a shared
 * instance.
 */
package com.zenvitec.buzzvideo.di

import com.zenvitec.lib.BuzzLog

import io.reactivex.functions.Consumer

internal class ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        BuzzLog.e(BuzzVideoModule.TAG, e)
    }

    companion object {
        val errorLogger = ErrorLogConsumer()
    }
}
