/*
 * One action, a BuzzVideoAction carrying a flag for whether the controller is shown.
 */
package com.zenvitec.buzzvideo.redux

sealed class ControllerAction : BuzzVideoAction {
    data class SetControllerVisibility(val shown: Boolean) : ControllerAction()
}
