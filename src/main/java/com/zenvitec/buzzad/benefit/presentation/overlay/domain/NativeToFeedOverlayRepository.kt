/*
 * Gives the overlay use case its stored timestamp and minimum display interval.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.domain

interface NativeToFeedOverlayRepository {
    fun loadLastShownTimestamp(): Int
    fun loadMinimumDisplayInterval(): Int
    fun saveLastShownTimestamp(timestamp: Int)
}
