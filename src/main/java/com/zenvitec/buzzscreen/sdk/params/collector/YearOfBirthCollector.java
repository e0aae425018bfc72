/*
 * Reports the injected profile's birth year under the year_of_birth key.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzscreen.sdk.UserProfile;

import javax.inject.Inject;

@Key("year_of_birth")
public class YearOfBirthCollector implements Collector {
    private final UserProfile userProfile;

    @Inject
    public YearOfBirthCollector(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public String collect() {
        // String.valueOf turns the year into text, so 1990 becomes "1990"; unlike the id and
        // gender collectors, this collector has no empty-to-null step.
        return String.valueOf(userProfile.getBirthYear());
    }
}
