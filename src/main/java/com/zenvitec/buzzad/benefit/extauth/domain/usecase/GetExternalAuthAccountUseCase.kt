/*
 * Exposes the external auth account by returning the repository's Single as it stands, with no
 * caching, retry or mapping in between.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthAccount
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountRepository
import io.reactivex.Single
import javax.inject.Inject

class GetExternalAuthAccountUseCase @Inject constructor(
    private val repository: ExternalAuthAccountRepository,
) {
    /**
     * Every call asks the repository again; callers get whatever that repository does on each
     * request.
     */
    fun execute(): Single<ExternalAuthAccount> = repository.getAccount()
}
