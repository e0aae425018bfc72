/*
 * Two argument-free singleton actions that ask to expand or collapse fullscreen.
 */
package com.zenvitec.buzzvideo.redux

internal sealed class FullscreenAction: BuzzVideoAction {
    object Expand: FullscreenAction()
    object Collapse: FullscreenAction()
}
