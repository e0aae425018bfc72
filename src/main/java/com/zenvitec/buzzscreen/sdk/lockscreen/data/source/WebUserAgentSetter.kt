/*
 * Stores a web user agent string in the given SettingsCache; applySettings calls it only for
 * non-empty values.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.source

import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCache

internal class WebUserAgentSetter constructor(private val cache: SettingsCache) : Function1<String, Unit> {

    override fun invoke(value: String) {
        cache.putWebUserAgent(value)
    }
}
