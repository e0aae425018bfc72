package kr.alreto.offerwall.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.webclient.PageWebViewClient

/**
 * The article web view: reports scrolling to the timer and page loads through pageChanged.
 */
class NewspicWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    var pageChanged: ((Boolean) -> Unit)? = null
    private var scrollChanged: ((Int, Int, Int, Int) -> Unit)? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = PageWebViewClient(this)
    }

    fun setScrollChanged(listener: (Int, Int, Int, Int) -> Unit) {
        scrollChanged = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollChanged?.invoke(l, t, oldl, oldt)
    }
}
