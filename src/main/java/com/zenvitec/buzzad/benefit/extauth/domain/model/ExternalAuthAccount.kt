/*
 * Account data mapped by Gson from snake_case field names, where accountId is non-null while
 * gender and yearOfBirth may be null.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.model

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.google.gson.annotations.SerializedName

data class ExternalAuthAccount(
    @SerializedName("account_id")
    val accountId: String,
    @SerializedName("gender")
    val gender: UserProfile.Gender?,
    @SerializedName("year_of_birth")
    val yearOfBirth: Int?,
)
