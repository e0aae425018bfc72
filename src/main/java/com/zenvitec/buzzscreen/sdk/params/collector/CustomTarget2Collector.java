package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.UserProfile;
import javax.inject.Inject;

/**
 * Custom targeting slot 2; null when empty.
 */
@Key("custom_target_2")
public class CustomTarget2Collector implements Collector {
    private final UserProfile userProfile;

    @Inject
    public CustomTarget2Collector(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public String collect() {
        return StringUtils.isEmpty(userProfile.getCustomTarget(2)) ? null : userProfile.getCustomTarget(2);
    }
}
