/*
 * Hosts a video player inside a ConstraintLayout and drives it entirely by dispatching actions to
 * a Redux-style store. The constructor arguments are fed into a Dagger component, which injects
 * the store, the player and the autoplay checker into this view during init. Init then builds the
 * surface, finished-panel and overlay components and stretches each one over the whole view.
 * Attaching to a window subscribes the view and its components to the store and loads the video;
 * detaching stops, releases and unsubscribes in the reverse order. The public methods turn host
 * calls into store actions, and several of them do nothing while the state says the view is landed
 * to the video overlay.
 */
package com.zenvitec.buzzvideo

import android.content.Context
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.zenvitec.buzzvideo.auth.DefaultVideoAuthManager
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.finished.FinishedPanelComponent
import com.zenvitec.buzzvideo.components.overlay.OverlayComponent
import com.zenvitec.buzzvideo.components.surface.VideoSurfaceComponent
import com.zenvitec.buzzvideo.di.BuzzVideoComponent
import com.zenvitec.buzzvideo.di.DaggerBuzzVideoComponent
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase
import com.zenvitec.buzzvideo.landing.LandingData
import com.zenvitec.buzzvideo.landing.LandingManager
import com.zenvitec.buzzvideo.landing.VideoLandingCaller
import com.zenvitec.buzzvideo.model.VideoUiConfig
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.CallingStateAction
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.ConfigAction
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.StateAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.UiResourceAction
import com.zenvitec.buzzvideo.redux.UpdateVisibilityAction
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.AutoPlayChecker
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

/**
 * The view itself is passed twice to the DI factory, once for each role it plays, alongside both
 * listener wrappers.
 */
class BuzzVideoView(
    context: Context,
    private val initialBuzzVideoAppState: BuzzVideoAppState,
    private val requestRewardPostbackUsecase: RequestRewardPostbackUsecase,
    private val requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
    private val requestEventUrlsUsecase: RequestEventUrlsUsecase,
    private val landingBrowserUsecase: LandingBrowserUsecase,
    private val customOverlayProvider: CustomOverlayProvider<BuzzVideoAppState>?,
    private val videoClickChecker: VideoClickChecker,
    private val videoAuthManager: VideoAuthManager = DefaultVideoAuthManager(),
) : ConstraintLayout(context), StoreSubscriber<BuzzVideoAppState>, VideoLandingCaller<BuzzVideoAppState>,
    ExoVideoPlayer.AdViewProvider, VideoEventListenerWrapper.Provider, VideoRewardEventListenerWrapper.Provider {
    /**
     * The DI component receives the application context, not the view's own context.
     */
    private val appContext: Context = context.applicationContext
    /**
     * These lateinit fields are set only in createComponents. applyConstraints reads them, so it
     * must run after createComponents.
     */
    private lateinit var videoSurfaceComponent: VideoSurfaceComponent<BuzzVideoAppState>
    private lateinit var overlayComponent: UiComponent
    private lateinit var finishedPanelComponent: FinishedPanelComponent<BuzzVideoAppState>

    /**
     * Holds every created component in creation order. It is walked on attach to register the
     * components with the store and on detach to release them.
     */
    private val uiComponents = mutableListOf<UiComponent>()
    /**
     * The id is generated so the view can be referenced by ID. The same instance is handed to the
     * store in initializeVideo and again in onLandingFinish.
     */
    private val videoTextureView = TextureView(context).apply { id = ViewCompat.generateViewId() }

    /**
     * Both wrappers take this view as their provider. Kotlin runs property initializers in
     * declaration order, so these wrappers and appContext must stay above diComponent, whose
     * initializer reads them.
     */
    private val videoEventListenerWrapper: VideoEventListener = VideoEventListenerWrapper(this)
    private val videoRewardEventListenerWrapper: VideoRewardEventListener = VideoRewardEventListenerWrapper(this)

    /* For DI */
    private val diComponent: BuzzVideoComponent = DaggerBuzzVideoComponent.factory().create(
        appContext,
        initialBuzzVideoAppState,
        requestRewardPostbackUsecase,
        requestClickAndFetchVideoItemUsecase,
        requestEventUrlsUsecase,
        landingBrowserUsecase,
        customOverlayProvider,
        videoClickChecker,
        videoAuthManager,
        this,
        this,
        videoEventListenerWrapper,
        videoRewardEventListenerWrapper,
    )

    /**
     * Store, player and autoPlayChecker stay unset until diComponent.inject runs in init. Touching
     * them earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var store: Store<BuzzVideoAppState>

    @Inject
    lateinit var player: VideoPlayer

    @Inject
    lateinit var autoPlayChecker: AutoPlayChecker

    /**
     * These listeners are null until the host assigns them. The provide methods below return
     * whatever they hold at the time they are called.
     */
    var videoEventListener: VideoEventListener? = null

    var videoRewardEventListener: VideoRewardEventListener? = null

    /**
     * Injection must come first, because createComponents passes the injected store to every
     * component.
     */
    init {
        /* DI */
        diComponent.inject(this)

        /* UI Components */
        createComponents(this)
        applyConstraints(this)
    }

    /**
     * No extra overlay views are reported to the player.
     */
    override fun getAdOverlayViews(): Array<View> = arrayOf()

    /**
     * Valid only while the view has a ViewGroup parent. With a null parent, this cast throws.
     */
    override fun getAdViewGroup(): ViewGroup = parent as ViewGroup

    /**
     * The view subscribes but ignores each state. The UI reacts to state through the registered
     * components instead.
     */
    override fun newState(state: BuzzVideoAppState) = Unit

    /**
     * The view and its components are subscribed before any video action is dispatched, so they
     * are already listening when those actions change state.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        BuzzLog.d(TAG, "onAttachedToWindow() called.")
        // Stores
        store.subscribe(this)
        uiComponents.forEach { it.registerStore() }

        // For Video
        initializeVideo()
        // The calling-state checker starts only after the video has been initialized and given its
        // surface.
        store.dispatch(CallingStateAction.StartCallingStateChecker)
    }

    /**
     * This mirrors onAttachedToWindow in reverse. The checker is stopped and the video released
     * while the store subscriptions are still active.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BuzzLog.d(TAG, "onDetachedFromWindow() called.")
        // VideoPlayer
        store.dispatch(CallingStateAction.StopCallingStateChecker)
        releaseVideo()

        // Store
        store.unsubscribe(this)
        uiComponents.forEach { it.releaseStore() }
    }

    /**
     * When landing ends, the texture view is re-bound to the player, the state is marked visible,
     * and autoplay is requested.
     */
    override fun onLandingFinish() {
        store.dispatch(VideoAction.SetVideoView(videoTextureView))
        store.dispatch(UpdateVisibilityAction(true))
        store.dispatch(VideoAction.AutoPlay)
    }

    override fun onLandingRequested() = Unit

    override fun onLandingStart() {
        // The landing screen is keyed by this view's hashCode and receives this same DI component.
        LandingManager.startLandingActivity(context, getViewHash(), LandingData(diComponent))
    }

    override fun providesVideoEventListener(): VideoEventListener? = videoEventListener

    override fun providesVideoRewardEventListener(): VideoRewardEventListener? {
        return videoRewardEventListener
    }

    /**
     * Returns false without consulting the checker while landed. Otherwise it passes five state
     * values to the checker and dispatches AutoPlay only when the checker agrees. The return value
     * tells the caller whether AutoPlay was dispatched.
     */
    fun autoPlayVideoIfNotLanded(): Boolean {
        if (store.state.buzzVideoState.landingState.isLandedToVideoOverlay) {
            return false
        }
        val autoPlayType = store.state.buzzVideoState.configState.autoPlayType
        val autoPlayEnabled = store.state.buzzVideoState.configState.autoPlayEnabled
        val isParticipated = store.state.buzzVideoState.campaignState.isParticipated
        val isFinished = store.state.buzzVideoState.videoState.isFinished
        val isVisible = store.state.buzzVideoState.visible
        val isAutoPlayAvailable = autoPlayChecker.isAutoPlayAvailable(
            context,
            autoPlayEnabled,
            autoPlayType,
            isParticipated,
            isFinished,
            isVisible,
        )
        if (isAutoPlayAvailable) {
            store.dispatch(VideoAction.AutoPlay)
        }

        return isAutoPlayAvailable
    }

    /**
     * This reads the store state directly, with no player query.
     */
    fun isVideoFinished(): Boolean = store.state.buzzVideoState.videoState.isFinished

    /**
     * Paused means started, not playing and not finished. For example, started=true,
     * playing=false, finished=false counts as paused. Once finished becomes true, both this method
     * and isVideoPlaying return false.
     */
    fun isVideoPaused(): Boolean = !store.state.buzzVideoState.videoState.isPlaying &&
        store.state.buzzVideoState.videoState.isStarted &&
        !store.state.buzzVideoState.videoState.isFinished

    fun isVideoPlaying(): Boolean = store.state.buzzVideoState.videoState.isPlaying &&
        store.state.buzzVideoState.videoState.isStarted &&
        !store.state.buzzVideoState.videoState.isFinished

    /**
     * The store handles the fullscreen transition as if the fullscreen button had been clicked.
     */
    fun landingToFullscreenVideo() {
        store.dispatch(ScreenAction.ClickFullscreenBtn)
    }

    fun pauseVideoIfNotLanded() {
        if (!store.state.buzzVideoState.landingState.isLandedToVideoOverlay) {
            store.dispatch(VideoAction.Pause)
        }
    }

    /**
     * Order matters here. The old video is stopped before the whole state is replaced, and then
     * loading and volume read from updatedState rather than from the store.
     */
    fun resetByState(updatedState: BuzzVideoState) {
        store.dispatch(VideoAction.Stop)
        store.dispatch(StateAction.UpdateBuzzVideoState(updatedState))
        store.dispatch(VideoAction.LoadFromTag(updatedState.campaignState.vastTag))
        store.dispatch(VideoAction.SetVolume(updatedState.videoState.volume))
    }

    /**
     * The value goes straight into config state, where autoPlayVideoIfNotLanded later reads it.
     */
    fun updateAutoPlayEnabled(isAutoPlayManually: Boolean) {
        store.dispatch(ConfigAction.SetAutoPlayEnabled(isAutoPlayManually))
    }

    /**
     * Each field is dispatched as a separate action. Finish is sent only when isFinished is true.
     * Passing false sends no action to undo an earlier finish.
     */
    fun updateCampaign(campaignId: Long, isParticipated: Boolean, clickBeacons: Collection<String>, extra: Map<String, String>, payload: String, initVolume: Float, isFinished: Boolean) {
        store.dispatch(CampaignAction.SetId(campaignId))
        store.dispatch(CampaignAction.SetIsParticipated(isParticipated))
        store.dispatch(CampaignAction.SetClickBeacons(clickBeacons))
        store.dispatch(CampaignAction.SetExtra(extra))
        store.dispatch(CampaignAction.SetPayload(payload))
        store.dispatch(VideoAction.SetVolume(initVolume))
        if (isFinished) {
            store.dispatch(VideoAction.Finish)
        }
    }

    /**
     * The store forwards the config to the UI through state; the view keeps no copy.
     */
    fun updateVideoUiConfig(videoUiConfig: VideoUiConfig) {
        store.dispatch(UiResourceAction.SetVideoUiConfig(videoUiConfig))
    }

    /**
     * While the view is landed, visibility updates from the host are dropped, so they cannot
     * override the landing flow.
     */
    fun updateVisibilityIfNotLanded(newVisibility: Boolean) {
        if (!store.state.buzzVideoState.landingState.isLandedToVideoOverlay) {
            store.dispatch(UpdateVisibilityAction(newVisibility))
        }
    }

    companion object {
        /**
         * This is the tag for all BuzzLog calls in this class.
         */
        const val TAG = "BuzzVideoView"
    }

    /** video UI component들을 생성하고 uiComponents에 등록한다 */
    private fun createComponents(container: ViewGroup) {
        // The surface is created first, then the finished panel, then the overlay. uiComponents
        // keeps that order for register and release.
        VideoSurfaceComponent(container, videoTextureView, store).also {
            uiComponents.add(it)
            videoSurfaceComponent = it
        }

        FinishedPanelComponent(container, store).also {
            uiComponents.add(it)
            finishedPanelComponent = it
        }

        // A custom overlay is used only when a provider exists and returns a component. Otherwise
        // the default OverlayComponent fills the slot, so overlayComponent is always assigned.
        val customOverlay = customOverlayProvider?.run { provideComponent(container, store) }

        if (customOverlay != null) {
            uiComponents.add(customOverlay)
            overlayComponent = customOverlay
        } else {
            OverlayComponent(container, store).also {
                uiComponents.add(it)
                overlayComponent = it
            }
        }
    }

    /**
     * VideoView constraints 설정
     *
     * 레이아웃 바뀌면 아래 constraint 바꿔주면 된다.
     */
    private fun applyConstraints(rootViewContainer: ConstraintLayout) {
        // Cloning copies the constraints the children already have. The connects below then pin
        // each of the three component containers to all four parent edges before applyTo writes
        // the result back.
        val constraints = ConstraintSet()
        constraints.clone(rootViewContainer)

        // VideoView를 BuzzVideoContainer 안에 꽉 차게 한다.
        constraints.connect(
            videoSurfaceComponent.containerId,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
        )
        constraints.connect(
            videoSurfaceComponent.containerId,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
        )
        constraints.connect(
            videoSurfaceComponent.containerId,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
        )
        constraints.connect(
            videoSurfaceComponent.containerId,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
        )

        // OverlayView를 BuzzVideoContainer 안에 꽉 차게 한다.
        constraints.connect(
            overlayComponent.containerId,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
        )
        constraints.connect(
            overlayComponent.containerId,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
        )
        constraints.connect(
            overlayComponent.containerId,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
        )
        constraints.connect(
            overlayComponent.containerId,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
        )

        // The finished panel also fills the whole view, like the surface and the overlay.
        constraints.connect(
            finishedPanelComponent.containerId,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
        )
        constraints.connect(
            finishedPanelComponent.containerId,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
        )
        constraints.connect(
            finishedPanelComponent.containerId,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
        )
        constraints.connect(
            finishedPanelComponent.containerId,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
        )

        constraints.applyTo(rootViewContainer)
    }

    /**
     * The identity hash, used only as the key for the landing screen.
     */
    private fun getViewHash() = hashCode()

    /**
     * Init comes first. The tag and volume are then read from the current state, and the texture
     * view is attached last.
     */
    private fun initializeVideo() {
        store.dispatch(VideoAction.Init)
        store.dispatch(VideoAction.LoadFromTag(store.state.buzzVideoState.campaignState.vastTag))
        store.dispatch(VideoAction.SetVolume(store.state.buzzVideoState.videoState.volume))
        store.dispatch(VideoAction.SetVideoView(videoTextureView))
    }

    private fun releaseVideo() {
        // The release itself is left to the store, which dispatches it to its handlers.
        store.dispatch(VideoAction.Release)
    }
}
