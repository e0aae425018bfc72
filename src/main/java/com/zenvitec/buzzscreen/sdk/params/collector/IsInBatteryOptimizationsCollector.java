/*
 * Supplies the "is_in_battery_optimizations" parameter as the text form of
 * PlatformUtils.isInBatteryOptimizations for the injected Context.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import com.zenvitec.buzzcore.utils.PlatformUtils;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;

import javax.inject.Inject;

@Key("is_in_battery_optimizations")
public class IsInBatteryOptimizationsCollector implements Collector {
    private Context context;

    @Inject
    public IsInBatteryOptimizationsCollector(Context context) {
        this.context = context;
    }

    @Override
    public String collect() {
        // Evaluated each time collect runs, so a change to the battery optimization setting is
        // seen by the next collection. The result is never a null reference.
        return String.valueOf(PlatformUtils.isInBatteryOptimizations(context));
    }
}
