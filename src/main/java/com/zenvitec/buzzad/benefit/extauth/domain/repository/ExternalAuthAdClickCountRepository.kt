/*
 * Declares a stored ad click count that callers can read and raise by one.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.repository

interface ExternalAuthAdClickCountRepository {
    fun loadAdClickCount(): Long
    fun incrementAdClickCount()
}
