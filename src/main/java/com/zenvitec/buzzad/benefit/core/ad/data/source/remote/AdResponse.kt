package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import com.google.gson.annotations.SerializedName
import com.zenvitec.buzzad.benefit.core.models.Ad

/**
 * Reply of the ad request: the ads and the key of the next page.
 */
data class AdResponse(
    @SerializedName("message") val message: String?,
    @SerializedName("code") val code: Int = 0,
    @SerializedName("result") val result: Result?
) {
    data class Result(
        @SerializedName("ads") val ads: List<Ad>?,
        @SerializedName("query_key") val queryKey: String?
    )
}
