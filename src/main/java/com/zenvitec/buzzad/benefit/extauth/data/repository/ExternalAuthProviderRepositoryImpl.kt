package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthProviderDatasource
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthProviderRepository
import io.reactivex.Single
import javax.inject.Inject
import com.zenvitec.buzzad.benefit.extauth.data.model.ExternalAuthProvider as ExternalAuthProviderData

/**
 * Lists providers from the remote source and keeps the linked one in the local source.
 */
class ExternalAuthProviderRepositoryImpl @Inject constructor(
    private val remoteDatasource: ExternalAuthProviderDatasource,
    private val localDatasource: ExternalAuthProviderDatasource
) : ExternalAuthProviderRepository {
    override fun getAuthProviders(returnUrl: String): Single<List<ExternalAuthProvider>> =
        remoteDatasource.getAuthProviders(returnUrl).map { list -> list.map { it.toDomain() } }

    override fun loadCurrentAuthProvider(): ExternalAuthProvider? = localDatasource.loadCurrentAuthProvider()?.toDomain()

    override fun resetCurrentAuthProvider() = localDatasource.resetCurrentAuthProvider()

    override fun saveCurrentAuthProvider(provider: ExternalAuthProvider) =
        localDatasource.saveCurrentAuthProvider(
            ExternalAuthProviderData(provider.id, provider.name, provider.pointName, provider.unit,
                provider.loginImageUrl, provider.loginedImageUrl, provider.loginUrl)
        )

    private fun ExternalAuthProviderData.toDomain() =
        ExternalAuthProvider(key, name, unitName, unit, loginImageUrl, loginedImageUrl, loginUrl)
}
