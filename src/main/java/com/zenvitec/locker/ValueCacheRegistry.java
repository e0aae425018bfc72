/*
 * Keeps named string values, each recomputed from its provider once its time-to-live in seconds
 * runs out. The expiry is checked lazily, on each read.
 */
package com.zenvitec.locker;

import com.zenvitec.buzzcore.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

class ValueCacheRegistry {
    static class TimedValue {
        interface ValueProvider {
            String provide();
        }

        private String value;
        private int loadedAt = 0;
        private int ttlSeconds;
        private ValueProvider provider;

        /**
         * The provider is called once at construction, so a value exists before the first read.
         */
        TimedValue(ValueProvider provider, int seconds) {
            this.provider = provider;
            ttlSeconds = seconds;

            loadedAt = TimeUtils.getCurrentTimestamp();
            value = provider.provide();
        }

        private String getCurrent() {
            // A TTL of -1 keeps the first value forever. Otherwise, for a value loaded at 1000
            // with a TTL of 60, any read at 1060 or later reloads it and restarts the clock. A TTL
            // of 0 reloads on every read.
            if (ttlSeconds == -1) {
                return value;
            }

            int now = TimeUtils.getCurrentTimestamp();
            if (now >= loadedAt + ttlSeconds) {
                loadedAt = now;
                value = provider.provide();
            }
            return value;
        }
    }

    private Map<String, TimedValue> entries = new HashMap<>();

    void putValue(String key, TimedValue value) {
        entries.put(key, value);
    }

    /**
     * Unknown keys return null.
     */
    String getValue(String key) {
        TimedValue entry = entries.get(key);
        if (entry != null) {
            return entry.getCurrent();
        } else {
            return null;
        }
    }
}
