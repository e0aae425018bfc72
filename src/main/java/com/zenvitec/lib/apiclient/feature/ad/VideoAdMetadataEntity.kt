/*
 * Data holder for a video ad's metadata, filled by Gson from the JSON keys in each SerializedName;
 * property names need not match the keys, e.g. webViewMode reads visible_final.
 */
package com.zenvitec.lib.apiclient.feature.ad

import com.google.gson.annotations.SerializedName

data class VideoAdMetadataEntity(
    @SerializedName("minimum_time")
    val minimumTime: VideoAdMinimumTime,
    @SerializedName("show_landing_page_on_overlay")
    val showLandingPageOnOverlay: Boolean,
    @SerializedName("final_landing_beacon")
    val finalLandingBeacon: String,
    @SerializedName("postback_url")
    val postbackUrl: String,
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("visible_final")
    val webViewMode: Boolean
)
