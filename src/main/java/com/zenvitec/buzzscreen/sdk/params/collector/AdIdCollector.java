package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;
import javax.inject.Inject;

/**
 * The advertising id.
 */
@Key("ad_id")
public class AdIdCollector implements Collector {
    private final AdvertisingIdManager advertisingIdManager;

    @Inject
    public AdIdCollector(AdvertisingIdManager advertisingIdManager) {
        this.advertisingIdManager = advertisingIdManager;
    }

    @Override
    public String collect() {
        return advertisingIdManager.getAdid();
    }
}
