package com.zenvitec.lib.apiclient.feature.session

import com.google.gson.annotations.SerializedName

data class SessionEntity(
    @SerializedName("session_key")
    val sessionKey: String,
    @SerializedName("user_device_id")
    val userDeviceId: Long,
    @SerializedName("token")
    val token: String?
)
