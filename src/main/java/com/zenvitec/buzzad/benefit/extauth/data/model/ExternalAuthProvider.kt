package com.zenvitec.buzzad.benefit.extauth.data.model

import com.google.gson.annotations.SerializedName

/**
 * An account provider as the ext-auth server lists it, with the page where the user logs in.
 */
data class ExternalAuthProvider(
    @SerializedName("key") val key: String,
    @SerializedName("name") val name: String,
    @SerializedName("unit_name") val unitName: String,
    @SerializedName("unit") val unit: String,
    @SerializedName("login_image_url") val loginImageUrl: String,
    @SerializedName("logined_image_url") val loginedImageUrl: String,
    @SerializedName("login_url") val loginUrl: String? = null
)
