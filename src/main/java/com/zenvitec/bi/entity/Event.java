/*
 * Value object for an analytics event. The constructor is private, so instances come only from the
 * nested Builder. Builder fields default to zero or null, except createdAt. Each build copies the
 * Builder's current values into a new Event.
 */
package com.zenvitec.bi.entity;

import java.util.Map;

public class Event {
    private final long unitId;
    private final String type;
    private final String name;
    /**
     * Held by reference, so changes made later to the map given to the builder are visible through
     * getAttributes.
     */
    private final Map<String, Object> attributes;
    private final long createdAt;

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public long getUnitId() {
        return unitId;
    }

    private Event(long unitId, String type, String name, Map<String, Object> attributes, long createdAt) {
        this.unitId = unitId;
        this.type = type;
        this.name = name;
        this.attributes = attributes;
        this.createdAt = createdAt;
    }

    public static class Builder {
        private long unitId;
        private String type;
        private String name;
        private Map<String, Object> attributes;
        /**
         * Stamped when the Builder is created, not when build runs. Example: a Builder made at
         * 1000 ms and built at 5000 ms yields createdAt 1000 unless createdAt is set.
         */
        private long createdAt = System.currentTimeMillis();

        public Builder attributes(Map<String, Object> attributes) {
            this.attributes = attributes;
            return this;
        }

        /**
         * Can be called repeatedly; each call makes a new Event from the values set so far.
         */
        public Event build() {
            return new Event(unitId, type, name, attributes, createdAt);
        }

        public Builder createdAt(long createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder unitId(long unitId) {
            this.unitId = unitId;
            return this;
        }
    }
}
