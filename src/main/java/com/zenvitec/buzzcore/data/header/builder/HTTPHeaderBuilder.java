/*
 * Collects SDK HTTP headers into a map through chained calls, each of which puts one header and
 * returns the builder. Each value is read from global state at the moment its method is called:
 * the BuzzScreen app key, the default locale and timezone, and a user agent helper. The map is
 * never cleared, so calling a method again overwrites that key. build returns the live map itself,
 * not a snapshot.
 */
package com.zenvitec.buzzcore.data.header.builder;

import android.content.Context;

import com.zenvitec.buzzcore.utils.UserAgentHelper;
import com.zenvitec.buzzscreen.sdk.BuzzScreen;
import com.zenvitec.dagger.base.qualifier.SdkName;
import com.zenvitec.lib.BuzzLog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

public class HTTPHeaderBuilder {
    private final String sdkName;
    private final Map<String, String> headers;

    @Inject
    public HTTPHeaderBuilder(Context context, @SdkName String sdkName) {
        this.sdkName = sdkName;
        headers = new HashMap<>();
    }

    private String getAppKey() {
        try {
            // Any RuntimeException from the lookup is logged and turned into null, which the
            // header interceptors then skip.
            return BuzzScreen.getInstance().getAppKey();
        } catch (RuntimeException e) {
            BuzzLog.w(HTTPHeaderBuilder.class.getSimpleName(), e);
            return null;
        }
    }

    /**
     * User-Agent format : {sdkName}/{buildVersion} (buildVersionCode)
     */
    private String buildUserAgent() {
        // With sdkName BuzzScreenAndroidSDK, as RetrofitFactory passes, this yields
        // BuzzScreenAndroidSDK/3.11.1 (4107).
        return sdkName + "/3.11.1 (4107)";
    }

    private String getLanguage() {
        // Gives only the language code such as en, not a full tag like en-US.
        return Locale.getDefault().getLanguage();
    }

    private String getTimeZoneId() {
        // Gives a zone ID such as Asia/Seoul rather than a numeric offset.
        return TimeZone.getDefault().getID();
    }

    private String getUserAgent() {
        return UserAgentHelper.getUserAgent();
    }

    public Map<String, String> build() {
        return headers;
    }

    public HTTPHeaderBuilder buzzAppId() {
        headers.put("Buzz-App-ID", getAppKey());
        return this;
    }

    public HTTPHeaderBuilder buzzUserAgent() {
        headers.put("Buzz-SDK-Agent", buildUserAgent());
        return this;
    }

    public HTTPHeaderBuilder language() {
        headers.put("Accept-Language", getLanguage());
        return this;
    }

    public HTTPHeaderBuilder timezone() {
        headers.put("Time-Zone", getTimeZoneId());
        return this;
    }

    public HTTPHeaderBuilder userAgent() {
        headers.put("User-Agent", getUserAgent());
        return this;
    }
}
