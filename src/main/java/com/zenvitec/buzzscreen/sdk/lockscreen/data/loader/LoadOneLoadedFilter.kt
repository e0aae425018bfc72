/*
 * Keeps only campaigns whose isLoaded is true; loadOne applies it first.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.loader

import com.zenvitec.buzzscreen.sdk.Campaign
import io.reactivex.functions.Predicate

internal object LoadOneLoadedFilter : Predicate<Campaign> {
    override fun test(it: Campaign): Boolean = it.isLoaded
}
