/*
 * Reports the gender from the injected UserProfile under the sex key, reading it at collect time
 * rather than at construction.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.StringUtils;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.UserProfile;

import javax.inject.Inject;

@Key("sex")
public class SexCollector implements Collector {
    private final UserProfile userProfile;

    @Inject
    public SexCollector(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public String collect() {
        // An empty gender becomes null rather than an empty string, matching the user id and unit
        // id collectors.
        return StringUtils.isEmpty(userProfile.getGender()) ? null : userProfile.getGender();
    }
}
