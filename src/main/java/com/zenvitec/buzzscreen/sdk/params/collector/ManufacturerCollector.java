/*
 * Supplies the "manufacturer" parameter from Build.MANUFACTURER.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.os.Build;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;

import javax.inject.Inject;

@Key("manufacturer")
public class ManufacturerCollector implements Collector {
    @Inject
    public ManufacturerCollector() {}

    @Override
    public String collect() {
        // The string is returned exactly as Build reports it, with no case folding or trimming.
        return Build.MANUFACTURER;
    }
}
