/*
 * Logs the campaign it was built with when loadOne's per-campaign load emits, which happens only
 * after the worker returns. The emitted value itself is ignored.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.loader

import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal class LoadOneAttemptLogger<T : Campaign>(private val campaign: T) : Consumer<Campaign> {
    override fun accept(alternative: Campaign) {
        BuzzLog.d(TAG, "Trying to load $campaign")
    }

    companion object {
        private val TAG = CampaignLoaderWaterfall::class.java.simpleName
    }
}
