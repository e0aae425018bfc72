package com.zenvitec.lib.session.domain.model;

/**
 * What a session is asked for with: the device, the app and the user.
 */
public class SessionRequest {
    private final String adId;
    private final String appId;
    private final String deviceName;
    private final String locale;
    private final String resolution;
    private final String userId;

    public SessionRequest(String adId, String appId, String deviceName, String locale, String resolution, String userId) {
        this.adId = adId;
        this.appId = appId;
        this.deviceName = deviceName;
        this.locale = locale;
        this.resolution = resolution;
        this.userId = userId;
    }

    public String getAdId() {
        return adId;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getLocale() {
        return locale;
    }

    public String getResolution() {
        return resolution;
    }

    public String getUserId() {
        return userId;
    }
}
