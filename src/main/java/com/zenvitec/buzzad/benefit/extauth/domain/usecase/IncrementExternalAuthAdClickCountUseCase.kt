/*
 * Raises the stored ad click count through the repository; it takes no amount and returns nothing.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAdClickCountRepository
import javax.inject.Inject

class IncrementExternalAuthAdClickCountUseCase @Inject constructor(
    private val repository: ExternalAuthAdClickCountRepository,
) {
    /**
     * Read the new total afterwards through the load use case, since this call reports nothing
     * back.
     */
    fun execute() {
        repository.incrementAdClickCount()
    }
}
