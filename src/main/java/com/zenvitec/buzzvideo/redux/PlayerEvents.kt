/*
 * Player actions, where singletons mark one-off moments and data classes carry flags, errors or
 * progress values.
 */
package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.PlayerError

sealed class PlayerEvents : BuzzVideoAction {
    object Resumed : PlayerEvents()
    object Paused : PlayerEvents()

    object PlayerReady : PlayerEvents()

    object RenderedFirstFrame : PlayerEvents()

    object Replayed : PlayerEvents()

    /**
     * Keeps both the categorized player error and the throwable that caused it.
     */
    data class Error(val playerError: PlayerError, val cause: Throwable) : PlayerEvents()
    /**
     * Each boolean event carries the new value explicitly instead of implying a toggle.
     */
    data class StartedStateChanged(val isStarted: Boolean) : PlayerEvents()
    data class FinishedStateChanged(val isFinished: Boolean) : PlayerEvents()
    data class Loading(val isLoading: Boolean) : PlayerEvents()
    data class Playing(val isPlaying: Boolean) : PlayerEvents()
    /**
     * Position and total duration both travel together as Long values.
     */
    data class ProgressChanged(val currentPosition: Long, val totalDuration: Long) : PlayerEvents()

}
