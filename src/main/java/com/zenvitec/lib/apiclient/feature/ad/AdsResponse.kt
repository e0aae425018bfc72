/*
 * Holds the Gson-parsed ad list and paging key; the JSON cursor field fills pagingKey.
 */
package com.zenvitec.lib.apiclient.feature.ad

import com.google.gson.annotations.SerializedName

data class AdsResponse(
    @SerializedName("ads")
    var ads: Collection<AdEntity>?,
    @SerializedName("cursor")
    var pagingKey: String?
)
