/*
 * Hands a session string to the session repository for caching; this use case adds no checks or
 * changes of its own, so any validation must happen elsewhere.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthSessionRepository
import javax.inject.Inject

class CacheExternalAuthSessionUseCase @Inject constructor(
    private val repository: ExternalAuthSessionRepository,
) {
    fun execute(session: String) {
        repository.cacheSession(session)
    }
}
