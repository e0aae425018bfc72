package com.zenvitec.buzzad.benefit.core.ad.data.source

import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.AdResponse
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import io.reactivex.Single

interface AdDataSource {
    fun fetchAds(
        unitId: String,
        config: AdRequestConfig,
        userProfile: UserProfile?,
        queryKey: String?
    ): Single<AdResponse.Result>
}
