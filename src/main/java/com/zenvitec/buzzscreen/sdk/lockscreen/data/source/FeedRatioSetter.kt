/*
 * Writes a feed ratio into the given SettingsCache; a new instance is built with the injected
 * cache on each use.
 */
package com.zenvitec.buzzscreen.sdk.lockscreen.data.source

import com.zenvitec.buzzscreen.sdk.feed.data.cache.SettingsCache

internal class FeedRatioSetter constructor(private val cache: SettingsCache) : Function1<Int, Unit> {

    override fun invoke(value: Int) {
        cache.putFeedRatio(value)
    }
}
