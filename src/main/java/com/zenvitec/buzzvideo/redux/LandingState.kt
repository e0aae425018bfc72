/*
 * State recording whether landing went to the video overlay, with its landing text.
 */
package com.zenvitec.buzzvideo.redux

data class LandingState(
    var isLandedToVideoOverlay: Boolean = false, var landingText: String = ""
)
