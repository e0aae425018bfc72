/*
 * Builds the video overlay as a ConstraintLayout, fills it with child components and positions
 * their views with one ConstraintSet. The init order is fixed: add the root, let each child add
 * its own view into the root, then apply constraints by the ids of those views. The overlay
 * renders nothing itself; registerStore and releaseStore subscribe or unsubscribe it and then
 * forward the call to every child in creation order. Button margins are declared in dp and
 * converted to pixels with the root's display density.
 */
package com.zenvitec.buzzvideo.components.overlay

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.back.BackButtonComponent
import com.zenvitec.buzzvideo.components.controller.ControllerComponent
import com.zenvitec.buzzvideo.components.fullscreen.FullscreenButtonComponent
import com.zenvitec.buzzvideo.components.landing.LandingButtonComponent
import com.zenvitec.buzzvideo.components.loading.LoadingComponent
import com.zenvitec.buzzvideo.components.reward.RewardProgressContainerComponent
import com.zenvitec.buzzvideo.components.sound.SoundComponent
import com.zenvitec.buzzvideo.components.thumbnail.ThumbnailComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class OverlayComponent<T : BuzzVideoAppStateContainer>(container: ViewGroup, private val store: Store<T>) :
    UiComponent, StoreSubscriber<T> {

    companion object {
        const val TAG = "OverlayComponent"

        /**
         * Margins in dp, turned into pixels by dpToPx when the constraints are built.
         */
        const val BACK_BUTTON_MARGIN_DP = 8
        const val FULLSCREEN_BUTTON_MARGIN_DP = 8
        const val LANDING_BUTTON_MARGIN_DP = 8
        const val REWARD_PROGRESS_MARGIN_DP = 8
        const val SOUND_BUTTON_MARGIN_DP = 8
    }

    /**
     * Holds the children in creation order, which is also the order they are registered and
     * released.
     */
    private val components = ArrayList<UiComponent>()

    /**
     * Assigned in createComponents; applyConstraints reads them, so it must run afterwards or the
     * access throws.
     */
    private lateinit var thumbnailComponent: ThumbnailComponent<T>
    private lateinit var controllerComponent: ControllerComponent<T>
    private lateinit var soundComponent: SoundComponent<T>
    private lateinit var fullscreenButtonComponent: FullscreenButtonComponent<T>
    private lateinit var rewardProgressContainerComponent: RewardProgressContainerComponent<T>
    private lateinit var backButtonComponent: BackButtonComponent<T>
    private lateinit var landingButtonComponent: LandingButtonComponent<T>

    private val rootLayout: ConstraintLayout = LayoutInflater.from(container.context)
        .inflate(R.layout.bz_video_component_overlay, container, false) as ConstraintLayout

    init {
        // Children add their views to rootLayout during construction, so applyConstraints can only
        // find those views after createComponents.
        container.addView(rootLayout)
        createComponents(rootLayout)
        applyConstraints(rootLayout)
    }

    private fun createComponents(container: ViewGroup) {
        // Each child is stored both in the list, for store forwarding, and in a typed field, for
        // constraint lookup.
        ThumbnailComponent(container, store).run {
            components.add(this)
            thumbnailComponent = this
        }
        ControllerComponent(container, store).run {
            components.add(this)
            controllerComponent = this
        }
        SoundComponent(container, store).run {
            components.add(this)
            soundComponent = this
        }
        FullscreenButtonComponent(container, store).run {
            components.add(this)
            fullscreenButtonComponent = this
        }
        // The loading view gets no field and therefore no constraint from applyConstraints.
        LoadingComponent(container, store).run {
            components.add(this)
        }
        RewardProgressContainerComponent(container, store).run {
            components.add(this)
            rewardProgressContainerComponent = this
        }
        BackButtonComponent(container, store).run {
            components.add(this)
            backButtonComponent = this
        }
        LandingButtonComponent(container, store).run {
            components.add(this)
            landingButtonComponent = this
        }
    }

    override val containerId: Int get() {
        return rootLayout.id
    }

    /**
     * Left empty: the overlay subscribes, but each child draws its own part of the state.
     */
    override fun newState(state: T) {

    }

    /**
     * The overlay subscribes before its children, and releaseStore follows the same order.
     */
    override fun registerStore() {
        store.subscribe(this)
        components.forEach {
            it.registerStore()
        }
    }

    override fun releaseStore() {
        store.unsubscribe(this)
        components.forEach {
            it.releaseStore()
        }
    }

    private fun applyConstraints(rootViewContainer: ConstraintLayout) {
        // Cloning copies the root's current constraints, so the connect calls below add to the
        // inflated layout instead of replacing it.
        val set = ConstraintSet()
        set.clone(rootViewContainer)

        // The thumbnail is pinned to all four parent edges with no margin.
        set.connect(thumbnailComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(thumbnailComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(thumbnailComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(thumbnailComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        set.connect(controllerComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(controllerComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(controllerComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(controllerComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        // A size of 0 means match-constraint, so the controller stretches between its four edge
        // connections to fill the overlay.
        set.constrainWidth(controllerComponent.containerId, 0)
        set.constrainHeight(controllerComponent.containerId, 0)

        // Sound button sits in the bottom-start corner, 8 dp from both edges.
        set.connect(
            soundComponent.containerId,
            ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPx(SOUND_BUTTON_MARGIN_DP)
        )
        set.connect(
            soundComponent.containerId,
            ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dpToPx(SOUND_BUTTON_MARGIN_DP)
        )

        // Fullscreen button sits in the bottom-end corner.
        set.connect(
            fullscreenButtonComponent.containerId,
            ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPx(FULLSCREEN_BUTTON_MARGIN_DP)
        )
        set.connect(
            fullscreenButtonComponent.containerId,
            ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dpToPx(FULLSCREEN_BUTTON_MARGIN_DP)
        )

        // Reward progress is pinned to all four parent edges with no margin.
        set.connect(
            rewardProgressContainerComponent.containerId,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP
        )
        set.connect(
            rewardProgressContainerComponent.containerId,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START
        )
        set.connect(
            rewardProgressContainerComponent.containerId,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END
        )
        set.connect(
            rewardProgressContainerComponent.containerId,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )

        // Back button sits in the top-start corner.
        set.connect(
            backButtonComponent.containerId,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            dpToPx(BACK_BUTTON_MARGIN_DP)
        )
        set.connect(
            backButtonComponent.containerId,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            dpToPx(BACK_BUTTON_MARGIN_DP)
        )

        // Shares the bottom-end corner with the fullscreen button; wherever both components'
        // visibility rules set a value, at most one of the two is VISIBLE.
        set.connect(
            landingButtonComponent.containerId,
            ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dpToPx(LANDING_BUTTON_MARGIN_DP)
        )
        set.connect(
            landingButtonComponent.containerId,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            dpToPx(LANDING_BUTTON_MARGIN_DP)
        )

        // Nothing above changes the layout until the set is written back here.
        set.applyTo(rootViewContainer)
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; for example, density 1.33 gives 8
     * × 1.33 = 10.64, plus 0.5 is 11.14, which becomes 11.
     */
    private fun dpToPx(dp: Int): Int {
        val resources = rootLayout.resources
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }
}
