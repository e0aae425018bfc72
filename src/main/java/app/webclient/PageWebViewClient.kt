/*
 * Bridges WebView callbacks to the host's NewspicWebView: page starts and finishes on web-scheme
 * URLs are reported through its pageChanged callback, true then false, while any other scheme is
 * kept out of the WebView and handed to the system as an intent. The same isWebScheme test gates
 * navigation in shouldOverrideUrlLoading, onPageStarted and both shouldInterceptRequest overloads.
 * openExternalIntent is the shared exit for non-web links and is also used when loading fails with
 * an unsupported scheme. SSL errors are put to the user in a dialog, and form resubmissions are
 * always resent.
 */
package app.webclient

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.offerwall.ui.ConfirmDialog
import app.offerwall.ui.ContextUtils
import kr.alreto.offerwall.R
import kr.alreto.offerwall.widget.NewspicWebView

/**
 * The wrapped view, not the callbacks' view parameter, supplies the Context for dialogs and
 * intents and receives pageChanged; when it or its context is null those steps are skipped.
 */
class PageWebViewClient(
        val webView: NewspicWebView?
) : WebViewClient() {

    /**
     * When there is no usable activity no dialog is shown and the handler is left unanswered.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        webView?.context?.let {
            if (ContextUtils.isActivityAvailable(it)) {
                // Cleared once the user has answered, so the handler is resolved only once
                var pendingHandler = handler
                ConfirmDialog(
                        context = it,
                        title = "SSL Certificate error",
                        message = when (error?.primaryError) {
                            SslError.SSL_NOTYETVALID -> "The certificate is not yet valid.\n"
                            SslError.SSL_EXPIRED -> "The certificate has expired.\n"
                            SslError.SSL_IDMISMATCH -> "The certificate id mismatch.\n"
                            SslError.SSL_UNTRUSTED -> "The certificate authority is not trusted.\n"
                            else -> ""
                        } + "Do you want to continue anyway?",
                        positiveText = it.getString(R.string.newspic_dialog_positive),
                        negativeText = it.getString(R.string.newspic_dialog_negative)
                ).apply {
                    onPositive = {
                        pendingHandler?.proceed()
                        pendingHandler = null
                    }
                    // If a dismissal follows a positive choice, pendingHandler is already null, so
                    // cancel is skipped; closing without the positive choice cancels the load.
                    onDismiss = {
                        pendingHandler?.cancel()
                        pendingHandler = null
                    }
                    show()
                }
            }
        }
    }

    /**
     * Parses url as an intent URI, so both "intent:" URIs and plain schemes such as "tel:" become
     * intents; blank or null input returns early, and parse or launch failures end silently in the
     * empty catch.
     */
    fun openExternalIntent(view: WebView?, url: String?) {
        if (view == null || url == null || "about:blank" == url) return
        try {
            // URLs with this shortcut prefix are dropped without launching anything.
            if (url.startsWith("naversearchapp://addshortcut")) return
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // With component and selector cleared, the target is resolved only from action,
            // category and data, so the URL cannot name a specific component.
            intent.component = null
            intent.selector = null
            // Assigning NEW_TASK replaces any flags parsed from the URI and allows starting from a
            // non-activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            webView?.context?.startActivity(intent)
        } catch (ex: Throwable) {
        }
    }

    fun isWebScheme(url: String?): Boolean {
        return (url?.split(":")?.firstOrNull() ?: "").let {
            it.isNotEmpty() && (it.startsWith("http", true) || it.startsWith("javascript", true) || it.startsWith("file", true))
        }
    }

    /**
     * Always resends the form data without asking; dontResend is never used.
     */
    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        resend?.sendToTarget()
    }

    /**
     * Exceptions from the default handling are swallowed.
     */
    override fun onLoadResource(view: WebView?, url: String?) {
        try {
            super.onLoadResource(view, url)
        } catch (ex: Throwable) {
        }
    }

    /**
     * Only web-scheme pages report pageChanged(false), pairing with the true sent from
     * onPageStarted.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (isWebScheme(url)) {
            webView?.pageChanged?.invoke(false)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // A null or empty URL skips both checks and reaches super; about:blank and non-web schemes
        // return before super is called.
        if (!url.isNullOrEmpty()) {
            if ("about:blank" == url) return
            if (!isWebScheme(url)) {
                openExternalIntent(view, url)
                return
            }
            webView?.pageChanged?.invoke(true)
        }
        super.onPageStarted(view, url, favicon)
    }

    @Suppress("DEPRECATION")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)

        // Only unsupported-scheme failures that carry a URL are passed on as intents; other errors
        // are left to super.
        if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME && !TextUtils.isEmpty(failingUrl)) {
            openExternalIntent(view, failingUrl)
        }
    }

    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
        try {
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
        } catch (ex: Throwable) {
        }
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // Only views without an id (View.NO_ID) are screened here; this runs off the UI thread, so
        // stopLoading must be posted to the activity.
        if (view != null && view.id == View.NO_ID) {
            // A null request leaves url null, which fails the check below and falls through to
            // super.
            val url = request?.url?.toString()
            if (url?.isNotEmpty() == true && "about:blank" != url && !isWebScheme(url)) {
                webView?.context?.let {
                    if (ContextUtils.isActivityAvailable(it)) {
                        // Non-web scheme: stop loading on the UI thread and give it a moment to apply
                        (it as Activity).runOnUiThread { view.stopLoading() }
                        try {
                            Thread.sleep(500)
                        } catch (ex: Throwable) {
                        }
                        return null
                    }
                }
            }
        }
        return super.shouldInterceptRequest(view, request)
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // Same screening as the request-based overload, for the older callback that receives only
        // the URL string.
        if (view != null && view.id == View.NO_ID) {
            if (url?.isNotEmpty() == true && "about:blank" != url && !isWebScheme(url)) {
                webView?.context?.let {
                    if (ContextUtils.isActivityAvailable(it)) {
                        (it as Activity).runOnUiThread { view.stopLoading() }
                        try {
                            Thread.sleep(500)
                        } catch (ex: Throwable) {
                        }
                        return null
                    }
                }
            }
        }
        return super.shouldInterceptRequest(view, url)
    }

    /**
     * Returning true keeps the WebView from loading about:blank and non-web URLs, the latter being
     * passed to openExternalIntent; null, empty and web-scheme URLs go to super.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (!url.isNullOrEmpty()) {
            if ("about:blank" == url) return true
            if (!isWebScheme(url)) {
                openExternalIntent(view, url)
                return true
            }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }
}
