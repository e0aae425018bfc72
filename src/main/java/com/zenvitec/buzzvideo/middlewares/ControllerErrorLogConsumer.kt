/*
 * Error handler for the controller auto-hide timer that logs the throwable under
 * ControllerMiddleware's tag.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal object ControllerErrorLogConsumer : Consumer<Throwable> {
  override fun accept(e: Throwable) {
    BuzzLog.e(ControllerMiddleware.TAG, e)
  }
}
