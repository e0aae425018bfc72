/*
 * Base for a view bound to a container that can be shown, hidden and identified.
 */
package com.zenvitec.buzzvideo.components

import android.view.ViewGroup

abstract class UiView(
  val container: ViewGroup
) {
  abstract fun hide()
  abstract fun show()

  abstract val containerId: Int
}
