package com.zenvitec.buzzscreen.sdk.device.data.model

import com.google.gson.annotations.SerializedName

/**
 * 기기 초기화 API의 response data model
 */
data class InitDeviceResponse(
    @SerializedName("code")
    val resultCode: Int,

    @SerializedName("msg")
    val resultMessage: String,

    @SerializedName("device")
    val device: DeviceEntity,
)
