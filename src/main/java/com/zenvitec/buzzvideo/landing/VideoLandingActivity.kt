/*
 * Runs a full-screen video landing screen that is driven by a shared Redux-style store. onCreate
 * reads an integer key from the intent and fetches the matching landing data. It injects the
 * store, player and caller from that data's component, builds the video surface, finished panel,
 * overlay and web view components inside one ConstraintLayout, and hands the TextureView to the
 * store. Between onStart and onStop the activity and the components in uiComponents stay
 * subscribed. Each new state picks a screen orientation and a layout from the campaign's overlay
 * display type. Later lifecycle callbacks send visibility, pause and autoplay actions, and
 * onDestroy releases the landing data unless injection failed.
 */
package com.zenvitec.buzzvideo.landing

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.finished.FinishedPanelComponent
import com.zenvitec.buzzvideo.components.overlay.OverlayComponent
import com.zenvitec.buzzvideo.components.surface.VideoSurfaceComponent
import com.zenvitec.buzzvideo.components.webview.WebViewComponent
import com.zenvitec.buzzvideo.di.BuzzVideoComponent
import com.zenvitec.buzzvideo.di.Injections
import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.UpdateVisibilityAction
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.lib.BuzzLog
import javax.inject.Inject

class VideoLandingActivity : AppCompatActivity(), StoreSubscriber<BuzzVideoAppState> {

    @Inject lateinit var store: Store<BuzzVideoAppState>
    @Inject lateinit var player: VideoPlayer
    /**
     * Told in onDestroy that the landing has ended, after the landing data has been released.
     */
    @Inject lateinit var videoLandingCaller: VideoLandingCaller<BuzzVideoAppState>

    private lateinit var buzzVideoComponent: BuzzVideoComponent
    private lateinit var textureView: TextureView

    private lateinit var videoSurfaceComponent: VideoSurfaceComponent<BuzzVideoAppState>
    private lateinit var finishedPanelComponent: FinishedPanelComponent<BuzzVideoAppState>
    private lateinit var overlayComponent: OverlayComponent<BuzzVideoAppState>
    private lateinit var webViewComponent: WebViewComponent<BuzzVideoAppState>

    private lateinit var videoRootView: ConstraintLayout
    /**
     * Set when injectDependencies throws. Finishing inside onCreate sends the activity straight to
     * onDestroy, so only onDestroy checks this flag before it touches the injected lateinit
     * fields.
     */
    private var injectionFailed = false

    /**
     * Holds the surface, finished panel and overlay components, which register with the store in
     * onStart and release it in onStop. The web view component is not in this list; it is driven
     * only by pause, resume, show and hide.
     */
    private val uiComponents: MutableList<UiComponent> = mutableListOf()
    /**
     * Stays -1 when the intent has no EXTRA_LANDING_KEY. If the map has no entry for the key,
     * injection throws and the activity finishes.
     */
    private var landingKey: Int = -1

    /**
     * Called before super.onCreate because requestWindowFeature must come before setContentView.
     * The flags let the screen appear over the lock screen, dismiss the keyguard and hide the
     * status bar.
     */
    private fun configureWindow() {
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // From API 19 onward, immersive sticky keeps the navigation bar hidden after a swipe. On
        // older versions HIDE_NAVIGATION alone is used, and the bar comes back on any touch.
        window.decorView.systemUiVisibility = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                @Suppress("DEPRECATION")
                (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
            else -> {
                @Suppress("DEPRECATION")
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        }
    }

    /**
     * super is not called, so the activity closes only if whatever handles ClickBackBtn in the
     * store acts on the passed activity.
     */
    override fun onBackPressed() {
        store.dispatch(ScreenAction.ClickBackBtn(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        configureWindow()
        super.onCreate(savedInstanceState)
        landingKey = intent.getIntExtra("EXTRA_LANDING_KEY", -1)
        // Catches any Throwable, which covers both the NullPointerException thrown for missing
        // data and errors raised by the component's inject call.
        try {
            injectDependencies(landingKey)
        } catch (e: Throwable) {
            BuzzLog.e("VideoLandingActivity", "Dependency injection is failed", e)
            injectionFailed = true
            finish()
            return
        }

        // Built in code rather than in the layout, and given a generated id so it can be told
        // apart from other views once the surface component places it in the container.
        textureView = TextureView(this).also {
            it.id = ViewCompat.generateViewId()
        }

        setContentView(R.layout.bz_video_activity_video_landing)
        val rootView = findViewById<LinearLayout>(R.id.rootView)
        videoRootView = findViewById(R.id.videoRootView)
        createComponents(videoRootView)
        // Runs only after createComponents, so the components already exist when the store first
        // hears that the overlay was created and receives the view to render video into.
        store.dispatch(LandingAction.VideoOverlayCreated)
        store.dispatch(VideoAction.SetVideoView(textureView))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Returns early after an injection failure, because store, videoLandingCaller and the
        // landing entry were never set up.
        if (injectionFailed) return
        store.dispatch(LandingAction.VideoOverlayDestroyed)
        // Removes this key's entry from the map, so an intent that reuses the key later fails
        // injection and finishes at once.
        Injections.releaseLandingData(landingKey)
        videoLandingCaller.onLandingFinish()
    }

    override fun onPause() {
        super.onPause()
        // Marks the screen hidden and pauses playback before pausing the web view.
        store.dispatch(UpdateVisibilityAction(false))
        store.dispatch(VideoAction.Pause)
        webViewComponent.pause()
    }

    override fun onResume() {
        super.onResume()
        store.dispatch(UpdateVisibilityAction(true))
        // AutoPlay is sent on every resume, including the first one after onCreate, so playback
        // restarts whenever the screen comes back to the foreground.
        store.dispatch(VideoAction.AutoPlay)
        webViewComponent.resume()
    }

    override fun onStart() {
        super.onStart()
        // The subscription lasts only from onStart to onStop, so newState is never delivered while
        // the activity is stopped.
        store.subscribe(this)
        uiComponents.forEach {
            it.registerStore()
        }
    }

    override fun onStop() {
        super.onStop()
        store.unsubscribe(this)
        uiComponents.forEach {
            it.releaseStore()
        }
    }

    /**
     * Maps the campaign's overlay display type to an orientation and a layout. LandscapeFullscreen
     * gives landscape and fullscreen, and PortraitFullscreen gives portrait and fullscreen.
     * LandscapeInPortrait switches between landscape fullscreen and the portrait video-above-web
     * layout based on the expanded flag. Any other type leaves orientation and layout unchanged.
     */
    override fun newState(state: BuzzVideoAppState) {
        val overlayDisplayType = state.buzzVideoState.campaignState.overlayDisplayType

        when (overlayDisplayType) {
            OverlayDisplayType.LandscapeFullscreen -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                applyFullscreenConstraints(videoRootView)
            }
            OverlayDisplayType.PortraitFullscreen -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                applyFullscreenConstraints(videoRootView)
            }
            OverlayDisplayType.LandscapeInPortrait -> {
                // This check reads store.state instead of the state argument.
                if (store.state.buzzVideoState.fullscreenState.isExpanded) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    applyFullscreenConstraints(videoRootView)
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    applyPortraitConstraints(videoRootView)
                }
            }
            else -> {}
        }
    }

    private fun injectDependencies(landingKey: Int) {
        val landingData = Injections.landingDataMap[landingKey] as LandingData?
            ?: throw NullPointerException("Landing data is null. landing key = $landingKey, data: ${Injections.landingDataMap}")
        buzzVideoComponent = landingData.buzzVideoComponent
        buzzVideoComponent.inject(this)
    }

    /**
     * Every component is placed into the same container. Only the first three are added to
     * uiComponents.
     */
    private fun createComponents(container: ViewGroup) {
        videoSurfaceComponent = VideoSurfaceComponent(container, textureView, store).also {
            uiComponents.add(it)
        }
        finishedPanelComponent = FinishedPanelComponent(container, store).also {
            uiComponents.add(it)
        }
        overlayComponent = OverlayComponent(container, store).also {
            uiComponents.add(it)
        }
        webViewComponent = WebViewComponent(container, store)
    }

    /**
     * Clones the current constraints so that views not named here keep theirs. The video container
     * is pinned to all four parent edges. The overlay and finished panel are pinned to the video
     * container's edges, with MATCH_CONSTRAINT height, so they cover it exactly. The web view's
     * constraints are cleared and the view is hidden.
     */
    private fun applyFullscreenConstraints(rootViewContainer: ConstraintLayout) {
        val set = ConstraintSet()
        set.clone(rootViewContainer)

        set.clear(videoSurfaceComponent.containerId)
        set.connect(videoSurfaceComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(videoSurfaceComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(videoSurfaceComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(videoSurfaceComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        set.connect(overlayComponent.containerId, ConstraintSet.TOP, videoSurfaceComponent.containerId, ConstraintSet.TOP)
        set.connect(overlayComponent.containerId, ConstraintSet.START, videoSurfaceComponent.containerId, ConstraintSet.START)
        set.connect(overlayComponent.containerId, ConstraintSet.END, videoSurfaceComponent.containerId, ConstraintSet.END)
        set.connect(overlayComponent.containerId, ConstraintSet.BOTTOM, videoSurfaceComponent.containerId, ConstraintSet.BOTTOM)
        set.constrainHeight(overlayComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

        set.connect(finishedPanelComponent.containerId, ConstraintSet.TOP, videoSurfaceComponent.containerId, ConstraintSet.TOP)
        set.connect(finishedPanelComponent.containerId, ConstraintSet.START, videoSurfaceComponent.containerId, ConstraintSet.START)
        set.connect(finishedPanelComponent.containerId, ConstraintSet.END, videoSurfaceComponent.containerId, ConstraintSet.END)
        set.connect(finishedPanelComponent.containerId, ConstraintSet.BOTTOM, videoSurfaceComponent.containerId, ConstraintSet.BOTTOM)
        set.constrainHeight(finishedPanelComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

        set.clear(webViewComponent.containerId)
        webViewComponent.hide()

        set.applyTo(rootViewContainer)
    }

    /**
     * The "H, 16:9" ratio makes the video's height follow its width. For example, a 1080 px wide
     * screen gives 1080 × 9 / 16 = 607.5 px of height. The overlay and finished panel again match
     * the video container's bounds.
     */
    private fun applyPortraitConstraints(rootViewContainer: ConstraintLayout) {
        val set = ConstraintSet()
        set.clone(rootViewContainer)

        // Video at the top with a 16:9 ratio
        set.clear(videoSurfaceComponent.containerId)
        set.connect(videoSurfaceComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(videoSurfaceComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(videoSurfaceComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.constrainWidth(videoSurfaceComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
        set.constrainHeight(videoSurfaceComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
        set.setDimensionRatio(videoSurfaceComponent.containerId, "H, 16:9")

        set.connect(overlayComponent.containerId, ConstraintSet.TOP, videoSurfaceComponent.containerId, ConstraintSet.TOP)
        set.connect(overlayComponent.containerId, ConstraintSet.START, videoSurfaceComponent.containerId, ConstraintSet.START)
        set.connect(overlayComponent.containerId, ConstraintSet.END, videoSurfaceComponent.containerId, ConstraintSet.END)
        set.connect(overlayComponent.containerId, ConstraintSet.BOTTOM, videoSurfaceComponent.containerId, ConstraintSet.BOTTOM)
        set.constrainHeight(overlayComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

        set.connect(finishedPanelComponent.containerId, ConstraintSet.TOP, videoSurfaceComponent.containerId, ConstraintSet.TOP)
        set.connect(finishedPanelComponent.containerId, ConstraintSet.START, videoSurfaceComponent.containerId, ConstraintSet.START)
        set.connect(finishedPanelComponent.containerId, ConstraintSet.END, videoSurfaceComponent.containerId, ConstraintSet.END)
        set.connect(finishedPanelComponent.containerId, ConstraintSet.BOTTOM, videoSurfaceComponent.containerId, ConstraintSet.BOTTOM)
        set.constrainHeight(finishedPanelComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

        // Web view fills the space below the video
        set.clear(webViewComponent.containerId)
        // The web view runs from the video's bottom edge to the parent's bottom edge with
        // MATCH_CONSTRAINT height. On a 1080 × 1920 screen it therefore gets about 1920 − 607.5 =
        // 1312 px. It is then shown, reversing the hide done in fullscreen.
        set.connect(webViewComponent.containerId, ConstraintSet.TOP, videoSurfaceComponent.containerId, ConstraintSet.BOTTOM)
        set.connect(webViewComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(webViewComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(webViewComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.constrainHeight(webViewComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
        webViewComponent.show()

        set.applyTo(rootViewContainer)
    }

    companion object
}
