/*
 * Turns player errors into ErrorEvents.Error actions and stops playback when an error asks for it.
 * A player error is checked in order: a lost network connection first, then an
 * already-participated campaign, then the specific PlayerError kind. The first match dispatches
 * one error, and the PlayerEvents.Error action itself is never forwarded to next. An
 * ErrorEvents.Error action is forwarded after an optional Finish.
 */
package com.zenvitec.buzzvideo.middlewares

import android.content.Context
import com.zenvitec.buzzvideo.model.NetworkType
import com.zenvitec.buzzvideo.model.PlayerError
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.RewardEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.Utils
import javax.inject.Inject

class ErrorHandlerMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(private val context: Context) :
    Middleware<T> {
    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        when (action) {
            is PlayerEvents.Error -> {
                // Connectivity is checked first, so an offline failure is reported as a network
                // problem even when the campaign was already participated.
                if (!Utils.isNetworkConnected(context)) {
                    store.dispatch(ErrorEvents.Error(videoError = VideoError.NetworkDisconnected(NetworkType.InternalPlayer)))
                    return
                }

                if (store.state.buzzVideoState().campaignState.isParticipated) {
                    store.dispatch(ErrorEvents.Error(videoError = VideoError.AlreadyParticipated))
                    return
                }

                when (action.playerError) {
                    // Out of memory still requests the reward postback before the error is
                    // reported; it is the only player error that does so.
                    PlayerError.OUT_OF_MEMORY -> {
                        store.dispatch(RewardEvents.RequestRewardPostback)
                        store.dispatch(ErrorEvents.Error(videoError = VideoError.OutOfMemory))
                    }
                    PlayerError.REMOTE,
                    PlayerError.RENDERER,
                    PlayerError.SOURCE,
                    PlayerError.UNEXPECTED -> {
                        store.dispatch(ErrorEvents.Error(videoError = VideoError.PlayerError))
                    }
                }
                // Player errors are consumed here and not passed down the chain
                return
            }
            is ErrorEvents.Error -> {
                // When the error is flagged to stop immediately, Finish is dispatched before the
                // error action is forwarded.
                if (action.shouldStopImmediately) {
                    store.dispatch(VideoAction.Finish)
                }
            }
        }

        return next.dispatch(action)
    }
}
