package com.zenvitec.buzzad.benefit.extauth.data

import com.zenvitec.buzzad.benefit.extauth.data.model.ExternalAuthProvider
import io.reactivex.Single

/**
 * The remote source lists the providers; the local one keeps the one the user linked.
 */
interface ExternalAuthProviderDatasource {
    fun getAuthProviders(returnUrl: String): Single<List<ExternalAuthProvider>>
    fun loadCurrentAuthProvider(): ExternalAuthProvider?
    fun resetCurrentAuthProvider()
    fun saveCurrentAuthProvider(provider: ExternalAuthProvider)
}
