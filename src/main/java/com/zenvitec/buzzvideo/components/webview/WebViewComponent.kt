/*
 * Embeds a WebView that opens the campaign's click-through URL from the store's current state as
 * soon as the component is built. Plain http and https links keep loading inside the view, while
 * other schemes dispatch a landing-to-browser action instead. The host calls show, hide, pause and
 * resume. newState does nothing, so later state changes don't reload the page.
 */
package com.zenvitec.buzzvideo.components.webview

import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class WebViewComponent<T : BuzzVideoAppStateContainer>(container: ViewGroup,
                                                       private val store: Store<T>) : UiComponent, StoreSubscriber<T> {
    /**
     * The cast assumes the layout's root element is a WebView.
     */
    private val webView: WebView = LayoutInflater.from(container.context).inflate(R.layout.bz_video_component_webview, container, false) as WebView

    init {
        container.addView(webView)

        // configure loads the URL at its end, so the page comes from the click-through value in
        // the store's state at construction.
        configure(webView)
    }

    private fun configure(webView: WebView) {
        webView.isFocusableInTouchMode = true
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView.isVerticalScrollBarEnabled = true
        webView.settings.let {
            it.domStorageEnabled = true
            it.javaScriptEnabled = true
            it.defaultTextEncodingName = "UTF-8"
            it.loadWithOverviewMode = true
            it.useWideViewPort = true
            it.textZoom = 100
            // The file-URL settings exist only from API 16 and mixed content mode from API 21,
            // which is why these version checks are here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                it.allowUniversalAccessFromFileURLs = false
                it.allowFileAccessFromFileURLs = false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets some insecure content load on a secure page rather than
                // blocking all of it.
                it.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val parsedUrl = Uri.parse(url)
                val scheme = parsedUrl.scheme

                // Only http(s) stays in the web view; any other scheme is handed to the browser
                return if ("http".equals(scheme, true) || "https".equals(scheme, true)) {
                    false
                } else {
                    // For other schemes, such as market: or intent:, the action is dispatched, and
                    // returning true stops the WebView from loading the URL itself.
                    store.dispatch(LandingAction.LandingToBrowser)
                    true
                }
            }
        }
        webView.loadUrl(store.state.buzzVideoState().campaignState.vastClickThrough)
    }

    override val containerId: Int
        get() = webView.id

    fun hide() {
        webView.visibility = View.GONE
    }

    fun pause() {
        webView.onPause()
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    fun resume() {
        webView.onResume()
    }

    fun show() {
        webView.visibility = View.VISIBLE
    }

    override fun newState(state: T) {
    }
}
