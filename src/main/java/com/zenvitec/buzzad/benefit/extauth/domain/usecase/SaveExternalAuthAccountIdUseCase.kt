/*
 * Stores an account id through the repository; the load use case reads it back and the reset use
 * case clears it.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountIdRepository
import javax.inject.Inject

class SaveExternalAuthAccountIdUseCase @Inject constructor(
    private val repository: ExternalAuthAccountIdRepository,
) {
    /**
     * The id is stored exactly as given, with no empty check done here.
     */
    fun execute(accountId: String) {
        repository.saveAccountId(accountId)
    }
}
