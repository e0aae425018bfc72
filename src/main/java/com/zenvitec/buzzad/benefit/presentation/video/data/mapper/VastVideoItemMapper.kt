/*
 * Turns a VAST video ad model into the player's VideoItem. transform reads the ad's minimum-watch
 * rule, landing beacon, postback URL, session id and overlay flag, and hands them to the VideoItem
 * constructor. The minimum-watch type string is first mapped to a MinimumTime.Type and then paired
 * with its numeric value.
 */
package com.zenvitec.buzzad.benefit.presentation.video.data.mapper

import com.zenvitec.buzzad.benefit.core.models.VastVideoAd
import com.zenvitec.buzzvideo.model.MinimumTime
import com.zenvitec.buzzvideo.model.VideoItem

internal object VastVideoItemMapper {
    /**
     * The match is exact and case-sensitive, so "Time", a null value or any string not listed here
     * all give Unknown.
     */
    private fun parseMinimumTimeType(minimumTimeType: String?): MinimumTime.Type {
        return when (minimumTimeType) {
            "time" -> MinimumTime.Type.Time
            "percentage" -> MinimumTime.Type.Percentage
            "play_end" -> MinimumTime.Type.PlayEnd
            "play_start" -> MinimumTime.Type.PlayStart
            else -> MinimumTime.Type.Unknown
        }
    }

    /**
     * The value is passed on unchanged; for example, type "percentage" with value 50 gives
     * MinimumTime(Percentage, 50).
     */
    private fun toMinimumTime(
        minimumTimeType: String?,
        minimumTimeValue: Int
    ): MinimumTime {
        return MinimumTime(
            parseMinimumTimeType(minimumTimeType),
            minimumTimeValue
        )
    }

    /**
     * Null beacon, postback URL and session id become empty strings, so the VideoItem never
     * receives null for them.
     */
    fun transform(videoAd: VastVideoAd): VideoItem {
        return VideoItem(
            toMinimumTime(
                videoAd.minimumTimeType,
                videoAd.minimumTimeValue
            ),
            videoAd.finalLandingBeacon ?: "",
            videoAd.postbackUrl ?: "",
            videoAd.sessionId ?: "",
            videoAd.isShowLandingPageOnOverlay,
        )
    }
}
