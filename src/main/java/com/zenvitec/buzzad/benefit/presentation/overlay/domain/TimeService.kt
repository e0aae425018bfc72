/*
 * Supplies the current timestamp and the time elapsed since a given one.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.domain

interface TimeService {
    fun getCurrentTimestamp(): Int
    fun getElapsedTimeFrom(timestamp: Int): Int
}
