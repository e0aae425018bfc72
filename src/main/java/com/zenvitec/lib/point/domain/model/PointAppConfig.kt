/*
 * Domain-level point settings that AppConfigMapper builds and the repository returns.
 */
package com.zenvitec.lib.point.domain.model

data class PointAppConfig(
    val minRedeemAmount: Int,
    val autoRedeem: Boolean,
    val pointRate: Int
)
