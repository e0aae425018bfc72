package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import javax.inject.Inject;

/**
 * The user's address as the profile keeps it (the region); null when empty.
 */
@Key("address")
public class AddressCollector implements Collector {
    private final UserProfile userProfile;

    @Inject
    public AddressCollector(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public String collect() {
        return StringUtils.isEmpty(userProfile.getRegion()) ? null : userProfile.getRegion();
    }
}
