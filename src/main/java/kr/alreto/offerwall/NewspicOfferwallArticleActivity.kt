/*
 * Shows an article in a web view while a circular timer runs, and reports the reading time to a
 * server. onResume and scrolling open a session through offerwallIn. Its background response sets
 * the timer's maximum and starting progress, then starts appendProgress. appendProgress animates
 * the timer and adds each tick's growth to offerwallProccedTime, capped at the article time, while
 * scrolling keeps pushing dispatchAppendProgress forward. onPause suspends the timer and calls
 * offerwallOut, which sends the counted time and clears the session; the shared offerwallRequest
 * flag keeps at most one request of either kind in flight.
 */
package kr.alreto.offerwall

import app.callback.OutLoader
import app.callback.ApiRequestTask
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout
import app.offerwall.ui.ContextUtils
import app.offerwall.ui.LogUtils
import app.offerwall.ui.SettingsStore
import kr.alreto.offerwall.repository.response.Article
import kr.alreto.offerwall.repository.response.OfferwallInResponse
import kr.alreto.offerwall.widget.CircularProgressView
import kr.alreto.offerwall.widget.CoinDropView
import kr.alreto.offerwall.widget.NewspicWebView
import org.json.JSONObject

class NewspicOfferwallArticleActivity : Activity() {

    /**
     * Read from the intent extra "article"; its link is loaded and its articleId goes into every
     * request, falling back to 0 when null.
     */
    private var article: Article? = null
    /**
     * Session from the last successful offerwallIn response; null lets offerwallIn run and makes
     * offerwallOut return early.
     */
    private var offerwallIn: OfferwallInResponse? = null
    /**
     * Upper bound for offerwallProccedTime; starts at 1 and is replaced by the session's
     * articleTime.
     */
    private var offerwallTime = 1L
    /**
     * Set before a request thread starts and cleared in its callback, so offerwallIn and
     * offerwallOut both return while one is pending.
     */
    private var offerwallRequest = false
    /**
     * Timer growth counted in the current session, sent as viewTime by offerwallOut and then reset
     * to 0.
     */
    private var offerwallProccedTime = 0L
    /**
     * Progress value the timer may keep advancing to; -1 means nothing has set it yet, which the
     * response handler checks before seeding it.
     */
    private var dispatchAppendProgress = -1L

    /**
     * Animates the timer by append units only while a session exists, and does nothing for zero or
     * negative append. target marks the next full turn as a check point: with max 60, progress 50
     * and append 30, t is 10 and target is 60. Once a tick reaches target and
     * dispatchAppendProgress lies beyond it, the method calls itself with the remaining gap, so
     * the timer keeps stepping forward toward dispatchAppendProgress.
     */
    private fun appendProgress(append: Long) {
        offerwallIn?.let {
            if (append > 0) {
                var progress = findViewById<CircularProgressView>(R.id.progress_timer).progress.toLong()

                // time left until the timer is full
                val t = findViewById<CircularProgressView>(R.id.progress_timer).max.toLong() -
                        progress % findViewById<CircularProgressView>(R.id.progress_timer).max.toLong()
                val target = findViewById<CircularProgressView>(R.id.progress_timer).progress.toLong() + Math.min(t, append)

                // Each tick hands back the new progress, and only the growth since the last tick
                // is counted, so with offerwallTime 100 the counter never passes 100.
                findViewById<CircularProgressView>(R.id.progress_timer).animateProgress(append.toFloat()) { value ->
                    // count the time that passed since the last tick
                    offerwallProccedTime = Math.min(offerwallTime, offerwallProccedTime + (value - progress))
                    progress = value.toLong()

                    if (progress >= target && dispatchAppendProgress > progress) {
                        appendProgress(dispatchAppendProgress - progress)
                    }
                }
            }
        }
    }

    /**
     * When the timer setting is off the timer is only hidden; otherwise this wires scroll
     * handling, places the timer at its saved or default spot and makes it draggable.
     */
    private fun initView() {
        if (!SettingsStore.isTimerEnabled(this)) {
            ContextUtils.setVisible(findViewById<RelativeLayout>(R.id.container_timer), false)
        } else {
            findViewById<NewspicWebView>(R.id.webview).setScrollChanged { _, _, _, _ ->
                if (findViewById<CircularProgressView>(R.id.progress_timer).isFullSize()) {
                    offerwallIn?.let {
                        // Lets the timer run at most idleTime past the current progress and never
                        // past the unread article time: with articleTime 100, offerwallProccedTime
                        // 40, idleTime 30 and progress 20, t is 60 and dispatchAppendProgress
                        // becomes 50.
                        val t = Math.max(0L, it.articleTime - offerwallProccedTime)
                        dispatchAppendProgress =
                                findViewById<CircularProgressView>(R.id.progress_timer).progress.toLong() +
                                Math.min(t, it.idleTime)
                    }
                } else if (!offerwallRequest && offerwallIn == null) {
                    // Keeps a scroll that arrives after the activity is torn down from starting a
                    // request.
                    if (ContextUtils.isAlive(this@NewspicOfferwallArticleActivity)) {
                        offerwallIn()
                    }
                }
            }

            // Reads the platform status_bar_height dimension in pixels, returning 0 if the lookup
            // throws.
            fun findStatusHeight(context: Context): Int {
                var statusHeight: Int
                try {
                    val resourceId = context.resources.getIdentifier(
                            "status_bar_height",
                            "dimen",
                            "android"
                    )
                    statusHeight =
                            context.resources.getDimension(resourceId).toInt()
                } catch (ex: Throwable) {
                    statusHeight = 0
                }

                return statusHeight
            }

            fun findNavigationHeight(context: Context): Float {
                var navigationHeight: Float
                try {
                    // A navigation bar height counts only when the real screen height exceeds the
                    // usable height; otherwise, or on error, it is 0.
                    navigationHeight = if (ContextUtils.realScreenHeight(context) >
                            ContextUtils.screenHeight(context)) {
                        val resourceId = context.resources.getIdentifier(
                                "navigation_bar_height",
                                "dimen",
                                "android"
                        )
                        context.resources.getDimension(resourceId)
                    } else {
                        0f
                    }
                } catch (ex: Throwable) {
                    navigationHeight = 0f
                }
                return navigationHeight
            }

            // Vertical room below the header: real screen height minus status bar, navigation bar
            // and header, e.g. 2400 - 80 - 0 - 200 = 2120.
            val max = ContextUtils.realScreenHeight(this) - findStatusHeight(this) -
                    findNavigationHeight(this) - findViewById<RelativeLayout>(R.id.container_header).layoutParams.height
            // Timer box size from the progress view width plus the container's top and bottom
            // padding; it is subtracted vertically here and used as the horizontal width when
            // snapping.
            val containerWidth = findViewById<CircularProgressView>(R.id.progress_timer).layoutParams.width +
                            findViewById<RelativeLayout>(R.id.container_timer).paddingTop +
                            findViewById<RelativeLayout>(R.id.container_timer).paddingBottom
            val max2 = max - containerWidth

            // Keeps the timer above a bottom margin in dp from articleViewBottomMargin (default
            // 56); one dp less is converted to pixels, so at density 2 the default is 110 px.
            val bottomDelta = (SettingsStore.instance(this).getInt("articleViewBottomMargin", 56) - 1) *
                    resources.displayMetrics.density
            val max3 = max2 - bottomDelta

            // Without saved values the timer starts at the left edge at the max2 height.
            val deltaY = floatArrayOf(0f, max2)
            val position = arrayOfNulls<Float>(2)
            position[0] = SettingsStore.instance(this).getFloat("timer_position_x", deltaY[0])
            position[1] = SettingsStore.instance(this).getFloat("timer_position_y", deltaY[1])
            findViewById<RelativeLayout>(R.id.container_timer).translationX = position[0]!!
            // Only the saved y is clamped into 0..max3, so a position saved under other screen
            // bounds still lands on screen.
            findViewById<RelativeLayout>(R.id.container_timer).translationY = Math.max(0f, Math.min(max3, position[1]!!))
            ContextUtils.setVisible(findViewById<RelativeLayout>(R.id.container_timer), true)

            findViewById<RelativeLayout>(R.id.container_timer).setOnTouchListener(object : View.OnTouchListener {

                var sX = 0f
                var sY = 0f

                override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                    when (event?.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // record the starting points
                            sX = event!!.x
                            sY = event.y
                        }
                        // Moves the container by the finger's offset from the down point, measured
                        // inside the view itself.
                        MotionEvent.ACTION_MOVE -> {
                            // make view to follow the user's finger
                            this@NewspicOfferwallArticleActivity.findViewById<RelativeLayout>(R.id.container_timer).apply {
                                translationX += (event!!.x - sX)
                                translationY += (event.y - sY)
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            // snap the view to the nearer side of the screen
                            val X = if (this@NewspicOfferwallArticleActivity.findViewById<RelativeLayout>(R.id.container_timer).translationX + containerWidth / 2 <
                                ContextUtils.screenWidth(this@NewspicOfferwallArticleActivity) / 2) {
                                0f
                            } else
                                ContextUtils.screenWidth(this@NewspicOfferwallArticleActivity) - containerWidth.toFloat()

                            // if the view is pushed deep up/down the screen, bring it back
                            val Y = Math.max(0f, Math.min(max3, this@NewspicOfferwallArticleActivity.findViewById<RelativeLayout>(R.id.container_timer).translationY))

                            // finally the animation that brings the view back on to the screen
                            SettingsStore.instance(this@NewspicOfferwallArticleActivity).putValue("timer_position_x", X)
                            // The snapped position is saved before the animation starts, so it
                            // holds even if the animation is cut short.
                            SettingsStore.instance(this@NewspicOfferwallArticleActivity).putValue("timer_position_y", Y)
                            this@NewspicOfferwallArticleActivity.findViewById<RelativeLayout>(R.id.container_timer)
                                .animate()
                                .translationX(X).translationY(Y)
                                .setDuration(250)
                                .setInterpolator(OvershootInterpolator())
                                .start()
                        }
                    }
                    // Returning true for every event consumes the whole gesture.
                    return true
                }
            })
        }
    }

    /**
     * Adds each SDK parameter with a non-empty key and value that the link does not already carry,
     * so values in the link win; any parse or load error logs a message and closes the activity.
     */
    private fun load() {
        try {
            Uri.parse(article?.link).let { uri ->
                uri.buildUpon().let { uri2 ->
                    ContextUtils.sdkParameters(this).filter {
                        !it.key.isNullOrEmpty() && !it.value.isNullOrEmpty() &&
                                uri.getQueryParameter(it.key).isNullOrEmpty()
                    }.forEach {
                        uri2.appendQueryParameter(
                            it.key,
                            it.value
                        )
                    }
                    findViewById<NewspicWebView>(R.id.webview).loadUrl(
                        uri2.toString()
                    )
                }
            }
        } catch (ex: Throwable) {
            LogUtils.instance.show(
                this,
                "article link error"
            )

            finish()
        }
    }

    private fun offerwallIn() {
        // Returns while a request is pending or a session is open, so repeated scrolls and resumes
        // send only one request.
        if (offerwallRequest || offerwallIn != null) {
            return
        }

        offerwallRequest = true

        val articleId = article?.articleId ?: 0L

        // Returns early when the activity is gone, leaving offerwallRequest set.
        fun request(response: String?, ex: Throwable?) {
            if (!ContextUtils.isAlive(this)) {
                return
            }

            offerwallRequest = false

            // A failed or empty response only clears the pending flag, so the next scroll or
            // resume tries again.
            if (ex == null && !response.isNullOrEmpty()) {
                OfferwallInResponse().parse(response).apply {
                    if (isSuccessful) {
                        if (!message.isNullOrEmpty()) {
                            LogUtils.instance.showMessage(this@NewspicOfferwallArticleActivity, this.message, 1)
                        }

                        offerwallIn = this

                        // max timer
                        findViewById<CircularProgressView>(R.id.progress_timer).max = this.accumulateTime

                        // user timer
                        findViewById<CircularProgressView>(R.id.progress_timer).progress = this.userTime.toFloat() % this.accumulateTime.toFloat()

                        // displayTimer
                        offerwallTime = this.articleTime

                        // Existing progress with no scroll target yet seeds the target one
                        // idleTime ahead: userTime 130 with accumulateTime 60 gives progress 10.
                        if (findViewById<CircularProgressView>(R.id.progress_timer).progress.toLong() > 0L
                            && dispatchAppendProgress == -1L) {
                            dispatchAppendProgress = findViewById<CircularProgressView>(R.id.progress_timer).progress.toLong() +
                                this.idleTime
                        }

                        // A positive articleTime starts the timer for up to idleTime units and the
                        // coin drop; otherwise the coin view is told not to animate.
                        if (this.articleTime > 0) {
                            appendProgress(Math.min(this.articleTime, this.idleTime))
                            findViewById<CoinDropView>(R.id.coin_drop_view).apply {
                                animToGo = true
                                startDrop()
                            }
                        } else {
                            findViewById<CoinDropView>(R.id.coin_drop_view).animToGo = false
                        }
                    }
                }
            }

            return
        }

        try {
            val payload = JSONObject().apply {
                put("articleId", articleId)
            }
            val data = JSONObject().apply {
                put("article", payload)
                put("sdk", JSONObject(ContextUtils.sdkParameters(this@NewspicOfferwallArticleActivity)))
                put("parameters", JSONObject(ContextUtils.customParameters(this@NewspicOfferwallArticleActivity)))
            }

            // The request runs on a new thread and reports through request; if building the body
            // throws, request gets the error directly.
            Thread(ApiRequestTask(data, this, ::request)).start()
        } catch (ex: Throwable) {
            request(null, ex)
        }
    }

    /**
     * When time was counted it sends viewTime, then resets the local session whatever the
     * request's outcome.
     */
    private fun offerwallOut(callback: (()->Unit)? = null) {
        if (offerwallRequest || offerwallIn == null) {
            return
        }

        // With no counted time no request is sent, but the session is still cleared below.
        if (offerwallProccedTime > 0) {
            offerwallRequest = true

            val articleId = article?.articleId ?: 0L
            // Copied before the reset below so the request carries this session's time.
            val viewTime = offerwallProccedTime

            fun request(response: String?, ex: Throwable?) {
                if (!ContextUtils.isAlive(this)) {
                    return
                }

                offerwallRequest = false

                if (ex == null && !response.isNullOrEmpty()) {
                    OfferwallInResponse().parse(response).apply {

                        if (!message.isNullOrEmpty()) {
                            LogUtils.instance.showMessage(this@NewspicOfferwallArticleActivity, this.message, 1)
                            // The callback runs only when the server returns a non-empty message.
                            callback?.invoke()
                        }
                    }
                }

                return
            }

            try {
                val payload = JSONObject().apply {
                    put("articleId", articleId)
                    put("viewTime", viewTime)
                }
                val data = JSONObject().apply {
                    put("article", payload)
                    put("sdk", JSONObject(ContextUtils.sdkParameters(this@NewspicOfferwallArticleActivity)))
                    put("parameters", JSONObject(ContextUtils.customParameters(this@NewspicOfferwallArticleActivity)))
                }

                Thread(OutLoader(data, this, ::request)).start()
            } catch (ex: Throwable) {
                request(null, ex)
            }
        }

        // Moves the remaining target back one full turn, not below 0: 70 with accumulateTime 60
        // becomes 10.
        dispatchAppendProgress = Math.max(
            0,
            dispatchAppendProgress - offerwallIn!!.accumulateTime
        )
        offerwallIn = null
        offerwallProccedTime = 0L
    }

    /**
     * Cancels pending log output first and applies the close transition after super.finish.
     */
    override fun finish() {
        LogUtils.instance.cancel()
        super.finish()

        ContextUtils.applyCloseTransition(this)
    }

    /**
     * Back walks the web view's history first and closes the activity only when there is none.
     */
    override fun onBackPressed() {
        if (findViewById<NewspicWebView>(R.id.webview).canGoBack()) {
            findViewById<NewspicWebView>(R.id.webview).goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The article view is built only when the intent carries an article with a non-empty link; any
     * exception during this setup finishes the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ContextUtils.prepareWindow(this)
        super.onCreate(savedInstanceState)

        ContextUtils.setupWindow(this)
        setContentView(R.layout.activity_newspic_offerwall_article)
        ContextUtils.setupContentView(this)

        try {
            @Suppress("DEPRECATION") this.article = intent.getParcelableExtra(
                "article"
            )

            article?.link?.let {
                if (!article?.link.isNullOrEmpty()) {
                    load()

                    initView()
                }
            }
        } catch (ex: Throwable) {
            finish()
        }
    }

    /**
     * Suspends the timer and closes the session each time the activity pauses with the timer
     * enabled.
     */
    override fun onPause() {
        if (SettingsStore.isTimerEnabled(this)) {
            findViewById<CircularProgressView>(R.id.progress_timer).suspend()
            offerwallOut()
        }
        super.onPause()
    }

    /**
     * Reopens a session on each resume; offerwallIn ignores the call while one is open or pending.
     */
    override fun onResume() {
        super.onResume()

        if (SettingsStore.isTimerEnabled(this)) {
            offerwallIn()
        }
    }
}
