package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * The reward a user gets for opening the feed; amount 0 means none is due.
 */
data class BaseReward(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("amount") val amount: Int = 0
)
