/*
 * Gson envelope of the fetch response; the converter reads only the result, not the code.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.model

import com.google.gson.annotations.SerializedName

data class PrivacyPolicyResponseRaw(
    @SerializedName("code")
    val code: Int,
    @SerializedName("result")
    val privacyPolicyEntity: PrivacyPolicyEntity
)
