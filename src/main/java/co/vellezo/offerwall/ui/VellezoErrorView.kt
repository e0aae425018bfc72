/*
 * Base error view: subclasses connect the retry listener, and hide() makes it GONE.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.widget.FrameLayout

abstract class VellezoErrorView(context: Context) : FrameLayout(context) {
  interface OnRetryListener {
    fun onRetry()
  }

  abstract fun setOnRetryListener(onRetryListener: OnRetryListener)

  fun hide() {
    visibility = GONE
  }
}
