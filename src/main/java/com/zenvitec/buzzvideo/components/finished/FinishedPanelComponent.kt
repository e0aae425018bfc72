/*
 * End-of-video panel. It inflates its layout into the container and wires the replay, landing and
 * reward-alert buttons to dispatch matching ScreenActions. On each state it shows the panel only
 * when the video has finished. The current error decides whether the landing or the alert button
 * appears, and the campaign's allowReplay decides the replay button. All four visibilities are set
 * on every state, so earlier states leave nothing behind.
 */
package com.zenvitec.buzzvideo.components.finished

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class FinishedPanelComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    /**
     * attachToRoot is false, so init adds the view to the container.
     */
    private val rootView: View = LayoutInflater.from(container.context).inflate(
            R.layout.bz_video_finished_panel, container, false
    )
    private val replayButton: LinearLayout = rootView.findViewById(R.id.finishedPanelReplayButton)
    private val gotoButton: LinearLayout = rootView.findViewById(R.id.finishedPanelGotoButton)
    private val alertButton: LinearLayout = rootView.findViewById(R.id.finishedPanelAlertButton)

    init {
        container.addView(rootView)
        replayButton.setOnClickListener { store.dispatch(ScreenAction.ClickReplayBtn) }
        gotoButton.setOnClickListener { store.dispatch(ScreenAction.ClickLandingBtn) }
        alertButton.setOnClickListener { store.dispatch(ScreenAction.ClickRewardAlertBtn) }
    }

    override val containerId: Int
        get() = rootView.id

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    /**
     * The buttons are set up even while the panel is hidden, so they are already correct when it
     * appears.
     */
    override fun newState(state: T) {
        if (state.buzzVideoState().videoState.isFinished) {
            rootView.visibility = View.VISIBLE
        } else {
            rootView.visibility = View.GONE
        }
        val currentError = state.buzzVideoState().errorState.currentError
        // Exactly one of goto and alert is visible: a reward postback error shows alert and hides
        // goto, and any other value shows goto.
        if (VideoError.isRewardPostbackError(currentError)) {
            gotoButton.visibility = View.GONE
            alertButton.visibility = View.VISIBLE
        } else {
            gotoButton.visibility = View.VISIBLE
            alertButton.visibility = View.GONE
        }
        // Replay is hidden whenever the campaign disallows it, whether or not the video has
        // finished.
        if (state.buzzVideoState().campaignState.allowReplay) {
            replayButton.visibility = View.VISIBLE
        } else {
            replayButton.visibility = View.GONE
        }
    }
}
