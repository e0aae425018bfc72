package com.zenvitec.lib.session.domain.model;

/** A signed-in session: its key, the device id and the auth token the server gave. */
public class Session {
    private final String sessionKey;
    private final long userDeviceId;
    private final String token;

    public Session(String sessionKey, long userDeviceId, String token) {
        this.sessionKey = sessionKey;
        this.userDeviceId = userDeviceId;
        this.token = token;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public long getUserDeviceId() {
        return userDeviceId;
    }

    public String getToken() {
        return token;
    }
}
