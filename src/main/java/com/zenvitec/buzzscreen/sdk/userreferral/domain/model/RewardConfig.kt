/*
 * Referral reward settings for an app: on/off, amount, ended flag.
 */
package com.zenvitec.buzzscreen.sdk.userreferral.domain.model

data class RewardConfig(
    val appId: Int,
    val enabled: Boolean,
    val amount: Int,
    val ended: Boolean
)
