/*
 * Stand-in for the Kakao Android SDK (sign-in and KakaoTalk/KakaoStory sharing), which no registry
 * serves. A sign-in and sharing service is not rebuilt: sign-in is not available here (a session
 * never opens), and a KakaoTalk link is built and handed to KakaoTalk as a kakaolink:// intent.
 */
package com.kakao.message.template;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkObject {
    final JSONObject json;

    private LinkObject(JSONObject json) {
        this.json = json;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final JSONObject json = new JSONObject();

        private Builder put(String key, String value) {
            try {
                json.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public Builder setWebUrl(String url) {
            return put("web_url", url);
        }

        public Builder setMobileWebUrl(String url) {
            return put("mobile_web_url", url);
        }

        public Builder setAndroidExecutionParams(String params) {
            return put("android_execution_params", params);
        }

        public Builder setIosExecutionParams(String params) {
            return put("ios_execution_params", params);
        }

        public LinkObject build() {
            return new LinkObject(json);
        }
    }
}
