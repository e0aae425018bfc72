/*
 * Logs a debug line, tagged with the waterfall's class name, when loadAll completes.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.loader

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Action

internal object LoadAllCompleteLogger : Action {
    override fun run() {
        BuzzLog.d(TAG, "loadAll.doOnComplete.")
    }

    private val TAG = CampaignLoaderWaterfall::class.java.simpleName
}
