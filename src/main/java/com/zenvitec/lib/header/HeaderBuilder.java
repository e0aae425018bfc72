package com.zenvitec.lib.header;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Builds the headers every request of an SDK's API clients carries: app id, SDK agent, language and
 * time zone, plus the user's token where there is one.
 */
public class HeaderBuilder {
    private final String appId;
    private final String sdkName;
    private final String sdkVersion;
    private final int sdkVersionCode;

    public HeaderBuilder(String appId, String sdkName, String sdkVersion, int sdkVersionCode) {
        this.appId = appId;
        this.sdkName = sdkName;
        this.sdkVersion = sdkVersion;
        this.sdkVersionCode = sdkVersionCode;
    }

    public Map<String, String> buildDefaultHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Buzz-App-ID", appId);
        // Same format as HTTPHeaderBuilder: {sdkName}/{version} ({versionCode})
        headers.put("Buzz-SDK-Agent", sdkName + "/" + sdkVersion + " (" + sdkVersionCode + ")");
        headers.put("Accept-Language", Locale.getDefault().getLanguage());
        headers.put("Time-Zone", TimeZone.getDefault().getID());
        return headers;
    }

    public Map<String, String> buildHeadersWithAuthToken(Context context, String authToken) {
        Map<String, String> headers = buildDefaultHeaders(context);
        headers.put("Authorization", "Bearer " + authToken);
        return headers;
    }
}
