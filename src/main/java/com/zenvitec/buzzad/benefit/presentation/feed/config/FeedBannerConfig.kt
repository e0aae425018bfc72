/*
 * Holds the feed banner placement read from JSON by Gson, where "header" and "overlay" map to the
 * enum constants.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.config

import com.google.gson.annotations.SerializedName

data class FeedBannerConfig(
    @SerializedName(value = "placement")
    private val _placement: Placement? = null
) {

    /**
     * A missing placement falls back to NONE, so callers never get null.
     */
    val placement: Placement
        get() = _placement ?: Placement.NONE

    enum class Placement {
        @SerializedName(value = "header")
        HEADER,

        @SerializedName(value = "overlay")
        OVERLAY,

        NONE
    }

    companion object {
        const val TAG = "adn_banner"
    }
}
