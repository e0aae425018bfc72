/*
 * Builds a video overlay in a ConstraintLayout that is inflated into the given container. The
 * layout holds thumbnail, controller and loading child components, a participation check below the
 * controller's buttons, and a caller-supplied VideoPlayerOverlayView added over it. Construction
 * order matters: the controller component must exist before constraints and the check are anchored
 * to it. registerStore and releaseStore subscribe or unsubscribe this component and all its
 * children together. Each newState drives the check's visibility, the sound and fullscreen button
 * drawables, and the remaining-time view. A nested provider hands out this component with a
 * middleware that passes reward-timing updates to the overlay view.
 */
package com.zenvitec.buzzad.benefit.presentation.video.custom

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.zenvitec.buzzvideo.CustomOverlayProvider
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.controller.ControllerComponent
import com.zenvitec.buzzvideo.components.loading.LoadingComponent
import com.zenvitec.buzzvideo.components.thumbnail.ThumbnailComponent
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.RewardEvents
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.VideoAction

class CustomOverlayComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    store: Store<T>,
    videoPlayerOverlayView: VideoPlayerOverlayView
) : UiComponent, StoreSubscriber<T> {

    private val store: Store<T>
    private val videoPlayerOverlayView: VideoPlayerOverlayView
    /**
     * Children whose store registration follows this component's own: thumbnail, controller and
     * loading, in creation order.
     */
    private val childComponents: MutableList<UiComponent>
    /**
     * Assigned in createComponents, which runs first in init, so later init steps can use it.
     */
    private lateinit var thumbnailComponent: ThumbnailComponent<T>
    private lateinit var controllerComponent: ControllerComponent<T>
    private val rootContainer: ConstraintLayout
    /**
     * Assigned in addParticipatedCheck, the last init step. newState reads it, which is only
     * possible once construction has finished.
     */
    private lateinit var participatedCheck: View

    init {
        this.store = store
        this.videoPlayerOverlayView = videoPlayerOverlayView
        childComponents = ArrayList()
        val inflater: LayoutInflater = LayoutInflater.from(container.context)
        // The layout is inflated without attaching and then added explicitly, so the inflate
        // result is the ConstraintLayout itself.
        rootContainer = inflater.inflate(
            R.layout.bz_video_component_overlay,
            container,
            false
        ) as ConstraintLayout
        container.addView(rootContainer)

        // Components must be created before constraints are applied to their container ids.
        // addParticipatedCheck then anchors to the controller component's button barrier.
        createComponents(rootContainer)
        applyComponentConstraints(rootContainer)
        // The overlay view goes into the outer container after rootContainer, so it comes later in
        // that container's child order.
        setupOverlayButtons(container)
        addParticipatedCheck(rootContainer)
    }

    private fun createComponents(container: ViewGroup) {
        val thumbnailComponent: ThumbnailComponent<T> = ThumbnailComponent(container, store)
        childComponents.add(thumbnailComponent)
        this.thumbnailComponent = thumbnailComponent

        val controllerComponent: ControllerComponent<T> = ControllerComponent(container, store)
        childComponents.add(controllerComponent)
        this.controllerComponent = controllerComponent

        val loadingComponent: LoadingComponent<T> = LoadingComponent(container, store)
        childComponents.add(loadingComponent)
    }

    private fun setupOverlayButtons(container: ViewGroup) {
        // The overlay view gets a generated id when it has none.
        if (videoPlayerOverlayView.getId() == -1) {
            videoPlayerOverlayView.setId(ViewCompat.generateViewId())
        }

        videoPlayerOverlayView.getSoundButton()?.setOnClickListener(
            View.OnClickListener {
                // Toggles mute: a volume of exactly 0 becomes 1, and any other value, such as 0.4,
                // becomes 0.
                if (store.state.buzzVideoState().videoState.volume == 0f) {
                    store.dispatch(VideoAction.SetVolume(1f))
                } else {
                    store.dispatch(VideoAction.SetVolume(0f))
                }
            }
        )

        videoPlayerOverlayView.getFullscreenButton()?.setOnClickListener(
            View.OnClickListener {
                store.dispatch(ScreenAction.ClickFullscreenBtn)
            }
        )

        container.addView(
            videoPlayerOverlayView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    override val containerId: Int
        get() = rootContainer.id

    override fun registerStore() {
        store.subscribe(this)
        for (component in childComponents) {
            component.registerStore()
        }
    }

    override fun releaseStore() {
        store.unsubscribe(this)
        for (component in childComponents) {
            component.releaseStore()
        }
    }

    override fun newState(state: T) {
        val buzzVideoState: BuzzVideoState = state.buzzVideoState()
        // The check shows only while the controller is shown and the campaign is participated.
        // Either one false hides it.
        if (buzzVideoState.controllerState.controllerShown && buzzVideoState.campaignState.isParticipated) {
            participatedCheck.setVisibility(View.VISIBLE)
        } else {
            participatedCheck.setVisibility(View.GONE)
        }

        videoPlayerOverlayView.getSoundButton()?.let { soundButton ->
            soundButton.let {
                setDrawableResource(
                    it,
                    buzzVideoState.uiResourceState.videoUiConfig.soundVolumeSelectorResId
                )
                // Selected means unmuted, so a selector drawable can pick its icon from that
                // state.
                it.setSelected(buzzVideoState.videoState.volume != 0f)
            }
        }

        videoPlayerOverlayView.getFullscreenButton()?.let { fullscreenButton ->
            fullscreenButton.let {
                setDrawableResource(
                    it,
                    buzzVideoState.uiResourceState.videoUiConfig.fullscreenBtnResId
                )
            }
        }

        videoPlayerOverlayView.getRemainingTimeView()?.let { remainingTimeView ->
            remainingTimeView.let { remainingTimeView ->
                val minimumTime = buzzVideoState.campaignState.getMinimumTime(buzzVideoState.videoState.totalDuration)
                val participated = buzzVideoState.campaignState.isParticipated
                // Integer division floors the remaining time. With minimumTime 15000 and position
                // 9500, (5500)/1000 is 5 and the view shows. At position 14500, 500/1000 is 0 and
                // it hides, so the last partial second is never shown.
                val leftSeconds = (minimumTime - buzzVideoState.videoState.currentPosition) / 1000

                // A minimumTime of 3000 ms or less never shows the view, and neither does a
                // campaign already participated.
                if (!participated && (leftSeconds > 0) && minimumTime > 3000) {
                    remainingTimeView.setVisibility(View.VISIBLE)
                } else {
                    remainingTimeView.setVisibility(View.GONE)
                }
            }
        }
    }

    private fun addParticipatedCheck(rootViewContainer: ConstraintLayout) {
        val inflater: LayoutInflater = LayoutInflater.from(rootViewContainer.context)
        // attachToRoot is false, so inflate returns the inflated child, which is then added to
        // rootViewContainer. participatedCheck.id is the child's own id. Avoid refactoring this
        // without checking what view it holds.
        participatedCheck = inflater.inflate(
            R.layout.bz_video_check_box,
            rootViewContainer,
            false
        )
        // -1 is View.NO_ID. The check is given a generated id, as ConstraintSet needs one for
        // every child.
        if (participatedCheck.getId() == -1) {
            participatedCheck.setId(ViewCompat.generateViewId())
        }
        rootViewContainer.addView(participatedCheck)

        // Cloning copies the constraints of every existing child, so applyTo keeps them while
        // adding the check's.
        val constraintSet: ConstraintSet = ConstraintSet()
        constraintSet.clone(rootViewContainer)
        constraintSet.connect(
            participatedCheck.id, ConstraintSet.TOP,
            controllerComponent.bottomBarrierOfButtons.id,
            ConstraintSet.BOTTOM
        )
        constraintSet.connect(
            participatedCheck.id, ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START
        )
        constraintSet.connect(
            participatedCheck.id, ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END
        )
        constraintSet.connect(
            participatedCheck.id, ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )
        // The check is connected both to the barrier and to the parent bottom. A bias of 0 pins it
        // to the top of that space, directly under the buttons.
        constraintSet.setVerticalBias(participatedCheck.id, 0f)
        constraintSet.applyTo(rootViewContainer)
    }

    /**
     * An ImageView takes the resource as its image and has its background cleared. Any other view
     * takes the resource as its background. Below JELLY_BEAN the background is cleared with the
     * older setBackgroundDrawable call.
     */
    private fun setDrawableResource(view: View, drawableResourceId: Int) {
        if (view is ImageView) {
            view.setImageResource(drawableResourceId)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.background = null
            } else {
                view.setBackgroundDrawable(null)
            }
        } else {
            view.setBackgroundResource(drawableResourceId)
        }
    }

    /**
     * The thumbnail and controller containers are both tied to all four parent edges. The
     * controller also gets MATCH_CONSTRAINT width and height, so it stretches to fill the layout.
     */
    private fun applyComponentConstraints(rootViewContainer: ConstraintLayout) {
        val constraintSet: ConstraintSet = ConstraintSet()
        constraintSet.clone(rootViewContainer)

        // Apply constraints to thumbnail component
        constraintSet.connect(
            thumbnailComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
            ConstraintSet.TOP
        )
        constraintSet.connect(
            thumbnailComponent.containerId, ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START
        )
        constraintSet.connect(
            thumbnailComponent.containerId, ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END
        )
        constraintSet.connect(
            thumbnailComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )

        // Apply constraints to controller component
        constraintSet.connect(
            controllerComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
            ConstraintSet.TOP
        )
        constraintSet.connect(
            controllerComponent.containerId, ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START
        )
        constraintSet.connect(
            controllerComponent.containerId, ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END
        )
        constraintSet.connect(
            controllerComponent.containerId, ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )
        constraintSet.constrainWidth(
            controllerComponent.containerId,
            ConstraintSet.MATCH_CONSTRAINT
        )
        constraintSet.constrainHeight(
            controllerComponent.containerId,
            ConstraintSet.MATCH_CONSTRAINT
        )

        constraintSet.applyTo(rootViewContainer)
    }

    /**
     * The same overlay view instance is passed to every component this provider creates and to its
     * middleware.
     */
    class BenefitCustomOverlayProvider<T : BuzzVideoAppStateContainer> constructor(
        private val videoPlayerOverlayView: VideoPlayerOverlayView
    ) : CustomOverlayProvider<T> {

        override fun provideComponent(container: ViewGroup, store: Store<T>): UiComponent {
            return CustomOverlayComponent(container, store, videoPlayerOverlayView)
        }

        override fun provideMiddleware(): Middleware<T> {
            return CustomComponentMiddleware(videoPlayerOverlayView)
        }
    }

    class CustomComponentMiddleware<T : BuzzVideoAppStateContainer> constructor(
        private val videoPlayerOverlayView: VideoPlayerOverlayView
    ) : Middleware<T> {

        /**
         * Only RewardProgressLeftTimeChanged is handled. Duration, position and minimum time are
         * read from the store as it stands before the action is passed on, and every action,
         * handled or not, goes to next.
         */
        override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
            if (action is RewardEvents.RewardProgressLeftTimeChanged) {
                val totalDuration: Long = store.state.buzzVideoState().videoState.totalDuration
                val currentPosition: Long =
                    store.state.buzzVideoState().videoState.currentPosition
                val minimumTime: Long =
                    store.state.buzzVideoState().campaignState.getMinimumTime(totalDuration)
                videoPlayerOverlayView.onVideoPlayTimeUpdated(
                    totalDuration, currentPosition,
                    minimumTime
                )
            }
            next.dispatch(action)
        }
    }

    companion object {
        const val TAG = "CustomOverlayComponent"
    }
}
