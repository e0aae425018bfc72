/*
 * Turns a URI into an Intent to launch. URIs with the "vellezo" scheme go to SDK screens:
 * "offerwall" paths open the ad detail or ad list activity, and "inappbrowser" opens one of two
 * web view activities. Any other scheme becomes an ACTION_VIEW intent, optionally with query
 * values replaced. If an app package is configured for that scheme, the intent is limited to that
 * package. A vellezo URI with an unknown host or path yields null.
 */
package co.vellezo.offerwall

import android.content.Context
import android.content.Intent
import android.net.Uri
import co.vellezo.offerwall.networks.UriHandler
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.utils.VellezoLogger
import java.util.ArrayList
import java.util.regex.Pattern

class VellezoUriParser {

    companion object {
        /**
         * Scheme and host checks against these constants ignore case.
         */
        const val SCHEME_PREFIX = "vellezo"
        const val OFFERWALL_HOST = "offerwall"
        const val INAPPBROWSER_HOST = "inappbrowser"

        /**
         * Two-argument form for callers without a title, also callable as a static method from
         * Java.
         */
        @JvmStatic
        fun process(context: Context, uri: Uri): Intent? {
            return process(context, uri, null)
        }

        /**
         * process vellezo uri (scheme://domain/path...)
         *
         */
        @JvmStatic
        fun process(context: Context, uri: Uri, titleBar : String?, extraParams: Map<String, String>? = null): Intent? {
            VellezoLogger.i("uri=%s", uri)
            return when {
                SCHEME_PREFIX.equals(uri.scheme, true) -> when {
                    OFFERWALL_HOST.equals(uri.host, true) -> when {
                        uri.path!!.matches("/ads/(\\w+)".toRegex()) -> {
                            // \w also accepts letters and underscores, and toInt throws
                            // NumberFormatException for such an id.
                            val adId = match(uri.path!!, "/ads/(\\w+)")[1].toInt()
                            Intent(context, OfwDetailActivity::class.java).apply { putExtra("AD_ID", adId) }
                        }
                        // "/ads" matches because "/ad" is followed by "s" as the word group;
                        // "/ads/42" never gets here because the branch above takes it.
                        uri.path!!.matches("/ads?(\\w+)".toRegex()) -> {
                            Intent(context, OfwListActivity::class.java).apply {
                                putExtra("EXTRA_TAB_SLUG", uri.getQueryParameter("tab_slug") ?: "all")
                                putExtra("EXTRA_TAG_SLUG", uri.getQueryParameter("tag_slug") ?: "all")
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            }
                        }
                        else -> {null}
                    }
                    INAPPBROWSER_HOST.equals(uri.host, true) -> {
                        val url = UriHandler.appendDefaultParams(uri.getQueryParameter("url") ?: "")
                        val title = uri.getQueryParameter("title")
                        // Support URLs get the title from the URI's query, while other URLs get
                        // the titleBar argument.
                        if (url.startsWith(VellezoInternal.serverInfo.contactUrl)) {
                            Intent(context, VellezoInternal.supportActivity).apply {
                                putExtra("url", url)
                                putExtra("title", title)
                            }
                        } else {
                            Intent(context, VellezoInternal.detailWebViewActivity).apply {
                                putExtra("url", url)
                                putExtra("title", titleBar)
                            }
                        }
                    }
                    else -> { null }
                }
                else -> {
                    // external uri
                    val builder = uri.buildUpon()

                    // Without extraParams the URI is passed through unchanged.
                    if (extraParams != null) {
                        builder.clearQuery()

                        // Only names already in the query are written back, so an extra key the
                        // URI lacks is dropped; with "?a=1&b=2" and {b=9, c=3} the result is
                        // "?a=1&b=9". Repeated names keep only their first value.
                        for (key in uri.queryParameterNames) {
                            if (extraParams.containsKey(key)) {
                                builder.appendQueryParameter(key, extraParams[key])
                            } else {
                                builder.appendQueryParameter(key, uri.getQueryParameter(key))
                            }
                        }
                    }
                    Intent(Intent.ACTION_VIEW, builder.build()).apply {
                        // Unlike the vellezo check, this scheme comparison is case-sensitive.
                        VellezoInternal.config.schemes?.let {
                            for ((key, value) in it) {
                                if (uri.scheme == key) {
                                    `package` = value
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Returns all groups of the first match of [pattern] in [target], group 0 first.
         */
        private fun match(target: String, pattern: String) : List<String> {
            // Example: "/ads/42" with "/ads/(\\w+)" returns ["/ads/42", "42"].
            val p = Pattern.compile(pattern)
            val m = p.matcher(target)

            val result = ArrayList<String>()
            // With no match the list is empty; process only calls this after the same regex has
            // matched the path.
            if (m.find()) {
                for (i in 0..m.groupCount()) {
                    result.add((m.group(i)))
                }
            }
            return result
        }

    }

}
