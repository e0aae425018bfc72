/*
 * Turns the loader's callback-based load into a blocking call. call posts the load to the
 * handler's thread, then waits on a one-count latch that either listener callback releases.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.loader

import android.os.Handler
import com.zenvitec.buzzcore.model.BaseCampaign
import com.zenvitec.buzzscreen.sdk.loader.CampaignLoader
import com.zenvitec.lib.BuzzLog
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

class LoadCampaignWorker<T: BaseCampaign>(
    private val loader: CampaignLoader<T>,
    private val campaign: T,
    private val uiHandler: Handler
) : Callable<T> {
    override fun call(): T {
        // Blocks until the loader reports success or failure from the UI thread.
        val latch = CountDownLatch(1)
        // The handler's thread must differ from the caller's, or the await below would keep this
        // posted load from ever running.
        uiHandler.post {
            loader.load(campaign, object : CampaignLoader.OnLoadListener<T> {
                override fun onSuccess(campaign: T) {
                    BuzzLog.d(TAG, "[$campaign] is loaded")
                    latch.countDown()
                }

                override fun onFailure(throwable: Throwable) {
                    BuzzLog.e(TAG, "[$campaign] is not loaded.", throwable)
                    latch.countDown()
                }
            })
        }
        latch.await()
        // Returned whether the load succeeded or failed; the waterfall's isLoaded filters tell the
        // two apart.
        return campaign
    }

    companion object {
        private val TAG = LoadCampaignWorker::class.java.simpleName
    }
}
