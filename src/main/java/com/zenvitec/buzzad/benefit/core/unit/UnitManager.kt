package com.zenvitec.buzzad.benefit.core.unit

import com.zenvitec.lib.unit.domain.FetchBenefitUnitUseCase
import com.zenvitec.lib.unit.domain.GetBenefitUnitUseCase

/**
 * Settings of the SDK's units; a unit whose settings were never set uses the defaults.
 */
class UnitManager(
    private val benefitSettingsMapper: BenefitSettingsMapper,
    private val fetchBenefitUnitUseCase: FetchBenefitUnitUseCase,
    private val getBenefitUnitUseCase: GetBenefitUnitUseCase
) {
    private val settings = HashMap<String, BenefitSettings>()

    fun getBenefitSettings(unitId: String): BenefitSettings =
        settings[unitId] ?: benefitSettingsMapper.transform(null)

    fun setBenefitSettings(unitId: String, values: Map<String, Any?>?) {
        settings[unitId] = benefitSettingsMapper.transform(values)
    }
}
