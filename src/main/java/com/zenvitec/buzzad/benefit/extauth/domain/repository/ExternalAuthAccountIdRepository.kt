package com.zenvitec.buzzad.benefit.extauth.domain.repository

interface ExternalAuthAccountIdRepository {
    fun loadAccountId(): String?
    fun resetAccountId()
    fun saveAccountId(accountId: String)
}
