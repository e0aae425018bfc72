package com.zenvitec.buzzscreen.sdk.params.collector;

import android.content.Context;
import com.zenvitec.buzzcore.utils.DeviceUtils;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import javax.inject.Inject;

/**
 * The mobile carrier's name.
 */
@Key("carrier")
public class CarrierCollector implements Collector {
    private final Context context;

    @Inject
    public CarrierCollector(Context context) {
        this.context = context;
    }

    @Override
    public String collect() {
        return DeviceUtils.getCarrier(context);
    }
}
