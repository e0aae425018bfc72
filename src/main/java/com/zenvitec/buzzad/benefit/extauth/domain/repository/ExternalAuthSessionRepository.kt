package com.zenvitec.buzzad.benefit.extauth.domain.repository

interface ExternalAuthSessionRepository {
    fun cacheSession(session: String)
    fun loadSession(): String?
    fun resetSession()
}
