package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;

import javax.inject.Inject;

/**
 * The device's operating system.
 */
@Key("device_os")
public class DeviceOsCollector implements Collector {
    @Inject
    public DeviceOsCollector() {
    }

    @Override
    public String collect() {
        return "android";
    }
}
