/*
 * Supplies the "network_type" parameter as the name that DeviceUtils.getNetworkTypeName derives
 * from the injected Context.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;

import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;

import javax.inject.Inject;

@Key("network_type")
public class NetworkTypeCollector implements Collector {
    private final Context context;

    @Inject
    public NetworkTypeCollector(Context context) {
        this.context = context;
    }

    @Override
    public String collect() {
        // Queried on every collect rather than cached, and the name is returned unchanged.
        return DeviceUtils.getNetworkTypeName(context);
    }
}
