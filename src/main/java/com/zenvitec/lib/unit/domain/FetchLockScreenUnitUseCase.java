package com.zenvitec.lib.unit.domain;

import com.zenvitec.lib.unit.domain.model.Unit;
import com.zenvitec.lib.unit.domain.model.UnitException;
import com.zenvitec.lib.unit.domain.model.UnitType;
import com.zenvitec.lib.unit.domain.model.settings.LockScreenSettings;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/** Fetches a lock-screen unit; a unit of another type fails with WRONG_TYPE. */
public class FetchLockScreenUnitUseCase {
    private final UnitRepository repository;
    private final Scheduler scheduler;

    public FetchLockScreenUnitUseCase(UnitRepository repository, Scheduler scheduler) {
        this.repository = repository;
        this.scheduler = scheduler;
    }

    @SuppressWarnings("unchecked")
    public Single<Unit<LockScreenSettings>> execute(String unitId) {
        return repository.fetchUnit(unitId)
                .map(new Function<Unit<?>, Unit<LockScreenSettings>>() {
                    @Override
                    public Unit<LockScreenSettings> apply(Unit<?> unit) throws Exception {
                        if (unit.getType() != UnitType.LOCKSCREEN) {
                            throw new UnitException(UnitException.ErrorType.WRONG_TYPE, null);
                        }
                        return (Unit<LockScreenSettings>) unit;
                    }
                })
                .observeOn(scheduler);
    }
}
