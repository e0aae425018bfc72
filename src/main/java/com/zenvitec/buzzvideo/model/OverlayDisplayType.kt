/*
 * Enumerates the three overlay display modes, named by video and screen orientation.
 */
package com.zenvitec.buzzvideo.model

enum class OverlayDisplayType {
    LandscapeInPortrait,
    LandscapeFullscreen,
    PortraitFullscreen
}
