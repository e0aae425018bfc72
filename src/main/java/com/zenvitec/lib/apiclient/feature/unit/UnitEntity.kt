package com.zenvitec.lib.apiclient.feature.unit

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * A unit as the server sends it; settings hold the keys of the unit's type.
 */
data class UnitEntity(
    @SerializedName("id")
    val id: Long,
    @SerializedName("type")
    val type: String?,
    @SerializedName("settings")
    val settings: JsonObject?
)
