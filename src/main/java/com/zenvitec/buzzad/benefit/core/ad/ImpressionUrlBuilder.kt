package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.lib.BuzzLog

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class ImpressionUrlBuilder {
    /**
     * Creates a url for impression callback.
     *
     * @param url impression url
     */
    class Builder(val url: String) {
        var sessionId: String? = null
        /**
         * Sets sessionId for {@link {sessionId_query}}. If set, sessionId is used to replace
         * {@link {sessionId_query}} in impression url. Otherwise, {@link {sessionId_query}} is
         * ignored.
         *
         * @param sessionId session id in ad list
         */
        fun sessionId(sessionId: String?): Builder {
            this.sessionId = sessionId
            return this
        }

        /**
         * Returns the url after replacing {@link {sessionId_query}} with sessionId.
         * The url is returned without making any changes if the sessionId is null or empty.
         */
        fun build(): String {
            val sessionIdValue = sessionId
            if (sessionIdValue.isNullOrEmpty()) {
                return url
            }

            // Matching ignores case, so "__SESSION_ID__" is replaced too. For sessionId "a b" the
            // placeholder becomes "a+b".
            return url.replace(KEY_SESSION_ID, encodeUrl(sessionIdValue, KEY_SESSION_ID), true)
        }

        /**
         * Returns defaultValue on null or encoding failure, which leaves the placeholder text in
         * place instead of dropping it.
         */
        private fun encodeUrl(url: String?, defaultValue: String): String {
            if (url == null) {
                return defaultValue
            }
            return try {
                // URLEncoder uses form encoding: spaces become "+" and reserved characters are
                // percent-escaped.
                URLEncoder.encode(url, "utf-8")
            } catch (e: UnsupportedEncodingException) {
                BuzzLog.e(TAG, "Failed to encode url $url", e)
                defaultValue
            }
        }
    }

    companion object {
        const val TAG = "ImpressionUrlBuilder"
        /**
         * Placeholder searched for in the impression url; also the fallback value when encoding
         * fails.
         */
        const val KEY_SESSION_ID = "__session_id__"
    }
}
