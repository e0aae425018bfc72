package com.zenvitec.buzzad.benefit.core.ad.domain.repository

import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.AdResponse
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import io.reactivex.Single

interface AdRepository {
    fun fetchAds(
        unitId: String,
        config: AdRequestConfig,
        userProfile: UserProfile?,
        queryKey: String?
    ): Single<AdResponse.Result>
}
