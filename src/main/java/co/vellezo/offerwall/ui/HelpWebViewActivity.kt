package co.vellezo.offerwall.ui

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.ui.base.BaseActivity

/**
 * The contact page: the "url" extra in a web view, titled by the "title" extra or the configured
 * help title.
 */
open class HelpWebViewActivity : BaseActivity() {
    protected lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title") ?: VellezoInternal.config.helpTitleBar
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
