/*
 * Loads campaigns from a list, either the first usable one as a Maybe or all usable ones as a
 * stream, and declares a success/failure callback type.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.loader

import com.zenvitec.buzzcore.model.BaseCampaign
import io.reactivex.Maybe
import io.reactivex.Observable

interface CampaignLoader<T : BaseCampaign> {
    fun loadOne(campaigns: List<T>): Maybe<T>

    fun loadAll(campaigns: List<T>): Observable<T>

    interface OnLoadedListener<T>
    {
        fun onSuccess(item: T)
        fun onFailure(throwable: Throwable)
    }
}
