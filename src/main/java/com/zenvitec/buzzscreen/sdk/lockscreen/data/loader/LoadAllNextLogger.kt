/*
 * Logs at debug level each campaign that loadAll emits after passing all three filters, using the
 * campaign's string form.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.loader

import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal object LoadAllNextLogger : Consumer<Campaign> {
    override fun accept(campaign: Campaign) {
        BuzzLog.d(TAG, "loadAll.doOnNext. campaign: $campaign")
    }

    private val TAG = CampaignLoaderWaterfall::class.java.simpleName
}
