/*
 * Config repository that forwards each request unchanged to the injected ConfigDataSource. It adds
 * no caching or transformation, so callbacks arrive exactly as the data source delivers them.
 */
package com.zenvitec.buzzscreen.sdk.config.data;

import com.zenvitec.buzzcore.data.RequestCallback;
import com.zenvitec.buzzscreen.sdk.config.domain.ConfigRepository;

import java.util.List;

import javax.inject.Inject;

public class ConfigRepositoryImpl implements ConfigRepository {
    private ConfigDataSource configDataSource;

    @Inject
    public ConfigRepositoryImpl(ConfigDataSource configDataSource) {
        this.configDataSource = configDataSource;
    }

    @Override
    public void getConfigs(ConfigParams params, RequestCallback<List<Config>> callback) {
        configDataSource.getConfigs(params, callback);
    }
}
