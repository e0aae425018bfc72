package com.zenvitec.lib.unit.domain.model.settings

/**
 * Settings of a benefit (reward feed) unit: the base reward and every setting as text by key.
 */
data class BenefitSettings(
    val baseReward: Int,
    val values: Map<String, String>
)
