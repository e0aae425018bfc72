/*
 * Exposes methods to script running in a WebView, registered under the interfaceName value. They
 * let an offer-wall page check whether an app is installed, start that app, or load another link
 * in the same view. Only methods marked @JavascriptInterface are callable from the page.
 */
package com.zenvitec.buzzad.benefit.core.js

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface

class OfferWallJavascriptInterface(webView: WebView) : BuzzAdJavascriptInterface(webView) {
    private val context = webView.context

    override val interfaceName: String
        get() = INTERFACE_NAME

    private fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        if (packageName == null) {
            return false
        }
        return try {
            val packageManager = context.packageManager
            // Flag 0 asks for no extra details; only whether the lookup throws matters.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JavascriptInterface
    fun checkInstall(packageName: String?): Boolean {
        return isPackageInstalled(context, packageName)
    }

    @JavascriptInterface
    fun launchPackage(packageName: String?): Boolean {
        return try {
            val packageManager = context.packageManager
            if (packageName == null) {
                // A null name and a missing launch intent both become exceptions, so the one catch
                // below reports false for either.
                throw NullPointerException()
            }
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName) ?: throw NullPointerException()
            // startActivity needs this flag when the WebView's context is not an activity.
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(launchIntent)
            true
        } catch (e: Exception) {
            false
        }
    }

    @JavascriptInterface
    fun openLink(link: String?) {
        // A null link from script is ignored rather than loaded.
        if (link != null) {
            webView.loadUrl(link)
        }
    }

    companion object {
        const val INTERFACE_NAME = "BuzzAd"
        const val TAG = "OfferWallJavascriptInterface"
    }
}
