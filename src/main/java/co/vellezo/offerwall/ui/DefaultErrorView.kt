/*
 * Error view that inflates the error layout into itself and connects its retry button to a
 * listener.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageButton
import co.vellezo.offerwall.R

class DefaultErrorView(context: Context) : VellezoErrorView(context) {
  init {
    val errorView = LayoutInflater.from(context).inflate(R.layout.vellezo_view_error, null)
    addView(errorView)
  }

  override fun setOnRetryListener(onRetryListener: OnRetryListener) {
    // The lookup is nullable, so a layout without btn_retry simply gets no listener.
    findViewById<ImageButton?>(R.id.btn_retry)?.setOnClickListener { onRetryListener.onRetry() }
  }
}
