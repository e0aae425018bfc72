/*
 * Redux middleware that maps video actions onto VideoPlayer calls while a user is logged in, then
 * passes every action it does not swallow to next. A replay click becomes a Replay action.
 * AutoPlay becomes FetchVideoItemAndPlay only when AutoPlayChecker approves the current config,
 * campaign, video and visibility state. Player commands run before next.dispatch, so the player
 * acts before later middleware and reducers see the action.
 */
package com.zenvitec.buzzvideo.middlewares

import android.content.Context

import com.zenvitec.buzzvideo.VideoClickChecker
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.AutoPlayChecker

import javax.inject.Inject

class PlayerMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val context: Context,
    private val player: VideoPlayer,
    private val videoClickChecker: VideoClickChecker,
    private val videoAuthManager: VideoAuthManager,
    private val autoPlayChecker: AutoPlayChecker
) : Middleware<T> {
    @Suppress("ComplexMethod")
    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        // While logged out no player command runs; the action is still passed on to later
        // middleware and reducers.
        if (!videoAuthManager.isLogin()) {
            next.dispatch(action)
            return
        }
        // Replay clicks are swallowed entirely when canClick is false.
        if (action is ScreenAction.ClickReplayBtn && !videoClickChecker.canClick()) {
            return
        }

        // Replay clicks are dispatched through the store as VideoAction.Replay() rather than
        // calling the player here.
        when (action) {
            is ScreenAction.ClickReplayBtn -> store.dispatch(VideoAction.Replay())
            is VideoAction.AutoPlay -> {
                // All five inputs are read from the current state at the moment AutoPlay arrives.
                val autoPlayType =
                    store.state.buzzVideoState().configState.autoPlayType

                val autoPlayEnabled =
                    store.state.buzzVideoState().configState.autoPlayEnabled

                val isParticipate = store.state.buzzVideoState().campaignState.isParticipated

                val isFinished = store.state.buzzVideoState().videoState.isFinished

                val visible = store.state.buzzVideoState().visible

                if (autoPlayChecker.isAutoPlayAvailable(
                        context,
                        autoPlayEnabled,
                        autoPlayType,
                        isParticipate,
                        isFinished,
                        visible
                    )
                ) {
                    // Auto-play does not start the player directly; it asks for the item to be
                    // fetched and played. If the check fails nothing is dispatched, and AutoPlay
                    // still continues to next.
                    store.dispatch(VideoAction.FetchVideoItemAndPlay)
                }
            }
            is VideoAction.Play -> player.play()
            is VideoAction.Pause -> player.pause()
            is VideoAction.Stop -> player.stop()
            is VideoAction.Finish -> player.finish()
            is VideoAction.Replay -> player.replay(action.callbackNeeded)
            is VideoAction.Init -> player.init()
            is VideoAction.SetVideoView -> player.setVideoView(action.textureView)
            is VideoAction.Release -> player.release()
            is VideoAction.LoadFromTag -> player.loadVideoFromTag(action.vastTag)
            is VideoAction.LoadFromUrl -> player.loadVideoFromUrl(action.url)
            is VideoAction.SetVolume -> player.setVolume(action.volume)
        }
        next.dispatch(action)
    }
}
