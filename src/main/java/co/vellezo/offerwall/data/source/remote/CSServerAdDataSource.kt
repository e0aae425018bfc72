/*
 * Loads ads from the server through LogicListApi and LogicApi and relays each result or error to
 * the caller's callback. Expiry times from response headers are stored in PreferenceManager, where
 * isExpired compares them with the server time to decide whether the list is stale.
 */
package co.vellezo.offerwall.data.source.remote

import android.annotation.SuppressLint
import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.PreferenceManager
import co.vellezo.offerwall.api.LogicApi
import co.vellezo.offerwall.api.LogicListApi
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.RemoteAdDataSource
import co.vellezo.offerwall.utils.VellezoLogger
import java.text.SimpleDateFormat

class CSServerAdDataSource : RemoteAdDataSource {

    override fun isExpired(): Boolean {
        // With no stored expiry the default of 0 makes this true for any positive server time.
        return Vellezo.getServerTime() > PreferenceManager.getLong(PreferenceManager.Companion.Field.AD_LIST_EXPIRED_AT, 0L)
    }

    @SuppressLint("SimpleDateFormat")
    override fun getAdList(from: String, callback: AdDataSource.LoadAdListCallback) {
        VellezoLogger.i("Load Ad list from server.")
        LogicListApi.getAdList(from)
            .subscribe({ response ->

                response.headers().get("X-Expired-At")?.let {
                    // The Z pattern expects a numeric zone offset such as +0900, and the value is
                    // stored as epoch milliseconds.
                    PreferenceManager.setLong(
                        PreferenceManager.Companion.Field.AD_LIST_EXPIRED_AT,
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(it).time
                    )
                }

                response.headers().get("X-Tooltip-Expired-At")?.let {
                    PreferenceManager.setLong(
                        PreferenceManager.Companion.Field.TOOL_TIP_EXPIRED_AT,
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(it).time
                    )
                }

                // Both headers are stored before this check, so they are saved even for
                // unsuccessful responses. A successful response with no body calls neither
                // callback.
                if (response.isSuccessful) {
                    response.body()?.run {
                        callback.onAdListLoaded(this.ads, this.tabs)
                    }
                } else {
                    // An empty Throwable is passed, so the caller gets no status code or message.
                    callback.onDataNotAvailable(Throwable())
                }
            }, {
                callback.onDataNotAvailable(it)
            })
    }

    /**
     * Nothing is cached on this side, so the callback is never called.
     */
    override fun getCachedAdList(tabSlug: String, callback: AdDataSource.LoadAdListCallback2) {
        // no-op
    }

    override fun getAd(adId: Int, from: String, callback: AdDataSource.GetAdCallback) {
        // The detail ad or the stream error goes straight to the matching callback method.
        LogicApi.getDetailAd(adId, from)
            .subscribe({
                callback.onAdLoaded(it)
            }, {
                callback.onDataNotAvailable(it)
            })
    }
}
