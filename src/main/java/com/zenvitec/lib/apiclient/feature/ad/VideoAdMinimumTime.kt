/*
 * Gson-mapped pair of a type string and an integer time, nested under minimum_time.
 */
package com.zenvitec.lib.apiclient.feature.ad

import com.google.gson.annotations.SerializedName

data class VideoAdMinimumTime(
    @SerializedName("type")
    val type: String,
    @SerializedName("time")
    val time: Int,
)
