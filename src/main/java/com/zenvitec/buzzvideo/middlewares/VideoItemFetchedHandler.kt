/*
 * Callback holder whose landToOverlay ignores the fetched item and dispatches
 * LandingToVideoOverlay, used once fetchVideoItem succeeds.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.model.VideoItem
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.Store

class VideoItemFetchedHandler(private val store: Store<BuzzVideoAppState>) {

    fun landToOverlay(item: VideoItem){
        store.dispatch(LandingAction.LandingToVideoOverlay)
    }
}
