package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthSessionDatasource
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthSessionRepository
import javax.inject.Inject

class ExternalAuthSessionRepositoryImpl @Inject constructor(
    private val datasource: ExternalAuthSessionDatasource
) : ExternalAuthSessionRepository {
    override fun cacheSession(session: String) = datasource.cacheSession(session)
    override fun loadSession() = datasource.loadSession()
    override fun resetSession() = datasource.resetSession()
}
