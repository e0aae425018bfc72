package com.zenvitec.lib.unit.domain;

import com.zenvitec.lib.unit.domain.model.Unit;
import com.zenvitec.lib.unit.domain.model.UnitType;
import com.zenvitec.lib.unit.domain.model.settings.BenefitSettings;

/** The benefit unit fetched last, or null when none was fetched or it is of another type. */
public class GetBenefitUnitUseCase {
    private final UnitRepository repository;

    public GetBenefitUnitUseCase(UnitRepository repository) {
        this.repository = repository;
    }

    @SuppressWarnings("unchecked")
    public Unit<BenefitSettings> execute(String unitId) {
        Unit<?> unit = repository.getUnit(unitId);
        if (unit == null || unit.getType() != UnitType.BENEFIT) {
            return null;
        }
        return (Unit<BenefitSettings>) unit;
    }
}
