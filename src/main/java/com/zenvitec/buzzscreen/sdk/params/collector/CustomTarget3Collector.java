/*
 * Supplies the "custom_target_3" parameter from slot 3 of the injected UserProfile's custom
 * targets, and reports an empty value as null rather than as an empty string.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.UserProfile;

import javax.inject.Inject;

@Key("custom_target_3")
public class CustomTarget3Collector implements Collector {
    private final UserProfile userProfile;

    @Inject
    public CustomTarget3Collector(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public String collect() {
        // The profile value is read twice, once for the check and once for the result. When
        // StringUtils.isEmpty reports it empty, the result is null; otherwise the stored text
        // passes through unchanged.
        return StringUtils.isEmpty(userProfile.getCustomTarget(3)) ? null : userProfile.getCustomTarget(3);
    }
}
