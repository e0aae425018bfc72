/*
 * Converts the data-layer policy entity to the domain PrivacyPolicy: it copies isRequired and
 * hands the translation map to PrivacyPolicyTranslationMapper, which turns a null map into an
 * empty one.
 */
package com.zenvitec.buzzscreen.sdk.privacy.data.mapper

import com.zenvitec.buzzscreen.sdk.privacy.data.model.PrivacyPolicyEntity
import com.zenvitec.buzzscreen.sdk.privacy.domain.model.PrivacyPolicy

import javax.inject.Inject

class PrivacyPolicyMapper @Inject constructor(
    private val privacyPolicyTranslationMapper: PrivacyPolicyTranslationMapper
) {

    fun transform(privacyPolicyEntity: PrivacyPolicyEntity) = PrivacyPolicy(
        isRequired = privacyPolicyEntity.isRequired,
        privacyPolicyTranslations = privacyPolicyTranslationMapper.transform(privacyPolicyEntity.privacyPolicyTranslations)
    )
}
