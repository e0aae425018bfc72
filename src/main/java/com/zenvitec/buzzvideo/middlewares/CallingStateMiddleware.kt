package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.CallingStateAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.CallingStateChecker
import javax.inject.Inject

class CallingStateMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(private val callingStateChecker: CallingStateChecker) : Middleware<T> {
  /**
   * Remembers whether the pause came from a call, so the end of a call resumes only what a call
   * paused.
   */
  private var pausedByCalling: Boolean = false

  override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
    when (action) {
      is CallingStateAction.StartCallingStateChecker -> {
        callingStateChecker.start(object: CallingStateChecker.OnCallingStateChangedListener {
          override fun onStateCalling() {
            // Only a playing video counts as paused by the call, so a video the user paused stays
            // paused. The flag is set before pausing so a later idle state knows to resume.
            if (store.state.buzzVideoState().videoState.isPlaying) {
              pausedByCalling = true
            }
            store.dispatch(VideoAction.Pause)
          }

          override fun onStateIdle() {
            // An idle state without an earlier call-triggered pause does nothing, leaving user
            // pauses alone.
            if (pausedByCalling) {
              pausedByCalling = false
              store.dispatch(VideoAction.AutoPlay)
            }
          }
        })
      }

      is CallingStateAction.StopCallingStateChecker -> callingStateChecker.stop()
    }

    // Start and stop actions still pass down the chain.
    return next.dispatch(action)
  }

}
