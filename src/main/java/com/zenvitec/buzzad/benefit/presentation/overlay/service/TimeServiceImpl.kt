/*
 * Reports time as whole seconds since the Unix epoch, and elapsed seconds as now minus a stored
 * timestamp.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.service

import com.zenvitec.buzzad.benefit.presentation.overlay.domain.TimeService

import javax.inject.Inject

internal class TimeServiceImpl @Inject constructor() : TimeService {
    override fun getCurrentTimestamp(): Int {
        return (System.currentTimeMillis() / 1_000).toInt()
    }

    override fun getElapsedTimeFrom(timestamp: Int): Int {
        // Negative when the timestamp lies in the future.
        return getCurrentTimestamp() - timestamp
    }
}
