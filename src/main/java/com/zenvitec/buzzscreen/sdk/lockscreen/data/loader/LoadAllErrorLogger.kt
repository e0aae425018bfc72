/*
 * Logs any error that ends loadAll at error level, with the throwable attached, under the
 * waterfall's tag.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.loader

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal object LoadAllErrorLogger : Consumer<Throwable> {
    private val TAG = CampaignLoaderWaterfall::class.java.simpleName

    override fun accept(e: Throwable) {
        BuzzLog.e(TAG, "loadAll.doOnError.", e)
    }
}
