/*
 * Writes a debug line under the waterfall's tag each time something subscribes to loadAll's
 * observable.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.loader

import com.zenvitec.lib.BuzzLog
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal object LoadAllSubscribeLogger : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        BuzzLog.d(TAG, "loadAll.doOnSubscribe")
    }

    private val TAG = CampaignLoaderWaterfall::class.java.simpleName
}
