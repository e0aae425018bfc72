/*
 * Inflates a reward progress layout holding a progress bar, a left-time text and a rewarded-check
 * image, attaches it to the given container, and exposes setters and show/hide calls that the
 * caller drives on every state update. All hide calls use GONE, so hidden parts release their
 * layout space.
 */
package com.zenvitec.buzzvideo.components.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiView
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store

class RewardProgressWithBottomTextView<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    store: Store<T>
) : UiView(container) {

    /**
     * Inflated without attaching so that init adds it explicitly; the three lookups below expect
     * the layout to contain these ids.
     */
    private val rootView: View =
        LayoutInflater.from(container.context)
            .inflate(R.layout.bz_video_reward_progress_with_bottom_text, container, false)
    private val progressBar: ProgressBar = rootView.findViewById(R.id.rewardProgress)
    private val leftTimeView: TextView = rootView.findViewById(R.id.rewardProgressLeftTime)
    private val rewardedCheckView: ImageView = rootView.findViewById(R.id.rewardProgressCheck)

    init {
        container.addView(rootView)
    }

    /**
     * Read by the parent's ConstraintSet, so the layout's root must carry an id.
     */
    override val containerId: Int = rootView.id

    override fun hide() {
        rootView.visibility = View.GONE
    }

    fun hideLeftTime() {
        leftTimeView.visibility = View.GONE
    }

    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    fun hideRewardedCheck() {
        rewardedCheckView.visibility = View.GONE
    }

    fun setLeftTime(text: String) {
        leftTimeView.text = text
    }

    fun setMaxInProgress(max: Int) {
        progressBar.max = max
    }

    fun setProgress(progress: Int) {
        progressBar.progress = progress
    }

    override fun show() {
        rootView.visibility = View.VISIBLE
    }

    fun showLeftTime() {
        leftTimeView.visibility = View.VISIBLE
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    fun showRewardedCheck() {
        rewardedCheckView.visibility = View.VISIBLE
    }
}
