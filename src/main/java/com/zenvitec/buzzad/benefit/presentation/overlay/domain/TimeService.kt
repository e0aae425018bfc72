package com.zenvitec.buzzad.benefit.presentation.overlay.domain

internal interface TimeService {
    /**
     * Units are shared with getElapsedTimeFrom so stored and current values compare directly.
     */
    fun getCurrentTimestamp(): Int
    fun getElapsedTimeFrom(timestamp: Int): Int
}
