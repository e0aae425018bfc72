/*
 * Snapshot of playback progress, volume and status flags; VideoState() starts at position zero,
 * volume 1 and all flags false.
 */
package com.zenvitec.buzzvideo.redux

data class VideoState(
        var currentPosition: Long = 0L,
        var totalDuration: Long = 0L,
        var volume: Float = 1f,
        var isLoading: Boolean = false,
        var isPlaying: Boolean = false,
        var isStarted: Boolean = false,
        var isFinished: Boolean = false,
        var isPlayerReady: Boolean = false
)
