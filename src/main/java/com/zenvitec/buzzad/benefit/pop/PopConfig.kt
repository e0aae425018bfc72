/*
 * Stand-in for the optional Pop module (a floating point bubble) of the reward SDK, which is not
 * part of this source tree. It lives here rather than in stubs/ because it is built from this
 * part's own classes. No Pop is shown: BuzzAdPop does nothing and no control service runs.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig

class PopConfig(private val unitId: String, private val feedUnitId: String) : UnitConfig {
    override fun onInitialized(context: Context) {}

    override fun getUnitId(): String = unitId

    override fun getLauncher(): Launcher? = null

    fun buildFeedConfig(context: Context): FeedConfig = FeedConfig.Builder(context, feedUnitId).build()

    companion object {
        @JvmStatic
        fun defaultPopConfig(context: Context, feedUnitId: String): PopConfig = PopConfig(feedUnitId, feedUnitId)
    }
}
