package com.zenvitec.lib.unit.data.mapper;

import com.zenvitec.lib.apiclient.feature.unit.UnitEntity;
import com.zenvitec.lib.unit.domain.model.Unit;
import com.zenvitec.lib.unit.domain.model.UnitType;

public class UnitMapper {
    private final BenefitSettingsMapper benefitSettingsMapper;
    private final LockScreenSettingsMapper lockScreenSettingsMapper;
    private final UnitTypeMapper unitTypeMapper;

    public UnitMapper(BenefitSettingsMapper benefitSettingsMapper, LockScreenSettingsMapper lockScreenSettingsMapper,
                      UnitTypeMapper unitTypeMapper) {
        this.benefitSettingsMapper = benefitSettingsMapper;
        this.lockScreenSettingsMapper = lockScreenSettingsMapper;
        this.unitTypeMapper = unitTypeMapper;
    }

    /** The unit with the settings of its type; a unit of unknown type has none. */
    public Unit<?> transform(UnitEntity entity) {
        UnitType type = unitTypeMapper.transform(entity.getType());
        switch (type) {
            case LOCKSCREEN:
                return new Unit<>(entity.getId(), type, lockScreenSettingsMapper.transform(entity.getSettings()));
            case BENEFIT:
                return new Unit<>(entity.getId(), type, benefitSettingsMapper.transform(entity.getSettings()));
            default:
                return new Unit<>(entity.getId(), type, null);
        }
    }
}
