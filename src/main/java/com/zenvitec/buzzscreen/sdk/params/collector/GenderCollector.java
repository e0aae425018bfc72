/*
 * Supplies the "gender" parameter from the injected UserProfile. It returns null whenever
 * StringUtils.isEmpty reports the stored gender empty.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.UserProfile;

import javax.inject.Inject;

@Key("gender")
public class GenderCollector implements Collector {
    private final UserProfile userProfile;

    @Inject
    public GenderCollector(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public String collect() {
        // The gender is fetched twice. A non-empty value passes through unchanged, with no
        // normalization of case or format.
        return StringUtils.isEmpty(userProfile.getGender()) ? null : userProfile.getGender();
    }
}
