/*
 * Asks the repository to reset the stored account id; afterwards the load use case reads whatever
 * the repository then holds.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountIdRepository
import javax.inject.Inject

class ResetExternalAuthAccountIdUseCase @Inject constructor(
    private val repository: ExternalAuthAccountIdRepository,
) {
    fun execute() {
        repository.resetAccountId()
    }
}
