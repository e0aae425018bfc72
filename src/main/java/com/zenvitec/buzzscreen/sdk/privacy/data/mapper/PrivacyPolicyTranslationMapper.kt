/*
 * Maps translation entities to domain translations, either one at a time or as a whole map; the
 * map form calls the single form for each value.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.mapper

import com.zenvitec.buzzscreen.sdk.privacy.data.model.PrivacyPolicyTranslationEntity
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicyTranslation

import javax.inject.Inject

class PrivacyPolicyTranslationMapper @Inject constructor() {

    fun transform(privacyPolicyEntity: PrivacyPolicyTranslationEntity) = PrivacyPolicyTranslation(
        title = privacyPolicyEntity.title,
        content = privacyPolicyEntity.content,
        consent = privacyPolicyEntity.consent
    )

    fun transform(
        translations: Map<String, PrivacyPolicyTranslationEntity>?
    ): Map<String, PrivacyPolicyTranslation> {
        // Keys are kept: {"k" -> entity} becomes {"k" -> translation}, and null input gives an
        // empty map.
        return translations?.mapValues {
            transform(it.value)
        } ?: mapOf()
    }
}
