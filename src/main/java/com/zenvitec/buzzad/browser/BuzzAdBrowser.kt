package com.zenvitec.buzzad.browser

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * The SDK's in-app browser: a fragment that shows a landing page.
 */
class BuzzAdBrowser private constructor() {

    fun getFragment(url: String): Fragment = BrowserFragment().apply {
        arguments = Bundle().apply { putString(KEY_URL, url) }
    }

    class BrowserFragment : Fragment() {
        @SuppressLint("SetJavaScriptEnabled")
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val webView = WebView(requireContext())
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = WebViewClient()
            webView.webChromeClient = BuzzAdWebChromeClient()
            arguments?.getString(KEY_URL)?.let { webView.loadUrl(it) }
            return webView
        }
    }

    companion object {
        const val KEY_URL = "com.zenvitec.buzzad.browser.BuzzAdBrowser.KEY_URL"
        private val instance = BuzzAdBrowser()

        @JvmStatic
        fun getInstance(context: Context?): BuzzAdBrowser = instance
    }
}
