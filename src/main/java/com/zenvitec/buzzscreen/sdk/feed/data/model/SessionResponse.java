package com.zenvitec.buzzscreen.sdk.feed.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A new session: its key goes with every ads and articles request.
 */
public class SessionResponse {
    @SerializedName("session_key")
    private String sessionKey;

    public String getSessionKey() {
        return sessionKey;
    }
}
