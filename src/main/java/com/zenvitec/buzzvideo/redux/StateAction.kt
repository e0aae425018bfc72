/*
 * Holds the single action that carries a complete BuzzVideoState as its payload.
 */
package com.zenvitec.buzzvideo.redux

sealed class StateAction : BuzzVideoAction {
    data class UpdateBuzzVideoState(val state: BuzzVideoState) : StateAction()
}
