/*
 * Two singleton BuzzVideoAction objects that request starting or stopping the calling-state
 * checker.
 */
package com.zenvitec.buzzvideo.redux

sealed class CallingStateAction: BuzzVideoAction {
    object StartCallingStateChecker: CallingStateAction()
    object StopCallingStateChecker: CallingStateAction()
}
