package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.AdResponse
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.AdRepository
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import io.reactivex.Single
import javax.inject.Inject

/**
 * Fetches one page of ads for the current user.
 */
class FetchAdUseCase @Inject constructor(
    private val adRepository: AdRepository,
    private val buzzAdSessionRepository: BuzzAdSessionRepository
) {
    fun fetch(unitId: String, config: AdRequestConfig, queryKey: String?): Single<AdResponse.Result> =
        adRepository.fetchAds(unitId, config, buzzAdSessionRepository.userProfile, queryKey)
}
