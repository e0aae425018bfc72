/*
 * Stand-in for the Kakao SDK v1.x link module (KakaoTalk sharing with message templates), which no
 * registry serves: the template is built and handed to KakaoTalk as a kakaolink:// intent; there is no
 * Kakao server.
 */
package com.kakao.message.template;

public class LinkObject {
    final String webUrl;
    final String mobileWebUrl;
    final String androidExecutionParams;
    final String iosExecutionParams;

    private LinkObject(Builder b) {
        webUrl = b.webUrl;
        mobileWebUrl = b.mobileWebUrl;
        androidExecutionParams = b.androidExecutionParams;
        iosExecutionParams = b.iosExecutionParams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String toJson() {
        return "{\"web_url\":" + FeedTemplate.quote(webUrl) + ",\"mobile_web_url\":" + FeedTemplate.quote(mobileWebUrl)
                + ",\"android_execution_params\":" + FeedTemplate.quote(androidExecutionParams)
                + ",\"ios_execution_params\":" + FeedTemplate.quote(iosExecutionParams) + "}";
    }

    public static class Builder {
        private String webUrl, mobileWebUrl, androidExecutionParams, iosExecutionParams;

        public Builder setWebUrl(String url) {
            webUrl = url;
            return this;
        }

        public Builder setMobileWebUrl(String url) {
            mobileWebUrl = url;
            return this;
        }

        public Builder setAndroidExecutionParams(String params) {
            androidExecutionParams = params;
            return this;
        }

        public Builder setIosExecutionParams(String params) {
            iosExecutionParams = params;
            return this;
        }

        public LinkObject build() {
            return new LinkObject(this);
        }
    }
}
