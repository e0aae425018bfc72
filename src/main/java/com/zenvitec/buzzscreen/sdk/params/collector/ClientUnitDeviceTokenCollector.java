package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import javax.inject.Inject;

/**
 * The host app's own user id; null when not set.
 */
@Key("client_unit_device_token")
public class ClientUnitDeviceTokenCollector implements Collector {
    private final UserProfile userProfile;

    @Inject
    public ClientUnitDeviceTokenCollector(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public String collect() {
        return StringUtils.isEmpty(userProfile.getUserId()) ? null : userProfile.getUserId();
    }
}
