/*
 * Inflates a fullscreen toggle view into the given container, dispatches
 * ScreenAction.ClickFullscreenBtn when it is tapped, and restyles and shows or hides it on each
 * store state. The view is added during construction, but state updates only reach newState
 * between registerStore and releaseStore. Each update takes the button drawable from the UI
 * config, then picks visibility from the landing flag, the overlay display type and the fullscreen
 * expanded flag.
 */
package com.zenvitec.buzzvideo.components.fullscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class FullscreenButtonComponent<T : BuzzVideoAppStateContainer>(container: ViewGroup, private val store: Store<T>) :
    UiComponent, StoreSubscriber<T> {

    /**
     * Inflated with attachToRoot false so the view itself is returned and can be added explicitly
     * in init.
     */
    private val uiView: View = LayoutInflater.from(container.context)
        .inflate(R.layout.bz_video_fullscreen, container, false)

    init {
        uiView.setOnClickListener {
            store.dispatch(ScreenAction.ClickFullscreenBtn)
        }
        container.addView(uiView)
    }

    /**
     * The parent uses this as the constraint target, so the inflated root must carry an id in its
     * layout.
     */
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

        // Applied on every state, so a changed UI config swaps the drawable on the next update.
        uiView.setBackgroundResource(buzzVideoState.uiResourceState.videoUiConfig.fullscreenBtnResId)

        // Before landing the button is always shown; after landing, the fullscreen types hide it,
        // LandscapeInPortrait shows it only while collapsed, and any other type keeps the previous
        // visibility.
        if (buzzVideoState.landingState.isLandedToVideoOverlay) {
            when (buzzVideoState.campaignState.overlayDisplayType) {
                OverlayDisplayType.LandscapeFullscreen, OverlayDisplayType.PortraitFullscreen -> {
                    uiView.visibility = View.GONE
                }
                OverlayDisplayType.LandscapeInPortrait -> {
                    uiView.visibility =
                        if (buzzVideoState.fullscreenState.isExpanded) View.GONE else View.VISIBLE
                }
                else -> {
                }
            }
        } else {
            uiView.visibility = View.VISIBLE
        }
    }
}
