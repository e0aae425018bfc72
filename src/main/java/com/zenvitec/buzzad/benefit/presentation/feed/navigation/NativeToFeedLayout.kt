/*
 * Turns a LinearLayout into a feed entry point that opens the feed when tapped and reports one
 * show event once it is really visible. On a click, it resolves the feed unit ID, falling back to
 * the global FeedConfig if none was set. It then builds a NavigateToFeedCommand with a NATIVE
 * entry point that carries the native unit ID, executes it, and logs a click event. Impression
 * checks run from a pre-draw listener that is registered only while the view is attached. Both
 * events are keyed by the native unit ID, so setNativeUnitId must be called before anything is
 * tracked or navigated.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.navigation

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.core.view.ViewCompat

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog

/**
 * You must set [nativeUnitId] to navigate to the feed and to track the impression of this layout.
 *
 */
class NativeToFeedLayout : LinearLayout {
    private var nativeUnitId: String? = null
    private var feedUnitId: String? = null
    /**
     * Set once the show event fires and never reset, so detaching and reattaching the same view
     * does not report a second impression.
     */
    private var impressed = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setOnClickListener {
            val feedConfig =
                BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)
            // Uses the globally configured feed unit only when none was set, and keeps it in
            // feedUnitId for later clicks.
            if (feedUnitId == null) {
                feedUnitId = feedConfig?.unitId
            }
            // A missing native unit ID also blocks navigation, and because of the early return the
            // click is not tracked either.
            if (feedUnitId == null || nativeUnitId == null) {
                BuzzLog.d(
                    TAG,
                    "Cannot navigate to Feed. Please set unitId and nativeUnitId."
                )
                return@setOnClickListener
            }

            feedUnitId?.let {
                val command = NavigateToFeedCommand(it)
                command.setEntryPoint(
                    EntryPoint(
                        type = EntryPoint.Type.NATIVE,
                        unitId = nativeUnitId.toString()
                    )
                )
                command.execute(context)
            }
            trackNativeClick()
        }
    }

    /**
     * A single instance per view, so onDetachedFromWindow removes exactly the listener that
     * onAttachedToWindow added.
     */
    private val preDrawListener: ViewTreeObserver.OnPreDrawListener =
        createPreDrawListener()

    private fun createPreDrawListener(): ViewTreeObserver.OnPreDrawListener {
        return ViewTreeObserver.OnPreDrawListener {
            if (!impressed) checkImpression()
            // Returning true lets the frame draw normally; the listener only observes.
            return@OnPreDrawListener true
        }
    }

    private fun trackNativeClick() {
        nativeUnitId?.let {
            FeedEventTracker(it).trackEvent(
                FeedEventTracker.EventType.NATIVE_CLICK,
                FeedEventTracker.EventName.FEED_ENTRY
            )
        }
    }

    private fun trackNativeShow() {
        nativeUnitId?.let {
            FeedEventTracker(it).trackEvent(
                FeedEventTracker.EventType.NATIVE_SHOW,
                FeedEventTracker.EventName.FEED_ENTRY
            )
        }
    }

    private fun checkImpression() {
        val visibleRect = Rect()
        // All four must hold: the view is attached, it and its ancestors are shown, some part is
        // on screen, and the window has focus. If any fails, impressed stays false and the check
        // runs again on the next pre-draw.
        if (ViewCompat.isAttachedToWindow(this) && isShown && getGlobalVisibleRect(
                visibleRect
            ) && hasWindowFocus()
        ) {
            trackNativeShow()
            impressed = true
        }
    }

    override fun onAttachedToWindow() {
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    /**
     * The setter function for nativeUnitId.
     *
     * @param nativeUnitId the ID of the native unit
     */
    fun setNativeUnitId(nativeUnitId: String) {
        this.nativeUnitId = nativeUnitId
    }

    @Deprecated(
        message = "This method is no longer needed",
    )
    fun setFeedUnitId(feedUnitId: String) {
        this.feedUnitId = feedUnitId
    }

    companion object {
        private const val TAG = "NativeToFeedLayout"
    }
}
