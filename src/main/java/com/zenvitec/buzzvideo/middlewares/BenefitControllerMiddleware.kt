/*
 * Redux middleware for BuzzVideoAppState that drives controller visibility from screen taps and
 * player events, and turns play and pause clicks into video actions. Surface taps toggle the
 * controller only while the video is neither playing nor finished. Playing hides it, and stopping
 * shows it unless the video has finished. Its own dispatches are issued before the original action
 * is forwarded to next.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.ControllerAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import javax.inject.Inject

class BenefitControllerMiddleware @Inject constructor() : Middleware<BuzzVideoAppState> {
  override fun invoke(store: Store<BuzzVideoAppState>, action: Action, next: DispatchFunction) {
    when (action) {
      is ScreenAction.ClickSurface -> {
        val state = store.state.buzzVideoState()

        when {
          // Taps during playback or after the video finishes change nothing here.
          !state.videoState.isPlaying && !state.videoState.isFinished -> {
            if (state.controllerState.controllerShown) {
              store.dispatch(ControllerAction.SetControllerVisibility(false))
            } else {
              store.dispatch(ControllerAction.SetControllerVisibility(true))
            }
          }
        }
      }
      is PlayerEvents.Playing -> {
        if (action.isPlaying) {
          store.dispatch(ControllerAction.SetControllerVisibility(false))
        } else {
          // A pause before the end shows the controller, while a stop caused by finishing keeps it
          // hidden.
          if (store.state.buzzVideoState.videoState.isFinished) {
            store.dispatch(ControllerAction.SetControllerVisibility(false))
          } else {
            store.dispatch(ControllerAction.SetControllerVisibility(true))
          }
        }
      }
      is PlayerEvents.FinishedStateChanged -> if (action.isFinished) {
        store.dispatch(ControllerAction.SetControllerVisibility(false))
      }
      is ScreenAction.ClickPlayBtn -> {
        // The controller is hidden right after playback is requested, without waiting for a
        // Playing event.
        store.dispatch(VideoAction.FetchVideoItemAndPlay)
        store.dispatch(ControllerAction.SetControllerVisibility(false))
      }

      is ScreenAction.ClickPauseBtn -> store.dispatch(VideoAction.Pause)

      else -> {}
    }

    return next.dispatch(action)
  }
}
