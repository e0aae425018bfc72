/*
 * Declares how the account authorization state is looked up for a single auth provider key.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.repository

import com.zenvitec.buzzad.benefit.extauth.domain.model.AccountAuthorizationState
import io.reactivex.Single

interface ExternalAuthAccountAuthorizationStateRepository {
    /**
     * The result arrives once, or fails, through the returned Single.
     */
    fun getAccountAuthorizationState(authProviderKey: String): Single<AccountAuthorizationState>
}
