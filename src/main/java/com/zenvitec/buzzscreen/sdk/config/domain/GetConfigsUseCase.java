/*
 * Entry point for loading configs. It passes the params and callback to the injected
 * ConfigRepository without change, so both results and errors come from that repository.
 */
package com.zenvitec.buzzscreen.sdk.config.domain;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.config.data.Config;
import com.zenvitec.buzzscreen.sdk.config.data.ConfigParams;

import java.util.List;

import javax.inject.Inject;

public class GetConfigsUseCase {
    private ConfigRepository configRepository;

    @Inject
    public GetConfigsUseCase(ConfigRepository configRepository) {
        this.configRepository = configRepository;
    }

    public void getConfigs(ConfigParams params, RequestCallback<List<Config>> callback) {
        configRepository.getConfigs(params, callback);
    }
}
