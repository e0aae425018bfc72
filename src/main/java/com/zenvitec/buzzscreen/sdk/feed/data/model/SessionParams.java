package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.zenvitec.buzzcore.utils.params.annotation.Key;
import com.zenvitec.buzzcore.utils.params.annotation.Params;
import com.zenvitec.buzzcore.utils.params.annotation.Required;

/**
 * Fields of the session request, all filled by the collectors.
 */
@Params(path = "/v3/sessions")
public class SessionParams {
    @Required
    @Key("unit_id")
    private String unitId;
    @Required
    @Key("device_id")
    private String deviceId;
    @Key("ifa")
    private String ifa;
    @Key("unit_device_token")
    private String unitDeviceToken;
    @Key("sdk_version")
    private String sdkVersion;
}
