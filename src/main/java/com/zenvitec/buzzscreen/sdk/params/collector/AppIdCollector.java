package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.dagger.base.qualifier.AppId;
import javax.inject.Inject;

/**
 * The app id the SDK was set up with.
 */
@Key("app_id")
public class AppIdCollector implements Collector {
    private final String appId;

    @Inject
    public AppIdCollector(@AppId String appId) {
        this.appId = appId;
    }

    @Override
    public String collect() {
        return appId;
    }
}
