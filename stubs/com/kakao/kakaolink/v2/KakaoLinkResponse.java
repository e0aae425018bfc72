/*
 * Stand-in for the Kakao SDK v1.x link module (KakaoTalk sharing with message templates), which no
 * registry serves: the template is built and handed to KakaoTalk as a kakaolink:// intent; there is no
 * Kakao server.
 */
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
    private final String templateArgs;

    KakaoLinkResponse(String templateArgs) {
        this.templateArgs = templateArgs;
    }

    public String getTemplateArgs() {
        return templateArgs;
    }
}
