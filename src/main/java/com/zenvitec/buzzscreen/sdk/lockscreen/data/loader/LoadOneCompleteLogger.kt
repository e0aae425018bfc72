/*
 * Logs at debug level when loadOne completes without any campaign passing every filter.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.loader

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Action

internal object LoadOneCompleteLogger : Action {
    override fun run() {
        BuzzLog.d(TAG, "loadOne.doOnComplete.")
    }

    private val TAG = CampaignLoaderWaterfall::class.java.simpleName
}
