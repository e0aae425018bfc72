/*
 * Drives a single inner-text progress view from store state, attaching that view directly to the
 * given container. After registerStore subscribes it, each newState computes progress scaled to
 * 0..REWARD_PROGRESS_MAX and a left-time count the same way as the container component. It then
 * sets the bar full with a check once participated, or the computed progress with a countdown
 * otherwise, and finally sets visibility. Unlike the container, it never hides the progress bar
 * itself.
 */
package com.zenvitec.buzzvideo.components.reward

import android.view.ViewGroup
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

/**
 * Component that shows only the reward progress with the left time inside it.
 */
class RewardProgressWithInnerTextComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    private val progressView = RewardProgressWithInnerTextView(
        container,
        store
    )

    /**
     * Delegates to the view, so the id comes from the root of its inflated layout.
     */
    override val containerId: Int get() {
        return progressView.containerId
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()

        val currentPosition = buzzVideoState.videoState.currentPosition
        val minimumTime = buzzVideoState.campaignState.getMinimumTime(buzzVideoState.videoState.totalDuration)
        // currentPosition is converted to Float first so the division is fractional: 6000 over
        // 15000 gives 400.
        val progress = (currentPosition.toFloat() / minimumTime * REWARD_PROGRESS_MAX).toInt()
        // With integer input, 4500 gives 4 + 1 = 5.
        val leftTime = buzzVideoState.rewardState.leftTimeForReward / 1000 + 1L

        /**
         * To set progress background and text styles dynamically.
         * @see getRewardProgressInnerTextResId()
         */
        progressView.setLeftTimeBackgroundResource(
            buzzVideoState.uiResourceState.videoUiConfig.rewardProgressInnerTextResId
        )
        progressView.setLeftTimeTextSize(buzzVideoState.rewardState.rewardProgressInnerTextSizeSp)

        progressView.setMaxInProgress(REWARD_PROGRESS_MAX)
        progressView.setLeftTime(leftTime.toString())

        if (buzzVideoState.campaignState.isParticipated) {
            progressView.setProgress(REWARD_PROGRESS_MAX)
            progressView.showRewardedCheck()
            progressView.hideLeftTime()
        } else {
            progressView.setProgress(progress)
            progressView.hideRewardedCheck()
            progressView.showLeftTime()
        }

        if (buzzVideoState.videoState.isPlaying &&
            !buzzVideoState.campaignState.isParticipated
        ) {
            progressView.show()
        } else {
            progressView.hide()
        }

        // The threshold is inclusive: a minimum time of 3000 hides the view, while 3001 shows it.
        if (buzzVideoState.campaignState
            .getMinimumTime(buzzVideoState.videoState.totalDuration) <= 3000
        ) {
            // Campaigns with a short minimum time show no progress.
            progressView.hide()
        } else {
            progressView.show()
        }
    }

    companion object {
        const val REWARD_PROGRESS_MAX = 1000
    }
}
