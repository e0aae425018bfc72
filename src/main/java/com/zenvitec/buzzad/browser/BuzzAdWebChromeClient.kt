package com.zenvitec.buzzad.browser

import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Chrome client of the SDK's web views; keeps the page's title and progress.
 */
open class BuzzAdWebChromeClient : WebChromeClient() {
    var title: String? = null
        private set
    var progress: Int = 0
        private set

    override fun onReceivedTitle(view: WebView?, title: String?) {
        this.title = title
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        progress = newProgress
    }
}
