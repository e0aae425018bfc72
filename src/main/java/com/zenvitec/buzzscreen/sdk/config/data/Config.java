/*
 * Holds one key/value pair that Gson reads from the JSON fields "key" and "value". Either field
 * stays null when that field is absent.
 */
package com.zenvitec.buzzscreen.sdk.config.data;

import com.google.gson.annotations.SerializedName;

public class Config {
    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
