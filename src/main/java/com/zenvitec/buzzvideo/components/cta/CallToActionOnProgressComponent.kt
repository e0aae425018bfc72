/*
 * Inflates the call-to-action layout into the container. Taps on its button and on the ad-choice
 * icon are sent to the store as ScreenActions. It subscribes to the store, but newState changes
 * nothing, so what the user sees depends only on the layout.
 */
package com.zenvitec.buzzvideo.components.cta

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class CallToActionOnProgressComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) :
    UiComponent, StoreSubscriber<T> {
    private val layout: ConstraintLayout
    private val callToActionButton: Button
    private val adChoiceView: ImageView

    init {
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        layout = LayoutInflater.from(container.context).inflate(
                R.layout.bz_video_call_to_action_on_progress,
                container,
                false
        ) as ConstraintLayout
        callToActionButton = layout.findViewById(R.id.callToAction) as Button
        adChoiceView = layout.findViewById(R.id.adchoice) as ImageView
        container.addView(layout)
        callToActionButton.setOnClickListener {
            // The container's context goes with the action, for whatever handles it.
            store.dispatch(ScreenAction.ClickCallToActionOnProgress(container.context))
        }
        adChoiceView.setOnClickListener {
            store.dispatch(
                ScreenAction.ClickAdChoiceOnProgress
            )
        }
    }

    /**
     * States are received but ignored, so registering has no effect on the view.
     */
    override fun newState(state: T) {}
    /**
     * Id of the inflated root, read each time from the layout.
     */
    override val containerId: Int
        get() = layout.id

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
