/*
 * Remote source for an account's authorization state with a given provider. It passes the provider
 * key straight to ExternalAuthServiceApi and returns that call's Single unchanged, so its errors
 * and scheduling are the API's own.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountAuthorizationStateDatasource
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountAuthorizationStateResponse
import io.reactivex.Single
import javax.inject.Inject

internal class ExternalAuthAccountAuthorizationStateRemoteDatasource @Inject constructor(
    private val api: ExternalAuthServiceApi
) : ExternalAuthAccountAuthorizationStateDatasource {

    override fun getAccountAuthorizationState(authProviderKey: String): Single<GetAccountAuthorizationStateResponse> {
        return api.getAccountAuthorizationState(authProviderKey)
    }
}
