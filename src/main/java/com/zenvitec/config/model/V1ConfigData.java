package com.zenvitec.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** V1ConfigData: the configs sent in an update. */
public class V1ConfigData {
    @SerializedName("configs")
    private List<V1Config> configs = null;

    public List<V1Config> getConfigs() {
        return configs;
    }

    public void setConfigs(List<V1Config> configs) {
        this.configs = configs;
    }
}
