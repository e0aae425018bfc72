/*
 * Reads the stored ad click count from the repository and returns it as a Long, with no default or
 * clamping applied here.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAdClickCountRepository
import javax.inject.Inject

class LoadExternalAuthAdClickCountUseCase @Inject constructor(
    private val repository: ExternalAuthAdClickCountRepository,
) {
    fun execute(): Long {
        return repository.loadAdClickCount()
    }
}
