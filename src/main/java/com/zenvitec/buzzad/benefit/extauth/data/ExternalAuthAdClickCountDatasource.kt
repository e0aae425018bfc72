/*
 * Declares an ad click counter that can be incremented, read as a Long and reset.
 */
package com.zenvitec.buzzad.benefit.extauth.data

interface ExternalAuthAdClickCountDatasource {
    fun incrementAdClickCount()
    fun loadAdClickCount(): Long
    fun resetAdClickCount()
}
