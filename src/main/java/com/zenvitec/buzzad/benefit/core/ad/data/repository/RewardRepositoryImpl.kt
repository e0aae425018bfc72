package com.zenvitec.buzzad.benefit.core.ad.data.repository

import com.zenvitec.buzzad.benefit.core.ad.data.source.RewardDataSource
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import javax.inject.Inject

class RewardRepositoryImpl @Inject constructor(
    private val dataSource: RewardDataSource
) : RewardRepository {
    override fun requestReward(unitId: String, ad: Ad, userProfile: UserProfile?, slot: Int) =
        dataSource.requestReward(unitId, ad, userProfile, slot)

    override fun requestRewardEvent(unitId: String, ad: Ad, userProfile: UserProfile?, event: String) =
        dataSource.requestRewardEvent(unitId, ad, userProfile, event)

    override fun requestConversionCheck(unitId: String, ad: Ad, userProfile: UserProfile?) =
        dataSource.requestConversionCheck(unitId, ad, userProfile)
}
