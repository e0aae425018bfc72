/*
 * Network-error view that inflates its layout, optionally swaps the retry button image from the
 * app module, and forwards retry clicks.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageButton
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.R

class DefaultNetworkErrorView(context: Context) : VellezoNetworkErrorView(context) {
  init {
    val view = LayoutInflater.from(context).inflate(R.layout.vellezo_view_network_error, null)
    // If the shared instance or its app module is null, the layout's own retry image stays.
    VellezoInternal.shared?.pubAppModule?.let { appModule ->
      view.findViewById<ImageButton>(R.id.btn_retry).setImageResource(appModule.networkErrorViewDrawableResId)
    }
    addView(view)
  }

  override fun setOnRetryListener(onRetryListener: OnRetryListener) {
    findViewById<ImageButton>(R.id.btn_retry)
      .setOnClickListener { onRetryListener.onRetry() }
  }
}
