/*
 * Domain repository for the external auth account that takes the raw reply from the datasource and
 * maps it to ExternalAuthAccount. Errors from the datasource reach subscribers unchanged, and
 * mapping runs only on a successful emission.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountDatasource
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountResponse
import com.zenvitec.buzzad.benefit.extauth.data.model.mapper.GetAccountResponseDataMapper
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthAccount
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountRepository
import io.reactivex.Single
import javax.inject.Inject

class ExternalAuthAccountRepositoryImpl @Inject constructor(private val datasource: ExternalAuthAccountDatasource) : ExternalAuthAccountRepository {

    /**
     * The datasource is called right away, and the result is wrapped by transform.
     */
    override fun getAccount(): Single<ExternalAuthAccount> {
        return transform(datasource.getAccount())
    }

    /**
     * A fresh mapper handles each emission, and any exception it throws becomes the Single's
     * error.
     */
    fun transform(account: Single<GetAccountResponse>): Single<ExternalAuthAccount> {
        return account.map { GetAccountResponseDataMapper().transform(it) }
    }
}
