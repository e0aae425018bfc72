/*
 * Session key and numeric device id of a device, filled from JSON by Gson and read through
 * getters.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

public class Device {

    @SerializedName("session_key")
    protected String sessionKey;
    @SerializedName("device_id")
    protected int id;

    public Device() {}

    public int getId() {
        return id;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
