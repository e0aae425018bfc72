/*
 * Supplies the "device_id" parameter as the decimal text of the profile's user device id, treating
 * zero as unset.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.UserProfile;

import javax.inject.Inject;

@Key("device_id")
public class DeviceIdCollector implements Collector {

    private final UserProfile userProfile;

    @Inject
    public DeviceIdCollector(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public String collect() {
        // Zero maps to null and any other id to its string form; for example, 0 gives null and 42
        // gives "42". The getter is called twice.
        return userProfile.getUserDeviceId() == 0 ? null : String.valueOf(userProfile.getUserDeviceId());
    }
}
