/*
 * Supplies the "is_ifa_limit_ad_tracking_enabled" parameter from the injected
 * AdvertisingIdManager's limit-ad-tracking flag, as "true" or "false".
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.AdvertisingIdManager;

import javax.inject.Inject;

@Key("is_ifa_limit_ad_tracking_enabled")
public class IsIfaLimitAdTrackingEnabledCollector implements Collector {

    private AdvertisingIdManager advertisingIdManager;

    @Inject
    public IsIfaLimitAdTrackingEnabledCollector(AdvertisingIdManager manager) {
        this.advertisingIdManager = manager;
    }

    @Override
    public String collect() {
        // Queried at collect time, so a flag updated after construction is picked up. The
        // constructor parameter has a different name from the field, but both hold the same
        // manager.
        return Boolean.toString(advertisingIdManager.getIsLimitAdTrackingEnabled());
    }
}
