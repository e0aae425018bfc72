/*
 * Supplies the "device_timestamp" parameter as the text form of TimeUtils.getCurrentTimestamp.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.TimeUtils;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;

import javax.inject.Inject;

@Key("device_timestamp")
public class DeviceTimeStampCollector implements Collector {
    @Inject
    public DeviceTimeStampCollector() {}

    @Override
    public String collect() {
        // Evaluated on each collect, so the value reflects the moment of collection rather than
        // the moment the collector was built.
        return Integer.toString(TimeUtils.getCurrentTimestamp());
    }
}
