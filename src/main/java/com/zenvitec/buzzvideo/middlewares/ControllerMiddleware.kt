/*
 * Redux middleware that toggles the controller on surface taps and hides it automatically. Showing
 * the controller starts an RxJava timer of controllerMaxShownDuration seconds; its tick is
 * observed on the main thread and dispatches a hide through ControllerAutoHideConsumer. The timer
 * is kept in hideTimer so that a new show, or the finish event, cancels the pending one. Taps
 * after the video finishes are ignored, play and pause clicks become video actions, and each
 * action is then forwarded.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ControllerAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ControllerMiddleware<T : BuzzVideoAppStateContainer> : Middleware<T> {
  companion object {
    const val TAG = "ControllerMiddleware"
  }

  /**
   * The single pending auto-hide subscription, shared across dispatches; it stays null until the
   * controller is first shown.
   */
  private var hideTimer: Disposable? = null

  override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
    when (action) {
      is ScreenAction.ClickSurface -> {
        val state = store.state.buzzVideoState()

        when {
          state.videoState.isFinished -> {
          }

          else -> {
            if (state.controllerState.controllerShown) {
              store.dispatch(ControllerAction.SetControllerVisibility(false))
            } else {
              store.dispatch(ControllerAction.SetControllerVisibility(true))
              // Disposing the old timer stops an earlier countdown from hiding a newly shown
              // controller too soon. With a 3-second duration, a show at 0s, a hide at 1s and a
              // show at 2s would otherwise hide at 3s instead of 5s.
              hideTimer?.dispose()
              hideTimer =
                Observable.timer(
                  state.controllerState.controllerMaxShownDuration.toLong(),
                  TimeUnit.SECONDS
                )
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(
                    ControllerAutoHideConsumer(store),
                    ControllerErrorLogConsumer
                  )
            }
          }
        }
      }
      is PlayerEvents.FinishedStateChanged -> if (action.isFinished) {
        hideTimer?.dispose()
        store.dispatch(ControllerAction.SetControllerVisibility(false))
      }
      is ScreenAction.ClickPlayBtn -> {
        store.dispatch(VideoAction.FetchVideoItemAndPlay)
      }

      is ScreenAction.ClickPauseBtn -> store.dispatch(VideoAction.Pause)

      else -> {}
    }

    return next.dispatch(action)
  }
}
