/*
 * Describes a content category from server JSON; Content carries one in its optional category
 * field.
 */
package com.zenvitec.buzzscreen.sdk.content.data.model

import com.google.gson.annotations.SerializedName

data class ContentCategory(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("translation")
    val translation: String,
    @SerializedName("icon_url")
    val iconUrl: String
)
