/*
 * Passes timestamp reads and writes through to the data source, and returns the minimum display
 * interval as a fixed constant rather than reading it from storage.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.data

import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayRepository
import javax.inject.Inject

internal class NativeToFeedOverlayRepositoryImpl @Inject constructor(
    private val dataSource: NativeToFeedOverlayDataSource,
) : NativeToFeedOverlayRepository {
    override fun loadLastShownTimestamp(): Int = dataSource.loadLastShownTimestamp()

    override fun loadMinimumDisplayInterval(): Int = MINIMUM_DISPLAY_INTERVAL

    override fun saveLastShownTimestamp(timestamp: Int) =
        dataSource.saveLastShownTimestamp(timestamp)

    companion object {
        // Uses the same unit as TimeService.getElapsedTimeFrom, because the two are compared.
        private const val MINIMUM_DISPLAY_INTERVAL = 60
    }
}
