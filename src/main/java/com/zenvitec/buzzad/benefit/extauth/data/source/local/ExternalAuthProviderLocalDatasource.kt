/*
 * Stores the currently selected external auth provider as Gson JSON in DataStore and converts an
 * older single-string provider entry into that format. Every load first runs the migration, then
 * reads and parses the JSON entry, while save serializes and overwrites it and reset deletes it.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthProviderDatasource
import com.zenvitec.buzzad.benefit.extauth.data.model.ExternalAuthProvider
import com.google.gson.Gson
import io.reactivex.Single
import javax.inject.Inject

internal class ExternalAuthProviderLocalDatasource @Inject constructor(private val dataStore: DataStore) : ExternalAuthProviderDatasource {

    /**
     * Legacy entry that holds only a provider key string; only the migration reads or clears it.
     */
    private val providerKey = "com.zenvitec.buzzad.benefit.extauth.data.source.local.KEY_PROVIDER"
    /**
     * Current entry that holds the whole provider object as JSON.
     */
    private val authProviderKey = "com.zenvitec.buzzad.benefit.extauth.data.source.local.KEY_AUTH_PROVIDER"

    private fun loadProviderKey(): String? {
        return dataStore.get(providerKey, String::class.java)
    }

    private fun migrateLegacyProvider() {
        // 구버전 provider 키가 naverpay 이면 AuthProvider 객체로 변환하여 저장하고 구버전 키는 삭제
        val oldProviderKey = loadProviderKey()
        // Only this one legacy value is converted, and any other legacy string stays stored
        // untouched.
        if (oldProviderKey == "naverpay") {
            // Overwrites any provider already saved under the JSON key.
            saveCurrentAuthProvider(
                ExternalAuthProvider(
                    key = "naverpay",
                    name = "네이버페이",
                    unitName = "네이버페이 포인트",
                    unit = "원",
                    loginImageUrl = "",
                    loginedImageUrl = "https://static.example/prod/naverpay-v210407.png"
                )
            )
            // Runs after the save, so the legacy entry is removed only once its replacement is
            // written and later loads skip this branch.
            resetProviderKey()
        }
    }

    private fun resetProviderKey() {
        dataStore.delete(providerKey)
    }

    override fun getAuthProviders(returnUrl: String): Single<List<ExternalAuthProvider>> {
        // Provider lists are not kept locally, so this call always throws.
        throw UnsupportedOperationException()
    }

    override fun loadCurrentAuthProvider(): ExternalAuthProvider? {
        migrateLegacyProvider()

        val json = dataStore.get(authProviderKey, String::class.java)
        return json?.let { Gson().fromJson(it, ExternalAuthProvider::class.java) }
    }

    override fun resetCurrentAuthProvider() {
        dataStore.delete(authProviderKey)
    }

    override fun saveCurrentAuthProvider(provider: ExternalAuthProvider) {
        dataStore.set(authProviderKey, Gson().toJson(provider))
    }
}
