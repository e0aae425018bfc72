/*
 * Mirrors controller visibility onto the call-to-action-on-progress element: each
 * SetControllerVisibility action triggers a matching SetCallToActionOnProgressVisibility dispatch
 * before the original action is passed on.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.CallToActionOnProgressAction
import com.zenvitec.buzzvideo.redux.ControllerAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store

class CallToActionOnProgressMiddleware<T : BuzzVideoAppStateContainer> : Middleware<T> {
  override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
    if (action is ControllerAction.SetControllerVisibility) {
      // Whichever middleware dispatches SetControllerVisibility therefore also sets this
      // visibility to the same flag.
      store.dispatch(CallToActionOnProgressAction.SetCallToActionOnProgressVisibility(action.shown))
    }

    return next.dispatch(action)
  }
}
