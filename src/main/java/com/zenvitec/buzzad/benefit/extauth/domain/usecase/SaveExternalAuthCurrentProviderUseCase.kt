/*
 * Stores the chosen external auth provider through the repository, the same store that the load
 * and reset use cases read from and clear.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthProviderRepository
import javax.inject.Inject

class SaveExternalAuthCurrentProviderUseCase @Inject constructor(
    private val repository: ExternalAuthProviderRepository,
) {
    /**
     * The provider is passed through as given; this use case does no check against the provider
     * stored before.
     */
    fun execute(provider: ExternalAuthProvider) {
        repository.saveCurrentAuthProvider(provider)
    }
}
