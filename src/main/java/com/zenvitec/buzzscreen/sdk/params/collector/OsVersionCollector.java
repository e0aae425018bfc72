/*
 * Supplies the "os_version" parameter as the Android API level number.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.os.Build;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;

import javax.inject.Inject;

@Key("os_version")
public class OsVersionCollector implements Collector {
    @Inject
    public OsVersionCollector() {}

    @Override
    public String collect() {
        // SDK_INT is the integer API level, not the release name, so a device on API 33 yields
        // "33".
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
