/*
 * Reads the current external auth provider from the repository and returns it unchanged.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthProviderRepository
import javax.inject.Inject

class LoadExternalAuthCurrentProviderUseCase @Inject constructor(
    private val repository: ExternalAuthProviderRepository,
) {
    /**
     * The return type is non-null, so the repository must supply a provider even when none has
     * been saved or after a reset.
     */
    fun execute(): ExternalAuthProvider {
        return repository.loadCurrentAuthProvider()
    }
}
