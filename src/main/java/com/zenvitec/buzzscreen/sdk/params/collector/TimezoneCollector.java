/*
 * Reports the JVM's default time zone ID under the timezone key.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;

import java.util.TimeZone;

import javax.inject.Inject;

@Key("timezone")
public class TimezoneCollector implements Collector {
    @Inject
    public TimezoneCollector() {
    }

    @Override
    public String collect() {
        // The zone is read on each call, so a later change to the default zone is picked up; an ID
        // looks like "Europe/Berlin".
        TimeZone tz = TimeZone.getDefault();
        return tz.getID();
    }
}
