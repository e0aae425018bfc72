package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.model.VideoItem
import org.json.JSONObject

/*
 * Campaign state with parsed information about the campaign.
 */
data class CampaignState(
    var id: Long = -1L,

    var isParticipated: Boolean = false,

    // VAST Clickthrough.
    var vastClickThrough: String = "",

    // VAST ClickTracking.
    var vastClickTrackings: List<String> = emptyList(),

    // Another types of click url.
    var clickBeacons: Collection<String> = emptyList(),

    var videoItem: VideoItem? = null,

    var vastTag: String = "",

    var rawClickUrl: String = "",

    var extra: Map<String, String> = emptyMap(),

    var payload: String = "",

    var templateType: TemplateType = TemplateType.Landscape,

    var overlayDisplayType: OverlayDisplayType = OverlayDisplayType.LandscapeFullscreen,

    var allowReplay: Boolean = false
) {
    /**
     * Serialises the extra map as a JSON object string; an empty map gives "{}", and map order
     * follows the map's own iteration order.
     */
    fun getExtraByJsonString(): String = JSONObject(extra).toString()

    // Minimum watch time in milliseconds, or -1 when the video item has none.
    fun getMinimumTime(duration: Long) =
        videoItem?.minimumTime?.makeMinimumTimeInSecond(duration)
            ?.times(1000)
            ?: -1L
}
