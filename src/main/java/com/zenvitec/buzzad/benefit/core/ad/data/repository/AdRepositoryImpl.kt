package com.zenvitec.buzzad.benefit.core.ad.data.repository

import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.data.source.AdDataSource
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.AdRepository
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import javax.inject.Inject

class AdRepositoryImpl @Inject constructor(private val dataSource: AdDataSource) : AdRepository {
    override fun fetchAds(unitId: String, config: AdRequestConfig, userProfile: UserProfile?, queryKey: String?) =
        dataSource.fetchAds(unitId, config, userProfile, queryKey)
}
