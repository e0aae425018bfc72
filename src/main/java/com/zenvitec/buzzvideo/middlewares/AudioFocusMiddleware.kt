/*
 * Redux middleware that ties audio focus to playback. When the player reports that it has started
 * with a nonzero volume, it requests focus and turns later focus changes into volume or pause
 * actions. When playback finishes, it abandons focus. Every action, handled or not, is then passed
 * to the next dispatcher.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.AudioFocusChecker
import javax.inject.Inject

class AudioFocusMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(private val audioFocusChecker: AudioFocusChecker) : Middleware<T> {
  override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
    when (action) {
      is PlayerEvents.StartedStateChanged -> if (action.isStarted && store.state.buzzVideoState().videoState.volume != 0f) {
        // A muted video (volume 0f) never requests focus, so it does not interrupt other audio.
        audioFocusChecker.requestAudioFocus(object: AudioFocusChecker.AudioFocusListener {
          override fun onDuck() {
            // Ducking halves the volume to 0.5f; a later gain sets it to 1f rather than to the
            // earlier volume.
            store.dispatch(VideoAction.SetVolume(0.5f))
          }

          override fun onGain() {
            store.dispatch(VideoAction.SetVolume(1f))
          }

          override fun onLose() {
            store.dispatch(VideoAction.Pause)
          }
        })
      }
      is PlayerEvents.FinishedStateChanged -> if (action.isFinished) {
        audioFocusChecker.abandonAudioFocus()
      }
    }

    return next.dispatch(action)
  }
}
