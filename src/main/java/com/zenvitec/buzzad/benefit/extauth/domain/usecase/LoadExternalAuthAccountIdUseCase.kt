/*
 * Reads the saved external auth account id from the repository and hands it back unchanged.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountIdRepository
import javax.inject.Inject

class LoadExternalAuthAccountIdUseCase @Inject constructor(
    private val repository: ExternalAuthAccountIdRepository,
) {
    /**
     * Null is passed through to the caller, so callers must handle the case where no id is stored.
     */
    fun execute(): String? {
        return repository.loadAccountId()
    }
}
