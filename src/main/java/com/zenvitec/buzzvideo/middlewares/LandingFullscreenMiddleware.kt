/*
 * Redux middleware that turns landing and fullscreen clicks into side effects while a user is
 * logged in. A landing click pauses the video and dispatches LandingToBrowser, whose branch opens
 * the campaign's click-through through the browser use case. A fullscreen click toggles expand and
 * collapse once landed on the video overlay. Otherwise it requests a landing, pauses and lands on
 * the overlay, first fetching the video item if campaign state has none. The fetch reports loading
 * and errors as store actions, with FetchSuccessConsumer and an inline error consumer sharing the
 * same store.
 */
package com.zenvitec.buzzvideo.middlewares

import android.content.Context

import com.zenvitec.buzzvideo.VideoClickChecker
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.landing.VideoLandingCaller
import com.zenvitec.buzzvideo.model.NetworkType
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.model.VideoItem
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.FullscreenAction
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.Utils

import io.reactivex.functions.Consumer

import javax.inject.Inject

class LandingFullscreenMiddleware @Inject constructor(
    private val context: Context,
    private val requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
    private val landingBrowserUsecase: LandingBrowserUsecase,
    private val videoLandingCaller: VideoLandingCaller<BuzzVideoAppState>,
    private val videoClickChecker: VideoClickChecker,
    private val videoAuthManager: VideoAuthManager
) : Middleware<BuzzVideoAppState> {
    /**
     * Used only when already landed on the video overlay: an expanded view collapses and a
     * collapsed one expands.
     */
    fun clickFullscreenBtnWhenLanded(store: Store<BuzzVideoAppState>) {
        if (store.state.buzzVideoState().fullscreenState.isExpanded) {
            store.dispatch(FullscreenAction.Collapse)
        } else {
            store.dispatch(FullscreenAction.Expand)
        }
    }

    /**
     * Notifies the landing caller and pauses first. With no cached video item the overlay landing
     * waits until fetchVideoItem succeeds; otherwise it is dispatched at once.
     */
    fun clickFullscreenBtnWhenNotLanded(store: Store<BuzzVideoAppState>) {
        videoLandingCaller.onLandingRequested()
        store.dispatch(VideoAction.Pause)
        val videoItem: VideoItem? = store.state.buzzVideoState.campaignState.videoItem
        if (videoItem == null) {
            fetchVideoItem(store, VideoItemFetchedHandler(store)::landToOverlay)
        } else {
            store.dispatch(LandingAction.LandingToVideoOverlay)
        }
    }

    /**
     * Sets loading to true, then requests the click and fetch with the campaign's id, raw click
     * URL, extras as JSON and payload. On success FetchSuccessConsumer clears loading and stores
     * the item before onSuccess runs. On failure the error consumer below reports the error and
     * clears loading, so loading is reset on either path.
     */
    fun fetchVideoItem(store: Store<BuzzVideoAppState>, onSuccess: (VideoItem) -> Unit) {
        val campaignState = store.state.buzzVideoState().campaignState
        store.dispatch(PlayerEvents.Loading(true))
        requestClickAndFetchVideoItemUsecase.requestClickAndFetchVideoItem(
            campaignState.id,
            campaignState.rawClickUrl,
            campaignState.getExtraByJsonString(),
            campaignState.payload
        ).subscribe(FetchSuccessConsumer(store, onSuccess), object : Consumer<Throwable> {
            override fun accept(error: Throwable) {
                // A failure while connected is reported as a network error carrying the cause.
                // Without a connection only the disconnected state is reported, and the throwable
                // is dropped.
                if (isNetworkConnected()) {
                    store.dispatch(
                        ErrorEvents.Error(
                            VideoError.NetworkErrorOnConnected(
                                NetworkType.RequestClickAndFetchVideoItem,
                                error
                            )
                        )
                    )
                } else {
                    store.dispatch(
                        ErrorEvents.Error(
                            VideoError.NetworkDisconnected(
                                NetworkType.RequestClickAndFetchVideoItem
                            )
                        )
                    )
                }
                // Dispatched after the error event so loading ends even though no item arrived.
                store.dispatch(PlayerEvents.Loading(false))
            }
        })
    }

    override fun invoke(
        store: Store<BuzzVideoAppState>,
        action: Action,
        next: DispatchFunction
    ) {
        // While logged out nothing is handled here; the action is still passed on to later
        // middleware and reducers.
        if (!videoAuthManager.isLogin()) {
            next.dispatch(action)
            return
        }

        // Landing and fullscreen clicks are swallowed entirely when canClick is false.
        if ((action is ScreenAction.ClickLandingBtn || action is ScreenAction.ClickFullscreenBtn) &&
            !videoClickChecker.canClick()
        ) {
            return
        }

        when (action) {
            is ScreenAction.ClickLandingBtn -> {
                store.dispatch(VideoAction.Pause)
                store.dispatch(LandingAction.LandingToBrowser)
            }
            is LandingAction.LandingToBrowser -> {
                // Opens the browser for the campaign's VAST click-through; completion needs no
                // handling and any error is only logged.
                landingBrowserUsecase.landing(store.state.buzzVideoState().campaignState.vastClickThrough)
                    .subscribe(NoOpAction, ErrorLogger)
            }
            is ScreenAction.ClickFullscreenBtn -> {
                // The landed flag chooses between toggling fullscreen and starting a landing.
                if (store.state.buzzVideoState.landingState.isLandedToVideoOverlay) {
                    clickFullscreenBtnWhenLanded(store)
                } else {
                    clickFullscreenBtnWhenNotLanded(store)
                }
            }
            is LandingAction.LandingToVideoOverlay -> {
                // LandingToVideoOverlay is dispatched either directly or after a fetch; here it
                // only tells the caller that the landing has started.
                videoLandingCaller.onLandingStart()
            }
        }
        // The handled action continues down the chain after its side effects.
        next.dispatch(action)
    }

    /**
     * Decides which network error fetchVideoItem reports.
     */
    fun isNetworkConnected(): Boolean = Utils.isNetworkConnected(context)

    companion object {
        // Shared log tag, also used by ErrorLogger.
        const val TAG = "LandingFullscreenMiddleware"
    }
}
