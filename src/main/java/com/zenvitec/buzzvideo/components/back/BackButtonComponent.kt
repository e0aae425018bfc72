/*
 * Adds a back button to the container that dispatches a back-click action carrying the container's
 * context. The button is visible only while the state says the overlay was landed to. State
 * updates arrive only between registerStore and releaseStore, so before the first state the button
 * keeps its inflated visibility.
 */
package com.zenvitec.buzzvideo.components.back

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

internal class BackButtonComponent<T : BuzzVideoAppStateContainer>(
  container: ViewGroup,
  private val store: Store<T>
) :
  UiComponent,
  StoreSubscriber<T> {
  private val backButtonView: View = LayoutInflater.from(container.context)
    .inflate(R.layout.bz_video_button_back, container, false)

  init {
    backButtonView.setOnClickListener {
      store.dispatch(ScreenAction.ClickBackBtn(container.context))
    }

    // The view is inflated with attachToRoot false, so it has to be added here explicitly.
    container.addView(backButtonView)
  }

  override val containerId: Int
    get() = backButtonView.id

  override fun registerStore() {
    store.subscribe(this)
  }

  override fun releaseStore() {
    store.unsubscribe(this)
  }

  override fun newState(state: T) {
    if (state.buzzVideoState().landingState.isLandedToVideoOverlay) {
      backButtonView.visibility = View.VISIBLE
    } else {
      backButtonView.visibility = View.GONE
    }
  }
}
