/*
 * Adds a close button to the container that dispatches a close-click action to the store when
 * tapped. It subscribes like the other components but ignores every state, so the button stays as
 * inflated.
 */
package com.zenvitec.buzzvideo.components.close

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

internal class CloseComponent<T : BuzzVideoAppStateContainer>(
  container: ViewGroup,
  private val store: Store<T>
) :
  UiComponent,
  StoreSubscriber<T> {
  private val closeButtonView: View = LayoutInflater.from(container.context)
    .inflate(R.layout.bz_video_button_close, container, false)

  init {
    closeButtonView.setOnClickListener {
      store.dispatch(ScreenAction.ClickCloseBtn)
    }
    // Inflated detached from the container, so it is attached here once the click listener is set.
    container.addView(closeButtonView)
  }

  override val containerId: Int
    get() = closeButtonView.id

  override fun registerStore() {
    store.subscribe(this)
  }

  override fun releaseStore() {
    store.unsubscribe(this)
  }

  override fun newState(state: T) {
  }
}
