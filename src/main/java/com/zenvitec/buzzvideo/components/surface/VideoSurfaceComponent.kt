/*
 * Hosts the supplied TextureView for the player, turns taps on the surface into a store action,
 * and keeps the screen awake while the state says the video is playing.
 */
package com.zenvitec.buzzvideo.components.surface

import android.view.TextureView
import android.view.ViewGroup

import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class VideoSurfaceComponent<T : BuzzVideoAppStateContainer>(container: ViewGroup,
                                                            private val playerView : TextureView,
                                                            private val store: Store<T>) : UiComponent, StoreSubscriber<T> {
    init {
        playerView.setOnClickListener { store.dispatch(ScreenAction.ClickSurface) }

        // The view is added to the container here, so the caller must pass a TextureView that has
        // no parent yet.
        container.addView(playerView)
    }

    private fun updateKeepScreenOn(playing: Boolean) {
        playerView.keepScreenOn = playing
    }

    override val containerId: Int
        get() = playerView.id

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        // Runs on each state update between registerStore and releaseStore, so keepScreenOn
        // follows isPlaying during that time.
        updateKeepScreenOn(state.buzzVideoState().videoState.isPlaying)
    }
}
