/*
 * Reads and writes the overlay's last-shown timestamp as an Int.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.data

interface NativeToFeedOverlayDataSource {
    fun loadLastShownTimestamp(): Int
    fun saveLastShownTimestamp(timestamp: Int)
}
