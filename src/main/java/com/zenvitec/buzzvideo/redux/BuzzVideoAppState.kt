/*
 * Root state wrapping one BuzzVideoState and returning it through the container interface.
 */
package com.zenvitec.buzzvideo.redux

data class BuzzVideoAppState(val buzzVideoState: BuzzVideoState = BuzzVideoState()) : BuzzVideoAppStateContainer {
    override fun buzzVideoState(): BuzzVideoState {
        return buzzVideoState
    }
}
