/*
 * Holds the device id that Gson reads from the JSON "id" field.
 */
package com.zenvitec.buzzscreen.sdk.device.data.model

import com.google.gson.annotations.SerializedName

data class DeviceEntity(
    @SerializedName("id")
    val id: Int,
)
