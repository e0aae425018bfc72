package com.zenvitec.point.api;

import com.zenvitec.point.ApiClient;
import com.zenvitec.point.ApiException;
import com.zenvitec.point.Pair;
import com.zenvitec.point.model.V1GetAppConfigResponse;
import com.zenvitec.point.model.V1GetBalanceResponse;

import java.util.ArrayList;

public class PointServiceApi {
    private ApiClient apiClient;

    public PointServiceApi() {
        this(new ApiClient());
    }

    public PointServiceApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** GET /v1/balance: the signed-in user's point balance. */
    public V1GetBalanceResponse getBalance() throws ApiException {
        return apiClient.invokeAPI("GET", "/v1/balance", new ArrayList<Pair>(), null, V1GetBalanceResponse.class);
    }

    /** GET /v1/app-config: the app's redeem settings. */
    public V1GetAppConfigResponse getAppConfig() throws ApiException {
        return apiClient.invokeAPI("GET", "/v1/app-config", new ArrayList<Pair>(), null, V1GetAppConfigResponse.class);
    }
}
