/*
 * Gson model of the policy result: whether consent is required, plus translations keyed by string,
 * which may be null.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.model

import com.google.gson.annotations.SerializedName

data class PrivacyPolicyEntity(
    @SerializedName("isRequired")
    val isRequired: Boolean,
    @SerializedName("translations")
    val privacyPolicyTranslations: Map<String, PrivacyPolicyTranslationEntity>?
)
