/*
 * Fetches ads through CampaignHttpClient and validates the response code. Only successful
 * responses have each ad time-stamped and their settings written to SettingsCache and
 * CampaignFilter. Every failure is logged, and an invalid-session error also clears the cached
 * session key. getAds reuses getAdsRaw and unwraps the list.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.source

import com.zenvitec.buzzcore.utils.params.ParamsBuilder
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException
import com.zenvitec.buzzscreen.sdk.exception.InvalidSessionException
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SessionCache
import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCache
import com.zenvitec.buzzscreen.sdk.feed.data.model.Ad
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsParams
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsResponseRaw
import com.zenvitec.buzzscreen.sdk.feed.data.model.Settings
import com.zenvitec.buzzscreen.sdk.feed.network.CampaignHttpClient

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class AdDataSourceRxRetrofit @Inject constructor(private val campaignHttpClient: CampaignHttpClient, private val sessionCache: SessionCache, private val settingsCache: SettingsCache, private val paramsBuilder: ParamsBuilder) : AdDataSourceRx {

    override fun getAds(adsParams: AdsParams): Single<List<Ad>> {
        // Runs the whole getAdsRaw pipeline, so stamping, settings writes and session clearing
        // happen here too; AdsExtractor only unwraps result.ads.
        return getAdsRaw(adsParams)
                .flatMap(AdsExtractor.instance)
    }

    override fun getAdsRaw(adsParams: AdsParams): Single<AdsResponseRaw> {
        val paramsMap = paramsBuilder.build(adsParams)
        // subscribeOn puts the request on the IO scheduler; validation comes before doOnSuccess,
        // so only code 0 responses get stamped and applied.
        return campaignHttpClient.requestAdsByParamsMapRx(paramsMap)
                .subscribeOn(Schedulers.io())
                .flatMap { adsResponseRaw -> validateResponse(adsResponseRaw) }
                .doOnSuccess { adsResponseRaw ->
                    adsResponseRaw.result.ads = adsResponseRaw.result.ads ?: emptyList()
                    // Replacing null with an empty list keeps the !! from failing and keeps
                    // AdsExtractor from passing null to Single.just.
                    adsResponseRaw.result.ads!!.stampAllocatedAt()
                    adsResponseRaw.result.settings.applySettings()
                }.doOnError { throwable ->
                    if (throwable is InvalidSessionException) {
                        // Only codes 100 and 101 produce InvalidSessionException, so all other
                        // failures keep the session key.
                        sessionCache.clearSessionKey()
                    }
                }.doOnError(ErrorLogger.instance)
    }

    private fun List<Ad>.stampAllocatedAt() {
        for (ad in this) {
            ad.allocatedAt = System.currentTimeMillis()
        }
    }

    private fun Settings?.applySettings() {
        if (this != null) {
            webUserAgent?.let { if(it.isNotEmpty()) WebUserAgentSetter(settingsCache).invoke(it)}

            // Only the value at feedRatio index 1 is cached, and only when positive; 0 or null
            // leaves the stored ratio as it was.
            feedRatio?.get(1)?.let { if (it.isPositive()) FeedRatioSetter(settingsCache).invoke(it) }

            // Empty words are dropped first, e.g. ["", "a"] becomes ["a"]; an empty result is
            // still passed on.
            adFilteringWords?.let { adFilteringWord->
                FilteringWordsSetter.instance.invoke(adFilteringWord.filter { it.isNotEmpty() })
            }
        }
    }

    private fun Int?.isPositive(): Boolean {
        if (this != null && this > 0) {
            return true
        }
        return false
    }

    /**
     * the API of ads list can return 3 types of results: success, failure and error
     * success occurs when code = "0"
     * failure occurs when code equals to 1, 5 or 6
     * error occurs when code equals to 100 or 101 (invalid session), or any other code
     */
    private fun validateResponse(response: AdsResponseRaw): Single<AdsResponseRaw> {
        // A non-numeric code makes parseInt throw, which flatMap turns into an error, the same as
        // an unlisted code such as 7.
        when (Integer.parseInt(response.code)) {
            6,
            5,
            1 -> return Single.error(EmptyResponseException())
            101,
            100 -> return Single.error(InvalidSessionException())
            0 -> return Single.just(response)
            else -> return Single.error(Exception())
        }
    }


    companion object {
        const val TAG = "AdDataSourceRxRetrofit"
    }
}
