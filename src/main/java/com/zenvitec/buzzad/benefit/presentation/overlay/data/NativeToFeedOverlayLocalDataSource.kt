/*
 * Stores the overlay's last-shown timestamp in the shared DataStore under one fixed key and
 * supplies it through the data source interface.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.data

import com.zenvitec.buzzad.benefit.core.io.DataStore
import javax.inject.Inject

class NativeToFeedOverlayLocalDataSource @Inject constructor(
    private val dataStore: DataStore
) : NativeToFeedOverlayDataSource {
    override fun loadLastShownTimestamp(): Int {
        // A missing stored value reads as 0.
        return dataStore.get(
            NATIVE_TO_FEED_OVERLAY_LAST_SHOWN_TIMESTAMP,
            Int::class.java
        ) ?: 0
    }

    override fun saveLastShownTimestamp(timestamp: Int) {
        dataStore.set(NATIVE_TO_FEED_OVERLAY_LAST_SHOWN_TIMESTAMP, timestamp)
    }

    companion object {
        /**
         * Changing this key would leave timestamps already saved under it unread.
         */
        private const val NATIVE_TO_FEED_OVERLAY_LAST_SHOWN_TIMESTAMP =
            "com.zenvitec.buzzad.benefit.presentation.feedoverlay.KEY_LAST_SHOWN_TIMESTAMP"
    }
}
