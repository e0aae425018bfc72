/*
 * Gson-mapped reply to an authorization state request, holding a success flag and a nullable
 * message.
 */
package com.zenvitec.buzzad.benefit.extauth.data.model

import com.google.gson.annotations.SerializedName

data class GetAccountAuthorizationStateResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String?
)
