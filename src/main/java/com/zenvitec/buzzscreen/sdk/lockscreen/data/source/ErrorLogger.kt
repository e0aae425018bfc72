/*
 * Logs any throwable from the ad pipeline under the AdDataSourceRxRetrofit tag; one stateless
 * shared instance is reused.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.source

import com.zenvitec.lib.BuzzLog

import io.reactivex.functions.Consumer

internal class ErrorLogger private constructor() : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        BuzzLog.e(AdDataSourceRxRetrofit.TAG, throwable)
    }

    companion object {
        val instance = ErrorLogger()
    }
}
