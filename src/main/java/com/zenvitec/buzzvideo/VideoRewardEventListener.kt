/*
 * Callbacks for a reward request being made, succeeding, or failing with a cause.
 */
package com.zenvitec.buzzvideo

interface VideoRewardEventListener {
  fun onRequested()
  fun onSuccess()
  fun onFailure(throwable: Throwable)
}
