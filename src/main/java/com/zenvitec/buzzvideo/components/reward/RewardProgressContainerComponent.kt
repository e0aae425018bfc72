/*
 * Drives two reward progress views from store state inside one inflated ConstraintLayout that it
 * adds to the given container. Construction inflates the layout, builds both child views, which
 * attach themselves to it, and then positions them with a ConstraintSet. After registerStore
 * subscribes it, each newState computes a progress value on a 0–1000 scale and a left-time count,
 * pushes the same values into both views, and then settles each view's visibility and the whole
 * layout's. releaseStore stops updates.
 */
package com.zenvitec.buzzvideo.components.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.dpToPx
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

/**
 * Progress for showing the progress and left time to reward a user.
 *
 * Actually two different progress views are used according to the playing state.
 * 1. RewardProgressWithBottomTextView is shown while the controller is shown,
 *    once the video has started or the reward has been given.
 * 2. RewardProgressWithInnerTextView is shown while the video is playing and the reward has not been given.
 *
 * Both views share one ConstraintLayout parent, which places them with a ConstraintSet.
 */
class RewardProgressContainerComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    /**
     * Declared before the two child views because their initializers receive this layout and add
     * their roots to it.
     */
    private val containerLayout: ConstraintLayout =
        LayoutInflater.from(container.context)
            .inflate(R.layout.bz_video_reward_progress_container, container, false) as ConstraintLayout

    private val bottomTextProgress = RewardProgressWithBottomTextView(
        containerLayout,
        store
    )
    private val innerTextProgress = RewardProgressWithInnerTextView(
        containerLayout,
        store
    )

    init {
        container.addView(containerLayout)
        // Must follow both child initializers: clone copies the constraints of the layout's
        // current children, and connect targets them by their view ids.
        applyConstraints(containerLayout)
    }

    override val containerId get() = containerLayout.id

    private fun applyConstraints(rootViewContainer: ConstraintLayout) {
        containerLayout.let { parent ->
            val constraintSet = ConstraintSet()
            constraintSet.clone(parent)

            // The bottom-text view is tied to all four parent edges without margins.
            constraintSet.connect(
                bottomTextProgress.containerId,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            constraintSet.connect(
                bottomTextProgress.containerId,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            constraintSet.connect(
                bottomTextProgress.containerId,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            constraintSet.connect(
                bottomTextProgress.containerId,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )

            // Margins go only on top and end; with horizontal bias 1 and vertical bias 0 below,
            // the inner-text view settles in the top-end corner, inset by the converted margin.
            constraintSet.connect(
                innerTextProgress.containerId,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                dpToPx(containerLayout.context, REWARD_PROGRESS_MARGIN_DP)
            )
            constraintSet.connect(
                innerTextProgress.containerId,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            constraintSet.connect(
                innerTextProgress.containerId,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
                dpToPx(containerLayout.context, REWARD_PROGRESS_MARGIN_DP)
            )
            constraintSet.connect(
                innerTextProgress.containerId,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            constraintSet.setHorizontalBias(innerTextProgress.containerId, 1F)
            constraintSet.setVerticalBias(innerTextProgress.containerId, 0F)

            constraintSet.applyTo(rootViewContainer)
        }
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()

        val currentPosition = buzzVideoState.videoState.currentPosition.toFloat()
        val minimumTime = buzzVideoState.campaignState.getMinimumTime(buzzVideoState.videoState.totalDuration).toFloat()
        // Position as a share of the minimum time, scaled to REWARD_PROGRESS_MAX: 6000 over 15000
        // gives 0.4 * 1000 = 400. Positions past the minimum exceed 1000, but the container is
        // hidden then.
        val progress = (currentPosition / minimumTime * REWARD_PROGRESS_MAX).toInt()
        // For integer input the division truncates before one is added, so 4500 shows 5 and 4000
        // also shows 5.
        val leftTime = buzzVideoState.rewardState.leftTimeForReward / 1000 + 1L

        /**
         * To set progress background and text styles dynamically.
         * @see getRewardProgressInnerTextResId()
         */
        innerTextProgress.setLeftTimeBackgroundResource(
            buzzVideoState.uiResourceState.videoUiConfig.rewardProgressInnerTextResId
        )
        innerTextProgress.setLeftTimeTextSize(buzzVideoState.rewardState.rewardProgressInnerTextSizeSp)

        bottomTextProgress.setMaxInProgress(REWARD_PROGRESS_MAX)
        innerTextProgress.setMaxInProgress(REWARD_PROGRESS_MAX)
        bottomTextProgress.setLeftTime(leftTime.toString())
        innerTextProgress.setLeftTime(leftTime.toString())

        // Once participated, the bars are forced full and the check replaces the countdown.
        if (buzzVideoState.campaignState.isParticipated) {
            bottomTextProgress.setProgress(REWARD_PROGRESS_MAX)
            innerTextProgress.setProgress(REWARD_PROGRESS_MAX)
            bottomTextProgress.showRewardedCheck()
            innerTextProgress.showRewardedCheck()
            bottomTextProgress.hideLeftTime()
            innerTextProgress.hideLeftTime()
        } else {
            bottomTextProgress.setProgress(progress)
            innerTextProgress.setProgress(progress)
            bottomTextProgress.hideRewardedCheck()
            innerTextProgress.hideRewardedCheck()
            bottomTextProgress.showLeftTime()
            innerTextProgress.showLeftTime()
        }

        if (buzzVideoState.controllerState.controllerShown) {
            if (buzzVideoState.campaignState.isParticipated || buzzVideoState.videoState.isStarted) {
                bottomTextProgress.show()
            } else {
                bottomTextProgress.hide()
            }
        } else {
            bottomTextProgress.hide()
        }

        // Decided apart from the bottom view, so with the controller shown, playback started and
        // playing, and no reward yet, both views can be visible.
        if (buzzVideoState.videoState.isPlaying &&
            !buzzVideoState.campaignState.isParticipated
        ) {
            innerTextProgress.show()
        } else {
            innerTextProgress.hide()
        }

        // Inclusive threshold: a non-participated campaign with minimum time 3000 hides the
        // container, while 3001 shows it.
        if (!buzzVideoState.campaignState.isParticipated &&
            buzzVideoState.campaignState
                .getMinimumTime(buzzVideoState.videoState.totalDuration) <= 3000
        ) {
            // Campaigns with a short minimum time show no progress at all.
            containerLayout.visibility = View.GONE
        } else {
            containerLayout.visibility = View.VISIBLE
        }

        // Placed after the assignment above and only ever hides, so reaching the minimum hides the
        // layout even after participation: minimum 5000 at position 5000 is GONE. With a minimum
        // of 0 and a non-negative position this also hides the layout, covering the Infinity or
        // NaN progress that the division gives.
        if (minimumTime <= currentPosition) {
            containerLayout.visibility = View.GONE
        }

        // The inner view shows only the left time, never its own progress bar.
        innerTextProgress.hideProgress()
    }

    companion object {
        const val REWARD_PROGRESS_MARGIN_DP = 8
        /**
         * Shared max for every progress bar here, giving per-mille resolution.
         */
        const val REWARD_PROGRESS_MAX = 1000
    }
}
