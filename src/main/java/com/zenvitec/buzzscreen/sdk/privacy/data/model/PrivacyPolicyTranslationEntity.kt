/*
 * Gson model of one translated policy: its title, content and consent text, each declared as a
 * non-null String.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.model

import com.google.gson.annotations.SerializedName

data class PrivacyPolicyTranslationEntity(
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String,
    @SerializedName(value = "consent")
    val consent: String
)
