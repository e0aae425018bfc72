/*
 * Contract for fetching the config list asynchronously, with the result or the error delivered
 * through a RequestCallback.
 */
package com.zenvitec.buzzscreen.sdk.config.data;

import com.zenvitec.buzzcore.data.RequestCallback;

import java.util.List;

public interface ConfigDataSource {
    void getConfigs(ConfigParams params, RequestCallback<List<Config>> callback);
}
