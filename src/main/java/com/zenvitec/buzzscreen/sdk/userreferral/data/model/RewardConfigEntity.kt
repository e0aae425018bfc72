/*
 * Gson model of the referral reward configuration, read from snake_case JSON keys such as app_id.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.data.model

import com.google.gson.annotations.SerializedName

data class RewardConfigEntity(
    @SerializedName("app_id")
    val appId: Int,

    @SerializedName("enabled")
    val enabled: Boolean,

    @SerializedName("amount")
    val amount: Int,

    @SerializedName("ended")
    val ended: Boolean
)
