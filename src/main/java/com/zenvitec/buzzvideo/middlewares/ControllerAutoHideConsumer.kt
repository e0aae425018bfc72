/*
 * Timer callback that hides the controller by dispatching a visibility-false action and ignores
 * the emitted tick value.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.redux.ControllerAction
import com.zenvitec.buzzvideo.redux.Store
import io.reactivex.functions.Consumer

internal class ControllerAutoHideConsumer(private val store: Store<*>) : Consumer<Long> {
  override fun accept(l: Long) {
    store.dispatch(ControllerAction.SetControllerVisibility(false))
  }
}
