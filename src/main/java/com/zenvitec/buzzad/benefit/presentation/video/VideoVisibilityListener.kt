/*
 * Relays visibility changes from a VisibilityTracker to the component's player and to
 * VideoPlayManager, reading the tracker's isVisible rather than the visible argument.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import com.zenvitec.buzzad.benefit.presentation.common.VisibilityTracker

internal class VideoVisibilityListener(
    private val visibilityTracker: VisibilityTracker,
    private val component: VideoMediaViewComponent
) : VisibilityTracker.OnVisibilityChangeListener {
    override fun onVisibilityChanged(visible: Boolean) {
        component.videoView.updateVisibilityIfNotLanded(visibilityTracker.isVisible())
        VideoPlayManager.instance.onVideoControllerVisibilityChanged(visibilityTracker.isVisible(), component)
    }
}
