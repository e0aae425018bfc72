package com.zenvitec.buzzad.benefit.core.unit

import com.zenvitec.lib.unit.domain.model.settings.BenefitSettings as UnitSettings

/**
 * Reads a unit's settings from the values the unit server sent; missing or bad values keep the
 * defaults.
 */
class BenefitSettingsMapper {
    fun transform(settings: UnitSettings?): BenefitSettings {
        val adsPerArticle = settings?.values?.get("ads_per_article")?.toIntOrNull()
            ?.takeIf { it > 0 }
            ?: BenefitSettings.DEFAULT_ADS_PER_ARTICLE
        return BenefitSettings(adsPerArticle)
    }
}
