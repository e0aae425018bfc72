package com.zenvitec.buzzad.benefit.presentation.video

/**
 * Icons of the video player's controls; -1 keeps the player's own.
 */
class VideoUIConfig private constructor(
    val fullscreenIcon: Int,
    val soundIconSelector: Int,
    val playButtonIcon: Int,
    val pauseButtonIcon: Int,
    val goToButtonIcon: Int,
    val replayButtonIcon: Int
) {
    class Builder {
        private var fullscreenIcon = -1
        private var soundIconSelector = -1
        private var playButtonIcon = -1
        private var pauseButtonIcon = -1
        private var goToButtonIcon = -1
        private var replayButtonIcon = -1

        fun fullscreenIcon(resId: Int) = apply { fullscreenIcon = resId }
        fun soundIconSelector(resId: Int) = apply { soundIconSelector = resId }
        fun playButtonIcon(resId: Int) = apply { playButtonIcon = resId }
        fun pauseButtonIcon(resId: Int) = apply { pauseButtonIcon = resId }
        fun goToButtonIcon(resId: Int) = apply { goToButtonIcon = resId }
        fun replayButtonIcon(resId: Int) = apply { replayButtonIcon = resId }
        fun build() = VideoUIConfig(fullscreenIcon, soundIconSelector, playButtonIcon, pauseButtonIcon, goToButtonIcon, replayButtonIcon)
    }
}
