/*
 * Forwards selected Redux actions to a VideoEventListener as callbacks, then passes every action
 * on unchanged. The listener is called before next.dispatch, so it hears each event before later
 * middleware and reducers do. Actions not matched in the when only pass through.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.VideoEventListener
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction

import javax.inject.Inject

class EventCallbackMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val videoEventListener: VideoEventListener
) : Middleware<T> {
    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        when (action) {
            is PlayerEvents.StartedStateChanged -> {
                // Started and finished changes report only the true transition; a false value
                // calls nothing.
                if (action.isStarted) videoEventListener.onStarted()
            }
            is PlayerEvents.Resumed -> videoEventListener.onResume()
            is PlayerEvents.Paused -> videoEventListener.onPause()
            is PlayerEvents.FinishedStateChanged -> {
                if (action.isFinished) videoEventListener.onFinished()
            }
            is PlayerEvents.Replayed -> videoEventListener.onReplay()
            is LandingAction.LandingToBrowser -> videoEventListener.onLanding()
            is VideoAction.SetVolume -> videoEventListener.onVolumeChanged(action.volume)
            is ErrorEvents.Error -> videoEventListener.onError(action.videoError)
        }
        // Runs for every action, matched or not, so this middleware never swallows one.
        next.dispatch(action)
    }
}
