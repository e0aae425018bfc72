/*
 * Stand-in for the Kakao Android SDK (sign-in and KakaoTalk/KakaoStory sharing), which no registry
 * serves. A sign-in and sharing service is not rebuilt: sign-in is not available here (a session
 * never opens), and a KakaoTalk link is built and handed to KakaoTalk as a kakaolink:// intent.
 */
package com.kakao;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActionInfoBuilder {
    private final JSONObject info = new JSONObject();

    private AppActionInfoBuilder(String os, AppActionBuilder.DEVICE_TYPE deviceType) {
        try {
            info.put("os", os);
            if (deviceType != null) info.put("devicetype", deviceType.name().toLowerCase());
        } catch (JSONException ignored) {
        }
    }

    public static AppActionInfoBuilder createAndroidActionInfoBuilder() {
        return new AppActionInfoBuilder("android", null);
    }

    public static AppActionInfoBuilder createiOSActionInfoBuilder(AppActionBuilder.DEVICE_TYPE deviceType) {
        return new AppActionInfoBuilder("ios", deviceType);
    }

    public AppActionInfoBuilder setExecuteParam(String executeParam) {
        try {
            info.put("execparam", executeParam);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public JSONObject build() {
        return info;
    }
}
