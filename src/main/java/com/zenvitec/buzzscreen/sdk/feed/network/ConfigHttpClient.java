package com.zenvitec.buzzscreen.sdk.feed.network;

import com.zenvitec.buzzscreen.sdk.config.data.ConfigResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The unit's remote configs (see ConfigParams, path /v3/configs).
 */
public interface ConfigHttpClient {
    @GET("v3/configs")
    Call<ConfigResponse> requestConfigs(@QueryMap Map<String, String> params);
}
