/*
 * Inflates the controller layout into the container and keeps its shadow, play and pause buttons
 * and bottom barrier. The play and pause buttons send click actions to the store. The view reads
 * no state itself: visibility, alpha and drawables change only when a caller such as
 * ControllerComponent.newState calls its methods.
 */
package com.zenvitec.buzzvideo.components.controller

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.Barrier
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiView
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store

class ControllerView<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiView(container) {
    /**
     * attachToRoot is false, so the layout is not in the container until init calls addView.
     */
    private val rootView: View =
        LayoutInflater.from(container.context).inflate(R.layout.bz_video_controller, container, false)
    private val shadowView: View = rootView.findViewById(R.id.shadowView)
    private val playButton: ImageButton = rootView.findViewById(R.id.controllerPlayBtn)
    private val pauseButton: ImageButton = rootView.findViewById(R.id.controllerPauseBtn)
    private val bottomBarrier: Barrier = rootView.findViewById(R.id.controllerBtnBottomBarrier)
    /**
     * Set once in init to the inflated root's id.
     */
    override val containerId: Int

    init {
        container.addView(rootView)
        playButton.setOnClickListener { store.dispatch(ScreenAction.ClickPlayBtn) }
        pauseButton.setOnClickListener { store.dispatch(ScreenAction.ClickPauseBtn) }
        containerId = rootView.id
    }

    override fun show() {
        rootView.visibility = View.VISIBLE
    }

    override fun hide() {
        // GONE also frees the view's space in the layout, where INVISIBLE would keep it.
        rootView.visibility = View.GONE
    }

    fun hidePlayBtn() {
        playButton.visibility = View.GONE
    }

    fun hidePauseBtn() {
        pauseButton.visibility = View.GONE
    }

    fun showPlayBtn() {
        playButton.visibility = View.VISIBLE
    }

    fun showPauseBtn() {
        pauseButton.visibility = View.VISIBLE
    }

    /**
     * The alpha applies only to the shadow view, so the buttons keep their own opacity.
     */
    fun setBackgroundAlpha(controllerBackgroundAlpha: Float) {
        shadowView.alpha = controllerBackgroundAlpha
    }

    fun setPlayBtnDrawable(resId: Int) {
        // This replaces the button's background and leaves its image source as it is.
        playButton.setBackgroundResource(resId)
    }

    fun setPauseBtnDrawable(resId: Int) {
        pauseButton.setBackgroundResource(resId)
    }

    /**
     * Returned so other views can be constrained against the bottom edge of the buttons.
     */
    fun getBottomBarrierOfButtons(): Barrier {
        return bottomBarrier
    }
}
