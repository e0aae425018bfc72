package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountIdDatasource
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountIdRepository
import javax.inject.Inject

class ExternalAuthAccountIdRepositoryImpl @Inject constructor(
    private val datasource: ExternalAuthAccountIdDatasource
) : ExternalAuthAccountIdRepository {
    override fun loadAccountId() = datasource.loadAccountId()
    override fun resetAccountId() = datasource.resetAccountId()
    override fun saveAccountId(accountId: String) = datasource.saveAccountId(accountId)
}
