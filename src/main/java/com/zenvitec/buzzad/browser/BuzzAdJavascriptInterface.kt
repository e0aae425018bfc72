package com.zenvitec.buzzad.browser

import android.webkit.WebView

/**
 * A JavaScript interface a landing page can call; added to the page's WebView under interfaceName.
 */
abstract class BuzzAdJavascriptInterface(protected val webView: WebView) {
    abstract val interfaceName: String
}
