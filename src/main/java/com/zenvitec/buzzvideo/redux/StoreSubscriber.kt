/*
 * Callback the Store calls with the current state on subscribe, then with each changed state.
 */
package com.zenvitec.buzzvideo.redux

interface StoreSubscriber<State> {
    fun newState(state: State)
}
