/*
 * Gson model of a content result: the list of articles and its query key string.
 */
package com.zenvitec.buzzscreen.sdk.content.data.model

import com.google.gson.annotations.SerializedName

data class ContentResponse(
    @SerializedName("articles") val articles: List<Content>,
    @SerializedName("query_key") val queryKey: String
)
