/*
 * Handles the back button in the redux chain. A back click while fullscreen is expanded collapses
 * fullscreen; otherwise it finishes the Activity carried in the action's context. The action is
 * forwarded to the next dispatcher in both cases.
 */
package com.zenvitec.buzzvideo.middlewares

import android.app.Activity
import android.content.Context
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.FullscreenAction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import javax.inject.Inject

class BackMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor() : Middleware<T> {
    /**
     * Only an Activity context can be finished; any other context, or null, is ignored.
     */
    private fun finishActivity(context: Context?) {
        when (context) {
            is Activity -> context.finish()
            else -> {
            }
        }
    }

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        when (action) {
            is ScreenAction.ClickBackBtn -> {
                if (store.state.buzzVideoState().fullscreenState.isExpanded) {
                    store.dispatch(FullscreenAction.Collapse)
                } else {
                    finishActivity(action.context)
                }
            }
        }

        return next.dispatch(action)
    }
}
