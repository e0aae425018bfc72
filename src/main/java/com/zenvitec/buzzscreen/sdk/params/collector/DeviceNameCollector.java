/*
 * Supplies the "device_name" parameter from Build.MODEL, the model string the Android build
 * reports; no injected state is needed.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.os.Build;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;

import javax.inject.Inject;

@Key("device_name")
public class DeviceNameCollector implements Collector {
    @Inject
    public DeviceNameCollector() { }

    @Override
    public String collect() {
        // Read on each call; the value stays fixed for a given device.
        return Build.MODEL;
    }
}
