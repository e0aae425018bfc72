/*
 * Exposes the authorization state lookup for one provider key by returning the repository's Single
 * unchanged, so subscribers see the repository's value or its error directly.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.AccountAuthorizationState
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountAuthorizationStateRepository
import io.reactivex.Single
import javax.inject.Inject

class GetExternalAuthAccountAuthorizationStateUseCase @Inject constructor(
    private val repository: ExternalAuthAccountAuthorizationStateRepository,
) {
    /**
     * The key goes to the repository exactly as given, with no trimming or empty check here.
     */
    fun execute(
        authProviderKey: String,
    ): Single<AccountAuthorizationState> = repository.getAccountAuthorizationState(authProviderKey)
}
