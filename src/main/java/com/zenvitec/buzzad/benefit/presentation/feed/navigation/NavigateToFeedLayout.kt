/*
 * A LinearLayout that, when tapped, opens the feed for an explicitly set unit ID with a NATIVE
 * entry point carrying the native unit ID, then records a click event. It records one show event
 * after it first becomes visible. Unlike NativeToFeedLayout, it never falls back to the global
 * feed config, so both setUnitId and setNativeUnitId must be called before a click navigates. Both
 * events are tracked under unitId rather than nativeUnitId. Impression checks come from a pre-draw
 * listener that is registered only while the view is attached.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.navigation

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.core.view.ViewCompat

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog

import kotlin.ReplaceWith

@Deprecated(
    message = "Use NativeToFeedLayout instead",
    replaceWith = ReplaceWith(
        "NativeToFeedLayout(context, attrs, defStyleAttr)",
        imports = ["com.zenvitec.buzzad.benefit.presentation.feed.navigation.NativeToFeedLayout"],
    ),
)
class NavigateToFeedLayout : LinearLayout {
    private var nativeUnitId: String? = null
    private var unitId: String? = null
    /**
     * Becomes true after the first show event, and later pre-draw callbacks then skip the
     * visibility check.
     */
    private var impressed = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        setOnClickListener {
            // Both IDs are required, and the early return also skips click tracking.
            if (unitId == null || nativeUnitId == null) {
                BuzzLog.d(
                    TAG,
                    "Cannot navigate to Feed. Please set unitId and nativeUnitId.",
                )
                return@setOnClickListener
            }

            unitId?.let {
                val command = NavigateToFeedCommand(it)
                // The null check above ensures nativeUnitId is set here, so its text labels the
                // entry point.
                command.setEntryPoint(
                    EntryPoint(
                        type = EntryPoint.Type.NATIVE,
                        unitId = nativeUnitId.toString(),
                    ),
                )
                command.execute(context)
            }
            trackNativeClick()
        }
    }

    private val preDrawListener: ViewTreeObserver.OnPreDrawListener =
        createPreDrawListener()

    private fun createPreDrawListener(): ViewTreeObserver.OnPreDrawListener {
        return ViewTreeObserver.OnPreDrawListener {
            if (!impressed) checkImpression()
            return@OnPreDrawListener true
        }
    }

    private fun trackNativeClick() {
        // Keyed by the feed unit ID, whereas NativeToFeedLayout keys the same events by
        // nativeUnitId.
        unitId?.let {
            FeedEventTracker(it).trackEvent(
                FeedEventTracker.EventType.NATIVE_CLICK,
                FeedEventTracker.EventName.FEED_ENTRY,
            )
        }
    }

    private fun trackNativeShow() {
        unitId?.let {
            FeedEventTracker(it).trackEvent(
                FeedEventTracker.EventType.NATIVE_SHOW,
                FeedEventTracker.EventName.FEED_ENTRY,
            )
        }
    }

    private fun checkImpression() {
        val visibleRect = Rect()
        // Any failed condition leaves impressed false, so the check repeats on every later
        // pre-draw until it passes.
        if (ViewCompat.isAttachedToWindow(this) &&
            isShown &&
            getGlobalVisibleRect(
                visibleRect,
            ) &&
            hasWindowFocus()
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
        // Removing the same instance that onAttachedToWindow added stops a detached view from
        // getting pre-draw callbacks.
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    fun setNativeUnitId(nativeUnitId: String) {
        this.nativeUnitId = nativeUnitId
    }

    fun setUnitId(unitId: String) {
        this.unitId = unitId
    }

    companion object {
        private const val TAG = "NavigateToFeedLayout"
    }
}
