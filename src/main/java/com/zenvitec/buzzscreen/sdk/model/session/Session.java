/*
 * Base for serialized session records. It stores unit, device and session ids under Gson names and
 * stamps the creation time in epoch millis at construction. The int device id is stored as its
 * decimal string.
 */
package com.zenvitec.buzzscreen.sdk.model.session;

import com.google.gson.annotations.SerializedName;

public abstract class Session {
    @SerializedName("unit_id")
    protected final String unitId;

    @SerializedName("device_id")
    protected final String deviceId;

    @SerializedName("session_id")
    protected final String sessionId;

    @SerializedName("created_at")
    protected final long createdAt;

    public Session(String unitId, int deviceId, String sessionId) {
        this.unitId = unitId;
        this.deviceId = Integer.toString(deviceId);
        this.sessionId = sessionId;
        this.createdAt = System.currentTimeMillis();
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUnitId() {
        return unitId;
    }
}
