/*
 * Holds the title, content and consent text of one translated privacy policy.
 */
package com.zenvitec.buzzscreen.sdk.privacy.domain.model

data class PrivacyPolicyTranslation(
    val title: String,
    val content: String,
    val consent: String
)
