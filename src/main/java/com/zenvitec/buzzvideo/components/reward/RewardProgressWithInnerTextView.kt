/*
 * Inner-text reward progress view: inflates its layout, attaches it to the given container, and
 * exposes setters for the bar, the left-time text and its style, plus show/hide calls for the root
 * and each part. The root hides with GONE while the parts hide with INVISIBLE, so a hidden
 * countdown, bar or check still holds its place and the others do not shift.
 */
package com.zenvitec.buzzvideo.components.reward

import android.util.TypedValue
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

class RewardProgressWithInnerTextView<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    store: Store<T>
) : UiView(container) {

    private val rootView: View =
        LayoutInflater.from(container.context)
            .inflate(R.layout.bz_video_reward_progress_with_inner_text, container, false)
    private val progressBar: ProgressBar = rootView.findViewById(R.id.rewardProgress)
    private val leftTimeView: TextView = rootView.findViewById(R.id.rewardProgressLeftTime)
    private val rewardedCheckView: ImageView = rootView.findViewById(R.id.rewardProgressCheck)

    init {
        container.addView(rootView)
    }

    /**
     * Used as the ConstraintSet target by the container component, so the layout's root needs an
     * id.
     */
    override val containerId: Int = rootView.id

    override fun hide() {
        rootView.visibility = View.GONE
    }

    fun hideLeftTime() {
        leftTimeView.visibility = View.INVISIBLE
    }

    fun hideProgress() {
        progressBar.visibility = View.INVISIBLE
    }

    fun hideRewardedCheck() {
        rewardedCheckView.visibility = View.INVISIBLE
    }

    fun setLeftTime(text: String) {
        leftTimeView.text = text
    }

    /**
     * Replaces the text's background drawable with the given resource on every call.
     */
    fun setLeftTimeBackgroundResource(resId: Int) {
        leftTimeView.setBackgroundResource(resId)
    }

    /**
     * The size is read in scale-independent pixels, so it follows the user's font scale.
     */
    fun setLeftTimeTextSize(sizeInSp: Float) {
        leftTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeInSp)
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
