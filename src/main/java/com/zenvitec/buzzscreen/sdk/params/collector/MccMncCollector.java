/*
 * Supplies the "mcc_mnc" parameter by delegating to DeviceUtils.getMccMnc with the injected
 * Context.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;

import javax.inject.Inject;

@Key("mcc_mnc")
public class MccMncCollector implements Collector{

    private final Context context;

    @Inject
    public MccMncCollector(Context context) {
        this.context = context;
    }

    @Override
    public String collect() {
        // Computed on each collect rather than cached. Whatever DeviceUtils returns is passed
        // through unchanged.
        return DeviceUtils.getMccMnc(context);
    }
}
