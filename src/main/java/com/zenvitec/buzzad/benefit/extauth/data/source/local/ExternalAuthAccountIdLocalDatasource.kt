/*
 * Persists the external-auth account id as one string entry in the injected DataStore under a
 * fixed key; loading yields a nullable String, reset deletes the entry and save overwrites any
 * earlier value.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountIdDatasource
import javax.inject.Inject

internal class ExternalAuthAccountIdLocalDatasource @Inject constructor(
    private val dataStore: DataStore
) : ExternalAuthAccountIdDatasource {
    private val accountIdKey = "com.zenvitec.buzzad.benefit.extauth.data.source.local.KEY_ACCOUNT_ID"

    override fun loadAccountId(): String? {
        return dataStore.get(accountIdKey, String::class.java)
    }

    override fun resetAccountId() {
        dataStore.delete(accountIdKey)
    }

    override fun saveAccountId(accountId: String) {
        dataStore.set(accountIdKey, accountId)
    }
}
