/*
 * Middleware that loads the campaign's video item on demand and starts playback. On a
 * FetchVideoItemAndPlay action it requests the click and fetches the item when none is stored yet,
 * or plays the stored item if the player is visible. Loading is set before the fetch.
 * VideoItemLoadedConsumer finishes a successful load, while the error callback reports a network
 * error and clears loading. Each action is forwarded to next.
 */
package com.zenvitec.buzzvideo.middlewares

import android.content.Context
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.model.NetworkType
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.Utils
import io.reactivex.functions.Consumer
import javax.inject.Inject

class VideoLoaderMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val context: Context,
    private val requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
    private val videoAuthManager: VideoAuthManager
) : Middleware<T> {
    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        // When not logged in nothing is loaded here; the action is still passed on to later
        // middleware and reducers.
        if (!videoAuthManager.isLogin()) {
            next.dispatch(action)
            return
        }

        when (action) {
            is VideoAction.FetchVideoItemAndPlay -> {
                val campaignState = store.state.buzzVideoState().campaignState
                // The network request is made only while no item is stored; once one is stored,
                // later fetch actions only trigger playback.
                if (campaignState.videoItem == null) {
                    store.dispatch(PlayerEvents.Loading(true))
                    requestClickAndFetchVideoItemUsecase.requestClickAndFetchVideoItem(
                        campaignState.id,
                        campaignState.rawClickUrl,
                        campaignState.getExtraByJsonString(),
                        campaignState.payload
                    )
                        .subscribe(VideoItemLoadedConsumer(store), Consumer {
                            // Connectivity is checked after a failure to choose between an online
                            // error and a disconnected-network error for the same request type.
                            if (isNetworkConnected()) {
                                store.dispatch(ErrorEvents.Error(
                                    VideoError.NetworkErrorOnConnected(NetworkType
                                        .RequestClickAndFetchVideoItem, it)))
                            } else {
                                store.dispatch(ErrorEvents.Error(
                                    VideoError.NetworkDisconnected(NetworkType
                                        .RequestClickAndFetchVideoItem)))
                            }
                            // Loading is cleared on failure as well as in the success consumer, so
                            // the loading state does not stay on after a failed fetch.
                            store.dispatch(PlayerEvents.Loading(false))
                        })
                } else if (store.state.buzzVideoState().visible) {
                    store.dispatch(VideoAction.Play)
                }
            }
        }

        next.dispatch(action)
    }

    /**
     * Called only when a fetch fails.
     */
    fun isNetworkConnected(): Boolean {
        return Utils.isNetworkConnected(context)
    }
}
