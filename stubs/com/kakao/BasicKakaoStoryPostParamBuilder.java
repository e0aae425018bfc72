/*
 * Stand-in for the Kakao Android SDK (sign-in and KakaoTalk/KakaoStory sharing), which no registry
 * serves. A sign-in and sharing service is not rebuilt: sign-in is not available here (a session
 * never opens), and a KakaoTalk link is built and handed to KakaoTalk as a kakaolink:// intent.
 */
package com.kakao;

import android.os.Bundle;

public class BasicKakaoStoryPostParamBuilder {
    protected final Bundle params = new Bundle();

    public BasicKakaoStoryPostParamBuilder setContent(String content) {
        params.putString("content", content);
        return this;
    }

    public BasicKakaoStoryPostParamBuilder setAndroidExecuteParam(String param) {
        params.putString("android_exec_param", param);
        return this;
    }

    public BasicKakaoStoryPostParamBuilder setIOSExecuteParam(String param) {
        params.putString("ios_exec_param", param);
        return this;
    }

    public Bundle build() throws KakaoParameterException {
        return new Bundle(params);
    }
}
