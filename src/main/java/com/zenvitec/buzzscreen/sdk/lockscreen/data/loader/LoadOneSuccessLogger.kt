/*
 * Logs at debug level the campaign loadOne yields: the first in list order that loaded and passed
 * every filter.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.loader

import com.zenvitec.buzzscreen.sdk.Campaign
import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal object LoadOneSuccessLogger : Consumer<Campaign> {
    override fun accept(campaign: Campaign) {
        BuzzLog.d(TAG, "loadOne.doOnSuccess. campaign: $campaign")
    }

    private val TAG = CampaignLoaderWaterfall::class.java.simpleName
}
