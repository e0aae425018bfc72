/*
 * Fetches the config list over HTTP. ParamsBuilder turns the params object into a map,
 * ConfigHttpClient sends it asynchronously, and the config list from the response body goes to the
 * callback. Transport errors and responses that are unsuccessful or have no body both end in
 * callback.onFailure and are logged. The caller receives one callback call per request either way.
 */
package com.zenvitec.buzzscreen.sdk.config.data;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzcore.utils.params.ParamsBuilder;
import com.zenvitec.buzzscreen.sdk.exception.EmptyResponseException;
import com.zenvitec.buzzscreen.sdk.feed.network.ConfigHttpClient;
import com.zenvitec.lib.BuzzLog;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfigDataSourceRetrofit implements ConfigDataSource {
    private final ConfigHttpClient configHttpClient;
    private final ParamsBuilder paramsBuilder;

    @Inject
    public ConfigDataSourceRetrofit(ConfigHttpClient configHttpClient, ParamsBuilder paramsBuilder) {
        this.configHttpClient = configHttpClient;
        this.paramsBuilder = paramsBuilder;
    }

    @Override
    public void getConfigs(ConfigParams params, final RequestCallback<List<Config>> callback) {
        // The raw map built from the params object becomes the parameters of the HTTP request.
        Map paramsMap = paramsBuilder.build(params);
        configHttpClient.requestConfigs(paramsMap).enqueue(new Callback<ConfigResponse>() {
            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable t) {
                callback.onFailure(t);
                BuzzLog.e("ConfigDataSourceRetrofi", t);
            }

            @Override
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                // Retrofit calls onResponse for any completed exchange, so HTTP error statuses
                // such as 404 are turned into failures here rather than in onFailure.
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    Throwable t = new EmptyResponseException();
                    callback.onFailure(t);
                    BuzzLog.e("ConfigDataSourceRetrofi", t);
                    return;
                }
                // The list can still be null if the JSON has no "configs" field, and it is passed
                // on as is.
                List<Config> configs = response.body().getConfigs();
                callback.onSuccess(configs);
            }
        });
    }
}
