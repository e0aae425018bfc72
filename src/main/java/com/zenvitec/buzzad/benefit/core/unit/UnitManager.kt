package com.zenvitec.buzzad.benefit.core.unit

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.unit.domain.FetchBenefitUnitUseCase
import com.zenvitec.lib.unit.domain.GetBenefitUnitUseCase

/**
 * Settings of the SDK's units, as the unit server (through the core's unit library) sent them. A
 * unit not fetched yet is fetched now and uses the defaults until its settings arrive.
 */
class UnitManager(
    private val benefitSettingsMapper: BenefitSettingsMapper,
    private val fetchBenefitUnitUseCase: FetchBenefitUnitUseCase,
    private val getBenefitUnitUseCase: GetBenefitUnitUseCase
) {
    fun getBenefitSettings(unitId: String): BenefitSettings {
        val unit = getBenefitUnitUseCase.execute(unitId)
        if (unit == null) {
            fetchBenefitUnitUseCase.execute(unitId).subscribe({}, { BuzzLog.e(TAG, "unit $unitId not fetched", it) })
        }
        return benefitSettingsMapper.transform(unit?.settings)
    }

    companion object {
        private const val TAG = "UnitManager"
    }
}
