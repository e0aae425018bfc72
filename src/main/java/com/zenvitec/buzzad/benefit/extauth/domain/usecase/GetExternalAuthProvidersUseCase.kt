package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthProviderRepository
import javax.inject.Inject

class GetExternalAuthProvidersUseCase @Inject constructor(
    private val repository: ExternalAuthProviderRepository,
) {
    fun execute(returnUrl: String) = repository.getAuthProviders(returnUrl)
}
