/*
 * Forwards each video event to whatever listener the provider returns at call time, and logs every
 * call first. The listener is looked up on each event rather than stored, so a listener set or
 * replaced later still receives events. A null result drops the event after it is logged.
 */
package com.zenvitec.buzzvideo

import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.lib.BuzzLog

internal class VideoEventListenerWrapper(val provider: Provider) : VideoEventListener {
  override fun onError(videoError: VideoError) {
    BuzzLog.i(TAG, "VideoEventListener.onError() called with: videoErrorStatus = $videoError")
    provider.providesVideoEventListener()?.onError(videoError)
  }

  override fun onFinished() {
    BuzzLog.i(TAG, "VideoEventListener.onFinished() called")
    provider.providesVideoEventListener()?.onFinished()
  }

  override fun onLanding() {
    BuzzLog.i(TAG, "VideoEventListener.onLanding() called")
    provider.providesVideoEventListener()?.onLanding()
  }

  override fun onPause() {
    BuzzLog.i(TAG, "VideoEventListener.onPause() called")
    provider.providesVideoEventListener()?.onPause()
  }

  override fun onReplay() {
    BuzzLog.i(TAG, "VideoEventListener.onReplay() called")
    provider.providesVideoEventListener()?.onReplay()
  }

  override fun onResume() {
    BuzzLog.i(TAG, "VideoEventListener.onResume() called")
    provider.providesVideoEventListener()?.onResume()
  }

  override fun onStarted() {
    BuzzLog.i(TAG, "VideoEventListener.onStarted() called")
    provider.providesVideoEventListener()?.onStarted()
  }

  override fun onVolumeChanged(volume: Float) {
    BuzzLog.i(TAG, "VideoEventListener.onVolumeChanged() called. volume: $volume")
    provider.providesVideoEventListener()?.onVolumeChanged(volume)
  }

  /**
   * Queried on every event; returning null means the event is logged but not delivered.
   */
  interface Provider {
    fun providesVideoEventListener(): VideoEventListener?
  }

  companion object {
    /**
     * Log tag used for every message this wrapper writes.
     */
    const val TAG = "VideoEventListenerWrapper"
  }
}
