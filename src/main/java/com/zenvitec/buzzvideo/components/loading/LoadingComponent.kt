/*
 * Adds a loading indicator view to the container and, while subscribed to the store, ties its
 * visibility to the video state's loading flag. It has no click handling and reads nothing else
 * from the state.
 */
package com.zenvitec.buzzvideo.components.loading

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class LoadingComponent<T : BuzzVideoAppStateContainer>(container: ViewGroup, private val store: Store<T>) :
    UiComponent, StoreSubscriber<T> {

    private val uiView: View = LayoutInflater.from(container.context)
        .inflate(R.layout.bz_video_loading, container, false)

    init {
        // Added immediately, so the view sits in the container before any store update has set its
        // visibility.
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
        val videoState = state.buzzVideoState().videoState
        // Every state sets visibility explicitly, so the indicator hides again as soon as loading
        // turns false.
        if (videoState.isLoading) {
            uiView.visibility = View.VISIBLE
        } else {
            uiView.visibility = View.GONE
        }
    }
}
