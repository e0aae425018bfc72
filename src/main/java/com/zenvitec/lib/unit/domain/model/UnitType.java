package com.zenvitec.lib.unit.domain.model;

public enum UnitType {
    LOCKSCREEN, BENEFIT, UNKNOWN
}
