/*
 * Asks the repository to reset the current auth provider, which undoes what the save use case
 * stored there.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthProviderRepository
import javax.inject.Inject

class ResetExternalAuthCurrentProviderUseCase @Inject constructor(
    private val repository: ExternalAuthProviderRepository,
) {
    fun execute() {
        repository.resetCurrentAuthProvider()
    }
}
