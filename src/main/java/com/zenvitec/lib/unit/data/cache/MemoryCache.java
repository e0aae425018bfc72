package com.zenvitec.lib.unit.data.cache;

import com.zenvitec.lib.unit.domain.model.Unit;

import java.util.concurrent.ConcurrentHashMap;

/** The units fetched in this process, by unit id. */
public class MemoryCache {
    private static final ConcurrentHashMap<String, Unit<?>> units = new ConcurrentHashMap<>();

    public void put(String unitId, Unit<?> unit) {
        units.put(unitId, unit);
    }

    public Unit<?> get(String unitId) {
        return units.get(unitId);
    }
}
