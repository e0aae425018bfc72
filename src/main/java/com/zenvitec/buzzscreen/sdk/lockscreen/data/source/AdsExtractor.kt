/*
 * Unwraps the ad list from a raw ads response as a Single, so it can serve as a flatMap step; it
 * holds no state, so one shared instance is reused.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.source

import com.zenvitec.buzzscreen.sdk.feed.data.model.Ad
import com.zenvitec.buzzscreen.sdk.feed.data.model.AdsResponseRaw

import io.reactivex.Single
import io.reactivex.functions.Function

internal class AdsExtractor private constructor() : Function<AdsResponseRaw, Single<List<Ad>>> {
    override fun apply(adsResponseRaw: AdsResponseRaw): Single<List<Ad>> {
        return Single.just(adsResponseRaw.result.ads)
    }

    companion object {
        val instance = AdsExtractor()
    }
}
