package com.zenvitec.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** V1ListConfigsResponse */
public class V1ListConfigsResponse {
    @SerializedName("configs")
    private List<V1Config> configs = null;

    public List<V1Config> getConfigs() {
        return configs == null ? new ArrayList<V1Config>() : configs;
    }

    public void setConfigs(List<V1Config> configs) {
        this.configs = configs;
    }
}
