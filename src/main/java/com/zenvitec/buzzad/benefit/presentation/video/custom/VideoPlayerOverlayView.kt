package com.zenvitec.buzzad.benefit.presentation.video.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A host app's own controls laid over the video player: an optional sound button, fullscreen
 * button and remaining-time text, told the play time as it passes.
 */
abstract class VideoPlayerOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    open fun getSoundButton(): View? = null

    open fun getFullscreenButton(): View? = null

    open fun getRemainingTimeView(): TextView? = null

    /**
     * Times in milliseconds; minimumTime is how long the video must play for its reward.
     */
    open fun onVideoPlayTimeUpdated(totalDuration: Long, currentPosition: Long, minimumTime: Long) {}
}
