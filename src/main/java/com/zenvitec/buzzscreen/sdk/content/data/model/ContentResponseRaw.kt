/*
 * Gson wrapper around a content result, whose string code ContentDataSourceRxRetrofit parses to
 * decide between success and a typed error.
 */
package com.zenvitec.buzzscreen.sdk.content.data.model

import com.google.gson.annotations.SerializedName

data class ContentResponseRaw(
    @SerializedName("code") val code: String,
    @SerializedName("message") val message: String,
    @SerializedName("result") val result: ContentResponse
)
