/*
 * Reports the user id of the profile held by the BuzzScreen singleton under the unit_device_token
 * key.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;

import javax.inject.Inject;

@Key("unit_device_token")
public class UnitDeviceTokenCollector implements Collector {
    @Inject
    public UnitDeviceTokenCollector() {
    }

    @Override
    public String collect() {
        // The id is looked up through the singleton at call time instead of an injected profile,
        // and an empty id is not mapped to null.
        return BuzzScreen.getInstance().getUserProfile().getUserId();
    }
}
