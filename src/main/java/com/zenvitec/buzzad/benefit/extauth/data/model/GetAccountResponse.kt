/*
 * Gson-mapped account reply, where gender arrives as a code string and both gender and year of
 * birth may be absent.
 */
package com.zenvitec.buzzad.benefit.extauth.data.model

import com.google.gson.annotations.SerializedName

data class GetAccountResponse(
        @SerializedName("account_id") val accountId: String,
        @SerializedName("gender") val gender: String?,
        @SerializedName("year_of_birth") val yearOfBirth: Int?
)
