package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import javax.inject.Inject

class RequestConversionCheckUseCase @Inject constructor(private val repository: RewardRepository) {
    fun execute(unitId: String, ad: Ad, userProfile: UserProfile?) = repository.requestConversionCheck(unitId, ad, userProfile)
}
