/*
 * Overlay element exposing a container id plus store register and release hooks.
 */
package com.zenvitec.buzzvideo.components

interface UiComponent {
  val containerId: Int
  fun registerStore()
  fun releaseStore()
}
