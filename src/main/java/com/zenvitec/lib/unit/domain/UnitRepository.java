package com.zenvitec.lib.unit.domain;

import com.zenvitec.lib.unit.domain.model.Unit;

import io.reactivex.Single;

public interface UnitRepository {
    /** Fetches the unit from the server and keeps it. */
    Single<Unit<?>> fetchUnit(String unitId);

    /** The unit last fetched, or null. */
    Unit<?> getUnit(String unitId);
}
