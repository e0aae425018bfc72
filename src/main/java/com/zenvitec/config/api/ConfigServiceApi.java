package com.zenvitec.config.api;

import com.zenvitec.config.ApiClient;
import com.zenvitec.config.ApiException;
import com.zenvitec.config.Pair;
import com.zenvitec.config.model.V1ListConfigsResponse;

import java.util.ArrayList;
import java.util.List;

public class ConfigServiceApi {
    private ApiClient apiClient;

    public ConfigServiceApi() {
        this(new ApiClient());
    }

    public ConfigServiceApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** GET /v1/configs: the configs of an app and unit. */
    public V1ListConfigsResponse listConfigs(String appId, String unitId, String ifa) throws ApiException {
        List<Pair> query = new ArrayList<>();
        query.add(new Pair("app_id", appId));
        query.add(new Pair("unit_id", unitId));
        query.add(new Pair("ifa", ifa));
        return apiClient.invokeAPI("GET", "/v1/configs", query, null, V1ListConfigsResponse.class);
    }
}
