/*
 * Keeps a ControllerView in step with the store: once registered, each new state sets the
 * controller's visibility, which of play or pause is shown, the shadow alpha and both button
 * drawables. Clicks on the view go to the same store as actions, and the state they produce comes
 * back through newState. Updates arrive only between registerStore and releaseStore.
 */
package com.zenvitec.buzzvideo.components.controller

import android.view.ViewGroup
import androidx.constraintlayout.widget.Barrier
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class ControllerComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    /**
     * The view is inflated and added to the container here, when the component is built, before
     * any state has arrived.
     */
    private val controllerView = ControllerView(container, store)
    override val containerId: Int
        get() = controllerView.containerId
    val bottomBarrierOfButtons: Barrier
        get() = controllerView.getBottomBarrierOfButtons()

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    /**
     * Every property is set again on each state, so the view reflects only the latest state and
     * not the order of earlier ones.
     */
    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()
        if (buzzVideoState.controllerState.controllerShown) {
            controllerView.show()
        } else {
            controllerView.hide()
        }
        // Exactly one of the two buttons stays visible. For example, isPlaying true shows pause
        // and hides play.
        if (buzzVideoState.videoState.isPlaying) {
            controllerView.showPauseBtn()
            controllerView.hidePlayBtn()
        } else {
            controllerView.showPlayBtn()
            controllerView.hidePauseBtn()
        }
        controllerView.setBackgroundAlpha(buzzVideoState.controllerState.controllerBackgroundAlpha)
        controllerView.setPlayBtnDrawable(buzzVideoState.uiResourceState.videoUiConfig.playBtnResId)
        controllerView.setPauseBtnDrawable(buzzVideoState.uiResourceState.videoUiConfig.pauseBtnResId)
    }
}
