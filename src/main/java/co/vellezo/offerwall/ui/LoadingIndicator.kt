/*
 * Frame layout that inflates the loading indicator layout into itself; the shorter constructors
 * pass null attributes and style 0 to the full one.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.vellezo.offerwall.R

class LoadingIndicator : FrameLayout {
  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
      LayoutInflater.from(context).inflate(R.layout.loading_indicator, this, true)
  }
}
