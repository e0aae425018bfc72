package com.zenvitec.lib.session.domain.model;

/** A signed-in session: its key and the device id the server gave. */
public class Session {
    private final String sessionKey;
    private final long userDeviceId;

    public Session(String sessionKey, long userDeviceId) {
        this.sessionKey = sessionKey;
        this.userDeviceId = userDeviceId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public long getUserDeviceId() {
        return userDeviceId;
    }
}
