/*
 * Shows a clickable container that opens the feed for the configured unit and reports show and
 * click events. Construction reads the feed config from the BuzzAdBenefitBase instance and throws
 * if it is absent, then registers a pre-draw listener, a click listener and a tap detector. On
 * each pre-draw it checks attachment, visibility, on-screen area and window focus; the first time
 * all of these pass, a show event is tracked and the listener removes itself. A click or a
 * confirmed single tap tracks a click, builds a FeedHandler the first time, then navigates to the
 * feed.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.navigation.NavigateToFeedCommand
import com.zenvitec.lib.BuzzLog

public class FeedEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val feedConfig: FeedConfig

    // The feed handler is created only on the first click
    private var shouldCreateFeedHandler = true
    private val eventTracker: FeedEventTracker
    /**
     * Property initializers run in declaration order, so this exists before init registers it; the
     * same instance is needed to remove it later.
     */
    private val preDrawListener = createPreDrawListener()
    private val gestureDetector: GestureDetectorCompat
    /**
     * Also initialized before init hands it to the gesture detector; a confirmed single tap runs
     * the same path as a click.
     */
    private val gestureListener: GestureDetector.SimpleOnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                this@FeedEntryView.handleClick()
                return super.onSingleTapConfirmed(e)
            }
        }

    public var feedEntryViewName: String? = null

    init {
        this.feedEntryViewName = this.parseFeedEntryViewName(context, attrs)
        // Without a feed config the else branch throws, so the view cannot be constructed.
        val config = BuzzAdBenefitBase.getInstance().config.feedConfig as FeedConfig?
        if (config != null) {
            this.feedConfig = config
            this.eventTracker = FeedEventTracker(this.feedConfig.unitId)
            this.viewTreeObserver.addOnPreDrawListener(this.preDrawListener)
            this.setOnClickListener {
                BuzzLog.d(TAG, "onClick $this ")
                handleClick()
            }

            this.gestureDetector = GestureDetectorCompat(context, this.gestureListener)
        } else {
            throw IllegalStateException("Default feed config is not set. Please set feed config using BuzzAdBenefitConfig.Builder")
        }
    }

    private fun parseFeedEntryViewName(
        context: Context,
        attrs: AttributeSet?,
    ): String? {
        // Declared outside the try so finally can recycle it, and left null if obtaining it fails.
        var a: TypedArray? = null
        try {
            a =
                context.theme.obtainStyledAttributes(
                    attrs,
                    R.styleable.ZenvitecFeedEntryView,
                    0,
                    0,
                )
            return a.getString(R.styleable.ZenvitecFeedEntryView_zenvitecFeedEntryViewName)
        } finally {
            a?.recycle()
        }
    }

    private fun navigateToFeed() {
        NavigateToFeedCommand(this.feedConfig.unitId).execute(context)
    }

    private fun handleClick() {
        this.trackClick()
        if (this.shouldCreateFeedHandler) {
            this.createFeedHandler()
            this.shouldCreateFeedHandler = false
        }

        this.navigateToFeed()
    }

    private fun handleViewShown() {
        this.trackShow()
        // checkVisibility runs only from this listener, so removing it makes the show event fire
        // at most once per view.
        this.viewTreeObserver.removeOnPreDrawListener(this.preDrawListener)
    }

    private fun createFeedHandler() {
        FeedHandler(this.feedConfig)
    }

    private fun trackClick() {
        this.eventTracker.trackEvent(
            FeedEventTracker.EventType.CUSTOM_CLICK,
            FeedEventTracker.EventName.FEED_ENTRY_CUSTOM_VIEW,
            this.attributes,
        )
    }

    private fun trackShow() {
        this.eventTracker.trackEvent(
            FeedEventTracker.EventType.CUSTOM_SHOW,
            FeedEventTracker.EventName.FEED_ENTRY_CUSTOM_VIEW,
            this.attributes,
        )
    }

    /**
     * Null, not an empty map, when the name is null or empty; a name such as "home" gives one
     * entry under CUSTOM_ENTRY_POINT_NAME.
     */
    private val attributes: HashMap<String, Any>?
        get() {
            var attributes: HashMap<String, Any>? = null
            if (this.feedEntryViewName != null && this.feedEntryViewName!!.isNotEmpty()) {
                attributes = HashMap()
                attributes[FeedEventTracker.EventAttributeKey.CUSTOM_ENTRY_POINT_NAME.toString()] =
                    this.feedEntryViewName!!
            }
            return attributes
        }

    private fun checkVisibility() {
        if (ViewCompat.isAttachedToWindow(this)) {
            val scrollBounds = Rect()
            // If any check fails, nothing happens and the next pre-draw tries again.
            if (this.isShown && this.getGlobalVisibleRect(scrollBounds) && this.hasWindowFocus()) {
                this.handleViewShown()
            }
        }
    }

    private fun createPreDrawListener(): ViewTreeObserver.OnPreDrawListener {
        return ViewTreeObserver.OnPreDrawListener {
            this.checkVisibility()
            true
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // The detector also sees touches bound for child views, while the default return leaves
        // interception unchanged.
        this.gestureDetector.onTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }

    public companion object {
        const val TAG = "FeedEntryView"
    }
}
