/*
 * Gson model of the device user object in a server response; each SerializedName gives the JSON
 * key, such as device_id for deviceId.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.model

import com.google.gson.annotations.SerializedName

data class DeviceUserEntity(
    @SerializedName("id")
    val id: Int,

    @SerializedName("device_id")
    val deviceId: Int,

    @SerializedName("code")
    val code:String,

    @SerializedName("referrer_id")
    val referrerId: Int,

    @SerializedName("is_verified")
    val isVerified: Boolean
)
