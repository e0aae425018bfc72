/*
 * Holds controller visibility, its maximum shown duration and background alpha, each with a
 * default.
 */
package com.zenvitec.buzzvideo.redux

data class ControllerState(
    var controllerShown: Boolean = true,
    var controllerMaxShownDuration: Long = 3,
    var controllerBackgroundAlpha: Float = 0.55F,
)
