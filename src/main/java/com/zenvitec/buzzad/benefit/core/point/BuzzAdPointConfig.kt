/*
 * Holds the point settings that PointManager copies from the point library.
 */
package com.zenvitec.buzzad.benefit.core.point

data class BuzzAdPointConfig(
    val minRedeemAmount: Int,
    val autoRedeem: Boolean,
    val pointRate: Int,
)
