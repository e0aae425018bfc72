package com.zenvitec.buzzad.benefit.core.unit

/**
 * Reads a unit's settings from the values the unit server sent; missing or bad values keep the
 * defaults.
 */
class BenefitSettingsMapper {
    fun transform(values: Map<String, Any?>?): BenefitSettings {
        val adsPerArticle = (values?.get("ads_per_article") as? Number)?.toInt()
            ?.takeIf { it > 0 }
            ?: BenefitSettings.DEFAULT_ADS_PER_ARTICLE
        return BenefitSettings(adsPerArticle)
    }
}
