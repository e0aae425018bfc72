package com.zenvitec.lib.unit.domain.model;

/**
 * An ad unit with the settings of its type.
 */
public class Unit<T> {
    private final long id;
    private final UnitType type;
    private final T settings;

    public Unit(long id, UnitType type, T settings) {
        this.id = id;
        this.type = type;
        this.settings = settings;
    }

    public long getId() {
        return id;
    }

    public UnitType getType() {
        return type;
    }

    public T getSettings() {
        return settings;
    }
}
