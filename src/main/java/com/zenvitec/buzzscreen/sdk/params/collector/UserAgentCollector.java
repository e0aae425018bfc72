/*
 * Reports the string from UserAgentHelper.getUserAgent under the user_agent key, fetched again on
 * each collect call; this class caches nothing.
 */
package com.zenvitec.buzzscreen.sdk.params.collector;

import com.zenvitec.buzzcore.utils.UserAgentHelper;
import com.zenvitec.buzzcore.utils.params.Collector;
import com.zenvitec.buzzcore.utils.params.annotation.Key;

import javax.inject.Inject;

@Key("user_agent")
public class UserAgentCollector implements Collector {
    @Inject
    public UserAgentCollector() {
    }

    @Override
    public String collect() {
        return UserAgentHelper.getUserAgent();
    }
}
