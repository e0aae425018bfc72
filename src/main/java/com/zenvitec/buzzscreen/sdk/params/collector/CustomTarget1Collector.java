package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import javax.inject.Inject;

/**
 * Custom targeting slot 1; null when empty.
 */
@Key("custom_target_1")
public class CustomTarget1Collector implements Collector {
    private final UserProfile userProfile;

    @Inject
    public CustomTarget1Collector(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public String collect() {
        return StringUtils.isEmpty(userProfile.getCustomTarget(1)) ? null : userProfile.getCustomTarget(1);
    }
}
