package co.vellezo.offerwall.ui

import android.content.Context
import android.widget.FrameLayout

/**
 * Same contract as VellezoErrorView, kept as a separate type for network failures.
 */
abstract class VellezoNetworkErrorView(context: Context) : FrameLayout(context) {
  interface OnRetryListener {
    fun onRetry()
  }

  abstract fun setOnRetryListener(onRetryListener: OnRetryListener)

  fun hide() {
    visibility = GONE
  }
}
