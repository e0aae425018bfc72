/*
 * Holds a channel as read from server JSON, which both mappers turn into domain or SDK channel
 * objects.
 */
package com.zenvitec.buzzscreen.sdk.content.data.model

import com.google.gson.annotations.SerializedName

data class ContentChannelEntity(
    @SerializedName("id")
    val id: Long,
    @SerializedName("category")
    val category: String,
    @SerializedName("icon_url")
    val iconUrl: String,
    @SerializedName("name")
    val name: String
)
