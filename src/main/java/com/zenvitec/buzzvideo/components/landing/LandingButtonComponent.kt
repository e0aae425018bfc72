/*
 * Inflates a landing button as a TextView, dispatches ScreenAction.ClickLandingBtn on tap, and
 * shows or hides it from each store state while subscribed. Its rules mirror the fullscreen
 * button: it is hidden until landing and once the video finishes. While landed and playing, it
 * shows for fullscreen overlay types, and in LandscapeInPortrait only while expanded, the reverse
 * of the fullscreen button. Other overlay types leave visibility unchanged.
 */
package com.zenvitec.buzzvideo.components.landing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class LandingButtonComponent<T : BuzzVideoAppStateContainer>(container: ViewGroup, private val store: Store<T>) :
    UiComponent, StoreSubscriber<T> {

    /**
     * The cast requires the layout root to be a TextView, otherwise construction throws
     * ClassCastException.
     */
    private val uiView: TextView = LayoutInflater.from(container.context)
        .inflate(R.layout.bz_video_landing, container, false) as TextView

    init {
        uiView.setOnClickListener {
            store.dispatch(ScreenAction.ClickLandingBtn)
        }
        container.addView(uiView)
    }

    override val containerId: Int get() {
        return uiView.id
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()
        // Not yet landed means hidden, whatever the video or overlay state.
        if (buzzVideoState.landingState.isLandedToVideoOverlay) {
            // A finished video hides the button before the overlay type is even checked.
            if (buzzVideoState.videoState.isFinished) {
                uiView.visibility = View.GONE
            } else {
                when (buzzVideoState.campaignState.overlayDisplayType) {
                    OverlayDisplayType.LandscapeFullscreen, OverlayDisplayType.PortraitFullscreen -> {
                        uiView.visibility = View.VISIBLE
                    }
                    OverlayDisplayType.LandscapeInPortrait -> {
                        // Example: expanded true gives VISIBLE, while the fullscreen button gets
                        // GONE for the same state.
                        uiView.visibility =
                            if (buzzVideoState.fullscreenState.isExpanded) View.VISIBLE else View.GONE
                    }
                    else -> {
                    }
                }
            }
        } else {
            uiView.visibility = View.GONE
        }
    }
}
