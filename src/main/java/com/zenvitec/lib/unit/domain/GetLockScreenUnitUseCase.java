package com.zenvitec.lib.unit.domain;

import com.zenvitec.lib.unit.domain.model.Unit;
import com.zenvitec.lib.unit.domain.model.UnitType;
import com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings;

/** The lock-screen unit fetched last, or null when none was fetched or it is of another type. */
public class GetLockScreenUnitUseCase {
    private final UnitRepository repository;

    public GetLockScreenUnitUseCase(UnitRepository repository) {
        this.repository = repository;
    }

    @SuppressWarnings("unchecked")
    public Unit<LockScreenSettings> execute(String unitId) {
        Unit<?> unit = repository.getUnit(unitId);
        if (unit == null || unit.getType() != UnitType.LOCKSCREEN) {
            return null;
        }
        return (Unit<LockScreenSettings>) unit;
    }
}
