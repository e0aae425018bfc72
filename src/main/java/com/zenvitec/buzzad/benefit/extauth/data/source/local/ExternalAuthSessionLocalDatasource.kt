/*
 * Caches a session string in DataStore under one fixed key. cacheSession overwrites it,
 * loadSession returns it as a nullable String, and resetSession deletes it, so a load after a
 * reset finds no stored entry.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthSessionDatasource
import javax.inject.Inject

/**
 * 서버안거치고 sdk 자체적으로 로컬에 유지하는 세션정보
 */
internal class ExternalAuthSessionLocalDatasource @Inject constructor(
    private val dataStore: DataStore
) : ExternalAuthSessionDatasource {
    private val sessionKey = "com.zenvitec.buzzad.benefit.extauth.data.source.local.KEY_SESSION"

    override fun cacheSession(session: String) {
        dataStore.set(sessionKey, session)
    }

    override fun loadSession(): String? {
        return dataStore.get(sessionKey, String::class.java)
    }

    override fun resetSession() {
        dataStore.delete(sessionKey)
    }
}
