package co.vellezo.offerwall.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import co.vellezo.offerwall.VellezoUriParser
import co.vellezo.offerwall.ui.base.BaseActivity

/**
 * An offer page on the web: the "url" extra in a web view titled by the "title" extra. Links
 * that are not http(s) go through VellezoUriParser, so vellezo:// links open the offerwall's own
 * screens and other schemes their apps.
 */
open class OfwDetailWebViewActivity : BaseActivity() {
    protected lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("title")?.let { title = it }
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("kept for API < 24")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                if (uri.scheme == "http" || uri.scheme == "https") return false
                try {
                    VellezoUriParser.process(this@OfwDetailWebViewActivity, uri)?.let { startActivity(it) }
                } catch (e: ActivityNotFoundException) {
                }
                return true
            }
        }
        setContentView(webView)
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
