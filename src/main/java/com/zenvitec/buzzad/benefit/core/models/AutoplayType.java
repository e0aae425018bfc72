package com.zenvitec.buzzad.benefit.core.models;

/**
 * Autoplay setting of video ads; the numbers are the values ad creatives carry.
 */
public enum AutoplayType {
    DISABLED(1),
    ENABLED(2),
    ON_WIFI(3);

    private final int value;

    AutoplayType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The creative's number; a value it does not list (0 when absent) gives DISABLED.
     */
    public static AutoplayType valueOf(int value) {
        for (AutoplayType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return DISABLED;
    }
}
