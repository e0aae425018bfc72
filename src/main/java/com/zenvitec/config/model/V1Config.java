package com.zenvitec.config.model;

import com.google.gson.annotations.SerializedName;

/** V1Config: one key and its value. */
public class V1Config {
    @SerializedName("key")
    private String key = null;

    @SerializedName("value")
    private String value = null;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
