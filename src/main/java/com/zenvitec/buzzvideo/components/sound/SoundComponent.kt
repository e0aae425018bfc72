/*
 * Shows a sound toggle button. A click flips the store's video volume between muted and full, and
 * each new state redraws the button's look. The view is inflated and added to the container when
 * the component is built. Store updates reach it only between registerStore and releaseStore.
 */
package com.zenvitec.buzzvideo.components.sound

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.VideoAction

class SoundComponent<T : BuzzVideoAppStateContainer>(container: ViewGroup, private val store: Store<T>) : UiComponent, StoreSubscriber<T> {
    private val rootView: View = LayoutInflater.from(container.context).inflate(R.layout.bz_video_sound, container, false)

    init {
        rootView.setOnClickListener {
            // Any nonzero volume counts as sound on, so a click at volume 0.5 mutes it rather than
            // raising it to 1.
            if (store.state.buzzVideoState().videoState.volume == 0F) {
                store.dispatch(VideoAction.SetVolume(1F))
            } else {
                store.dispatch(VideoAction.SetVolume(0F))
            }
        }
        container.addView(rootView)
    }

    override val containerId: Int
        get() = rootView.id

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()

        rootView.setBackgroundResource(buzzVideoState.uiResourceState.videoUiConfig.soundVolumeSelectorResId)
        rootView.isSelected = (buzzVideoState.videoState.volume != 0F)
    }
}
