/*
 * Handles a successful video-item fetch by clearing the loading flag and putting the item into
 * campaign state. It then calls the given callback, so the callback runs only after both
 * dispatches.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.model.VideoItem
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store

import io.reactivex.functions.Consumer

class FetchSuccessConsumer(
    private val store: Store<BuzzVideoAppState>,
    private val onSuccess: (videoItem: VideoItem) -> Unit
) : Consumer<VideoItem> {
    override fun accept(item: VideoItem) {
        store.dispatch(PlayerEvents.Loading(false))
        store.dispatch(CampaignAction.UpdateVideoItem(item))
        onSuccess(item)
    }
}
