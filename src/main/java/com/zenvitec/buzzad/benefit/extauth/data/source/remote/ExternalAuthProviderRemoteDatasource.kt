package com.zenvitec.buzzad.benefit.extauth.data.source.remote

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthProviderDatasource
import com.zenvitec.buzzad.benefit.extauth.data.model.ExternalAuthProvider
import io.reactivex.Single
import javax.inject.Inject

internal class ExternalAuthProviderRemoteDatasource @Inject constructor(
    private val serviceApi: ExternalAuthServiceApi
) : ExternalAuthProviderDatasource {
    override fun getAuthProviders(returnUrl: String): Single<List<ExternalAuthProvider>> =
        serviceApi.getAuthProviders(returnUrl)

    override fun loadCurrentAuthProvider(): ExternalAuthProvider? = throw UnsupportedOperationException()

    override fun resetCurrentAuthProvider() = throw UnsupportedOperationException()

    override fun saveCurrentAuthProvider(provider: ExternalAuthProvider) = throw UnsupportedOperationException()
}
