/*
 * Reads the cached session string back from the repository, the same store that the cache use case
 * writes to.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthSessionRepository
import javax.inject.Inject

class LoadExternalAuthSessionUseCase @Inject constructor(
    private val repository: ExternalAuthSessionRepository,
) {
    /**
     * Null flows through unchanged, so callers must handle the case where no session is present.
     */
    fun execute(): String? {
        return repository.loadSession()
    }
}
