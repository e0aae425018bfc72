/*
 * Authorization result mapped by Gson names, where message is nullable and granted defaults to
 * false.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.model

import com.google.gson.annotations.SerializedName

data class AccountAuthorizationState(
    @SerializedName("granted")
    val granted: Boolean = false,
    @SerializedName("message")
    val message: String?
)
