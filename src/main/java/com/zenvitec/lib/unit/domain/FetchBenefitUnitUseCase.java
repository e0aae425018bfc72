package com.zenvitec.lib.unit.domain;

import com.zenvitec.lib.unit.domain.model.Unit;
import com.zenvitec.lib.unit.domain.model.UnitException;
import com.zenvitec.lib.unit.domain.model.UnitType;
import com.zenvitec.lib.unit.domain.model.settings.BenefitSettings;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/** Fetches a benefit unit; a unit of another type fails with WRONG_TYPE. */
public class FetchBenefitUnitUseCase {
    private final UnitRepository repository;
    private final Scheduler scheduler;

    public FetchBenefitUnitUseCase(UnitRepository repository, Scheduler scheduler) {
        this.repository = repository;
        this.scheduler = scheduler;
    }

    @SuppressWarnings("unchecked")
    public Single<Unit<BenefitSettings>> execute(String unitId) {
        return repository.fetchUnit(unitId)
                .map(new Function<Unit<?>, Unit<BenefitSettings>>() {
                    @Override
                    public Unit<BenefitSettings> apply(Unit<?> unit) throws Exception {
                        if (unit.getType() != UnitType.BENEFIT) {
                            throw new UnitException(UnitException.ErrorType.WRONG_TYPE, null);
                        }
                        return (Unit<BenefitSettings>) unit;
                    }
                })
                .observeOn(scheduler);
    }
}
