/*
 * Shows a web creative's HTML in a WebView sized to the creative's aspect ratio and reports load,
 * impression and click events to an HtmlAdEventListener. show rejects non-web creatives, recreates
 * the impression tracker and skips reloading when the HTML equals what last finished loading.
 * After a page finishes, injected JavaScript counts the body's child nodes and calls back through
 * bzvJsInterface, which reports loaded or failed on the UI thread. Impression beacons are sent
 * once per ad, with the session id added to each URL, and short taps send click beacons.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.ad.ImpressionUrlBuilder
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.CreativeWeb
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.browser.BuzzAdWebChromeClient

class HtmlAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    @Suppress("MemberVisibilityCanBePrivate")
    var launcher: Launcher? = null
    /**
     * Set by show and read by the beacon senders, the impression check and URL launches; it stays
     * null until a web creative is shown.
     */
    private var ad: Ad? = null
    private val campaignEventDispatcher: CampaignEventDispatcher = BuzzAdBenefitBase.getInstance().core.campaignEventDispatcher
    private var htmlEventListener: HtmlAdEventListener? = null
    private val impressListener = createImpressListener()
    private var impressionTracker: ImpressionTracker = ImpressionTracker(this, impressListener)
    /**
     * HTML of the last page that finished loading; show compares against it to avoid reloading the
     * same creative.
     */
    private var lastLoadedHtml: String? = null
    private var sessionId: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.bzv_view_html_ad, this)
    }

    /**
     * Passes the impression URL and the current session id to ImpressionUrlBuilder, so
     * setSessionId must come before the impression for the id to be included.
     */
    private fun buildSessionUrl(impressionUrl: String): String {
        return ImpressionUrlBuilder.Builder(impressionUrl)
            .sessionId(sessionId)
            .build()
    }

    private fun sendClickBeacons() {
        ad?.clickBeacons?.forEach { url ->
            campaignEventDispatcher.requestClickBeacon(url)
        }
    }

    private fun sendImpressionBeacons() {
        ad?.apply {
            // Marked before the beacons go out, so the impress listener's isImpressed check blocks
            // a second send for the same ad.
            markAsImpressed()
            impressionUrls.forEach { url ->
                val sessionIncludedImpressionUrl = buildSessionUrl(url)
                campaignEventDispatcher.requestImpression(sessionIncludedImpressionUrl)
            }
        }
    }

    /**
     * The old tracker is destroyed before a fresh one is built, so only one tracker watches this
     * view at a time.
     */
    private fun resetImpressionTracker() {
        impressionTracker.destroy()
        impressionTracker = ImpressionTracker(this, impressListener)
    }

    /**
     * Releases the impression tracker; call this when the view is no longer used.
     */
    fun onDestroy() {
        impressionTracker.destroy()
    }

    fun setOnHtmlAdEventListener(htmlAdEventListener: HtmlAdEventListener) {
        htmlEventListener = htmlAdEventListener
    }

    fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }

    fun show(ad: Ad) {

        if (ad.creative !is CreativeWeb) {
            htmlEventListener?.onHtmlLoadFailed(IllegalArgumentException("Invalid Ad type"))
            return
        }

        // This reset comes before the same-HTML check, so a reused page still gets a new tracker
        // for the new ad.
        resetImpressionTracker()

        this.ad = ad

        val creative = ad.creative as CreativeWeb

        // Equal HTML means the WebView already shows this creative, so loaded is reported at once
        // with no reload.
        if (creative.html == lastLoadedHtml) {
            htmlEventListener?.onHtmlLoaded()
            return
        }

        val webView: WebView = findViewById(R.id.webView)

        setupWebView(creative, webView)
    }

    private fun setupWebView(creative: CreativeWeb, webView: WebView) {
        with(webView.layoutParams as LayoutParams) {
            // The "H" prefix tells ConstraintLayout to derive the height from the width; for
            // example, a 320x50 creative at 640 px wide gets 100 px tall.
            this.dimensionRatio = "H, ${creative.width}:${creative.height}"
            webView.layoutParams = this
        }
        webView.invalidate()
        webView.clearCache(true)
        webView.settings.domStorageEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.setSupportMultipleWindows(true)
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.javaScriptEnabled = true
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Only a main-frame error counts as a load failure; failed sub-resources such as
                // images are ignored.
                if (request.isForMainFrame) {
                    htmlEventListener?.onHtmlLoadFailed(RuntimeException(error?.toString() ?: ""))
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null) {
                    try {
                        // The set launcher opens the URL; without one, the default launcher does.
                        (launcher ?: BuzzAdBenefitBase.getInstance().launcher).launch(
                            context,
                            LaunchInfo.Builder(Uri.parse(url))
                                .ad(
                                    ad
                                ).build()
                        )
                        return true
                    } catch (exception: Exception) {
                    }
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // The request-based overload forwards to the string version, so both callbacks go
                // through the same launch logic.
                return shouldOverrideUrlLoading(webView, request?.url?.toString())
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Recorded when the page finishes, before the child-count result arrives, so a
                // page later judged empty is remembered too.
                lastLoadedHtml = creative.html

                // Runs script in the page that counts the body's child nodes and passes the number
                // to childCount through bzvJsInterface.
                webView.loadUrl("javascript: var count = document.body.childNodes; bzvJsInterface.childCount(count.length);")
            }
        }
        webView.addJavascriptInterface(object : HtmlJavascriptInterface() {
            @JavascriptInterface
            override fun childCount(count: Int) {
                // JavascriptInterface methods are called on a WebView background thread, so post
                // moves each listener call onto the UI thread.
                if (count > 0) {
                    post {
                        htmlEventListener?.onHtmlLoaded()
                    }
                } else {
                    post {
                        htmlEventListener?.onHtmlLoadFailed(RuntimeException("empty response"))
                    }
                }
            }
        }, "bzvJsInterface")
        webView.webChromeClient = BuzzAdWebChromeClient()
        // The HTML string is loaded directly with no base URL.
        webView.loadDataWithBaseURL(null, creative.html, "text/html", "UTF-8", null)
        webView.setOnTouchListener { _, event ->
            val touchDuration = event.eventTime - event.downTime
            // Assume that it's Click when touch duration is less than 500ms
            if (event.action == MotionEvent.ACTION_UP && touchDuration < 500) {
                // Click beacons go out before the listener hears of the click.
                sendClickBeacons()
                htmlEventListener?.onClicked()
            }
            // Returning false leaves the touch to the WebView, so the page still receives the tap.
            return@setOnTouchListener false
        }
    }

    private fun createImpressListener(): ImpressionTracker.OnImpressListener {
        return object : ImpressionTracker.OnImpressListener {
            override fun onImpress(view: View) {
                // The ImpressionTracker may fire more than once; this check keeps beacons and
                // onImpressed to one call per ad.
                if (ad?.isImpressed == true) {
                    return
                }

                sendImpressionBeacons()
                htmlEventListener?.onImpressed()
            }
        }
    }

    companion object

    interface HtmlAdEventListener {
        fun onClicked()
        fun onImpressed()
        fun onHtmlLoaded()
        fun onHtmlLoadFailed(throwable: Throwable)
    }

    abstract class HtmlJavascriptInterface {
        @JavascriptInterface
        abstract fun childCount(count: Int)
    }
}
