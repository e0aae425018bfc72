/*
 * Gson target for the config response body; it reads the JSON array "configs" into a list.
 */
package com.zenvitec.buzzscreen.sdk.config.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigResponse {
    @SerializedName("configs")
    private List<Config> configs;

    public List<Config> getConfigs() {
        return configs;
    }
}
