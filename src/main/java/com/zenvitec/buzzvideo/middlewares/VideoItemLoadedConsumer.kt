/*
 * Applies a freshly fetched video item to the store: it tracks click beacons, ends loading, stores
 * the item and starts playback if the player is visible.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.model.VideoItem
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.TrackerAction
import com.zenvitec.buzzvideo.redux.VideoAction
import io.reactivex.functions.Consumer

internal class VideoItemLoadedConsumer<T : BuzzVideoAppStateContainer> (
    private val store: Store<T>
) : Consumer<VideoItem> {
    override fun accept(t: VideoItem) {
        store.dispatch(TrackerAction.TrackClickBeacons)
        store.dispatch(PlayerEvents.Loading(false))
        store.dispatch(CampaignAction.UpdateVideoItem(t))
        // Visibility is read after the item is stored, so a hidden player keeps the item without
        // playing it.
        if (store.state.buzzVideoState().visible) {
            store.dispatch(VideoAction.Play)
        }
    }
}
