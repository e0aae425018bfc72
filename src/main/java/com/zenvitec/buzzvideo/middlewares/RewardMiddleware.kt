/*
 * Middleware that decides when a viewer has earned a reward and sends the reward postback. Player
 * progress updates become a remaining-time countdown until the campaign's minimum watch time is
 * reached, and then one postback is requested. A RequestRewardPostback action or a click on the
 * reward alert button also triggers a postback. The result is written back to the store as
 * participation and error actions and reported to the injected reward listener. Each action is
 * forwarded to next only after it is handled, so actions dispatched here are sent before the
 * action that caused them.
 */
package com.zenvitec.buzzvideo.middlewares

import android.content.Context
import com.zenvitec.buzzvideo.VideoRewardEventListener
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase
import com.zenvitec.buzzvideo.model.NetworkType
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.RewardEvents
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.util.Utils
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

class RewardMiddleware<T : BuzzVideoAppStateContainer> @Inject constructor(
    private val context: Context,
    private val requestRewardPostbackUsecase: RequestRewardPostbackUsecase,
    private val videoRewardEventListener: VideoRewardEventListener
) : Middleware<T> {
    /**
     * True while a postback is in flight. It is set before the request and cleared in both the
     * success and error callbacks, so triggers that arrive during a request are ignored.
     */
    var isRewardRequesting = false

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        when (action) {
            is PlayerEvents.ProgressChanged -> {
                val buzzVideoState = store.state.buzzVideoState()

                // Once participation is recorded, progress events no longer affect rewards.
                if (!buzzVideoState.campaignState.isParticipated) {
                    val totalDuration = action.totalDuration
                    val minimumTimeToParticipate = buzzVideoState
                        .campaignState.getMinimumTime(totalDuration)
                    val leftTime = minimumTimeToParticipate - action.currentPosition
                    val requestedRewardOnProgress = store.state.buzzVideoState()
                        .rewardState.requestedRewardOnProgress

                    // Example: a minimum time of 30000 at position 12000 gives 18000, which is
                    // dispatched as the remaining time. At position 31000 the result is -1000, so
                    // a reward is requested.
                    if (leftTime > 0) {
                        store.dispatch(
                            RewardEvents.RewardProgressLeftTimeChanged(
                                leftTime
                            )
                        )
                    } else if (!requestedRewardOnProgress) {
                        // The progress-triggered request is marked in state before it is sent, so
                        // later progress events past the threshold do not request again.
                        store.dispatch(RewardEvents.RequestedRewardOnProgress)
                        requestReward(store)
                    }
                }
            }
            is RewardEvents.RequestRewardPostback -> {
                requestReward(store)
            }
            is ScreenAction.ClickRewardAlertBtn -> {
                // Goes through the store instead of calling requestReward directly, so the click
                // is handled as a RequestRewardPostback action.
                store.dispatch(RewardEvents.RequestRewardPostback)
            }
        }
        next.dispatch(action)
    }

    fun isNetworkConnected(): Boolean {
        return Utils.isNetworkConnected(context)
    }

    fun requestReward(store: Store<T>) {
        if (!isRewardRequesting) {
            isRewardRequesting = true
            val buzzVideoState = store.state.buzzVideoState()
            val videoItem = buzzVideoState.campaignState.videoItem
            videoRewardEventListener.onRequested()

            BuzzLog.d(TAG, "RequestRewardPostback. postbackUrl : ${videoItem?.postbackUrl}")
            requestRewardPostbackUsecase.requestRewardPostback(videoItem?.postbackUrl
                ?: "", videoItem?.sessionId ?: "")
                .subscribe({
                    store.dispatch(CampaignAction.SetIsParticipated(true))
                    store.dispatch(ErrorEvents.ClearRewardPostbackErrorStatus)
                    videoRewardEventListener.onSuccess()
                    isRewardRequesting = false
                }, {
                    // Connectivity is checked only after a failure, to report either an error
                    // while online or a disconnected network.
                    if (isNetworkConnected()) {
                        store.dispatch(ErrorEvents.Error(
                            VideoError.NetworkErrorOnConnected(
                                NetworkType.RequestRewardPostback, it
                            ), false
                        ))
                    } else {
                        store.dispatch(ErrorEvents.Error(
                            VideoError.NetworkDisconnected(
                                NetworkType.RequestRewardPostback
                            ), false
                        ))
                    }
                    videoRewardEventListener.onFailure(it)
                    isRewardRequesting = false
                })
        }
    }

    companion object {
        const val TAG = "RewardMiddleware"
    }
}
