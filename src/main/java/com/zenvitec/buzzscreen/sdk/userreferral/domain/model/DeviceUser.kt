/*
 * Referral record for one device: own code, referrer ID, verification flag.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.domain.model

data class DeviceUser(
    val id: Int,
    val deviceId: Int,
    val code: String,
    val referrerId: Int,
    val isVerified: Boolean
)
