/*
 * Keeps a running ad click counter as a Long in DataStore under one fixed key, where a missing
 * entry counts as zero and reset deletes the entry outright.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAdClickCountDatasource
import javax.inject.Inject

internal class ExternalAuthAdClickCountLocalDatasource @Inject constructor(
    private val dataStore: DataStore
) : ExternalAuthAdClickCountDatasource {
    private val adClickCountKey = "com.zenvitec.buzzad.benefit.extauth.data.source.local.AD_CLICK_COUNT"

    override fun incrementAdClickCount() {
        // Reads through loadAdClickCount, so after a reset the stored value becomes 0 + 1 = 1, and
        // a stored 4 becomes 5.
        dataStore.set(adClickCountKey, loadAdClickCount() + 1L)
    }

    override fun loadAdClickCount(): Long {
        return dataStore.get(adClickCountKey, Long::class.java) ?: 0L
    }

    override fun resetAdClickCount() {
        dataStore.delete(adClickCountKey)
    }
}
