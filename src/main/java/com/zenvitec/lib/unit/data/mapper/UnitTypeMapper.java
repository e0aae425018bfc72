package com.zenvitec.lib.unit.data.mapper;

import com.zenvitec.lib.unit.domain.model.UnitType;

public class UnitTypeMapper {
    public UnitType transform(String type) {
        if (type == null) {
            return UnitType.UNKNOWN;
        }
        switch (type.toLowerCase()) {
            case "lockscreen":
                return UnitType.LOCKSCREEN;
            case "benefit":
                return UnitType.BENEFIT;
            default:
                return UnitType.UNKNOWN;
        }
    }
}
