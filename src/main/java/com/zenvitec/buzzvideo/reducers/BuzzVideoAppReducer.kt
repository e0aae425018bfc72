/*
 * Builds the app-level reducer by passing each action to a VideoReducer and storing its result
 * back into the app state.
 */
package com.zenvitec.buzzvideo.reducers

import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.Reducer

class BuzzVideoAppReducer(private val videoReducer: VideoReducer = VideoReducer()) :
    Reducer<BuzzVideoAppState> {
    override fun invoke(action: Action, state: BuzzVideoAppState): BuzzVideoAppState {
        // Only buzzVideoState is replaced; every other field of the app state is kept by copy.
        return state.copy(
            buzzVideoState = videoReducer.invoke(action, state.buzzVideoState)
        )
    }

    companion object {
        const val TAG = "BuzzVideoAppReducer"
    }
}
