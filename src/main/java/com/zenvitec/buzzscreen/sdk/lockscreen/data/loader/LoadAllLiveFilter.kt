/*
 * Keeps only live campaigns; loadAll applies it as its last filter.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.loader

import com.zenvitec.buzzscreen.sdk.Campaign
import io.reactivex.functions.Predicate

internal object LoadAllLiveFilter : Predicate<Campaign> {
    override fun test(it: Campaign): Boolean = it.isLive
}
