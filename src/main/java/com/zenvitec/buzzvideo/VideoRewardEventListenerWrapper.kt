/*
 * Logs each reward event and forwards it to the listener the provider returns at that moment; a
 * null listener leaves only the log entry.
 */
package com.zenvitec.buzzvideo

import com.zenvitec.lib.BuzzLog

internal class VideoRewardEventListenerWrapper(val provider: Provider) :
  VideoRewardEventListener {
  override fun onFailure(throwable: Throwable) {
    // The throwable's string form goes into the log message, not its stack trace.
    BuzzLog.i(TAG, "VideoRewardEventListener.onFailure() called. $throwable")
    provider.providesVideoRewardEventListener()?.onFailure(throwable)
  }

  override fun onRequested() {
    BuzzLog.i(TAG, "VideoRewardEventListener.onRequested() called")
    provider.providesVideoRewardEventListener()?.onRequested()
  }

  override fun onSuccess() {
    BuzzLog.i(TAG, "VideoRewardEventListener.onSuccess() called")
    provider.providesVideoRewardEventListener()?.onSuccess()
  }

  interface Provider {
    fun providesVideoRewardEventListener(): VideoRewardEventListener?
  }

  companion object {
    const val TAG = "VideoRewardEventListenerWrapper"
  }
}
