package com.zenvitec.buzzad.benefit.core

import com.zenvitec.buzzad.benefit.core.io.DataStore
import javax.inject.Inject

/**
 * Remembers per SDK version whether video playback ran out of memory, so this version can stop
 * autoplaying.
 */
class VersionContext @Inject constructor(private val dataStore: DataStore) {

    fun markThisVersionOomOccurred() {
        dataStore.set(KEY_OOM_PREFIX + SDK_VERSION, true)
    }

    fun isThisVersionOomOccurred(): Boolean =
        dataStore.get(KEY_OOM_PREFIX + SDK_VERSION, Boolean::class.javaObjectType) ?: false

    companion object {
        const val SDK_VERSION = "2.31.0"
        private const val KEY_OOM_PREFIX = "oom_occurred_"
    }
}
