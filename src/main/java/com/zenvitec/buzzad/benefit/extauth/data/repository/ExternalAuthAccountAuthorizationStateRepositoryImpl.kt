/*
 * Domain repository for authorization state that hands the fetch to the datasource and maps each
 * response to the domain model. The datasource call happens when getAccountAuthorizationState is
 * invoked, but mapping happens only when the Single emits. A datasource error passes through the
 * map step untouched to the subscriber.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountAuthorizationStateDatasource
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountAuthorizationStateResponse
import com.zenvitec.buzzad.benefit.extauth.data.model.mapper.GetAccountAuthorizationStateResponseDataMapper
import com.zenvitec.buzzad.benefit.extauth.domain.model.AccountAuthorizationState
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountAuthorizationStateRepository
import io.reactivex.Single
import javax.inject.Inject

class ExternalAuthAccountAuthorizationStateRepositoryImpl @Inject constructor(private val datasource: ExternalAuthAccountAuthorizationStateDatasource) : ExternalAuthAccountAuthorizationStateRepository {

    /**
     * authProviderKey is forwarded to the datasource as is, with no check for empty values.
     */
    override fun getAccountAuthorizationState(authProviderKey: String): Single<AccountAuthorizationState> {
        return transform(datasource.getAccountAuthorizationState(authProviderKey))
    }

    /**
     * A new mapper is built for each emitted response, and an exception thrown while mapping
     * becomes an error of the returned Single.
     */
    fun transform(account: Single<GetAccountAuthorizationStateResponse>): Single<AccountAuthorizationState> {
        return account.map { GetAccountAuthorizationStateResponseDataMapper().transform(it) }
    }
}
