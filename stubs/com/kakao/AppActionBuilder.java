/*
 * Stand-in for the Kakao Android SDK (sign-in and KakaoTalk/KakaoStory sharing), which no registry
 * serves. A sign-in and sharing service is not rebuilt: sign-in is not available here (a session
 * never opens), and a KakaoTalk link is built and handed to KakaoTalk as a kakaolink:// intent.
 */
package com.kakao;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppActionBuilder {
    public enum DEVICE_TYPE {
        PHONE, PAD
    }

    private final JSONArray actions = new JSONArray();

    public AppActionBuilder addActionInfo(JSONObject actionInfo) {
        actions.put(actionInfo);
        return this;
    }

    public JSONArray build() {
        return actions;
    }
}
