package com.zenvitec.lib.unit.data;

import com.zenvitec.lib.unit.data.cache.MemoryCache;
import com.zenvitec.lib.unit.domain.model.Unit;

public class UnitLocalDataSource {
    private final MemoryCache memoryCache;

    public UnitLocalDataSource(MemoryCache memoryCache) {
        this.memoryCache = memoryCache;
    }

    public void saveUnit(String unitId, Unit<?> unit) {
        memoryCache.put(unitId, unit);
    }

    public Unit<?> getUnit(String unitId) {
        return memoryCache.get(unitId);
    }
}
