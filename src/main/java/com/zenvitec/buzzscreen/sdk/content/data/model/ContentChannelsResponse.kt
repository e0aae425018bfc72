/*
 * Wraps a server reply listing channels: a status string plus the channels keyed by string.
 */
package com.zenvitec.buzzscreen.sdk.content.data.model

import com.google.gson.annotations.SerializedName

data class ContentChannelsResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("channels")
    val channelsMap: Map<String, ContentChannelEntity>
)
