/*
 * Lets callers fetch CPS categories by invoking the use case like a function, delegating straight
 * to the repository's Single.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.buzzad.benefit.core.ad.domain.repository.CpsCategoryRepository

import javax.inject.Inject

class FetchCpsCategoryUseCase @Inject constructor(
    private val cpsCategoryRepository: CpsCategoryRepository
) {

    operator fun invoke() = cpsCategoryRepository.fetchCpsCategories()
}
