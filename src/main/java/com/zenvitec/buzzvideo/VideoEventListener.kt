package com.zenvitec.buzzvideo

import com.zenvitec.buzzvideo.model.VideoError

/**
 * An interface for listening to video events.
 */
interface VideoEventListener {
  /**
   * Called when error occurs during a video loading.
   * @param videoError error type occurred
   */
  fun onError(videoError: VideoError)

  /**
   * Called when a video is finished playing.
   */
  fun onFinished()

  /**
   * Called when a user leaves a video for its landing.
   */
  fun onLanding()

  /**
   * Called when a video is paused
   */
  fun onPause()

  /**
   * Called when a video is restarted
   */
  fun onReplay()

  /**
   * Called when a video is resumed
   */
  fun onResume()

  /**
   * Called when a video has started playing.
   */
  fun onStarted()

  /**
   * Called when volume changed.
   * @param volume the new volume value.
   */
  fun onVolumeChanged(volume: Float)
}
