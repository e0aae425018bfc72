/*
 * Singleton actions for landing on a browser or the video overlay, plus overlay creation and
 * destruction.
 */
package com.zenvitec.buzzvideo.redux

sealed class LandingAction : BuzzVideoAction {
    object LandingToBrowser : LandingAction()
    object LandingToVideoOverlay : LandingAction()
    object VideoOverlayCreated : LandingAction()
    object VideoOverlayDestroyed : LandingAction()
}
